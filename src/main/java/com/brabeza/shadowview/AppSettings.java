/*
 * Keeps one shared set of chosen entries and three listener lists. The chosen set is tied to the
 * document it was built for. getAccounts rebuilds it from the entries whose field 11 is TRUE
 * whenever the open document changes. setSelection replaces the set, works out the earliest start
 * and latest finish, and pushes that range and the entries to the listeners. Orientation and
 * marker visibility are forwarded unchanged.
 */
package com.brabeza.shadowview;

import java.util.Date;
import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.MainWindow;

/**
 * The items chosen for printing and the timeline view's state; tells the registered views when they change.
 */
public class AppSettings {
    static boolean flag;
    static boolean altMode;
    private static AppSettings instance = null;
    private final Vector<DateRangeListener> dateRangeListeners = new Vector<DateRangeListener>();
    private final Vector<TimelineOrientationListener> orientationListeners = new Vector<TimelineOrientationListener>();
    private final Vector<RedrawListener> redrawListeners = new Vector<RedrawListener>();
    private Vector<Account> printItems = null;
    /**
     * Remembers which document printItems came from; the check in getAccounts compares by
     * reference.
     */
    private MainWindow itemsDocument = null;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice.
     */
    public void addDateRangeListener(DateRangeListener listener) {
        dateRangeListeners.add(listener);
    }

    public void addOrientationListener(TimelineOrientationListener listener) {
        orientationListeners.add(listener);
    }

    public void addRedrawListener(RedrawListener listener) {
        redrawListeners.add(listener);
    }

    /** The chosen items; for a newly opened document, those its entries mark as chosen. */
    public Vector<Account> getAccounts() {
        MainWindow document = SPVFrame.getDocument();
        // Rebuilds on first use or after the document changes. With no document open, the set is
        // empty but not null.
        if (printItems == null || itemsDocument != document) {
            itemsDocument = document;
            printItems = new Vector<Account>();
            if (document != null) {
                for (Account account : document.getEntries()) {
                    // Only Boolean TRUE counts; null or any other value leaves the entry out.
                    if (Boolean.TRUE.equals(account.getValue(11))) {
                        printItems.add(account);
                    }
                }
            }
        }
        // Returns the shared vector itself, so changes by the caller alter the chosen set.
        return printItems;
    }

    public Vector<Account> getPrintItems() {
        // A copy, so callers can change it without touching the shared set.
        return new Vector<Account>(getAccounts());
    }

    /**
     * Makes the given items the chosen ones and redraws the views; commit is true when the choice is confirmed.
     */
    public void setSelection(Vector<Account> items, boolean commit) {
        // Binding the set to the current document stops the next getAccounts call from rebuilding
        // it and discarding this choice.
        itemsDocument = SPVFrame.getDocument();
        printItems = new Vector<Account>(items);
        Date start = null;
        Date end = null;
        // Field 2 is read as the start and field 3 as the finish, and non-Date values are skipped.
        // Starts of 3 and 1 March with finishes of 5 and 9 March give a range of 1 to 9 March.
        for (Account account : printItems) {
            Object from = account.getValue(2);
            Object to = account.getValue(3);
            if (from instanceof Date && (start == null || start.after((Date) from))) {
                start = (Date) from;
            }
            if (to instanceof Date && (end == null || end.before((Date) to))) {
                end = (Date) to;
            }
        }
        // If no item has a Date start, or none has a Date finish, range listeners are skipped.
        // Redraw listeners still receive the items, even an empty set.
        if (start != null && end != null) {
            for (DateRangeListener listener : dateRangeListeners) {
                listener.setRange(start, end);
            }
        }
        for (RedrawListener listener : redrawListeners) {
            // Listeners receive the shared vector itself, not a copy.
            listener.setEvents(printItems);
        }
    }

    public void setOrientation(Orientation orientation, boolean redraw) {
        // Passes the orientation to every orientation listener in the order they were added.
        for (TimelineOrientationListener listener : orientationListeners) {
            listener.setOrientation(orientation);
        }
    }

    public void setOptionEnabled(boolean enabled) {
        for (RedrawListener listener : redrawListeners) {
            listener.setMarkersVisible(enabled);
        }
    }
}
