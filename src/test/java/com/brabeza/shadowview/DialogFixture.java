package com.brabeza.shadowview;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Opens the main window on a copy of the sample project and finds the dialogs the tests open.
 */
public final class DialogFixture {
    private static SPVFrame frame = null;

    private DialogFixture() {
    }

    /** The window with a freshly loaded copy of sample.xml in its own folder. */
    public static SPVFrame openSample() throws Exception {
        Path folder = Files.createTempDirectory("dialogs");
        Path copy = folder.resolve("sample.xml");
        Files.copy(new File(DialogFixture.class.getResource("/sample.xml").toURI()).toPath(), copy,
                StandardCopyOption.REPLACE_EXISTING);
        return open(copy.toString());
    }

    /** Loads the given file into the window on a load thread, as opening it does. */
    public static SPVFrame open(String path) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (frame == null) {
                com.brabeza.spv.Colors.initLookAndFeel();
                AppConfig.init();
                frame = new SPVFrame();
                frame.setVisible(true);
            }
            SPVFrame.resetWithPath(path);
        });
        Thread load = new LoadThread(frame);
        load.start();
        load.join(30000);
        if (load.isAlive()) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    SwingUtilities.invokeLater(window::dispose);
                }
            }
            load.join(5000);
            throw new AssertionError("loading " + path + " stopped at a message");
        }
        SwingUtilities.invokeAndWait(() -> { });
        return frame;
    }

    /** Waits until a window of the given type shows, and returns it. */
    public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        return waitFor(type, false);
    }

    /** Waits for a window of the given type, closing the message boxes shown before it if asked. */
    public static <T extends Window> T waitFor(Class<T> type, boolean closeMessages) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            if (closeMessages) {
                closeMessages();
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getName());
    }

    /** Closes the message boxes that show; returns how many there were. */
    public static int closeMessages() {
        int count = 0;
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog
                    && ((JDialog) window).getContentPane().getComponentCount() > 0
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                SwingUtilities.invokeLater(window::dispose);
                count++;
            }
        }
        return count;
    }

    /** Runs code on the event thread and waits for it. */
    public static void onEdt(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
    }
}
