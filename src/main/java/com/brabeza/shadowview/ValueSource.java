/*
 * Declares only reading methods, so code given a ValueSource can look up rows and cells but cannot
 * change them.
 */
package com.brabeza.shadowview;

import com.brabeza.Account;

/**
 * What the entries model of a tab view offers to the views and filters that read it.
 */
public interface ValueSource
{
    String getColumnName(int columnIndex);

    Account findByKey(String key);

    int getTotalCount();

    Object getCellValue(int row, int id);

    int getMaxLevel();
}
