package com.brabeza;

/**
 * A resource of the document, or one line of a resource's notes that a search hit.
 */
public class TextRecord implements Record {
    /**
     * Boxed, so the id can be null.
     */
    private final Integer id;
    private final String resource;
    private final String group;
    /**
     * Holds the full notes for a resource as read, but only the matched name or line in a search
     * hit.
     */
    private final String text;
    private final int lineNumber;

    TextRecord(Integer id, String resource, String group, String text, int lineNumber) {
        this.id = id;
        this.resource = resource;
        this.group = group;
        this.text = text;
        this.lineNumber = lineNumber;
    }

    /** The resource's unique id. */
    public Integer getId() {
        return id;
    }

    /** The resource's name. */
    public String getResource() {
        return resource;
    }

    /** The resource's group, or null. */
    public String getGroup() {
        return group;
    }

    /** The resource's notes, or the line of them that was found. */
    public String getText() {
        return text;
    }

    /** The line of the notes, from 1; 0 for the resource itself. */
    public int getLineNumber() {
        return lineNumber;
    }
}
