/*
 * Shows a modal table of the document's entries with check boxes and lets the user edit which
 * accounts are selected. open builds the columns, snapshots the caller's vector and mirrors its
 * membership into the checked array, then blocks in setVisible until the dialog is hidden. The
 * Select all, Clear and Reset labels and the OK and Cancel actions all work on the shared selected
 * vector and push it to AppSettings. confirm keeps the edits, while cancel and closing the window
 * restore the snapshot taken in open.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.Account;
import com.brabeza.spv.Colors;

public class SelectionDialog extends JDialog implements TableModelListener, MouseListener, WindowListener {
  private String okLabel = Messages.getMessage(strings[4]);
  private String cancelLabel = Messages.getMessage(strings[0]);

  /**
   * Aliases the vector passed to open, so edits made here reach the caller in place; confirm and
   * cancel set it back to null.
   */
  private Vector<Account> selected = null;
  private LinkedList<Account> items = null;

  SelectionTableModel tableModel = null;
  JTable table = null;
  JScrollPane scrollPane = null;

  /**
   * Check state per row, indexed like items; rebuilt on each open and updated by tableChanged and
   * the three labels.
   */
  Boolean[] checked = null;

  /**
   * Constructs item selection dialog.
   */
  public SelectionDialog() {
    // Parented to the main frame and modal, so setVisible(true) in open blocks its caller until
    // confirm or cancel hides the dialog.
    super(SPVFrame.instance);
    setModal(true);
    setResizable(false);
    // Both sides scale with the font scale, so the 600 by 500 base size grows with larger fonts.
    setSize((int) Colors.scaleByFontScale(600), (int) Colors.scaleByFontScale(500));

    JLabel selectTitle = new JLabel(Messages.getMessage(strings[3]));
    JLabel selectAll = new JLabel(selectAllText);
    JLabel clear = new JLabel(clearText);
    JLabel reset = new JLabel(resetText);
    // Bold variant of the current font for the three clickable labels, which are drawn blue and
    // routed to mouseClicked through this listener.
    Font f = new Font(Colors.getCurrentFont().getName(), Font.BOLD, Colors.getCurrentFont().getSize());
    selectAll.setFont(f);
    selectAll.setForeground(Color.blue);
    selectAll.addMouseListener(this);
    clear.setFont(f);
    clear.setForeground(Color.blue);
    clear.addMouseListener(this);
    reset.setFont(f);
    reset.setForeground(Color.blue);
    reset.addMouseListener(this);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    //Add the buttons and the glue to keep
    //the buttons at the right side.
    buttonPanel.add(Box.createHorizontalGlue());

    // Registering the dialog as its own window listener makes closing the window go through
    // windowClosing.
    addWindowListener(this);

    Action doneAction = new OkAction(this, okLabel);
    Action cancelAction = new CancelAction(this, cancelLabel);
    JButton doneButton = new JButton(doneAction);
    JButton cancelButton = new JButton(cancelAction);
    buttonPanel.add(selectTitle);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(selectAll);
    buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    buttonPanel.add(clear);
    buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    buttonPanel.add(reset);
    buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
    buttonPanel.add(doneButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);

    Container pane = getContentPane();

    table = new SelectionTable(this);
    scrollPane = new JScrollPane(table);
    Dimension d = new Dimension(100, (int) (420 * Colors.getFontScale()));
    scrollPane.setPreferredSize(d);
    pane.add(scrollPane, BorderLayout.CENTER);
    pane.add(buttonPanel, BorderLayout.SOUTH);
    // Pressing Enter triggers the OK action.
    getRootPane().setDefaultButton(doneButton);
    scrollPane.revalidate();
    scrollPane.repaint();
    // SPVFrame.hostCount is incremented only while AppSettings.flag is set; open reads this count
    // after the dialog closes.
    if (AppSettings.flag)
      SPVFrame.hostCount++;
  }

  /**
   * Opens the selection dialog with the given items preselected.
   *
   * @param selectedItems items that are checked initially; updated on confirm
   */
  public void open(Vector<Account> selectedItems) {
    boolean flag = AppSettings.flag;
    tableModel = new SelectionTableModel(this);
    // set column width
    TableColumn c1 = new TableColumn(0, 40);
    TableColumn c2 = new TableColumn(0, 20);
    TableColumn c3 = new TableColumn(0, 330);
    TableColumn c4 = new TableColumn(0, 60);
    TableColumn c5 = new TableColumn(0, 60);
    table.addColumn(c1);
    table.addColumn(c2);
    table.addColumn(c3);
    table.addColumn(c4);
    table.addColumn(c5);
    // The clone is the snapshot that cancel copies back, while selected stays the caller's own
    // vector.
    original = (Vector<Account>) selectedItems.clone();
    selected = selectedItems;
    items = SPVFrame.getDocument().getEntries();
    // One slot per document entry, true when the entry is already in the caller's selection;
    // contains relies on Account equality.
    checked = new Boolean[items.size()];
    for (int i = 0; i < checked.length; i++) {
      checked[i] = selected.contains(items.get(i));
    }
    table.setModel(tableModel);
    table.getModel().addTableModelListener(this);
    table.setPreferredScrollableViewportSize(table.getPreferredSize());
    table.getTableHeader().setReorderingAllowed(false);

    TableCellRenderer checkRenderer = new CheckRenderer(this);

    // These widths and headers replace those given when the columns were added; columns 1, 3 and 4
    // draw through the shared CheckRenderer.
    for (int i = 0; i < 5; i++) {
      TableColumn column = table.getColumnModel().getColumn(i);
      switch (i) {
        case 0:
          column.setPreferredWidth(40);
          column.setHeaderValue(Messages.getMessage(strings[6]));
          break;
        case 1:
          column.setPreferredWidth(50);
          column.setHeaderValue(Messages.getMessage(strings[5]));
          column.setCellRenderer(checkRenderer);
          break;
        case 2:
          column.setPreferredWidth(300);
          column.setHeaderValue(Messages.getMessage(strings[7]));
          break;
        case 3:
          column.setHeaderValue(Messages.getMessage(strings[8]));
          column.setPreferredWidth(60);
          column.setCellRenderer(checkRenderer);
          break;
        case 4:
          column.setHeaderValue(Messages.getMessage(strings[9]));
          column.setPreferredWidth(60);
          column.setCellRenderer(checkRenderer);
          break;
      }
    }

    setLocation(30, 30);
    // setLocationRelativeTo replaces the 30, 30 position and centers the dialog on the main frame.
    setLocationRelativeTo(SPVFrame.instance);

    if (SPVFrame.isRibbonMode()) {
      JFrameRibbonTest.applyFont(this);
    }
    // Execution stays here until the modal dialog is hidden.
    setVisible(true);
    // Runs after the dialog closes; when hostCount is nonzero, the flag becomes the inverse of the
    // value read on entry.
    if (SPVFrame.hostCount != 0)
      AppSettings.flag = !flag;
  }

  private void confirm() {
    // Passes true, whereas label clicks and cancel pass false; clearing the references makes the
    // next open start fresh.
    AppSettings.getInstance().setSelection(selected, true);
    original = null;
    selected = null;
    setVisible(false);
  }

  private Vector<Account> original;

  /**
   * Rebuilds dest from the model: column 0 gives the check state and column 1 the account number
   * as text, which is trimmed and parsed as a decimal Integer to look up the document entry.
   * Unchecked rows are skipped, so an all-unchecked table leaves dest empty.
   */
  private void collectChecked(Vector<Account> dest) {
    if (dest != null) {
      dest.clear();
      for (int i = 0; i < items.size(); i++) {
        Boolean value = (Boolean) tableModel.getValueAt(i, 0);
        String number = (String) tableModel.getValueAt(i, 1);
        Account entry = SPVFrame.getDocument().getEntry(Integer.valueOf(number.trim()));
        if (value)
          dest.add(entry);
      }
    }
  }

  private void cancel() {
    // Pushes the snapshot rather than the edited vector, then copies it back into the caller's
    // vector so the caller sees its preselection unchanged.
    AppSettings.getInstance().setSelection(original, false);
    selected.clear();
    selected.addAll(original);
    original = null;
    selected = null;
    setVisible(false);
  }

  /**
   * Only edits to column 0 are copied into checked, and only for the event's first row.
   */
  public void tableChanged(TableModelEvent event) {
    int column = event.getColumn();
    switch (column) {
      case 0: {
        int row = event.getFirstRow();
        TableModel model = (TableModel) event.getSource();
        checked[row] = (Boolean) model.getValueAt(row, column);
        break;
      }
    }
  }

  /**
   * These static accessors let other classes in the package that hold a dialog reach its private
   * confirm, cancel, items, selected and collectChecked.
   */
  static void callConfirm(SelectionDialog selectionDlg) {
    selectionDlg.confirm();
  }

  static void callCancel(SelectionDialog selectionDlg) {
    selectionDlg.cancel();
  }

  static LinkedList getItems(SelectionDialog selectionDlg) {
    return selectionDlg.items;
  }

  static Vector getSelected(SelectionDialog selectionDlg) {
    return selectionDlg.selected;
  }

  static void callCollectChecked(SelectionDialog selectionDlg, Vector dest) {
    selectionDlg.collectChecked(dest);
  }

  private static final String selectAllText;
  private static final String clearText;
  private static final String resetText;

  public void mouseClicked(MouseEvent event) {
    Object o = event.getSource();
    if (o instanceof JLabel) {
      JLabel l = (JLabel) o;
      boolean checkValue;
      // Labels are told apart by their text, so the three message texts must differ; Reset copies
      // each entry's value 11, cast to Boolean, into checked.
      if (l.getText().equals(resetText)) {
        for (int i = 0; i < checked.length; i++) {
          checked[i] = (Boolean) (items.get(i)).getValue(11);
        }
      } else {
        // Any label other than Reset or Select all, that is Clear, sets every row to false.
        checkValue = l.getText().equals(selectAllText);
        for (int i = 0; i < checked.length; i++) {
          checked[i] = checkValue;
        }
      }
      event.consume();
      scrollPane.revalidate();
      scrollPane.repaint();
      // After repainting, the selection is rebuilt from the model and pushed with false, so
      // AppSettings sees each bulk change before OK or Cancel.
      collectChecked(selected);
      AppSettings.getInstance().setSelection(selected, false);
    }
  }

  public void mousePressed(MouseEvent event) {
  }

  public void mouseReleased(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  public void windowOpened(WindowEvent event) {
  }

  public void windowClosing(WindowEvent event) {
    // Closing the window acts the same as Cancel.
    cancel();
  }

  public void windowClosed(WindowEvent event) {
  }

  public void windowIconified(WindowEvent event) {
  }

  public void windowDeiconified(WindowEvent event) {
  }

  public void windowActivated(WindowEvent event) {
  }

  public void windowDeactivated(WindowEvent event) {
  }

  /**
   * Message keys for the labels and column headers, decoded at class load by xorChars and then
   * decodeChars; indices 0, 3, 4 and 5 to 9 are read above.
   */
  private static final String[] strings = {
/*   0 */ decodeChars(xorChars("")),
/*   1 */ decodeChars(xorChars("")),
/*   2 */ decodeChars(xorChars("")),
/*   3 */ decodeChars(xorChars("")),
/*   4 */ decodeChars(xorChars("")),
/*   5 */ decodeChars(xorChars("")),
/*   6 */ decodeChars(xorChars("")),
/*   7 */ decodeChars(xorChars("")),
/*   8 */ decodeChars(xorChars("")),
/*   9 */ decodeChars(xorChars("")),
  };

  static {
    // Runs after the strings array is built because it comes later in the source; the three label
    // texts are resolved once for the class.
    selectAllText = Messages.getMessage(decodeChars(xorChars("")));
    clearText = Messages.getMessage(decodeChars(xorChars("")));
    resetText = Messages.getMessage(decodeChars(xorChars("")));
  }

  // single-character strings get an extra mask before the main key is applied
  private static char[] xorChars(String str) {
    char[] arr = str.toCharArray();
    // For a one-character string the two masks combine: 0x77 and then key 36 (0x24) at index 0
    // give c ^ 0x53 overall.
    if (arr.length == 1) {
      arr[0] ^= 0x77;
    }
    return arr;
  }

  // XORs every character with a repeating five-value key
  private static String decodeChars(char[] arr) {
    for (int n = 0; n < arr.length; n++) {
      int key;
      switch (n % 5) {
        case 0:
          key = 36;
          break;
        case 1:
          key = 22;
          break;
        case 2:
          key = 98;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 119;
          break;
      }
      arr[n] ^= key;
    }
    // Index n uses the key for n % 5, so index 6 uses 22; interning returns the pooled instance
    // for equal text.
    return new String(arr).intern();
  }
}
