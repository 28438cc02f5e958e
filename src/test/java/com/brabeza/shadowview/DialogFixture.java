/*
 * Gives the Swing tests one SPVFrame per JVM, created on the first open and reused. Each open
 * loads a fresh copy of sample.xml into that frame through resetWithPath and a LoadThread. The
 * remaining helpers poll Window.getWindows for dialogs, dismiss JOptionPane message boxes, search
 * component trees and run code synchronously on the event thread. The frame and AppConfig are
 * static and shared, so a test that changes a setting must restore it.
 */
package com.brabeza.shadowview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Opens the main window on a copy of the sample project and finds the dialogs the tests open.
 */
public final class DialogFixture {
    /**
     * Null until the first open. Later opens reuse it, so the look and feel and AppConfig are
     * initialised once.
     */
    private static SPVFrame frame = null;

    private DialogFixture() {
    }

    /** The window with a freshly loaded copy of sample.xml in its own folder. */
    public static SPVFrame openSample() throws Exception {
        // Each call copies into a new temporary folder, so every test starts from the same
        // unchanged file.
        return open(copy("/sample.xml", "sample.xml").toString());
    }

    /** Copies a test resource into the folder under the given name. */
    public static Path copy(String resource, Path folder, String name) throws Exception {
        Path target = folder.resolve(name);
        // REPLACE_EXISTING lets the same name be copied again into a folder that already holds it.
        Files.copy(new File(DialogFixture.class.getResource(resource).toURI()).toPath(), target,
                StandardCopyOption.REPLACE_EXISTING);
        return target;
    }

    /** Copies a test resource into a folder of its own under the given name. */
    public static Path copy(String resource, String name) throws Exception {
        return copy(resource, Files.createTempDirectory("dialogs"), name);
    }

    /** Loads the given file into the window on a load thread, as opening it does. */
    public static SPVFrame open(String path) throws Exception {
        // Creating or resetting the frame finishes on the event thread before the load thread
        // starts, so loading sees the new path.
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
        // A load still running after 30 seconds has stopped at a dialog. Showing JDialogs are
        // disposed so the thread can end, it gets 5 more seconds, and then the test fails.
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
        // The empty task drains events the load posted to the event thread before the frame is
        // handed back.
        SwingUtilities.invokeAndWait(() -> { });
        return frame;
    }

    /** Cancels the open dialog that follows the start, if it shows. */
    public static void cancelOpenDialog() throws Exception {
        onEdt(() -> {
            // The chooser may be null or hidden, and only a showing one is cancelled.
            if (SPVFrame.fileChooser != null && SPVFrame.fileChooser.isShowing()) {
                SPVFrame.fileChooser.cancelSelection();
            }
        });
    }

    /** Waits until a window of the given type shows, and returns it. */
    public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        return waitFor(type, false);
    }

    /** Waits for a window of the given type, closing the message boxes shown before it if asked. */
    public static <T extends Window> T waitFor(Class<T> type, boolean closeMessages) throws InterruptedException {
        // Polls 100 times, 50 ms apart, for about 5 seconds, then fails with the type's name.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            if (closeMessages) {
                // Closing messages on every round lets a chain of message boxes be cleared until
                // the wanted window shows.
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
            // Only dialogs whose first content component is a JOptionPane count as message boxes.
            // Disposal is queued, so the count is of boxes found, not yet closed.
            if (window.isShowing() && window instanceof JDialog
                    && ((JDialog) window).getContentPane().getComponentCount() > 0
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                SwingUtilities.invokeLater(window::dispose);
                count++;
            }
        }
        return count;
    }

    /** The components of the type inside the container, in depth-first order. */
    public static <T> List<T> find(Container root, Class<T> type) {
        // Depth-first: a match that is itself a container is searched too, so nested matches
        // follow their parent.
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** Runs code on the event thread and waits for it. */
    public static void onEdt(Runnable code) throws Exception {
        // invokeAndWait must not be called from the event thread. An exception thrown by the code,
        // including a failed assertion, comes back wrapped in InvocationTargetException and fails
        // the test.
        SwingUtilities.invokeAndWait(code);
    }
}
