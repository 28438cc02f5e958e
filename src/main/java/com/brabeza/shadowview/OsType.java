/*
 * Operating system kinds, listing Windows Vista and 7 apart from other Windows.
 */
package com.brabeza.shadowview;

public enum OsType {
    WindowsVista, Windows7, Windows, Mac, Other
}
