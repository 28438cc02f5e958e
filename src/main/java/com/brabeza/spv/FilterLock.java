/*
 * Only isActive reads the private flag, which starts false.
 */
package com.brabeza.spv;

/**
 * While active, filter bars keep their state when a saved one is applied.
 */
public class FilterLock {
    private static boolean active = false;

    public static boolean isActive() {
        return active;
    }
}
