/*
 * Loads each listed class by name, which runs its static initialiser, inside a preemptive
 * 20-second timeout. A class that hangs while initialising then fails its case instead of stalling
 * the suite. A second test reads the settings lookups with an empty key.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class BlankStringDecoderTest {

    // Each class decodes its blank strings in its static initialiser; none may throw or hang.
    @ParameterizedTest
    @ValueSource(strings = {"AboutAction", "SettingsDialog", "SettingsStore", "RibbonPanel2", "PrintSetupPanel",
            "Quantity", "DateEntryDialog", "DateFormats2", "EntryTableModel", "com.brabeza.spv.PeriodSummary",
            "com.brabeza.spv.Colors"})
    void staticInitialiserDecodesBlankStrings(String name) {
        // Bare names are completed with the shadowview package. Names containing a dot are taken
        // as fully qualified.
        String className = name.contains(".") ? name : "com.brabeza.shadowview." + name;
        // Class.forName initialises the class on the timeout's own thread. A class already
        // initialised by an earlier test returns at once.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> Class.forName(className));
    }

    @org.junit.jupiter.api.Test
    void blankKeyReadsItsDefault() {
        assertEquals("", SettingsStore.getValue(""));
        assertEquals(SettingsStore.defaultFor(""), DateFormats2.format(""));
    }
}
