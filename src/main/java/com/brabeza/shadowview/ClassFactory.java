/*
 * Holds one public static boolean, false at start.
 */
package com.brabeza.shadowview;

/**
 * Holds the opaque flow flag the item picker tests.
 */
public class ClassFactory {
    public static boolean flowFlag = false;
}
