package com.brabeza.shadowview;

/**
 * The message boxes of {@link Logger2} under the name most of the dialogs use.
 */
public class Dialogs extends Logger2 {
}
