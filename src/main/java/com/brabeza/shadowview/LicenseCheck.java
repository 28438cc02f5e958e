/*
 * Shows the code as text in an error box via Logger2 and always returns false.
 */
package com.brabeza.shadowview;

/**
 * Tells the user why the licence check failed (1 no key file, 2 invalid, 3 expired, 4 forced invalid,
 * 7 unlicensed); the program may not go on.
 */
public class LicenseCheck {
    public static boolean report(int code) {
        Logger2.showMessage(30, Integer.toString(code));
        return false;
    }
}
