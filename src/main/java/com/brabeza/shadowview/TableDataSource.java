/*
 * A subclass of MainTableModel that only adds a static int field starting at zero.
 */
package com.brabeza.shadowview;

/**
 * The rows a CopyableTable shows beside its companion table.
 */
public class TableDataSource extends MainTableModel
{
    static int debugFlag = 0;
}
