/*
 * Wraps one java.util.logging logger named after the class, plus JOptionPane boxes. The methods
 * that take only a string log and show nothing. The int-level methods all go through showMessage,
 * which both logs and shows a modal box with no parent and an empty title.
 */
package com.brabeza.shadowview;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Logging and message boxes by severity: 10 information, 20 warning, 30 error.
 */
public class Logger2 {
    private static final Logger logger = Logger.getLogger(Logger2.class.getName());

    public static void log(String message, Level level) {
        logger.log(level, message);
    }

    public static void logError(String message) {
        log(message, Level.SEVERE);
    }

    public static void error(String message) {
        log(message, Level.SEVERE);
    }

    public static void warn(String message) {
        log(message, Level.WARNING);
    }

    public static void info(String message) {
        log(message, Level.INFO);
    }

    public static void debug(String message) {
        log(message, Level.FINE);
    }

    public static void logElapsed(long startTime, String message) {
        // Appends the elapsed milliseconds since startTime directly to the message, with no
        // separator, and logs at FINE.
        log(message + (System.currentTimeMillis() - startTime), Level.FINE);
    }

    public static void status(String message) {
        // Sets the status bar text, then also logs it at INFO.
        StatusBar.setText(message);
        info(message);
    }

    public static void showMessage(int level, String message) {
        // Levels below 20 are information, 20 to 29 warning, and 30 and above error; the same
        // bands choose INFO, WARNING and SEVERE. Example: 25 gives a warning box logged at
        // WARNING.
        int type = level >= 30 ? JOptionPane.ERROR_MESSAGE
                : level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        log(message, level >= 30 ? Level.SEVERE : level >= 20 ? Level.WARNING : Level.INFO);
        // Blocks the caller until the box is closed.
        JOptionPane.showMessageDialog(null, message, "", type);
    }

    public static void showMessage(String message) {
        showMessage(10, message);
    }

    public static void showError(String message) {
        showMessage(30, message);
    }

    /**
     * Looks up the text by key through Messages before showing it as an error.
     */
    public static void showErrorForKey(String key) {
        showError(Messages.getMessage(key));
    }

    public static void showForKey(int level, String key) {
        showMessage(level, Messages.getMessage(key));
    }

    public static void show(int level, String message) {
        showMessage(level, message);
    }

    public static void message(int level, String message) {
        showMessage(level, message);
    }

    public static void warning(int level, String message) {
        showMessage(level, message);
    }

    public static void showNotice(int level, String message) {
        showMessage(level, message);
    }

    /**
     * Unlike log(String, Level), this overload shows a box as well as logging.
     */
    public static void log(int level, String message) {
        showMessage(level, message);
    }
}
