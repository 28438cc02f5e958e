/*
 * Maps a task type code to a constant by its position in the declaration.
 */
package com.brabeza;

/**
 * A task's type, in the order of the MSPDI Type codes 0-2 (fixed units, fixed duration, fixed work).
 */
public enum ServerType {
    FILE, CAFILE, SERVER;

    static ServerType fromCode(int code) {
        // Codes outside 0-2, negatives included, fall back to FILE instead of throwing.
        return code >= 0 && code < values().length ? values()[code] : FILE;
    }
}
