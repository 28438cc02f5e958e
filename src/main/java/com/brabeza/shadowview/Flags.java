/*
 * A single static boolean field in the package, false at start.
 */
package com.brabeza.shadowview;

// Opaque predicate of TabPanel's layout switch; always false.
class Flags {
    static boolean modeFlag = false;
}
