/*
 * key starts out equal to the identifier; both fields are public, so either can later be changed
 * on its own.
 */
package com.brabeza.shadowview;

/**
 * A column of a time-scale table: the model column it shows and the value naming it.
 */
public class ColumnDescriptor
{
    public int modelIndex;
    public Object identifier;
    public Object key;

    public ColumnDescriptor(int modelIndex, Object identifier) {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
        this.key = identifier;
    }
}
