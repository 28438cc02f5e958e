/*
 * Runs the application's modal settings dialog, whose four pages are picked from a list on the
 * left. The static show method copies every setting from AppConfig into static fields
 * (loadSettings), builds the single dialog instance on first use or else pushes those values into
 * the existing widgets (refreshFields), and blocks in setVisible until the user leaves. OK runs
 * saveSettings, which reads the widgets back into the same static fields, clamps the numbers and
 * writes each setting to AppConfig. Reset restores defaults for one page or for all pages and
 * reloads the widgets. Widgets and values are static and reach other classes in the package
 * through accessors, and the static result field reports how the dialog ended.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormat;
import com.brabeza.MainWindow;
import com.brabeza.spv.Colors;

/**
 * Modal dialog for the application settings. The settings are split into four pages that are chosen from a list
 * on the left side of the dialog.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created lazily by show and reused afterwards, so its widgets persist in the static fields
     * between openings.
     */
    private static SettingsDialog instance;
    /**
     * Page list whose row index matches the page numbers 0 to 3 used by showTab, resetSection and
     * currentTab.
     */
    private static JList list;
    /**
     * Outcome code: show sets 0 while the dialog is open, OK sets 1, and cancel or a failed load
     * sets 2. After the modal call returns, a value still at 0 (window closed without a button)
     * becomes 2.
     */
    public static int result = 2;
    /**
     * Button captions, which createButton also uses as action commands, so actionPerformed
     * recognizes each button by comparing against these strings.
     */
    private static final String cancelCommand = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String okCommand = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String resetCommand = Messages.getMessage(unmask(toMaskedChars("")));
    /**
     * Texts shown on iconLabel; refreshFields and buildRadioPanel pick one according to which of
     * the auto, manual or custom radios is selected.
     */
    private static final String firstLabel = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String secondLabel = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String thirdLabel = Messages.getMessage(unmask(toMaskedChars("")));
    /**
     * Page currently in the center of the content pane; showTab removes it before adding the next
     * one.
     */
    private static JPanel currentPanel;
    private static TabPanel viewPanel;
    private static TabPanel formatPanel;
    private static TabPanel dateFormatPanel;
    private static TabPanel credentialsPanel;
    /**
     * Two columns of the credentials page; updatePasswordRow adds the password label and field to
     * the end of these columns or removes them.
     */
    private static TabPanel labelColumn;
    private static TabPanel fieldColumn;
    private static TabPanel columnsPanel;
    /**
     * Index of the page on show; a Reset answered with No resets only this page.
     */
    private static int currentTab = 0;
    private static NumberField countField;
    private static JRadioButton absoluteRadio;
    private static JRadioButton relativeRadio;
    private static NumberField periodField;
    private static JComboBox unitCombo;
    private static ButtonGroup modeGroup;
    private static JCheckBox enableCheck;
    private static JComboBox zoneCombo;
    private static JCheckBox extraCheck;
    private static JLabel iconLabel;
    private static JRadioButton noneRadio;
    private static JRadioButton autoRadio;
    private static JRadioButton manualRadio;
    private static JRadioButton customRadio;
    private static ButtonGroup radioGroup;
    private static JComboBox localeCombo;
    private static JComboBox dateFormatCombo;
    private static JRadioButton firstOrderRadio;
    private static JRadioButton secondOrderRadio;
    private static JRadioButton thirdOrderRadio;
    private static ButtonGroup orderGroup;
    private static JCheckBox hintCheck;
    private static JCheckBox overrideCheck;
    private static JCheckBox altCheck;
    private static FixedSizeField nameField;
    private static FixedSizeField codeField;
    private static FixedSizeField lengthField;
    private static JPasswordField passwordField;
    private static JCheckBox passwordCheck;
    private static JLabel passwordLabel;
    /**
     * Shared field size, handed out through getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Working copies of the settings: loadSettings fills them from AppConfig, the build methods
     * and refreshFields push them into widgets, and saveSettings reads the widgets back into them
     * before writing.
     */
    private static String mode;
    private static int count;
    private static int dayCount;
    private static int weekCount;
    private static String zone;
    private static boolean extraFlag;
    private static boolean enableFlag;
    private static String radioValue;
    private static boolean overrideFlag;
    private static boolean altFlag;
    private static String dateFormat;
    private static String orderKey;
    private static String locale;
    private static boolean hintFlag;
    private static String nameText;
    private static String codeText;
    private static int lengthValue;
    private static String passwordText;
    /**
     * Turned on when the dialog opens on page 3; while on, saveSettings rejects a name shorter
     * than 6 characters or a code shorter than 3. Cancel, a successful OK and Reset turn it off.
     */
    private static boolean validateOnSave = false;
    /**
     * Captions of the three date-order radios, also compared as action commands in loadSettings
     * and saveSettings.
     */
    private static final String firstRadioCommand = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String secondRadioCommand = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String thirdRadioCommand = Messages.getMessage(unmask(toMaskedChars("")));
    /**
     * Lookup table used by position throughout the class. Some entries are keys passed to
     * Messages.getMessage, and others are used directly as stored values: 25 and 30 are written as
     * mode values, 33 to 35 as order keys, 23 is appended to labels and 42 to the application
     * directory.
     */
    private static final String[] stringTable = {
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars(""))
    };

    /**
     * Opens the dialog on the first page.
     *
     * @param parent owning window
     * @return true if the dialog is shown or already showing, false if the settings could not be loaded
     */
    public static boolean show(Frame parent) {
        // Same as show(parent, 0), so the dialog opens on the first page.
        return show(parent, 0);
    }

    /**
     * Opens the dialog on the given page (0 to 3). Only one dialog instance is ever created.
     *
     * @param parent owning window
     * @param tab index of the page to show
     * @return true if the dialog is shown or already showing, false if the settings could not be loaded
     */
    public static boolean show(Frame parent, int tab) {
        // A result of 0 means a dialog is still open, so a second call returns true without
        // opening again.
        if (result == 0) return true;

        // Values must be loaded before the instance is built, because the build methods read the
        // static fields to set each widget's initial state.
        if (loadSettings()) {
            result = 0;
            // The first call builds the widgets. Later calls only refresh them, because the
            // components survive in static fields.
            if (instance == null) {
                instance = new SettingsDialog(parent);
                if (BuildFlags.debug) refreshFields();
            } else {
                refreshFields();
            }
            // Opening on the credentials page makes OK validate the name and code before anything
            // is saved.
            if (tab == 3) validateOnSave = true;
            instance.showTab(tab);
            instance.setLocationRelativeTo(parent);
            // Modal: this blocks until an action hides the dialog or the window is closed, and the
            // next line then turns a leftover 0 into 2.
            instance.setVisible(true);
            if (result == 0) result = 2;
            return true;
        } else {
            result = 2;
            return false;
        }
    }

    private SettingsDialog(final Frame parent) {
        // The true argument makes the dialog modal, and the title comes from message key 49 of the
        // table.
        super(parent, Messages.getMessage(stringTable[49]), true);

        buildUi();
    }

    /**
     * Fills every static working field from AppConfig. The order key, date pattern and locale come
     * from the open document's date format when hintFlag is set and such a format exists, and from
     * the stored settings otherwise. It ends by rebuilding the date-format combo, which does
     * nothing before the UI exists because dateFormatCombo is still null.
     */
    private static boolean loadSettings() {
        boolean debug = BuildFlags.debug;
        mode = AppConfig.modeSetting().getText();
        count = AppConfig.countSetting().getValue();
        dayCount = AppConfig.dayCountSetting().getValue();
        weekCount = AppConfig.weekCountSetting().getValue();
        zone = AppConfig.zoneSetting().getText();
        extraFlag = AppConfig.extraFlagSetting().getValue();
        enableFlag = AppConfig.enableFlagSetting().getValue();
        radioValue = AppConfig.radioSetting().getText();
        overrideFlag = AppConfig.overrideFlagSetting().getValue();
        altFlag = AppConfig.altFlagSetting().getValue();
        hintFlag = AppConfig.hintFlagSetting().getValue();

        MainWindow mw = SPVFrame.getDocument();
        // Hint path: the order and pattern follow the current document instead of the stored
        // settings.
        if (hintFlag && mw != null && mw.getDateFormat() != null) {
            DateFormat df = mw.getDateFormat();
            String firstCommand;
            // DMY maps to the first order radio and key 34, MDY to the second radio and key 35,
            // and anything else to the third radio and key 33. With debug off each case stops
            // after its own assignments; with debug on, control falls through so the default
            // values remain.
            switch (df.getFormatFirst()) {
                case DMY:
                    firstCommand = firstRadioCommand;
                    orderKey = stringTable[34];
                    if (!debug) break;
                case MDY:
                    firstCommand = secondRadioCommand;
                    orderKey = stringTable[35];
                    if (!debug) break;
                default:
                    firstCommand = thirdRadioCommand;
                    orderKey = stringTable[33];
            }

            // The pattern is built from the document's format value in the chosen order, and the
            // document's date separator is kept as the locale value.
            dateFormat = DateFormats.getPattern(df.getValue(), firstCommand);
            locale = df.getDateSeparator();

            // In debug builds the stored settings override the values just derived from the
            // document.
            if (debug) {
                dateFormat = AppConfig.dateFormatSetting().getText();
                locale = AppConfig.localeSetting().getText();
                orderKey = AppConfig.orderSetting().getText();
            }
        } else {
            dateFormat = AppConfig.dateFormatSetting().getText();
            locale = AppConfig.localeSetting().getText();
            orderKey = AppConfig.orderSetting().getText();
        }

        nameText = AppConfig.nameSetting().getText();
        codeText = AppConfig.codeSetting().getText();
        lengthValue = AppConfig.lengthSetting().getValue();
        passwordText = AppConfig.passwordSetting().getText();
        refreshDateFormats();
        return true;
    }

    /**
     * Reads the widgets into the static fields, clamps the numbers and writes every setting to
     * AppConfig. It returns false only when credential validation fails, which leaves the dialog
     * open; every other path writes and returns true.
     */
    private static boolean saveSettings() {
        boolean debug = BuildFlags.debug;
        nameText = nameField.getText();
        codeText = codeField.getText();
        // A non-numeric length such as "abc" keeps the stored length rather than failing the save.
        try {
            lengthValue = Integer.parseInt(lengthField.getText());
        } catch (NumberFormatException e) {
            lengthValue = AppConfig.lengthSetting().getValue();
        }

        // For example, name "admin" (5 characters) fails; name "abcdef" with code "xy" fails on
        // the code. On failure the message is logged at level 20 and nothing is written.
        if (validateOnSave) {
            if (nameText.isEmpty() || nameText.length() < 6 || codeText.length() < 3) {
                Logger2.log(20, stringTable[39]);
                return false;
            }
        }

        // The password is taken from the field only while its check box is ticked; otherwise the
        // stored value is kept.
        if (passwordCheck.isSelected()) {
            passwordText = new String(passwordField.getPassword());
            if (debug) passwordText = AppConfig.passwordSetting().getValue();
        } else {
            passwordText = AppConfig.passwordSetting().getValue();
        }

        // Mode is the action command of the selected mode radio. When it is the relative option,
        // the period field and unit combo decide both the count and the exact stored mode value.
        mode = modeGroup.getSelection().getActionCommand();
        if (mode.equals(Messages.getMessage(stringTable[29]))) {
            String selectedUnit = (String) unitCombo.getSelectedItem();
            String valueText = periodField.getText();
            // Any text that parseInt rejects, including a number too large for an int, is blanked
            // so that the count below falls back to 1.
            try {
                Integer.parseInt(valueText);
            } catch (NumberFormatException e) {
                valueText = "";
            }

            // For example, "7" with the day unit stores dayCount 7 and mode 25. "x" with the other
            // unit stores weekCount 1 and mode 30.
            if (selectedUnit.equals(Messages.getMessage(stringTable[27]))) {
                dayCount = valueText.length() > 0 ? Integer.parseInt(valueText) : 1;
                mode = stringTable[25];
                if (debug) {
                    weekCount = valueText.length() > 0 ? Integer.parseInt(valueText) : 1;
                    mode = stringTable[30];
                }
            } else {
                weekCount = valueText.length() > 0 ? Integer.parseInt(valueText) : 1;
                mode = stringTable[30];
            }
        }
        // A non-numeric count keeps the stored value; the range is clamped later.
        try {
            count = Integer.parseInt(countField.getText());
        } catch (NumberFormatException e) {
            count = AppConfig.countSetting().getValue();
        }
        zone = (String) zoneCombo.getSelectedItem();
        extraFlag = extraCheck.isSelected();
        enableFlag = enableCheck.isSelected();
        radioValue = radioGroup.getSelection().getActionCommand();
        overrideFlag = overrideCheck.isSelected();
        altFlag = altCheck.isSelected();
        // The selected order radio's action command is one of the three order captions and decides
        // which of the three write paths below runs.
        orderKey = orderGroup.getSelection().getActionCommand();

        String saveOrderKey;
        // First order, debug off: stores order key 34, rebuilds the pattern from the combo's
        // selected index, clamps count to 1..100 and dayCount and weekCount to at least 1, writes
        // every setting and returns.
        if (orderKey.equals(firstRadioCommand)) {
            saveOrderKey = stringTable[34];
            if (!debug) {
                AppConfig.orderSetting().setText(saveOrderKey);
                dateFormat = DateFormats.getPattern(dateFormatCombo.getSelectedIndex(), saveOrderKey);
                locale = (String) localeCombo.getSelectedItem();
                hintFlag = hintCheck.isSelected();
                if (count < 1) count = 1;
                if (count > 100) count = 100;

                dayCount = dayCount < 1 ? 1 : dayCount;
                weekCount = weekCount < 1 ? 1 : weekCount;
                AppConfig.modeSetting().setText(mode);
                AppConfig.countSetting().setValue(count);
                AppConfig.dayCountSetting().setValue(dayCount);
                AppConfig.weekCountSetting().setValue(weekCount);
                AppConfig.zoneSetting().setText(zone);
                AppConfig.extraFlagSetting().setValue(extraFlag);
                AppConfig.enableFlagSetting().setValue(enableFlag);
                AppConfig.radioSetting().setText(radioValue);
                AppConfig.dateFormatSetting().setText(dateFormat);
                AppConfig.localeSetting().setText(locale);
                AppConfig.localeSetting().setText(locale);
                AppConfig.hintFlagSetting().setValue(hintFlag);
                AppConfig.overrideFlagSetting().setValue(overrideFlag);
                AppConfig.altFlagSetting().setValue(altFlag);
                AppConfig.nameSetting().setText(nameText);
                AppConfig.codeSetting().setText(codeText);
                AppConfig.lengthSetting().setValue(lengthValue);
                AppConfig.passwordSetting().setText(passwordText);

                return true;
            }
        }
        // Second order maps to key 35; any other order, or debug on, maps to key 33.
        if (orderKey.equals(secondRadioCommand)) {
            saveOrderKey = stringTable[35];
            if (debug) saveOrderKey = stringTable[33];
        } else {
            saveOrderKey = stringTable[33];
        }
        AppConfig.orderSetting().setText(saveOrderKey);
        // The pattern is identified by its position in the combo plus the order key, not by the
        // displayed text, which is a sample date.
        dateFormat = DateFormats.getPattern(dateFormatCombo.getSelectedIndex(), saveOrderKey);
        locale = (String) localeCombo.getSelectedItem();
        hintFlag = hintCheck.isSelected();
        // A count below 1 is raised to 1; with debug off, the complete write then happens inside
        // this block and returns.
        if (count < 1) {
            count = 1;
            if (!debug) {
                dayCount = dayCount < 1 ? 1 : dayCount;
                weekCount = weekCount < 1 ? 1 : weekCount;
                AppConfig.modeSetting().setText(mode);
                AppConfig.countSetting().setValue(count);
                AppConfig.dayCountSetting().setValue(dayCount);
                AppConfig.weekCountSetting().setValue(weekCount);
                AppConfig.zoneSetting().setText(zone);
                AppConfig.extraFlagSetting().setValue(extraFlag);
                AppConfig.enableFlagSetting().setValue(enableFlag);
                AppConfig.radioSetting().setText(radioValue);
                AppConfig.dateFormatSetting().setText(dateFormat);
                AppConfig.localeSetting().setText(locale);
                AppConfig.localeSetting().setText(locale);
                AppConfig.hintFlagSetting().setValue(hintFlag);
                AppConfig.overrideFlagSetting().setValue(overrideFlag);
                AppConfig.altFlagSetting().setValue(altFlag);
                AppConfig.nameSetting().setText(nameText);
                AppConfig.codeSetting().setText(codeText);
                AppConfig.lengthSetting().setValue(lengthValue);
                AppConfig.passwordSetting().setText(passwordText);

                return true;
            }
        }
        // Upper clamp: for example, 250 becomes 100.
        if (count > 100) {
            count = 100;
        }

        // Final write for the remaining cases. Day and week counts below 1, such as 0, are stored
        // as 1.
        dayCount = dayCount < 1 ? 1 : dayCount;
        weekCount = weekCount < 1 ? 1 : weekCount;
        AppConfig.modeSetting().setText(mode);
        AppConfig.countSetting().setValue(count);
        AppConfig.dayCountSetting().setValue(dayCount);
        AppConfig.weekCountSetting().setValue(weekCount);
        AppConfig.zoneSetting().setText(zone);
        AppConfig.extraFlagSetting().setValue(extraFlag);
        AppConfig.enableFlagSetting().setValue(enableFlag);
        AppConfig.radioSetting().setText(radioValue);
        AppConfig.dateFormatSetting().setText(dateFormat);
        AppConfig.localeSetting().setText(locale);
        AppConfig.localeSetting().setText(locale);
        AppConfig.hintFlagSetting().setValue(hintFlag);
        AppConfig.overrideFlagSetting().setValue(overrideFlag);
        AppConfig.altFlagSetting().setValue(altFlag);
        AppConfig.nameSetting().setText(nameText);
        AppConfig.codeSetting().setText(codeText);
        AppConfig.lengthSetting().setValue(lengthValue);
        AppConfig.passwordSetting().setText(passwordText);

        return true;
    }

    /**
     * Handles the dialog buttons and the override check box.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Tells the buttons and the override check box apart by their action commands. With debug
        // off, each matched branch returns after its work.
        boolean debug = BuildFlags.debug;
        String command = e.getActionCommand();
        // Cancel discards the widget state: nothing is written, and result 2 tells the caller that
        // nothing changed.
        if (command.equals(cancelCommand)) {
            validateOnSave = false;
            setVisible(false);
            result = 2;
            if (!debug) return;
        }
        // Only a successful save hides the dialog. A failed validation returns early, leaving the
        // dialog open and validateOnSave still set.
        if (command.equals(okCommand)) {
            if (saveSettings()) {
                validateOnSave = false;
            } else {
                return;
            }
            setVisible(false);
            result = 1;
            if (!debug) return;
        }
        // Reset asks Yes, No or Cancel: No resets the current page, Yes resets all four pages, and
        // Cancel or closing the prompt changes nothing.
        if (command.equals(resetCommand)) {
            validateOnSave = false;
            switch (JOptionPane.showConfirmDialog(this,
                    Messages.getMessage(stringTable[4]) + Messages.getMessage(stringTable[5]),
                    Messages.getMessage(stringTable[6]),
                    JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.NO_OPTION:
                    resetSection(currentTab);
                    // resetSection already reloaded the widgets; revalidate and repaint make the
                    // visible page show them.
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                case JOptionPane.YES_OPTION:
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (debug) {
                        resetSection(currentTab);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                default:
                    break;
            }
            if (!debug) return;
        }
        // The override check box reports its caption (message 8) as its command. It enables or
        // disables the four format radios and logs at level 10 when ticked.
        if (command.equals(Messages.getMessage(stringTable[8]))) {
            updateOverrideState();
            if (overrideCheck.isSelected()) {
                Logger2.log(10, stringTable[7]);
            }
        }
    }

    /**
     * The four format radios stay usable only while override is unticked; refreshFields calls this
     * after restoring the check box.
     */
    private static void updateOverrideState() {
        boolean shouldEnable = !overrideCheck.isSelected();
        noneRadio.setEnabled(shouldEnable);
        autoRadio.setEnabled(shouldEnable);
        manualRadio.setEnabled(shouldEnable);
        customRadio.setEnabled(shouldEnable);
    }

    /**
     * Swaps the center page for the one at the given index. With debug off, an index outside 0..3
     * matches no case, so the previous page is put back.
     */
    private void showTab(final int index) {
        boolean debug = BuildFlags.debug;
        if (null != currentPanel) getContentPane().remove(currentPanel);
        currentTab = index;

        switch (currentTab) {
            case 0:
                currentPanel = viewPanel;
                if (!debug) break;
            case 1:
                currentPanel = formatPanel;
                if (!debug) break;
            case 2:
                currentPanel = dateFormatPanel;
                if (!debug) break;
            case 3:
                currentPanel = credentialsPanel;
        }
        getContentPane().add(currentPanel, BorderLayout.CENTER);
        // Selecting the list row fires valueChanged, which calls showTab again with the same
        // index. That second call changes no selection, so no further event follows.
        list.setSelectedIndex(currentTab);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    @Override
    public void valueChanged(final ListSelectionEvent lse) {
        // A user click on a page name lands here; the row index is the page number.
        showTab(list.getSelectedIndex());
    }

    /**
     * Resets the settings owned by one page to their defaults: page 0 holds mode, counts, zone and
     * two flags; page 1 holds the format radio, override and alt; page 2 holds the date format and
     * hint; page 3 holds the credentials. It then reloads the static fields and widgets, so Reset
     * All does this four times.
     */
    private void resetSection(int i) {
        boolean debug = BuildFlags.debug;
        switch (i) {
            case 0:
                AppConfig.modeSetting().reset();
                AppConfig.countSetting().reset();
                AppConfig.dayCountSetting().reset();
                AppConfig.weekCountSetting().reset();
                AppConfig.zoneSetting().reset();
                AppConfig.extraFlagSetting().reset();
                AppConfig.enableFlagSetting().reset();
                if (!debug) break;
            case 1:
                AppConfig.radioSetting().reset();
                AppConfig.overrideFlagSetting().reset();
                AppConfig.altFlagSetting().reset();
                if (!debug) break;
            case 2:
                AppConfig.dateFormatSetting().reset();
                AppConfig.hintFlagSetting().reset();
                if (!debug) break;
            case 3:
                AppConfig.nameSetting().reset();
                AppConfig.codeSetting().reset();
                AppConfig.lengthSetting().reset();
                AppConfig.passwordSetting().reset();
                break;
            default:
                break;
        }
        // Reload after reset, because the static fields and widgets still hold the old values.
        loadSettings();
        refreshFields();
    }

    /**
     * Pushes the static working values into every widget and requires the UI to be built, since it
     * touches every widget field. The period field shows the week count with the week unit when
     * mode is value 30, and otherwise the day count with the day unit.
     */
    private static void refreshFields() {
        boolean debug = BuildFlags.debug;
        String countStr, unitText;
        boolean absolute = mode.equals(Messages.getMessage(stringTable[22]));
        absoluteRadio.setSelected(absolute);
        relativeRadio.setSelected(!absolute);
        countField.setText(Integer.toString(count));

        if (mode.equals(stringTable[30])) {
            countStr = Integer.toString(weekCount);
            unitText = Messages.getMessage(stringTable[32]);
            if (debug) {
                countStr = Integer.toString(dayCount);
                unitText = Messages.getMessage(stringTable[27]);
            }
        } else {
            countStr = Integer.toString(dayCount);
            unitText = Messages.getMessage(stringTable[27]);
        }

        periodField.setText(countStr);
        unitCombo.setSelectedItem(unitText);
        zoneCombo.setSelectedItem(zone);
        extraCheck.setSelected(extraFlag);
        enableCheck.setSelected(enableFlag);

        // Selects exactly one format radio by matching the stored value against the message texts:
        // auto, manual or custom when matched, and none for anything else. The ButtonGroup keeps
        // the choice exclusive.
        radioSelection:
        {
            if (radioValue.equals(Messages.getMessage(stringTable[37]))) {
                autoRadio.setSelected(true);
                if (!debug) break radioSelection;
            }
            if (radioValue.equals(Messages.getMessage(stringTable[38]))) {
                manualRadio.setSelected(true);
                if (!debug) break radioSelection;
            }
            if (radioValue.equals(Messages.getMessage(stringTable[36]))) {
                customRadio.setSelected(true);
                if (debug) noneRadio.setSelected(true);
            } else {
                noneRadio.setSelected(true);
            }
        }
        // The label text follows the selection: auto gives firstLabel, manual secondLabel, custom
        // thirdLabel, and none an empty string.
        iconLabel.setText(autoRadio.isSelected() ? firstLabel : manualRadio.isSelected() ? secondLabel : customRadio.isSelected() ? thirdLabel : "");

        // The order radios follow the stored order setting, not the orderKey computed in
        // loadSettings.
        String order = AppConfig.orderSetting().getText();
        firstOrderRadio.setSelected(order.equals(stringTable[34]));
        secondOrderRadio.setSelected(order.equals(stringTable[35]));
        thirdOrderRadio.setSelected(order.equals(stringTable[33]));
        // The combo is refilled for the selected order before a pattern is chosen in it.
        refreshDateFormats();

        // A result of -1 means no listed pattern matched, so the default pattern for the stored
        // order is chosen instead.
        int index = DateFormats.findMatchingFormat();

        if (index != -1) {
            dateFormatCombo.setSelectedIndex(index);
            if (debug) {
                dateFormatCombo.setSelectedItem(DateFormats.getDefaultPattern(AppConfig.orderSetting().getText()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.getDefaultPattern(AppConfig.orderSetting().getText()));
        }

        String loc = AppConfig.localeSetting().getText();
        localeCombo.setSelectedItem(loc);
        overrideCheck.setSelected(overrideFlag);
        updateOverrideState();
        altCheck.setSelected(altFlag);
        nameField.setText(nameText);
        codeField.setText(codeText);
        lengthField.setText(Integer.toString(lengthValue));

        // An empty stored password blanks the field and unticks the check box; any other value
        // ticks it and fills the field. The password row is then shown or hidden to match.
        if (AppConfig.passwordSetting().isEmpty()) passwordText = "";

        passwordCheck.setSelected(!passwordText.equals(""));
        passwordField.setText(passwordText);
        updatePasswordRow();
    }

    /**
     * Lays out the page list on the left, the current page in the center and the buttons at the
     * bottom, with the dialog size scaled by the font scale. The panels must exist before
     * showTab(0), and the list listener is added only after it, so the initial selection triggers
     * no page switch.
     */
    private void buildUi() {
        setResizable(false);
        setSize((int) Colors.scaleByFontScale(430), (int) Colors.scaleByFontScale(320));
        Vector v = new Vector();
        v.add(Messages.getMessage(stringTable[11]));
        v.add(Messages.getMessage(stringTable[15]));
        v.add(Messages.getMessage(stringTable[3]));
        v.add(Messages.getMessage(stringTable[14]));
        list = new JList(v);
        JScrollPane listScroller = new JScrollPane(list);
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(Messages.getMessage(stringTable[10]));
        label.setLabelFor(list);
        listPanel.add(label);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(listScroller);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buildPanels();
        // Runs before the list listener exists, so selecting row 0 here fires no event.
        showTab(0);
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttons.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttons.add(resetButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancelButton);
        Container container = getContentPane();
        container.add(listPanel, BorderLayout.WEST);
        container.add(currentPanel, BorderLayout.CENTER);
        container.add(buttons, BorderLayout.SOUTH);
        list.addListSelectionListener(this);
        // Enter in any field triggers OK.
        getRootPane().setDefaultButton(okButton);
        // Final sync, so every widget shows the loaded values even where a build method set no
        // initial state.
        refreshFields();
    }

    /**
     * Builds the four pages with a shared row size: a scaled width of 220, times 1.3 when Colors
     * reports a supported locale, and a height of 30. At a scale of 1.0 that gives rows 220 or 286
     * wide.
     */
    private void buildPanels() {
        double multiplier = Colors.isSupportedLocale() ? 1.3 : 1.0;
        Dimension dimension = new Dimension((int) (Colors.scaleByFontScale(220) * multiplier), 30);
        int strutSize = 12;
        buildModePanel(dimension, strutSize);
        buildRadioPanel(dimension, strutSize);
        buildDatePanel(dimension, strutSize);
        buildCredentialsPanel(dimension, strutSize);
    }

    /**
     * Credentials page: a label column beside a field column for name, code and length, with the
     * password check box below. The password label and field are created here but added only by
     * updatePasswordRow.
     */
    private void buildCredentialsPanel(final Dimension size, final int strutSize) {
        credentialsPanel = newPanel();
        int labelWidth = (int) Colors.scaleByFontScale(65);
        int fieldWidth = (int) Colors.scaleByFontScale(160);
        int height = (int) Colors.scaleByFontScale(150);
        int strut = (int) Colors.scaleByFontScale(15);

        labelColumn = new TabPanel(new Dimension(labelWidth, height), 1);
        fieldColumn = new TabPanel(new Dimension(fieldWidth, height), 1);
        columnsPanel = new TabPanel(new Dimension((int) size.getWidth(), 200), 0);
        labelColumn.addComponent(Colors.createVerticalStrut((int) Colors.scaleByFontScale(4)));
        labelColumn.addLabel(Messages.getMessage(stringTable[45]));
        labelColumn.addComponent(Colors.createVerticalStrut(strut));
        nameField = new FixedSizeField(this);
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(Colors.verticalGap());
        labelColumn.addLabel(Messages.getMessage(stringTable[47]));
        labelColumn.addComponent(Colors.createVerticalStrut(strut));
        codeField = new FixedSizeField(this);
        fieldColumn.addComponent(codeField);
        fieldColumn.addComponent(Colors.verticalGap());
        labelColumn.addLabel(Messages.getMessage(stringTable[48]));
        labelColumn.addComponent(Colors.createVerticalStrut(strut));
        lengthField = new FixedSizeField(this);
        fieldColumn.addComponent(lengthField);
        fieldColumn.addComponent(Colors.verticalGap());
        passwordField = new PasswordInputField(this);
        passwordField.enableInputMethods(true);
        passwordCheck = new JCheckBox(Messages.getMessage(stringTable[46]));
        // The toggle listener gets this dialog; the password row is shown or hidden through
        // refreshPasswordRow.
        PasswordToggleListener listener = new PasswordToggleListener(this);
        passwordCheck.addActionListener(listener);
        passwordLabel = new JLabel(Messages.getMessage(stringTable[44]) + stringTable[23]);
        columnsPanel.addComponent(labelColumn);
        columnsPanel.addComponent(fieldColumn);
        Component[] components = new Component[]{
                createLabel(Messages.getMessage(stringTable[14])),
                Box.createVerticalStrut(strutSize),
                columnsPanel,
                passwordCheck
        };
        credentialsPanel.addComponents(components);
    }

    /**
     * Adds the password label and field at the end of the two columns when the box is ticked, and
     * removes them otherwise. Swing's add first removes a component from its current parent, so
     * repeated calls never duplicate the row.
     */
    private static void updatePasswordRow() {
        if (passwordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (BuildFlags.debug) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        columnsPanel.revalidate();
        columnsPanel.repaint();
    }

    /**
     * Page 0: absolute and relative mode rows, an enable check box, a zone combo and an extra
     * check box. Initial states come from the static fields, so loadSettings must have run.
     */
    private void buildModePanel(final Dimension size, final int strutSize) {
        viewPanel = newPanel();
        TabPanel absPanel = new TabPanel(size, 0);
        TabPanel relPanel = new TabPanel(size, 0);
        TabPanel enablePanel = new TabPanel(size, 0);
        TabPanel zonePanel = new TabPanel(size, 0);
        TabPanel extraPanel = new TabPanel(size, 0);
        absoluteRadio = absPanel.addRadioButton(
                Messages.getMessage(stringTable[22]),
                mode.equals(Messages.getMessage(stringTable[22])));
        StringBuffer buf = new StringBuffer(absoluteRadio.getText());
        buf.append(stringTable[23]);
        absoluteRadio.setText(buf.toString());
        absPanel.addLabel(Messages.getMessage(stringTable[28]));
        // The count field starts with the loaded count; saveSettings later clamps whatever is
        // typed to 1..100.
        countField = absPanel.addValidatedField(Integer.toString(count), 1, 100, 3);
        absPanel.addLabel(Messages.getMessage(stringTable[18]));
        absPanel.setLayout(new BoxLayout(absPanel, BoxLayout.X_AXIS));

        // Negative counts are shown as 0 here, for example -5 becomes 0; saving raises them to 1.
        if (dayCount < 1) dayCount = 0;
        if (weekCount < 1) weekCount = 0;
        relativeRadio = relPanel.addRadioButton(
                Messages.getMessage(stringTable[29]),
                mode.equals(stringTable[25]) || mode.equals(stringTable[30]));
        StringBuffer buf2 = new StringBuffer(relativeRadio.getText());
        buf2.append(stringTable[23]);
        relativeRadio.setText(buf2.toString());
        relPanel.addLabel(Messages.getMessage(stringTable[26]));
        Vector timeOptions = new Vector();
        timeOptions.add(Messages.getMessage(stringTable[27]));
        timeOptions.add(Messages.getMessage(stringTable[32]));
        String selectedUnit;
        String valueText;

        // Same rule as refreshFields: mode 30 shows the week count with the week unit, and
        // anything else shows the day count with the day unit.
        if (mode.equals(stringTable[30])) {
            valueText = Integer.toString(weekCount);
            selectedUnit = Messages.getMessage(stringTable[32]);
            if (BuildFlags.debug) {
                valueText = Integer.toString(dayCount);
                selectedUnit = Messages.getMessage(stringTable[27]);
            }
        } else {
            valueText = Integer.toString(dayCount);
            selectedUnit = Messages.getMessage(stringTable[27]);
        }
        periodField = relPanel.addValidatedField(valueText, 1, 100, 3);
        relPanel.addLabel(" ");
        unitCombo = relPanel.addComboBox(timeOptions, selectedUnit);
        UnitComboListener l1 = new UnitComboListener(this);
        unitCombo.addItemListener(l1);
        // Relative is selected whenever mode is not the absolute value, even if it matches neither
        // relative value.
        boolean absolute = mode.equals(Messages.getMessage(stringTable[22]));
        absoluteRadio.setSelected(absolute);
        relativeRadio.setSelected(!absolute);
        // Grouping makes the two mode radios exclusive, so modeGroup always has a selection that
        // saveSettings can read.
        modeGroup = new ButtonGroup();
        modeGroup.add(absoluteRadio);
        modeGroup.add(relativeRadio);
        enableCheck = enablePanel.addCheckBox(Messages.getMessage(stringTable[17]), enableFlag);
        Vector zoneOptions = new Vector();
        zoneOptions.add(Messages.getMessage(stringTable[21]));
        zoneOptions.add(Messages.getMessage(stringTable[16]));
        zonePanel.addLabel(Messages.getMessage(stringTable[19]));
        zoneCombo = zonePanel.addComboBox(zoneOptions, zone);
        zonePanel.addLabel(Messages.getMessage(stringTable[24]));
        extraCheck = extraPanel.addCheckBox(Messages.getMessage(stringTable[20]), extraFlag);
        Component[] components = new Component[]{
                createLabel(Messages.getMessage(stringTable[31])),
                Box.createVerticalStrut(strutSize),
                absPanel,
                relPanel,
                enablePanel,
                zonePanel,
                extraPanel
        };
        viewPanel.addComponents(components);
    }

    /**
     * Page 1: four exclusive format radios under an icon label whose text reflects the stored
     * choice, plus override and alt check boxes. Each radio has its own listener, and the override
     * box reports to actionPerformed.
     */
    private void buildRadioPanel(final Dimension size, final int strutSize) {
        boolean debug = BuildFlags.debug;
        formatPanel = newPanel();
        TabPanel radioBox = new TabPanel(size, 0);
        String noneLabel = Messages.getMessage(stringTable[43]);
        String autoLabel = Messages.getMessage(stringTable[37]);
        String manualLabel = Messages.getMessage(stringTable[38]);
        String customLabel = Messages.getMessage(stringTable[36]);
        String selectedLabel = "";
        labelSelection:
        {
            if (radioValue.equals(noneLabel)) {
                selectedLabel = "";
                if (!debug) break labelSelection;
            }
            if (radioValue.equals(autoLabel)) {
                selectedLabel = firstLabel;
                if (!debug) break labelSelection;
            }
            if (radioValue.equals(manualLabel)) {
                selectedLabel = secondLabel;
                if (!debug) break labelSelection;
            }
            if (radioValue.equals(customLabel)) {
                selectedLabel = thirdLabel;
            }
        }
        // The icon file path is the application directory followed by table entry 42.
        iconLabel = radioBox.addIconLabel(selectedLabel, new ImageIcon(Colors.getAppDir() + stringTable[42]));
        noneRadio = radioBox.addRadioButton(noneLabel, radioValue.equals(noneLabel));
        autoRadio = radioBox.addRadioButton(autoLabel, radioValue.equals(autoLabel));
        manualRadio = radioBox.addRadioButton(manualLabel, radioValue.equals(manualLabel));
        customRadio = radioBox.addRadioButton(customLabel, radioValue.equals(customLabel));
        radioGroup = new ButtonGroup();
        radioGroup.add(noneRadio);
        radioGroup.add(autoRadio);
        radioGroup.add(manualRadio);
        radioGroup.add(customRadio);
        noneRadio.addActionListener(new NoneRadioListener(this));
        autoRadio.addActionListener(new AutoRadioListener(this));
        manualRadio.addActionListener(new ManualRadioListener(this));
        customRadio.addActionListener(new CustomRadioListener(this));
        TabPanel overrideBox = new TabPanel(size, 0);
        overrideCheck = overrideBox.addCheckBox(Messages.getMessage(stringTable[8]), overrideFlag);
        overrideCheck.addActionListener(this);
        TabPanel altBox = new TabPanel(size, 0);
        altCheck = altBox.addCheckBox(Messages.getMessage(stringTable[41]), altFlag);
        Component[] components = new Component[]{
                createLabel(Messages.getMessage(stringTable[40])),
                Box.createVerticalStrut(strutSize),
                iconLabel,
                noneRadio,
                autoRadio,
                manualRadio,
                customRadio,
                overrideBox,
                altBox
        };
        formatPanel.addComponents(components);
    }

    /**
     * Page 2: three date-order radios, a locale combo, a combo of sample dates and a hint check
     * box. The order radios start unselected, and refreshFields selects the stored one.
     */
    private void buildDatePanel(final Dimension size, final int strutSize) {
        dateFormatPanel = newPanel();
        dateFormatPanel.add(createLabel(Messages.getMessage(stringTable[3])));
        dateFormatPanel.add(Box.createVerticalStrut(strutSize));
        dateFormatPanel.addLabel(Messages.getMessage(stringTable[2]));
        firstOrderRadio = dateFormatPanel.addRadioButton(firstRadioCommand, false);
        secondOrderRadio = dateFormatPanel.addRadioButton(secondRadioCommand, false);
        thirdOrderRadio = dateFormatPanel.addRadioButton(thirdRadioCommand, false);
        FormatRadioListener tfrl = new FormatRadioListener(this);
        firstOrderRadio.addActionListener(tfrl);
        secondOrderRadio.addActionListener(tfrl);
        thirdOrderRadio.addActionListener(tfrl);
        orderGroup = new ButtonGroup();
        orderGroup.add(firstOrderRadio);
        orderGroup.add(secondOrderRadio);
        orderGroup.add(thirdOrderRadio);
        String selectedDateFormat = AppConfig.dateFormatSetting().getText();
        String selectedLocale = AppConfig.localeSetting().getText();
        // Each option is today's date formatted with one pattern in the stored order, so the list
        // shows samples rather than pattern text.
        Vector formatOptions = DateFormats.formatAll(Calendar.getInstance().getTime(), AppConfig.orderSetting().getText());
        TabPanel formatCombo = new TabPanel(size, 0);
        dateFormatCombo = formatCombo.addComboBox(formatOptions, selectedDateFormat);
        TabPanel localePanel = new TabPanel(size, 0);
        localePanel.addLabel(stringTable[0]);
        localeCombo = localePanel.addComboBox(Messages.labels, selectedLocale);
        localeCombo.addItemListener(new LocaleComboListener(this, selectedLocale));
        dateFormatPanel.add(localePanel);
        dateFormatPanel.add(formatCombo);
        dateFormatPanel.add(Box.createVerticalStrut(strutSize));
        hintCheck = new TabPanel(size, 0).addCheckBox(stringTable[1], hintFlag);
        dateFormatPanel.add(hintCheck);
    }

    /**
     * Common page container: 240 by 200, with a 25-pixel top margin.
     */
    private TabPanel newPanel() {
        TabPanel panel = new TabPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    private JButton createButton(final String command) {
        // The caption doubles as the action command, which is how actionPerformed identifies the
        // button.
        JButton button = new JButton(command);
        button.setActionCommand(command);
        button.addActionListener(this);
        return button;
    }

    /**
     * Same font family and size as the default label, in bold.
     */
    private JLabel createLabel(final String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Refills the date-format combo for the order radio now selected: first gives key 34, second
     * gives 35, and anything else gives 33. The previous index is kept, so the same pattern
     * position stays chosen in the new order; for example, index 2 stays index 2. With no earlier
     * selection (-1), the default pattern for the order is chosen. It does nothing before the
     * combo exists.
     */
    private static void refreshDateFormats() {
        boolean debug = BuildFlags.debug;
        if (null != dateFormatCombo) {
            String firstCommand;
            orderChoice:
            {
                if (firstOrderRadio.isSelected()) {
                    firstCommand = stringTable[34];
                    if (!debug) break orderChoice;
                }
                if (secondOrderRadio.isSelected()) {
                    firstCommand = stringTable[35];
                    if (debug) firstCommand = stringTable[33];
                } else {
                    firstCommand = stringTable[33];
                }
            }
            // The index is read before removeAllItems, because clearing the combo loses the
            // selection.
            int index = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();

            fill:
            {
                Iterator iterator = DateFormats.formatAll(Calendar.getInstance().getTime(), firstCommand).iterator();
                while (iterator.hasNext()) {
                    String item = (String) iterator.next();
                    dateFormatCombo.addItem(item);
                    if (debug) break fill;
                }

                if (index != -1) {
                    dateFormatCombo.setSelectedIndex(index);
                    if (!debug) return;
                }
            }
            dateFormatCombo.setSelectedItem(DateFormats.getDefaultPattern(firstCommand));
        }
    }

    /**
     * The accessors below expose dialog state and widgets to the listener classes in this package.
     */
    static void refreshPasswordRow() {
        updatePasswordRow();
    }

    static int getWeekCount() {
        return weekCount;
    }

    static NumberField getPeriodField() {
        return periodField;
    }

    static int getDayCount() {
        return dayCount;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getFirstLabel() {
        return firstLabel;
    }

    static String getSecondLabel() {
        return secondLabel;
    }

    static String getThirdLabel() {
        return thirdLabel;
    }

    static void reloadDateFormats() {
        refreshDateFormats();
    }

    static JComboBox getLocaleCombo() {
        return localeCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    /**
     * First step of unmasking a string literal: one-character strings get their character flipped.
     */
    private static char[] toMaskedChars(String s) {
        // Only a single-character input is changed, by XOR with 0x14; for example 'A' (0x41)
        // becomes 0x55. Empty and longer inputs are returned unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x14;
        }
        return chars;
    }

    /**
     * Second step of unmasking a string literal: every character is XORed with a five-value repeating key.
     */
    private static String unmask(char[] chars) {
        // XORs each character in place with a key picked by position modulo 5: 2, 4, 46, 109, then
        // 20, repeating. For example, position 7 gives 7 % 5 = 2 and so key 46. The result is
        // interned, so equal results share one String instance.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
