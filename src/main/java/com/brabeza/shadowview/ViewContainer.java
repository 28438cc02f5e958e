/*
 * Implementations may throw; ShadowDataFileManager does when its notes file cannot be read.
 */
package com.brabeza.shadowview;

import com.brabeza.MainWindow;

/**
 * A part of the program that is handed each newly loaded document.
 */
public interface ViewContainer
{
    void setDocument(MainWindow document) throws Exception;
}
