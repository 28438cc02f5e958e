/*
 * Builds a tabbed panel where the user picks one of three transaction kinds and then fills in a
 * form for that kind. All widgets and state are static, so only one panel exists at a time. The
 * constructor stores itself as the instance that every static layout method draws into. showMode
 * clears the shared rows, fills them through one of four layout methods and rebuilds the button
 * bar. actionPerformed moves from the picker (mode 0) to a form (modes 1 to 3), and submit reads
 * that form into a Transaction, validates it against the owning account and reports the outcome in
 * a dialog.
 */
package com.brabeza.shadowview;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.DurationValue;
import com.brabeza.TimeUnit;
import com.brabeza.spv.Colors;

/**
 * A panel used for user to enter a transaction.
 */
public class TransactionEntryPanel extends TabPanel implements ActionListener {
	public static int mode;

	/**
	 * Command and label texts come from Messages lookups in the static initializer;
	 * actionPerformed and submit compare incoming action commands against these exact strings.
	 */
	private static final String firstModeCommand;
	private static final String secondModeCommand;
	private static final String thirdModeCommand;
	private static final String resetCommand;
	private static final String applyCommand;
	private static final String helpCommand;
	private static final String itemOne;
	private static final String itemTwo;
	private static final String itemThree;
	private static final String itemFour;
	private static final String itemFive;
	private static final String cancelText;
	private static final String confirmText;
	/**
	 * Unit choices shown in each form's combo box; submit turns the selected index into a unit via
	 * TimeUnit.getInstance, so the order of this list matters.
	 */
	private static Vector<String> comboItems;

	// Other variables
	private static TransactionEntryPanel instance;
	/**
	 * Holds the mode 0 picker rows; it is 1000 pixels wide and as tall as the panel.
	 */
	private static TabPanel optionsPanel;
	private static TabPanel modePanelA;
	private static TabPanel modePanelB;
	private static TabPanel modePanelC;
	private static TabPanel buttonPanel;
	private static ButtonGroup modeGroup;
	private static JButton applyButton;
	private static JButton resetButton;
	private static JButton helpButton;
	private static JButton cancelButton;

	/**
	 * Account set through setOwner; submit attaches it to each Transaction and also validates the
	 * transaction against it.
	 */
	private static Account context;
	/**
	 * 0 means the mode picker, and 1 to 3 select the first, second or third form; submit and
	 * rebuildButtons switch on it.
	 */
	private static int currentMode;
	private static Dimension fieldSize;
	private static TabPanel dateRow;
	private static TabPanel typeRow;
	private static TabPanel amountRow;
	private static TabPanel detailRow;
	private static TabPanel actionRow;
	private static TabPanel titleRow;

	private static DateField dateField;
	private static DateField secondDateField;
	private static NumberField amountField;
	private static NumberField detailField;
	private static JComboBox itemCombo;
	private static JLabel dateLabel;
	private static JLabel detailLabel;

	private static final Dimension labelSize;
	private static final Dimension buttonSize;
	private static final Dimension spacerSize;
	/**
	 * Read into a local at the start of showMode, submit and actionPerformed; wherever a case or
	 * branch is guarded by it, a zero value stops there and any other value lets control run on
	 * into the following case.
	 */
	public static int flag;
	/**
	 * Filled in the static initializer; code reads it only by index, for message keys and label
	 * fragments.
	 */
	private static final String[] labels;

	/** Creates a transaction entry container with the given size */
	public TransactionEntryPanel(Dimension dim, int hgap, int vgap) {
		// The instance must be stored before buildUi, because the showMode call reached from
		// buildUi hides, clears and refills that instance.
		super(dim, hgap, vgap);
		optionsPanel = new TabPanel(new Dimension(1000, (int) dim.getHeight()),
				hgap, vgap);
		modePanelA = new TabPanel(dim, hgap, vgap);
		modePanelB = new TabPanel(dim, hgap, vgap);
		modePanelC = new TabPanel(dim, hgap, vgap);

		instance = this;
		dateField = new DateField(this, null);
		secondDateField = new DateField(this, null);

		buildUi();
	}

	/**
	 * Every row gets fieldSize, which the static initializer sets before any constructor can run;
	 * the cancel button is driven by a ButtonAction, while apply, help and reset send their
	 * commands to actionPerformed.
	 */
	private void buildUi() {
		dateRow = new TabPanel(fieldSize, 0);
		typeRow = new TabPanel(fieldSize, 0);
		amountRow = new TabPanel(fieldSize, 0);
		detailRow = new TabPanel(fieldSize, 0);
		actionRow = new TabPanel(fieldSize, 0);
		titleRow = new TabPanel(fieldSize, 0);

		applyButton = Colors.createButton(applyCommand, this);

		buttonPanel = new TabPanel(fieldSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		ButtonAction cancelAction = new ButtonAction(this, cancelText);

		cancelButton = new JButton(cancelAction);
		helpButton = Colors.createButton(helpCommand, this);

		resetButton = Colors.createButton(resetCommand, this);
		// The static initializer leaves currentMode at 1, so it is set to 0 here so that the first
		// layout is the mode picker.
		currentMode = 0; // using first mode first time
		refreshMode();
		// These are appended after refreshMode has already rebuilt the button bar, so they land at
		// its far end.
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
	}

	/**
	 * Wraps the lower-cased date pattern in two label fragments; for a pattern such as
	 * "MM/dd/yyyy" the middle part reads "mm/dd/yyyy".
	 */
	private static String formatPatternText() {
		String pattern = DateFormats.getDateFormat().toPattern();
		return labels[11] + pattern.toLowerCase() + labels[10];
	}

	private static void refreshMode() {
		showMode(currentMode);
	}

	/**
	 * The parameter hides the static field of the same name; only currentMode is updated from it.
	 */
	public static void showMode(int mode) {
		int tmp = flag;
		currentMode = mode;
		// The panel is hidden while its children are removed and rebuilt, then shown again at the
		// end, so partial layouts are not drawn.
		instance.setVisible(false);
		instance.removeAll();
		String pattern = DateFormats.getDateFormat().toPattern();
		// Both labels show the same date-format hint and are created fresh on every call; the
		// layout methods place them beside the date fields.
		dateLabel = new JLabel(labels[11]
				+ pattern.toLowerCase() + labels[10]);
		detailLabel = new JLabel(labels[11]
				+ pattern.toLowerCase() + labels[10]);
		titleRow.removeAll();
		dateRow.removeAll();
		typeRow.removeAll();
		amountRow.removeAll();
		detailRow.removeAll();
		actionRow.removeAll();
		resetCancelButton();
		// The cases have no plain break, so each stops only when the flag copied into tmp is zero;
		// otherwise the next case's layout is also added to the same rows.
		switch (mode) {
		case 0: // Startup mode
			layoutFirstMode();
			if (tmp == 0) {
				break;
			}
		case 1:
			layoutSecondMode();
			if (tmp == 0) {
				break;
			}

		case 2:
			layoutThirdMode();
			if (tmp == 0) {
				break;
			}
		case 3:
			layoutFourthMode();
			break;
		}
		rebuildButtons();
		instance.add(buttonPanel);
		instance.setVisible(true);
	}

	/**
	 * Returns null on failure and shows the same error dialog for empty and for unparsable text,
	 * so callers only need to move focus.
	 */
	private Date parseDate(String text) {
		Date result = null;

		if (null != text && text.length() != 0) {
			SimpleDateFormat fmt = DateFormats.getDateFormat();

			// Non-lenient parsing rejects out-of-range parts; for a pattern such as "MM/dd/yyyy",
			// "13/01/2020" throws ParseException instead of rolling over into the next year.
			fmt.setLenient(false);

			try {
				result = fmt.parse(text);
			} catch (ParseException e) {
				Dialogs.showError(Messages
						.getMessage(labels[3]));
			}
		} else {
			Dialogs.showError(Messages
					.getMessage(labels[3]));
		}

		return result;
	}

	/**
	 * Restores the cancel text (see updateCancelText) and clears the status bar, which submit
	 * later reads as the transaction description.
	 */
	private static void resetCancelButton() {
		cancelButton.setText(cancelText);
		StatusBar.setText("");
	}

	/**
	 * A dialog is shown and the settings dialog is opened when the settings are still the defaults
	 * or their value is the empty string.
	 */
	public static void checkConfigured() {
		if (Settings.getInstance().isDefault()
				|| Settings.getInstance().getValue().equals(("")))

		{
			Dialogs.showForKey(20,
					labels[12]);
			SettingsDialog.show(SPVFrame.instance, 3);
		}
	}

	/**
	 * The three radio buttons share one new ButtonGroup, so only one can be selected, and
	 * actionPerformed reads the selected one in mode 0 to choose the form.
	 */
	private static void layoutFirstMode() {
		optionsPanel.removeAll();
		// Make title row
		titleRow.addLabel(Messages.getMessage(
				labels[1]));
		titleRow.addDefaults();
		Font titleFont = titleRow.getFont();
		Font boldFont = new Font(titleFont.getName(), Font.BOLD,
				titleFont.getSize());
		// The title shows the name of the document currently open in the main frame.
		String accountName = SPVFrame.getDocument().getName();
		TitleLabel titleLabel = new TitleLabel(accountName, labelSize, boldFont);

		titleRow.addComponent(titleLabel);
		// Make date row
		Font italicFont = new Font(titleFont.getName(), Font.ITALIC,
				titleFont.getSize());
		TitleLabel dateLabel = new TitleLabel(Messages
				.getMessage(labels[0]), labelSize,
				italicFont);
		dateRow.addComponent(dateLabel);

		// Make transaction type row

		JRadioButton firstRadioButton = typeRow
				.addRadioButton(firstModeCommand, false);
		// Make amount row
		JRadioButton secondRadioButton = amountRow.addRadioButton(
				secondModeCommand, false);

		// Make description row
		JRadioButton thirdRadioButton = detailRow.addRadioButton(
				thirdModeCommand, false);

		// Make button group
		modeGroup = new ButtonGroup();
		modeGroup.add(firstRadioButton);
		modeGroup.add(secondRadioButton);
		modeGroup.add(thirdRadioButton);

		// Make entire panel
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
		optionsPanel.add(titleRow);
		optionsPanel.add(dateRow);
		optionsPanel.add(typeRow);
		optionsPanel.add(amountRow);
		optionsPanel.add(detailRow);

		// Set button appearance
		applyButton.setText(Messages.getMessage(labels[2]));

		// Assemble everything
		buttonPanel.add(resetButton);
		instance.add(optionsPanel);
	}

	/**
	 * Draws into modePanelA; submit's mode 1 branch reads dateField as the start date, amountField
	 * with the combo as a duration, and detailField as an end date.
	 */
	private static void layoutSecondMode() {
		TabPanel currentView = modePanelA;

		// Make date row
		dateRow.addLabel(Messages.getMessage(labels[18]));
		dateRow.add(Colors.horizontalGap());
		dateRow.add(dateField);
		dateRow.add(Colors.horizontalGap());
		dateRow.addLabel(formatPatternText());

		typeRow.addLabel(Messages.getMessage(labels[0]));
		// Make amount row
		JRadioButton amountButton = amountRow.addRadioButton(Messages
				.getMessage(labels[17]), false);
		amountRow.add(Colors.horizontalGap());
		// The validated field accepts values from 0 up to Short.MAX_VALUE (32767).
		amountField = amountRow.addValidatedField("", 0, Short.MAX_VALUE, 3);
		amountRow.add(Colors.horizontalGap());

		// The combo box shows comboItems with itemTwo selected; itemCombo is replaced on every
		// layout, so submit always reads the one now on screen.
		itemCombo = amountRow.addComboBox(comboItems, itemTwo);

		// Make description row
		JRadioButton descButton = detailRow.addRadioButton(Messages
				.getMessage(labels[16]), false);
		// A plain NumberField is used here, with the date-format hint beside it, because mode 1
		// parses this field as a date.
		detailField = new NumberField("", 6);
		detailRow.add(Colors.horizontalGap());
		detailRow.add(detailField);
		detailRow.add(Colors.horizontalGap());
		detailRow.add(detailLabel);

		// Make button group
		modeGroup = new ButtonGroup();
		modeGroup.add(amountButton);
		modeGroup.add(descButton);

		actionRow.add(cancelButton);
		currentView.removeAll();

		currentView.add(dateRow);

		currentView.add(typeRow);

		currentView.add(amountRow);

		currentView.add(detailRow);
		currentView.add(Box.createRigidArea(spacerSize));
		currentView.add(actionRow);
		// Set button appearance
		applyButton.setText(applyCommand);
		buttonPanel.remove(resetButton);
		instance.add(currentView);

	}

	/**
	 * For mode 2, submit reads amountField as a count when its radio button is chosen, otherwise
	 * detailField with the combo unit as an interval.
	 */
	private static void layoutThirdMode() {
		// Make date row
		dateRow.addLabel(Messages.getMessage(labels[8]));
		dateRow.add(Colors.horizontalGap());
		dateRow.add(dateField);
		dateRow.add(Colors.horizontalGap());
		dateRow.add(dateLabel);

		typeRow.addLabel(Messages.getMessage(labels[0]));
		// Make amount row
		JRadioButton amountButton = amountRow.addRadioButton(Messages
				.getMessage(labels[7]), false);
		amountRow.add(Colors.horizontalGap());
		// Unlike the other forms, the count field is limited to the range 0 to 100.
		amountField = amountRow.addValidatedField("", 0, 100, 10);
		amountRow.add(Colors.horizontalGap());
		amountRow.addLabel(Messages.getMessage(labels[5]));
		// Make description row
		JRadioButton descButton = detailRow.addRadioButton(Messages
				.getMessage(labels[9]), false);
		detailRow.add(Colors.horizontalGap());
		detailField = detailRow.addValidatedField("", 0, Short.MAX_VALUE, 10);
		detailRow.add(Colors.horizontalGap());
		detailRow.addLabel(Messages.getMessage(labels[6]));

		detailRow.add(Colors.horizontalGap());

		itemCombo = detailRow.addComboBox(comboItems, itemTwo);

		detailRow.add(Colors.horizontalGap());
		detailRow.addLabel(Messages.getMessage(labels[4]));

		// Make button group
		modeGroup = new ButtonGroup();
		modeGroup.add(amountButton);
		modeGroup.add(descButton);

		actionRow.add(cancelButton);
		modePanelB.removeAll();

		modePanelB.add(dateRow);

		modePanelB.add(typeRow);

		modePanelB.add(amountRow);

		modePanelB.add(detailRow);

		modePanelB.add(Box.createRigidArea(spacerSize));

		modePanelB.add(actionRow);

		// Set button appearance
		applyButton.setText(applyCommand);
		buttonPanel.add(resetButton);
		instance.add(modePanelB);

	}

	/**
	 * For mode 3, submit reads secondDateField as an until date when the first radio button is
	 * chosen, otherwise detailField with the combo unit as a length.
	 */
	private static void layoutFourthMode() {
		// First row::make date row
		dateRow.addLabel(Messages.getMessage(labels[8]));
		dateRow.add(Colors.horizontalGap());
		dateRow.add(dateField);
		dateRow.add(Colors.horizontalGap());
		dateRow.add(dateLabel);

		// Second row::Make amount row
		typeRow.addLabel(Messages.getMessage(labels[0]));
		JRadioButton amountButton = amountRow.addRadioButton(Messages
				.getMessage(labels[13]), false);
		amountRow.add(Colors.horizontalGap());
		// The second date field has the date-format hint beside it, in the row that other modes
		// use for the amount.
		amountRow.add(secondDateField);
		amountRow.add(Colors.horizontalGap());
		amountRow.add(detailLabel);
		// Make description row
		JRadioButton descButton = detailRow.addRadioButton(Messages
				.getMessage(labels[14]), false);
		detailRow.add(Colors.horizontalGap());
		detailField = detailRow.addValidatedField("", 0, Short.MAX_VALUE, 10);
		detailRow.add(Colors.horizontalGap());
		itemCombo = detailRow.addComboBox(comboItems, itemTwo);

		// Make button group
		modeGroup = new ButtonGroup();
		modeGroup.add(amountButton);
		modeGroup.add(descButton);

		actionRow.add(cancelButton);
		modePanelC.removeAll();
		modePanelC.add(dateRow);
		modePanelC.add(typeRow);
		modePanelC.add(amountRow);
		modePanelC.add(detailRow);
		modePanelC.add(Box.createRigidArea(spacerSize));
		modePanelC.add(actionRow);

		// Set button appearance
		applyButton.setText(applyCommand);
		buttonPanel.add(resetButton);
		instance.add(modePanelC);
	}

	/**
	 * Unlike the reset command, which only calls showMode(0), this also empties the input fields
	 * before returning to the picker.
	 */
	public static void reset() {
		currentMode = 0;
		clearFields();
		refreshMode();
	}

	public static void setOwner(Account account) {
		context = account;
	}

	/**
	 * Each widget is checked for null because the static initializer sets them to null and the
	 * layout methods create most of them only when their form is shown.
	 */
	private static void clearFields() {
		if (null != dateField) {
			dateField.setText("");
		}

		if (null != secondDateField) {
			secondDateField.setText("");
		}

		if (null != amountField) {
			amountField.setText("");
		}

		if (null != detailField) {
			detailField.setText("");
		}
		// itemCombo begins as an empty combo box, so the item count is checked before any index is
		// selected.
		if (null != itemCombo && itemCombo.getItemCount() > 0) {
			itemCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Returns true only when the transaction passes validation; actionPerformed then resets the
	 * panel.
	 */
	private boolean submit() {
		int tmp = flag;
		boolean result = false;
		Transaction transaction = new Transaction();
		transaction.setAccount(context);

		// Get the date as the default in case others fail
		Date transactionDate = parseDate(dateField.getText());

		// Get current transaction type
		ButtonModel selection = modeGroup.getSelection();
		// The date is parsed before the selection is checked, so an empty date field shows its
		// error dialog even when no radio button is chosen.
		if (null == selection) {
			Dialogs.showErrorForKey(labels[20]);
			return false;
		}
		String selectedButtonText = selection.getActionCommand();
		if (null == selectedButtonText) {
			return false;
		}
		if (null == transactionDate) {
			dateField.requestFocusInWindow();
			return false;
		}
		// The status bar text becomes the description; resetCancelButton empties it after a
		// successful submit.
		transaction.setDescription(StatusBar.getText());
		// As in showMode, a case or branch ends early only when tmp is zero; otherwise control
		// runs on into the next case with the values gathered so far.
		switch (currentMode) {
		case 1:
			transaction.setStartDate(transactionDate);
			// Select appropriate fields
			if (selectedButtonText.equals(Messages
					.getMessage(labels[17]))) {
				double seconds;
				// The combo index maps to a unit in comboItems order, for example index 1 is
				// itemTwo, the default selection.
				TimeUnit baseUnit = TimeUnit.getInstance(itemCombo
						.getSelectedIndex());
				String text = amountField.getText();
				// Check if empty
				if (text.length() == 0) {
					Dialogs.showErrorForKey(labels[22]);
					amountField.requestFocusInWindow();
					return false;
				}
				// The integer is widened to double for the DurationValue, so "90" becomes 90.0 in
				// the chosen unit.
				seconds = Integer.parseInt(text);
				transaction.setDuration(new DurationValue(seconds, baseUnit,
						SPVFrame.getDocument()));
				if (tmp == 0) {
					break;
				}
			}
			// This point is reached when the duration radio button was not chosen; the detail
			// field is then read as an end date.
			transactionDate = parseDate(detailField.getText());
			if (null == transactionDate) {
				detailField.requestFocusInWindow();
				return false;
			}
			transaction.setEndDate(transactionDate);
			if (tmp == 0) {
				break;
			}
		case 2:
			// The date parsed from dateField is used as the effective date.
			transaction.setEffectiveDate(transactionDate);
			if (selectedButtonText.equals(Messages
					.getMessage(labels[7]))) {
				int seconds;
				String text = amountField.getText();
				if (text.length() == 0) {
					Dialogs.showErrorForKey(labels[23]);
					amountField.requestFocusInWindow();
					return false;
				}
				// Despite its name, this value is passed as a count.
				seconds = Integer.parseInt(text);
				transaction.setCount(seconds);
				if (tmp == 0) {
					break;
				}
			}
			double seconds;
			TimeUnit baseUnit = TimeUnit.getInstance(itemCombo
					.getSelectedIndex());
			String text = detailField.getText();
			if (text.length() == 0) {
				Dialogs.showErrorForKey(labels[22]);
				detailField.requestFocusInWindow();
				return false;
			}
			// Decimals are accepted here, so "1.5" gives an interval of one and a half of the
			// chosen unit.
			seconds = Double.parseDouble(text);
			transaction.setInterval(new DurationValue(seconds, baseUnit, SPVFrame
					.getDocument()));

			if (tmp == 0) {
				break;
			}
		case 3:
			transaction.setEffectiveDate(transactionDate);
			if (selectedButtonText.equals(Messages
					.getMessage(labels[13]))) {
				// This path replaces the effective date with the until date only inside
				// transactionDate; setEffectiveDate above has already taken the first date.
				transactionDate = parseDate(secondDateField.getText());
				if (null == transactionDate) {
					secondDateField.requestFocusInWindow();
					return false;
				}
				transaction.setUntilDate(transactionDate);
				if (tmp == 0) {
					break;
				}
			}
			double nanoseconds;
			TimeUnit baseUnitNanoseconds = TimeUnit.getInstance(itemCombo
					.getSelectedIndex());
			String text2 = detailField.getText();
			if (text2.length() == 0) {
				Dialogs.showErrorForKey(labels[19]);
				detailField.requestFocusInWindow();
				return false;
			}
			nanoseconds = Double.parseDouble(text2);
			transaction.setLength(new DurationValue(nanoseconds, baseUnitNanoseconds,
					SPVFrame.getDocument()));
		}
		// Only the first message is shown when validation returns several.
		ArrayList errors = transaction.validate(context);

		// Check for errors, if any
		if (errors.isEmpty()) {
			// On success, the confirmation dialog shows the transaction summary and the cancel
			// text is restored.
			Dialogs.show(10, Messages
					.getMessage(labels[21])
					+ " " + transaction.getSummary());
			resetCancelButton();
			result = true;
		} else {
			Dialogs.show(10, (String) errors.get(0));
		}

		return result;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		int tmp = flag;
		SPVFrame.showWaitCursor();
		String text = event.getActionCommand();

		// The wait cursor is shown on entry, and each way out of this method hides it again.
		if (text.equals(applyCommand)) {
			// Save current
			switch (currentMode) {
			case 0: // Wait for user to pick a new mode
				ButtonModel selection = modeGroup.getSelection();
				if (null == selection) {
					// we do nothing
					break;
				}
				String currentModeType = selection.getActionCommand();
				// The labelled block lets each match skip the later comparisons; a command that
				// matches none of the three leaves the switch without refreshing the layout.
				pickMode: {
					if (currentModeType.equals(firstModeCommand)) {
						currentMode = 1;
						if (tmp == 0) {
							break pickMode;
						}
					}

					if (currentModeType.equals(secondModeCommand)) {
						currentMode = 2;
						if (tmp == 0) {
							break pickMode;
						}
					}

					if (!currentModeType.equals(thirdModeCommand)) {
						break;
					}
					currentMode = 3;
				}
				// Mode 0 only switches the layout here; nothing is submitted until apply is
				// pressed again on the chosen form.
				refreshMode();
				if (tmp == 0) {
					break;
				}
			default:
				if (submit()) {
					reset();
				}
				break;
			}
			if (tmp == 0) {
				SPVFrame.hideWaitCursor();
				return;
			}
		}

		// Returns to the picker without clearing fields, so values typed earlier remain in the
		// shared widgets.
		if (text.equals(resetCommand)) {
			showMode(0);
			if (tmp == 0) {
				SPVFrame.hideWaitCursor();
				return;
			}
		}
		// Passes the help path joined with a label fragment to Colors.validate.
		if (text.equals(helpCommand)) {
			Colors.validate(Colors.getHelpPath()
					+ labels[15]);
		}
		SPVFrame.hideWaitCursor();
	}

	/**
	 * Each rebuild starts with horizontal glue; modes 1 to 3 add the reset button and a 10-pixel
	 * gap, then every mode adds help, a gap and apply.
	 */
	private static void rebuildButtons() {
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());
		switch (currentMode) {
		case 0:
			break;
		case 1:
			buttonPanel.add(resetButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			break;
		case 2:
			buttonPanel.add(resetButton);

			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			break;

		case 3:
			buttonPanel.add(resetButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			break;
		}
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(applyButton);
	}

	/**
	 * Shows the confirm text while the form counts as modified and the cancel text otherwise.
	 */
	static void updateCancelText(boolean modified) {
		cancelButton.setText(modified ? confirmText : cancelText);
	}

	/**
	 * The width is 60 scaled by the font scale, and the height is fixed at 22.
	 */
	static Dimension getButtonSize() {
		return buttonSize;
	}

	// Private string decoding implementation.
	private static char[] toXorChars(String s) {
		// Only a one-character string is changed here, by XORing its single character; longer and
		// empty strings pass through unchanged.
		char[] chars = s.toCharArray();
		if (chars.length < 2 && chars.length != 0) {
			chars[0] ^= 9 ^ 6;
		}
		return chars;
	}

	/**
	 * Each character is XORed with one of five constants, chosen by its index modulo 5, and the
	 * result is interned.
	 */
	private static String xorToString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= switch (i % 5) {
			case 0 -> 0x07;
			case 1 -> 0x18;
			case 2 -> 0x75;
			case 3 -> 0x1A;
			default -> 0x0F;
			};
		}
		return new String(chars).intern();
	}

	static {
		// Labels are built before the command strings and widget fields are set, and the static
		// layout and submit code depends on all of them.
		String[] s = new String[24];
		s[0] = xorToString(toXorChars(""));
		s[1] = xorToString(toXorChars(""));
		s[2] = xorToString(toXorChars(""));
		s[3] = xorToString(toXorChars(""));
		s[4] = xorToString(toXorChars(""));
		s[5] = xorToString(toXorChars(""));
		s[6] = xorToString(toXorChars(""));
		s[7] = xorToString(toXorChars(""));
		s[8] = xorToString(toXorChars(""));
		s[9] = xorToString(toXorChars(""));
		s[10] = xorToString(toXorChars(""));
		s[11] = xorToString(toXorChars(""));
		s[12] = xorToString(toXorChars(""));
		s[13] = xorToString(toXorChars(""));
		s[14] = xorToString(toXorChars(""));
		s[15] = xorToString(toXorChars(""));
		s[16] = xorToString(toXorChars(""));
		s[17] = xorToString(toXorChars(""));
		s[18] = xorToString(toXorChars(""));
		s[19] = xorToString(toXorChars(""));
		s[20] = xorToString(toXorChars(""));
		s[21] = xorToString(toXorChars(""));
		s[22] = xorToString(toXorChars(""));
		s[23] = xorToString(toXorChars(""));
		labels = s;

		mode = 2;
		firstModeCommand = Messages.getMessage(xorToString(toXorChars("")));
		secondModeCommand = Messages.getMessage(xorToString(toXorChars("")));
		thirdModeCommand = Messages.getMessage(xorToString(toXorChars("")));
		resetCommand = Messages.getMessage(xorToString(toXorChars("")));
		applyCommand = Messages.getMessage(xorToString(toXorChars("")));

		helpCommand = Messages.getMessage(xorToString(toXorChars("")));
		itemOne = Messages.getMessage(xorToString(toXorChars("")));
		itemTwo = Messages.getMessage(xorToString(toXorChars("")));
		itemThree = Messages.getMessage(xorToString(toXorChars("")));
		itemFour = Messages.getMessage(xorToString(toXorChars("")));
		itemFive = Messages.getMessage(xorToString(toXorChars("")));
		cancelText = Messages.getMessage(xorToString(toXorChars("")));
		confirmText = Messages.getMessage(xorToString(toXorChars("")));
		comboItems = new Vector<String>();
		comboItems.add(itemOne);
		comboItems.add(itemTwo);
		comboItems.add(itemThree);
		comboItems.add(itemFour);
		comboItems.add(itemFive);
		// Widget fields start as null and are created by the constructor, buildUi and the layout
		// methods; clearFields checks for this.
		instance = null;
		optionsPanel = null;
		modePanelA = null;
		modePanelB = null;
		modePanelC = null;
		buttonPanel = null;
		modeGroup = null;

		applyButton = null;
		resetButton = null;
		helpButton = null;
		cancelButton = null;

		context = null;
		// This starting value is overwritten with 0 when buildUi runs.
		currentMode = 1;
		fieldSize = new Dimension(680, 22);
		dateRow = null;
		typeRow = null;
		amountRow = null;
		detailRow = null;
		actionRow = null;
		titleRow = null;

		dateField = null;
		secondDateField = null;
		amountField = null;
		detailField = null;
		itemCombo = new JComboBox<>();
		dateLabel = null;
		detailLabel = null;

		// The label and button widths scale with the font scale, while their heights stay at 22.
		labelSize = new Dimension((int) Colors.scaleByFontScale(180.0f),
				22);
		buttonSize = new Dimension(
				(int) Colors.scaleByFontScale(60.0f), 22);
		spacerSize = new Dimension(0, 3);
	}

}
