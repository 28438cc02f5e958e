/*
 * Three public static values, an int and two booleans, starting at zero and false.
 */
package com.brabeza.shadowview;

// Opaque predicates of the control flow; always 0 / false.
public class ControlFlags {
    public static int state = 0;
    public static boolean fallThrough = false;
    public static boolean shortCircuit = false;
}
