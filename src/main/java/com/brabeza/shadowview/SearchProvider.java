/*
 * Maps the host platform to a lookup mode; detectPlatform gives Windows when Colors.isWindowsHost
 * says so and Other otherwise.
 */
package com.brabeza.shadowview;

import com.brabeza.spv.Colors;

/**
 * Finds the operating system, and with it the way to open a page or file outside the program.
 */
public class SearchProvider {
    public enum Mode {
        WIKTIONARY, OFFLINE, ONLINE, LOCAL, DEBUG
    }

    public OsType detectPlatform() {
        return Colors.isWindowsHost() ? OsType.Windows : OsType.Other;
    }

    public Mode getMode() {
        // Windows falls to the default branch and gets OFFLINE, and Other gets LOCAL.
        switch (detectPlatform()) {
            case Mac:
                return Mode.ONLINE;
            case Other:
                return Mode.LOCAL;
            default:
                return Mode.OFFLINE;
        }
    }
}
