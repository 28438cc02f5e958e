/*
 * Carries the one entry that changed.
 */
package com.brabeza;

/**
 * One entry of the document that changed.
 */
public class EntryChange {
    private final Account entry;

    public EntryChange(Account entry) {
        this.entry = entry;
    }

    public Account getEntry() {
        return entry;
    }
}
