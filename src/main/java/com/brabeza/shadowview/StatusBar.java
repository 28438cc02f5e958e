/*
 * Keeps a single shared message in a static field; it is empty until the first setText, and any
 * caller may replace it.
 */
package com.brabeza.shadowview;

/**
 * The last status message (an export result, a transaction description).
 */
public class StatusBar {
    private static String text = "";

    public static void setText(String value) {
        text = value;
    }

    public static String getText() {
        return text;
    }
}
