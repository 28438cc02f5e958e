/*
 * Bundles the hit record, its field ids and the search terms as given, without copying, so all
 * rows of one search share the terms vector.
 */
package com.brabeza;

import java.util.Vector;

/**
 * One search hit: the record, the field ids it was found in (the first decides its category) and the terms found.
 */
public class ResultRow {
    private final Record record;
    private final int[] columns;
    private final Vector<Object> terms;

    ResultRow(Record record, int[] columns, Vector<Object> terms) {
        this.record = record;
        // The array is kept as passed, so a later change to it also shows through getColumns.
        this.columns = columns;
        this.terms = terms;
    }

    public Record getRecord() {
        return record;
    }

    public int[] getColumns() {
        return columns;
    }

    /** The words (String) and dates (Date) searched for. */
    public Vector<Object> getTerms() {
        return terms;
    }
}
