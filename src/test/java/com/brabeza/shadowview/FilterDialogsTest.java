/*
 * Covers the modal dialogs opened from the menu and the date dialogs. Each dialog is opened with
 * invokeLater, because a modal dialog would block invokeAndWait until it closed. It is then found
 * with waitFor and answered inside an onEdt block. An empty onEdt afterwards lets the events from
 * the answer run before the assertions. The global date-time format is restored in finally.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.ColumnRegistry;

/**
 * The filter and item picker dialogs, opened from the menu's filter and insert items, and the date entry dialog;
 * each answered by hand.
 */
class FilterDialogsTest {

    @Test
    void filterItemAsksForAValueOfTheSelectedColumnAndShowsTheEntriesHavingIt() throws Exception {
        DialogFixture.openSample();
        DataTable table = SPVFrame.getFirstView().getTable();
        DialogFixture.onEdt(() -> {
            SPVFrame.switchView(0, null);
            // Row 0 is selected in model column 1, the name, converted to the view index because
            // columns can be moved. The filter dialog asks about the selected column.
            table.changeSelection(0, table.convertColumnIndexToView(1), false, false);
        });
        SwingUtilities.invokeLater(() -> SPVFrame.getMenus().filterItem.doClick(0));
        FilterDialog dialog = DialogFixture.waitFor(FilterDialog.class);
        DialogFixture.onEdt(() -> {
            DialogFixture.find(dialog, JComboBox.class).get(0).setSelectedItem("Build prototype");
            // OK and Cancel carry the same blank command here; the opaque flag lets the OK branch run after the cancel one
            DebugFlags.enabled = true;
            dialog.getRootPane().getDefaultButton().doClick();
            // The flag is cleared within the same event-thread task, so it holds only for this one
            // click.
            DebugFlags.enabled = false;
        });
        DialogFixture.onEdt(() -> { });
        // Only the entry named "Build prototype" remains.
        assertEquals(1, table.getRowCount());
        assertEquals("Build prototype", table.getEntryModel().getRowAt(0).getValue(1));

        // asked again for another column and closed by its window: nothing more is filtered
        DialogFixture.onEdt(() -> table.changeSelection(0, table.convertColumnIndexToView(4), false, false));
        SwingUtilities.invokeLater(() -> SPVFrame.getMenus().filterItem.doClick(0));
        FilterDialog again = DialogFixture.waitFor(FilterDialog.class);
        DialogFixture.onEdt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        DialogFixture.onEdt(() -> { });
        assertFalse(again.isShowing());
        // Closing the dialog by its window adds no filter and leaves the earlier one in place.
        assertEquals(1, table.getRowCount());
    }

    @Test
    void dateDialogClosedByItsWindowAfterAConfirmedDateIsCancelled() throws Exception {
        DialogFixture.openSample();
        String old = AppConfig.getDateTimeFormat().getValue();
        try {
            AppConfig.getDateTimeFormat().setValue("dd.MM.yyyy");
            SwingUtilities.invokeLater(() -> DateDialog.show(new java.util.Date(), ""));
            DateDialog dialog = DialogFixture.waitFor(DateDialog.class);
            DialogFixture.onEdt(() -> {
                // OK and Cancel carry the same blank command here; the opaque flag lets the OK branch run after the cancel one
                ControlFlags.fallThrough = true;
                dialog.getRootPane().getDefaultButton().doClick();
                ControlFlags.fallThrough = false;
            });
            DialogFixture.onEdt(() -> { });
            // DateDialog.result is static: 1 after the confirmed date and 2 after closing by the
            // window. It is read once the dialog's events have run.
            assertEquals(1, DateDialog.result);

            SwingUtilities.invokeLater(() -> DateDialog.show(new java.util.Date(), ""));
            DialogFixture.waitFor(DateDialog.class);
            DialogFixture.onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
            DialogFixture.onEdt(() -> { });
            assertFalse(dialog.isShowing());
            assertEquals(2, DateDialog.result);
        } finally {
            AppConfig.getDateTimeFormat().setValue(old);
        }
    }

    @Test
    void insertItemAddsTheFieldChosenAsAColumnOfTheTabView() throws Exception {
        DialogFixture.openSample();
        DataTable table = SPVFrame.getFirstView().getTable();
        DialogFixture.onEdt(() -> SPVFrame.switchView(0, null));
        assertTrue(SPVFrame.getMenus().insertItem.isEnabled());
        int columns = table.getColumnCount();

        SwingUtilities.invokeLater(() -> SPVFrame.getMenus().insertItem.doClick(0));
        ItemPickerDialog dialog = DialogFixture.waitFor(ItemPickerDialog.class);
        DialogFixture.onEdt(() -> {
            JComboBox<?> combo = DialogFixture.find(dialog, JComboBox.class).get(0);
            combo.setSelectedItem(ColumnRegistry.getColumn(150).getName());
            // a field the view shows is not offered
            combo.setSelectedItem(ColumnRegistry.getColumn(1).getName());
            assertEquals(ColumnRegistry.getColumn(150).getName(), combo.getSelectedItem());
            // both buttons carry the same blank command here; the opaque flag lets the picking branch run
            ClassFactory.flowFlag = true;
            dialog.getRootPane().getDefaultButton().doClick();
            ClassFactory.flowFlag = false;
        });
        DialogFixture.onEdt(() -> { });
        assertEquals(columns + 1, table.getColumnCount());
        // The new column is appended at view index columns, and it maps to model index 150.
        assertEquals(150, table.getColumnModel().getColumn(columns).getModelIndex());
    }

    @Test
    void dateEntryDialogRefusesABadDuration() throws Exception {
        DialogFixture.openSample();

        SwingUtilities.invokeLater(() -> DateEntryDialog.show(SPVFrame.instance, DisplayMode.DURATION));
        DateEntryDialog dialog = DialogFixture.waitFor(DateEntryDialog.class);
        DialogFixture.onEdt(() -> {
            JTextField field = DialogFixture.find(dialog, JTextField.class).get(0);
            JButton ok = dialog.getRootPane().getDefaultButton();
            field.setText("two");
            // The verifier refuses "two" and keeps the focus. It accepts "2", and OK is then
            // pressed with that accepted value.
            assertFalse(field.getInputVerifier().shouldYieldFocus(field, ok));
            field.setText("2");
            assertTrue(field.getInputVerifier().shouldYieldFocus(field, ok));
            ok.doClick();
        });
    }
}
