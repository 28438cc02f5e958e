package com.brabeza.shadowview;

/**
 * Opens a page on Mac systems.
 */
public class OnlineDictionary extends ServiceDictionary {
}
