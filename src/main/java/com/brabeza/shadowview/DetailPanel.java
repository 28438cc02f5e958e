/*
 * Keeps the Account passed to the constructor and returns that same reference from getAccount; the
 * final field never changes after construction.
 */
package com.brabeza.shadowview;

import com.brabeza.Account;

/**
 * What the detail panel shows: the record taken from a selection when the detail was asked for.
 */
public class DetailPanel {
    private final Account account;

    public DetailPanel(RecordSelection selection, Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
