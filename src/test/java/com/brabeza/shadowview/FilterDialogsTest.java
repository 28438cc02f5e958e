package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.ColumnRegistry;

/**
 * The filter, item picker and date entry dialogs, opened as their callers open them and answered by hand.
 */
class FilterDialogsTest {

    @Test
    void filterDialogOffersTheValuesOfItsColumn() throws Exception {
        DialogFixture.openSample();
        ValueSource source = SPVFrame.views.get(0).initColumns();
        String name = String.valueOf(SPVFrame.getDocument().getEntries().get(1).getValue(1));

        SwingUtilities.invokeLater(() -> FilterDialog.show(source, 1));
        FilterDialog dialog = DialogFixture.waitFor(FilterDialog.class);
        DialogFixture.onEdt(() -> {
            JComboBox<?> combo = DialogFixture.find(dialog, JComboBox.class).get(0);
            combo.setSelectedItem(name);
            assertEquals(name, combo.getSelectedItem());
            // OK and Cancel carry the same blank command here, so the cancel branch answers first
            DialogFixture.find(dialog, JButton.class).get(0).doClick();
        });
        DialogFixture.onEdt(() -> { });
        assertEquals(JOptionPane.CANCEL_OPTION, FilterDialog.result);
    }

    @Test
    void itemPickerOffersTheFieldNamesLessTheExcludedOnes() throws Exception {
        DialogFixture.openSample();
        String name = ColumnRegistry.getColumn(1).getName();
        LinkedList<String> excluded = new LinkedList<String>();
        excluded.add(ColumnRegistry.getColumn(2).getName());

        SwingUtilities.invokeLater(() -> ItemPickerDialog.show(SPVFrame.views.get(0).getStyle(), excluded));
        ItemPickerDialog dialog = DialogFixture.waitFor(ItemPickerDialog.class);
        DialogFixture.onEdt(() -> {
            JComboBox<?> combo = DialogFixture.find(dialog, JComboBox.class).get(0);
            combo.setSelectedItem(name);
            assertEquals(name, combo.getSelectedItem());
            combo.setSelectedItem(excluded.get(0));
            assertEquals(name, combo.getSelectedItem());
            dialog.getRootPane().getDefaultButton().doClick();
        });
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
            assertFalse(field.getInputVerifier().shouldYieldFocus(field, ok));
            field.setText("2");
            assertTrue(field.getInputVerifier().shouldYieldFocus(field, ok));
            ok.doClick();
        });
    }
}
