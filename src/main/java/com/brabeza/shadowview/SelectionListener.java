/*
 * Contract for table views that track one selected entry, expose it by row index, and step to its
 * neighbours for next and previous navigation.
 */
package com.brabeza.shadowview;

import com.brabeza.Account;

/**
 * Keeps the selected entry of a table and steps to the next or previous one.
 */
public interface SelectionListener
{
    void setSelectedEntry(Object path);

    void setSelectedRow(int index);

    int getSelectedRow();

    Account getSelectedEntry();

    Account getNextEntry();

    Account getPreviousEntry();

    boolean isSortable();
}
