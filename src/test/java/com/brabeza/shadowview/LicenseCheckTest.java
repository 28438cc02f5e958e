/*
 * Checks the license-key helpers. Colors.checkStatus, given a key file, must show a notice dialog
 * before it answers. The FileCheck methods are tried on a key read from a file.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.spv.Colors;

class LicenseCheckTest {
    @TempDir
    Path folder;

    @Test
    void keyFileIsRefusedAfterTheNotice() throws Exception {
        Path keyFile = Files.writeString(folder.resolve("key"), "0123-4567-89AB");
        AtomicBoolean passed = new AtomicBoolean(true);
        // checkStatus runs on its own thread because it does not return while the notice is open.
        // passed starts true, so only a false result from the call satisfies the final assert.
        Thread check = new Thread(() -> passed.set(Colors.checkStatus(false, 1, true, keyFile.toString())));
        check.start();
        JDialog notice = DialogFixture.waitFor(JDialog.class);
        assertTrue(notice.isShowing());
        SwingUtilities.invokeAndWait(notice::dispose);
        // The join waits at most ten seconds. A check that never returns leaves passed true and
        // fails the assert instead of stalling the suite.
        check.join(10000);
        assertFalse(passed.get());
    }

    @Test
    void keyChecksAcceptNoKey() throws Exception {
        // The key is written with spaces and a newline around it, so every check below sees
        // whatever readKey makes of that text.
        String key = FileCheck.readKey(Files.writeString(folder.resolve("key"), " ABCD-1234 \n").toString());
        assertFalse(FileCheck.isValid(key, 1));
        assertTrue(FileCheck.isExpired(key));
        assertTrue(FileCheck.isUnlicensed(key));
        assertFalse(Colors.checkStatus(false, 1, false, key));
    }
}
