/*
 * Wraps the linked entry as given; only this package can create a link, through the
 * package-private constructor.
 */
package com.brabeza;

/**
 * A predecessor link of a task.
 */
public class Placement {
    private final Account entry;

    Placement(Account entry) {
        this.entry = entry;
    }

    /** The predecessor. */
    public Account getEntry() {
        return entry;
    }
}
