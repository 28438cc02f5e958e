/*
 * Checked exception for a document that cannot be read or written, optionally carrying the
 * underlying cause.
 */
package com.brabeza;

/**
 * A document that cannot be read or written.
 */
public class ExportException extends Exception {

    public ExportException(String message) {
        super(message);
    }

    public ExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
