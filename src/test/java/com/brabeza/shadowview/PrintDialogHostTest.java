/*
 * Drives the print preview dialog on the sample document. openFor switches the main view, asks the
 * frame for its print dialog in a later event-thread turn, and waits for the dialog. The settings
 * are shared through SPVFrame.getPrintSettings, so each change made in the setup panel is read
 * back there and through the host's page count. The second test runs only on a machine that has no
 * print services.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import javax.print.PrintServiceLookup;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PrintDialogHostTest {

    private static PrintDialogHost openFor(SPVFrame frame, int page) throws Exception {
        // The view is switched on the event thread before showPrintDialog is queued, so the dialog
        // is built for that view. Going through invokeLater keeps the test thread free if the
        // dialog blocks.
        DialogFixture.onEdt(() -> SPVFrame.switchView(page, null));
        SwingUtilities.invokeLater(frame::showPrintDialog);
        return DialogFixture.waitFor(PrintDialogHost.class);
    }

    private static void type(JTextField field, String text) throws Exception {
        // Setting the text does not change the settings by itself. The verifier run here is what
        // hands the value on, and a false result fails the test.
        DialogFixture.onEdt(() -> {
            field.setText(text);
            assertTrue(field.getInputVerifier().verify(field));
        });
    }

    @Test
    void printDialogOpensForEachPrintableViewAndItsSettingsChangeThePreview() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        // Each of these printable views must give at least one page without raising the info
        // dialog.
        for (int page : new int[] {1, 2, 3, 4, 9, 10, 11}) {
            PrintDialogHost host = openFor(frame, page);
            assertTrue(host.getPageCount() >= 1);
            assertFalse(SPVFrame.infoDialog.isShowing());
            DialogFixture.onEdt(host::dispose);
        }
        // View 0 is the one used for all the settings checks below.
        PrintDialogHost host = openFor(frame, 0);
        PrintSetupPanel setup = DialogFixture.find(host.getContentPane(), PrintSetupPanel.class).get(0);
        PageNavigationBar bar = DialogFixture.find(host.getContentPane(), PageNavigationBar.class).get(0);
        PrintSettings settings = SPVFrame.getPrintSettings();

        DialogFixture.onEdt(() -> setup.landscapeButton.doClick());
        // Orientation 1 in the settings must match PageFormat.LANDSCAPE in the page format built
        // from them.
        assertEquals(1, settings.getOrientation());
        assertEquals(java.awt.print.PageFormat.LANDSCAPE, settings.getPageFormat().getOrientation());
        // both radios carry the same blank command in this copy, so portrait is set back directly
        DialogFixture.onEdt(() -> {
            settings.setOrientation(0);
            // Portrait must be back in place before the page count is read, so that the margin
            // step compares like with like.
            SPVFrame.clipboard.refresh();
        });

        int before = host.getPageCount();
        type(setup.leftMarginField, "3.5");
        type(setup.rightMarginField, "3.5");
        // Margins of 3.5 inches on each side leave 1.5 inches of an 8.5-inch paper, 108 points of
        // imageable width.
        assertEquals(1.5 * 72, settings.getImageableWidth(), 0.01);
        int narrow = host.getPageCount();
        // A narrower printable width spreads the same content over more pages.
        assertTrue(narrow > before, narrow + " > " + before);

        // At 25 percent the content shrinks, so fewer pages are needed than at narrow. Back at 100
        // the count returns, and the last-page field is updated to it.
        DialogFixture.onEdt(() -> setup.scaleSlider.setValue(25));
        assertEquals(25, settings.getScalePercent());
        assertTrue(host.getPageCount() < narrow);
        DialogFixture.onEdt(() -> setup.scaleSlider.setValue(100));
        assertEquals(narrow, host.getPageCount());
        assertEquals("" + narrow, setup.lastPageField.getText());

        // The range 2 to 3 is stored in the settings. The navigation below still walks all narrow
        // pages: the index runs from 0 to narrow - 1, and the label shows index + 1.
        type(setup.firstPageField, "2");
        type(setup.lastPageField, "3");
        assertEquals(2, settings.getFirstPage());
        assertEquals(3, settings.getLastPage());

        DialogFixture.onEdt(() -> PageNavigationBar.handleNext(bar));
        assertEquals(1, host.getCurrentIndex());
        assertEquals("2", bar.pageNumberLabel.getText());
        DialogFixture.onEdt(() -> PageNavigationBar.handleLast(bar));
        assertEquals(narrow - 1, host.getCurrentIndex());
        DialogFixture.onEdt(() -> PageNavigationBar.handlePrevious(bar));
        assertEquals(narrow - 2, host.getCurrentIndex());
        DialogFixture.onEdt(() -> PageNavigationBar.handleFirst(bar));
        assertEquals(0, host.getCurrentIndex());
        assertEquals("1", bar.pageNumberLabel.getText());

        // choosing a paper size after the margins were changed gives the paper's one-inch margins on every side
        DialogFixture.onEdt(() -> {
            // Selecting -1 first makes the selection of 0 a change even when 0 was already
            // selected, so the combo fires again and applies the paper.
            setup.paperSizeCombo.setSelectedIndex(-1);
            setup.paperSizeCombo.setSelectedIndex(0);
        });
        // The right and bottom margins are derived as paper size minus imageable origin minus
        // imageable extent; 72 points is one inch.
        assertEquals(72, settings.getPaperWidth() - settings.getImageableX() - settings.getImageableWidth(), 0.01);
        assertEquals(72, settings.getPaperHeight() - settings.getImageableY() - settings.getImageableHeight(), 0.01);
        DialogFixture.onEdt(host::dispose);
    }

    @Test
    void printingWithoutAPrinterShowsTheError() throws Exception {
        // The error path can only be reached when no printer is installed, so the test is skipped
        // otherwise.
        assumeTrue(PrintServiceLookup.lookupPrintServices(null, null).length == 0);
        PrintDialogHost host = openFor(DialogFixture.openSample(), 0);
        boolean[] printed = {true};
        // printPages runs through invokeLater because the error box it shows would otherwise block
        // this thread. printed starts true, so only a false return passes.
        SwingUtilities.invokeLater(() -> printed[0] = host.printPages());
        int shown = 0;
        // Polls for up to five seconds, closing any message box as soon as one appears.
        for (int i = 0; i < 100 && shown == 0; i++) {
            Thread.sleep(50);
            shown = DialogFixture.closeMessages();
        }
        DialogFixture.onEdt(() -> { });
        assertTrue(shown > 0);
        assertFalse(printed[0]);
        DialogFixture.onEdt(host::dispose);
    }
}
