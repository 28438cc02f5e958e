/*
 * Looks up the url with the index appended directly, through the inherited one-argument lookup.
 */
package com.brabeza.shadowview;

/**
 * Opens a page or help file on Windows systems.
 */
public class LocalDictionary extends ServiceDictionary {
    public boolean lookup(String url, String index) {
        return lookup(url + index);
    }
}
