/*
 * Holds a named view request carrying a text filter, a column list, or a filter bar's values and
 * indexes, along with locked and filtered flags. Every constructor chains to the text one, so
 * filtered is first derived from the description and then replaced in the filter bar form.
 */
package com.brabeza.shadowview;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A request to show a view with a filter; the filter bars keep their state in it.
 */
public class ActionRequest {
    private final String name;
    private String description;
    private LinkedList columns = null;
    private ArrayList<String> values = null;
    private ArrayList<Integer> indexes = null;
    private boolean locked = false;
    private boolean filtered;

    public ActionRequest(String name, String filter) {
        this.name = name;
        this.description = filter;
        // A null or empty text counts as no filter; hasFilter and isCleared always return opposite
        // answers.
        this.filtered = filter != null && filter.length() > 0;
    }

    public ActionRequest(String name, LinkedList columns) {
        this(name, (String) null);
        // The column list is copied, so later changes by the caller do not reach the request.
        this.columns = new LinkedList(columns);
    }

    public ActionRequest(String name, ArrayList<String> values, ArrayList<Integer> indexes,
                         boolean locked, boolean filtered) {
        this(name, (String) null);
        setFilter(values, indexes);
        this.locked = locked;
        // The passed flag replaces the false that the null description gave in the chained
        // constructor.
        this.filtered = filtered;
    }

    public String getName() {
        return name;
    }

    public boolean hasFilter() {
        return filtered;
    }

    public boolean isCleared() {
        return !filtered;
    }

    public boolean isLocked() {
        return locked;
    }

    public LinkedList getColumns() {
        return columns;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public ArrayList<Integer> getIndexes() {
        return indexes;
    }

    public String getDescription() {
        // Never returns null; an unset description reads as an empty string.
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Keeps copies, as the filter bar goes on changing its own lists.
     */
    public void setFilter(ArrayList<String> values, ArrayList<Integer> indexes) {
        // A null list stays null rather than becoming an empty list.
        this.values = values == null ? null : new ArrayList<>(values);
        this.indexes = indexes == null ? null : new ArrayList<>(indexes);
    }
}
