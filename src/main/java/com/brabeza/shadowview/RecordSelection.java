/*
 * Mutable holder for one account; getModel returns whatever was last passed in, null included.
 */
package com.brabeza.shadowview;

import com.brabeza.Account;

/**
 * The record chosen for the detail panel.
 */
public class RecordSelection {
    private Account account;

    public RecordSelection(Account account) {
        this.account = account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Account getModel() {
        return account;
    }
}
