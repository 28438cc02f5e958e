/*
 * Checks that settings set through AppConfig are written at once to the properties file that
 * SettingsStore resolves, and are read back after the cached props are dropped. It also checks
 * that writes wait while the store is suspended, and that the recent-file list keeps five paths
 * with the newest first. Each test points the store at its own temporary folder before it runs.
 * Afterwards the property is removed and the loaded props are cleared, so no test sees another's
 * values.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsStoreTest {
    @TempDir
    Path folder;

    // The folder and the user name of the settings file come from the system property whose key is hidden (blank).
    @BeforeEach
    void useFolder() {
        System.getProperties().setProperty("", folder.toString());
        // The file's parent folder must exist before the first write can create the file.
        new File(SettingsStore.resolveFilePath(false)).getParentFile().mkdirs();
    }

    @AfterEach
    void clearFolder() throws Exception {
        System.getProperties().remove("");
        forgetLoadedSettings();
    }

    private static Properties readFile() throws Exception {
        Properties stored = new Properties();
        try (FileInputStream in = new FileInputStream(SettingsStore.resolveFilePath(false))) {
            stored.load(in);
        }
        return stored;
    }

    /**
     * Setting the static props field to null makes the next read load from the file instead of
     * memory.
     */
    private static void forgetLoadedSettings() throws Exception {
        Field props = SettingsStore.class.getDeclaredField("props");
        props.setAccessible(true);
        props.set(null, null);
    }

    @Test
    void settingIsWrittenToTheFileAndReadBack() throws Exception {
        AppConfig.countSetting().setValue(7);
        AppConfig.windowWidth().setValue(640.5);
        // The file holds the text 7 right after setValue, with no explicit save call.
        assertEquals("7", readFile().getProperty("count"));

        forgetLoadedSettings();
        assertEquals(7, AppConfig.countSetting().getValue());
        assertEquals(640.5, AppConfig.windowWidth().getValue());
    }

    @Test
    void suspendedStoreSavesOnlyOnResume() throws Exception {
        AppConfig.nameSetting().setValue("first");
        SettingsStore.getInstance().suspend();
        AppConfig.nameSetting().setValue("second");
        // While the store is suspended, the file still holds the earlier value.
        assertEquals("first", readFile().getProperty("name"));

        SettingsStore.getInstance().resume();
        assertEquals("second", readFile().getProperty("name"));
    }

    @Test
    void recentFilesKeepTheNewestFirstWithoutRepeats() {
        FileHistory history = AppConfig.recentFiles();
        for (int i = 0; i < 7; i++) {
            history.add(new File(folder.toFile(), "p" + i).getPath());
        }
        // After p0 to p6 are added and then p3 again, only five paths are kept. p3 moves to the
        // front without a second copy, and p6, the newest before it, comes next.
        history.add(new File(folder.toFile(), "p3").getPath());
        assertEquals(5, history.getFiles().size());
        assertEquals(new File(folder.toFile(), "p3").getPath(), history.getFiles().get(0));
        assertEquals(new File(folder.toFile(), "p6").getPath(), history.getFiles().get(1));
    }
}
