/*
 * A single shared panel shows a title and a four-column table for the entry held by the current
 * DetailPanel. The static display and apply calls store the detail or the relation type in static
 * fields and rebuild the table, and update does the same rebuild. refresh empties the table and
 * refills it according to the type. It lists the entry's assigned resources, the entries whose
 * linked ids include this entry, or the entries this entry links to.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.ColumnRegistry;
import com.brabeza.MainWindow;
import com.brabeza.Rule;
import com.brabeza.TextRecord;

/**
 * The detail panel below a view: the chosen entry and its resources, predecessors or successors.
 */
public class Alignment extends JPanel implements View, Item {
    private static Alignment instance = null;
    /**
     * Shared by all calls and starting at RESOURCE_PREDECESSOR, so the first display lists
     * resources.
     */
    private static PredecessorType type = PredecessorType.RESOURCE_PREDECESSOR;
    private static DetailPanel detail = null;

    private final JLabel titleLabel = new JLabel();
    private final DefaultTableModel model = new DefaultTableModel(0, 4);

    private Alignment() {
        super(new BorderLayout());
        Vector<String> names = new Vector<String>();
        // Headers are the names of registered columns 0 to 3, the same field ids that addEntry
        // reads from each entry.
        for (int id = 0; id < 4; id++) {
            names.add(ColumnRegistry.getColumn(id).getName());
        }
        model.setColumnIdentifiers(names);
        JTable table = new JTable(model);
        // Removing the default editor keeps the table's cells from being edited.
        table.setDefaultEditor(Object.class, null);
        add(titleLabel, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Creates the panel on first use and returns the same one afterwards.
     */
    public static Alignment getInstance() {
        if (null == instance) {
            instance = new Alignment();
        }
        return instance;
    }

    /**
     * Goes through getInstance, so calling display first also builds the panel.
     */
    public static void display(DetailPanel data) {
        detail = data;
        getInstance().refresh();
    }

    public static void apply(PredecessorType relation) {
        type = relation;
        getInstance().refresh();
    }

    private void refresh() {
        model.setRowCount(0);
        // With no detail or no entry, the table stays empty and the title is blank.
        if (null == detail || null == detail.getAccount()) {
            titleLabel.setText("");
            return;
        }
        Account account = detail.getAccount();
        // String.valueOf shows "null" for an entry without a name value.
        titleLabel.setText(String.valueOf(account.getValue(1)));
        MainWindow doc = SPVFrame.getDocument();
        switch (type) {
            case RESOURCE_PREDECESSOR:
                // Resource rows fill only the id and the name; the last two columns stay null.
                List<Rule> rules = account.getRules();
                if (null != rules) {
                    for (Rule rule : rules) {
                        TextRecord record = rule.getRecord();
                        model.addRow(new Object[]{record.getId(), record.getResource(), null, null});
                    }
                }
                break;
            // Scans the whole document for entries whose linked ids hold this entry's id, which
            // lists the entries that link to it.
            case CRITICAL_PREDECESSOR:
                for (Account entry : doc.getEntries()) {
                    List<Integer> links = entry.getLinkedIds();
                    if (null != links && links.contains(account.getId())) {
                        addEntry(entry);
                    }
                }
                break;
            default:
                // Lists the entries this entry links to, in the order of its own id list.
                List<Integer> ids = account.getLinkedIds();
                if (null != ids) {
                    for (Integer id : ids) {
                        addEntry(doc.getEntry(id));
                    }
                }
                break;
        }
    }

    private void addEntry(Account entry) {
        // A null entry, such as a null from getEntry, adds no row.
        if (null != entry) {
            model.addRow(new Object[]{entry.getValue(0), entry.getValue(1), entry.getValue(2), entry.getValue(3)});
        }
    }

    @Override
    public void update(UpdateEvent event) {
        refresh();
    }

    @Override
    public int getPageType() {
        return 5;
    }

    @Override
    public CellStyles getStyle() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }
}
