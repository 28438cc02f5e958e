/*
 * A TablePanel that also requires isGroup to be true, asked only for entries the base class
 * already accepts, and reports page type 3.
 */
package com.brabeza.shadowview;

import com.brabeza.Account;

/**
 * The summary view (page 3): the summary entries of the document, those that group others.
 */
public class OverviewPanel extends TablePanel
{
    @Override
    protected boolean accepts(Account entry)
    {
        return super.accepts(entry) && entry.isGroup().booleanValue();
    }

    @Override
    public int getPageType()
    {
        return 3;
    }
}
