/*
 * Keeps at most one Account between steps: setAccount stores it, getAccount returns it, and after
 * clear hasAccount is false again.
 */
package com.brabeza.shadowview;

import com.brabeza.Account;

/**
 * Holds the account whose supporting document is being opened.
 */
class SupportDocumentLoader {
    final SPVFrame frame;
    private Account account = null;

    SupportDocumentLoader(SPVFrame frame) {
        this.frame = frame;
    }

    void setAccount(Account account) {
        this.account = account;
    }

    boolean hasAccount() {
        return account != null;
    }

    Account getAccount() {
        return account;
    }

    void clear() {
        account = null;
    }
}
