/*
 * Parses a file into a DOM and accepts it only if the root is named Project and has a Tasks child.
 * The static helpers look at direct children only and match local names, so they work whether or
 * not the file declares a namespace.
 */
package com.brabeza.spv.uncefact.D09B;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.brabeza.ExportException;

/**
 * Reads Microsoft Project XML (MSPDI) files with the JDK's XML parser.
 */
public class MSPDIReader {

    public MSPDIReader() {
    }

    /**
     * @return the Project element of the file
     * @throws ExportException when the file cannot be read or is not MSPDI
     */
    public Element read(String path) throws ExportException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness gives each element a local name, which nameOf prefers over the
            // qualified name.
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(new File(path)).getDocumentElement();
        } catch (Exception ex) {
            // Any parse or I/O failure is wrapped with its message and its cause.
            throw new ExportException(ex.getMessage(), ex);
        }
        // A well-formed file of another kind fails here, with the path as the message.
        if (!"Project".equals(nameOf(root)) || child(root, "Tasks") == null) {
            throw new ExportException(path);
        }
        return root;
    }

    /** The first child element of the name, or null. */
    public static Element child(Element parent, String name) {
        // Text and comment nodes are skipped, and a matching element deeper in the tree is not
        // found.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(nameOf(node))) {
                return (Element) node;
            }
        }
        return null;
    }

    /** The child elements of the name. */
    public static List<Element> children(Element parent, String name) {
        List<Element> list = new LinkedList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(nameOf(node))) {
                list.add((Element) node);
            }
        }
        return list;
    }

    /** The text of the first child element of the name, or null. */
    public static String text(Element parent, String name) {
        Element child = child(parent, name);
        // getTextContent joins all descendant text, so an element with children returns their text
        // run together.
        return child == null ? null : child.getTextContent();
    }

    public static String nameOf(Node node) {
        // Without namespace support getLocalName returns null and the qualified name is used. For
        // example, p:Tasks gives Tasks when namespace-aware and p:Tasks otherwise.
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}
