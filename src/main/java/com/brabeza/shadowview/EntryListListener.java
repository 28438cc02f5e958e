/*
 * Four callbacks: cleared, reset, a batch of EntryChange values, and entries added under a root
 * Account with the affected accounts.
 */
package com.brabeza.shadowview;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.EntryChange;

/**
 * Receives the changes of the document's entry list.
 */
public interface EntryListListener
{
    void onClear();

    void onReset();

    void onListChanged(List<EntryChange> changes);

    void onEntriesAdded(Account root, List<Account> affected);
}
