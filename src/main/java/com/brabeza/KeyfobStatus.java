/*
 * Maps code 1 to LOST and every other code to ACTIVE.
 */
package com.brabeza;

/**
 * A task's earned value method, in the order of the MSPDI EarnedValueMethod codes 0-1.
 */
public enum KeyfobStatus {
    ACTIVE, LOST;

    static KeyfobStatus fromCode(int code) {
        return code == 1 ? LOST : ACTIVE;
    }
}
