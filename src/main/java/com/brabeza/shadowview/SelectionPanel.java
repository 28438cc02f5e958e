/*
 * Narrows the table panel's filter to entries that also appear in the application's account
 * selection.
 */
package com.brabeza.shadowview;

import com.brabeza.Account;

/**
 * The selection view (page 4): the entries chosen for printing and for the timeline.
 */
public class SelectionPanel extends TablePanel
{
    @Override
    protected boolean accepts(Account entry)
    {
        // Both tests must pass, and the parent's filter runs first.
        return super.accepts(entry) && AppSettings.getInstance().getAccounts().contains(entry);
    }

    @Override
    public int getPageType()
    {
        return 4;
    }
}
