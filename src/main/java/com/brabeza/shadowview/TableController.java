/*
 * Owners supply an untyped data object and the JTable shown next to theirs.
 */
package com.brabeza.shadowview;

import javax.swing.JTable;

/**
 * The owner of a CopyableTable: the data its columns are built from and the table beside it.
 */
public interface TableController
{
    Object getDataSource();

    JTable getCompanionTable();
}
