/*
 * Implementers receive the freshly loaded MainWindow as their only argument.
 */
package com.brabeza.shadowview;

import com.brabeza.MainWindow;

/**
 * Told when a document has been loaded, to take over its settings.
 */
public interface SettingsListener
{
    void documentLoaded(MainWindow document);
}
