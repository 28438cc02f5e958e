package com.brabeza.shadowview;

/**
 * Finds the operating system, and with it the way to open a page or file outside the program.
 */
public class SearchProvider {
    public enum Mode {
        WIKTIONARY, OFFLINE, ONLINE, LOCAL, DEBUG
    }

    public OsType detectPlatform() {
        String name = System.getProperty("os.name");
        if (name.startsWith("Windows")) {
            double version = Double.parseDouble(System.getProperty("os.version"));
            return version >= 6.1 ? OsType.Windows7 : version >= 6.0 ? OsType.WindowsVista : OsType.Windows;
        }
        return name.startsWith("Mac") ? OsType.Mac : OsType.Other;
    }

    public Mode getMode() {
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
