/*
 * shiftLevel changes the level in the direction its flag gives; handleEvent receives the chosen
 * Account.
 */
package com.brabeza.shadowview;

import com.brabeza.Account;

/**
 * A view with its own zoom level (time scale); it is told about the entry chosen elsewhere.
 */
public interface ListTab
{
    int getLevel();

    void setLevel(int level);

    void shiftLevel(boolean increment);

    void handleEvent(Account account);
}
