/*
 * Implementers give their current model as a read-only ValueSource, and receive changes as an
 * Integer with a flag and accepted records as an Account.
 */
package com.brabeza.spv;

import com.brabeza.Account;
import com.brabeza.shadowview.ValueSource;

/**
 * A panel shown below a view: its visible model and the changes of records it follows.
 */
public interface ViewPanel {
    ValueSource getActiveModel();

    void itemChanged(Integer object, boolean secondary);

    void recordAccepted(Account account);
}
