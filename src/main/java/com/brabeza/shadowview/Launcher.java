package com.brabeza.shadowview;

/**
 * Started with the program: saves the settings file when the program ends.
 */
public class Launcher {
    public Launcher() {
        Runtime.getRuntime().addShutdownHook(new Thread(SettingsStore.getInstance()::resume));
    }
}
