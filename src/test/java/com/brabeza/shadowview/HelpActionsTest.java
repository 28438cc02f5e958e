/*
 * Checks the help-menu actions and the loading progress dialog on the sample document that
 * DialogFixture opens. Each action runs on the event thread. Meanwhile the test thread polls for
 * message boxes and closes them, so a modal box cannot stall the run.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.spv.ProgressDialog;

class HelpActionsTest {

    /** Runs an action; closes the message box it shows, if any; tells whether one was shown. */
    private static boolean runClosingMessage(AbstractAction action) throws Exception {
        // done is a one-element array so that the event-thread lambda can set it. The loop waits
        // at most 200 × 50 ms, ten seconds, and stops early once the action has returned.
        boolean[] done = new boolean[1];
        boolean shown = false;
        SwingUtilities.invokeLater(() -> {
            action.actionPerformed(null);
            done[0] = true;
        });
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
            shown |= DialogFixture.closeMessages() > 0;
        }
        DialogFixture.onEdt(() -> { });
        assertTrue(done[0]);
        return shown;
    }

    @Test
    void theAboutBoxOpens() throws Exception {
        DialogFixture.openSample();
        assertTrue(runClosingMessage(new AboutAction(SPVFrame.getMenus())));
    }

    @Test
    void helpCommandsHandTheirPageOnOrWarn() throws Exception {
        DialogFixture.openSample();
        for (AbstractAction action : new AbstractAction[] {new ValidateAction(SPVFrame.getMenus()),
                new HelpPageAction(SPVFrame.getMenus()), new ToolbarAction(SPVFrame.getMenus()),
                new SendReportAction(SPVFrame.getMenus())}) {
            // The result is ignored: each command may either hand its page on or show a warning.
            // Either way it passes, provided the action returns within the wait.
            runClosingMessage(action);
        }
    }

    @Test
    void theProgressDialogShowsUntilLoadingEnds() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        // Holding loadLock keeps loading in progress, so the task shows its dialog. Releasing it
        // and resetting the frame's state must then hide that dialog.
        frame.loadLock.acquire();
        new ProgressTask(frame).run();
        ProgressDialog dialog = DialogFixture.waitFor(ProgressDialog.class);
        frame.loadLock.release();
        DialogFixture.onEdt(frame::resetState);
        assertFalse(dialog.isShowing());
    }
}
