/*
 * Wraps an Account and reads its values at fixed indexes. Value 1 is cast to the title text,
 * values 2 and 3 become formatted date texts, and value 5 becomes a whole-number percentage.
 */
package com.brabeza.shadowview;

import java.util.Date;

import com.brabeza.Account;

/**
 * The item a diagram node shows: an entry's name, its start and finish, and how far it is complete.
 */
public class Data
{
    private final Account account;

    public Data(Account account)
    {
        this.account = account;
    }

    public Account getAccount()
    {
        return account;
    }

    public String getTitle()
    {
        return (String) account.getValue(1);
    }

    public String getPrimaryText()
    {
        return format((Date) account.getValue(2));
    }

    public String getSecondaryText()
    {
        return format((Date) account.getValue(3));
    }

    public int getProgress()
    {
        Integer percent = (Integer) account.getValue(5);
        // An entry with no percentage counts as 0, so the progress is never null.
        return null == percent ? 0 : percent.intValue();
    }

    private static String format(Date date)
    {
        // A missing date gives an empty text instead of a formatted one, so callers need no null
        // check.
        return null == date ? "" : DateFormats.formatDate(date);
    }
}
