/*
 * Wraps the assigned resource record; only this package can create one.
 */
package com.brabeza;

/**
 * An assignment of a resource to a task.
 */
public class Rule {
    private final TextRecord record;

    Rule(TextRecord record) {
        this.record = record;
    }

    /** The assigned resource. */
    public TextRecord getRecord() {
        return record;
    }
}
