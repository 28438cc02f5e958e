/*
 * Walks the anchor elements of an HTMLDocument with its tag iterator and turns each one into a
 * HistoryEntry.
 */
package com.brabeza.shadowview;

import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Lists the links of a result page in document order.
 */
public class LinkCollector
{
    public static Vector collect(HTMLDocument document)
    {
        Vector<HistoryEntry> links = new Vector<HistoryEntry>();
        for (HTMLDocument.Iterator it = document.getIterator(HTML.Tag.A); it.isValid(); it.next())
        {
            int start = it.getStartOffset();
            int end = it.getEndOffset();
            // An anchor without an href gets a null description.
            Object href = it.getAttributes().getAttribute(HTML.Attribute.HREF);
            try
            {
                // The text length is end minus start, so end is exclusive.
                links.add(new HistoryEntry(start, end, document.getText(start, end - start),
                        null == href ? null : href.toString()));
            } catch (BadLocationException e)
            {
                // A bad offset shows an error box and skips only that link; the remaining links
                // are still collected.
                Dialogs.showError(e.getMessage());
            }
        }
        return links;
    }
}
