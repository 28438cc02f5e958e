/*
 * Checks the settings dialog through its private static fields and its saveSettings method, all
 * reached by reflection. The save helper runs saveSettings on the event thread and polls for its
 * result, closing any message on the way. The cancel helper sends the dialog's own cancel command
 * to its action handler. One test changes the date format and the number fields, then reads the
 * stored values back from AppConfig. The other opens the settings from TransactionEntryPanel and
 * checks that the credentials page is the one showing.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SettingsDialogTest {

    /**
     * Reads a static field by name; get(null) works only because the field is static.
     */
    private static Object field(String name) throws Exception {
        Field field = SettingsDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Runs the dialog's save step as its OK button does, closing the warning it may show. */
    private static boolean save() throws Exception {
        Method save = SettingsDialog.class.getDeclaredMethod("saveSettings");
        save.setAccessible(true);
        // A one-slot array lets the lambda hand back its result, and null means saveSettings has
        // not returned yet.
        Boolean[] saved = new Boolean[1];
        SwingUtilities.invokeLater(() -> {
            try {
                saved[0] = (Boolean) save.invoke(null);
            } catch (ReflectiveOperationException e) {
                // Reflection failures become an AssertionError on the event thread, and the slot
                // then stays null.
                throw new AssertionError(e);
            }
        });
        // Polls up to 100 times at 50 ms, about five seconds, closing any warning so a modal
        // message cannot stall the save. If time runs out, saved[0] is still null and unboxing it
        // on return throws a NullPointerException.
        for (int i = 0; i < 100 && saved[0] == null; i++) {
            Thread.sleep(50);
            DialogFixture.closeMessages();
        }
        return saved[0];
    }

    private static void cancel(SettingsDialog dialog) throws Exception {
        // The command string is read from the dialog's own cancelCommand field, so the test sends
        // exactly what the dialog compares against.
        ActionEvent event = new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, (String) field("cancelCommand"));
        DialogFixture.onEdt(() -> dialog.actionPerformed(event));
        DialogFixture.onEdt(() -> { });
        assertFalse(dialog.isShowing());
    }

    @Test
    void aChangedDateFormatIsStoredAndUsedAndABadNumberIsRefused() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        SwingUtilities.invokeLater(() -> SettingsDialog.show(frame, 2));
        SettingsDialog dialog = DialogFixture.waitFor(SettingsDialog.class);
        JComboBox formats = (JComboBox) field("dateFormatCombo");
        // Picks whichever of index 1 and 2 is not current, so the save always has a format change
        // to store.
        int index = formats.getSelectedIndex() == 1 ? 2 : 1;
        DialogFixture.onEdt(() -> formats.setSelectedIndex(index));
        assertTrue(save());
        String pattern = AppConfig.dateFormatSetting().getText();
        // The stored pattern must be the one DateFormats builds for that index and the current
        // order setting. Formatting the epoch with it must also match formatDateTime.
        assertEquals(DateFormats.getPattern(index, AppConfig.orderSetting().getText()), pattern);
        Date date = new Date(0);
        assertEquals(new java.text.SimpleDateFormat(pattern).format(date), DateFormats.formatDateTime(date));

        // number fields left empty or holding letters no longer stop the save: length and count keep their stored values
        int length = AppConfig.lengthSetting().getValue();
        int shown = AppConfig.countSetting().getValue();
        JTextField lengthField = (JTextField) field("lengthField");
        JTextField countField = (JTextField) field("countField");
        JTextField periodField = (JTextField) field("periodField");
        DialogFixture.onEdt(() -> {
            lengthField.setText("");
            countField.setText("x1");
            periodField.setText("x");
        });
        // Switching to the other format again shows that the save still stores it even though the
        // number fields hold bad text.
        DialogFixture.onEdt(() -> formats.setSelectedIndex(index == 1 ? 2 : 1));
        assertTrue(save());
        assertEquals(DateFormats.getPattern(index == 1 ? 2 : 1, AppConfig.orderSetting().getText()),
                AppConfig.dateFormatSetting().getText());
        assertEquals(length, AppConfig.lengthSetting().getValue());
        assertEquals(shown, AppConfig.countSetting().getValue());

        JTextField count = (JTextField) field("countField");
        DialogFixture.onEdt(() -> count.setText("x1"));
        // The count field's verifier rejects x1, even though the save above went through with that
        // text.
        assertFalse(count.getInputVerifier().verify(count));
        cancel(dialog);
        assertEquals(2, SettingsDialog.result);
    }

    @Test
    void theTransactionPanelOpensTheSettingsOnTheCredentialsPageWhileUnconfigured() throws Exception {
        DialogFixture.openSample();
        TransactionEntryPanel[] panel = new TransactionEntryPanel[1];
        DialogFixture.onEdt(() -> panel[0] = new TransactionEntryPanel(new java.awt.Dimension(400, 300), 0, 5));
        SwingUtilities.invokeLater(TransactionEntryPanel::checkConfigured);
        SettingsDialog dialog = DialogFixture.waitFor(SettingsDialog.class, true);
        // The credentials panel is the visible page, so checkConfigured opened the dialog there.
        assertTrue(((java.awt.Component) field("credentialsPanel")).isShowing());
        cancel(dialog);
    }
}
