/*
 * Holds one entry of a loaded document as an array of field values indexed by ColumnRegistry ids,
 * plus the tree, assignment and link lists that some fields are computed from. getValue answers
 * ids 6, 9 and 188 from those lists and every other id from the array. Equality and hashing rest
 * on the unique id in field 181.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * One task of the document. Its fields are read by id (see {@link ColumnRegistry}); a field the file lacks is null,
 * a flag it lacks is false.
 */
public class Account implements Record {
    /**
     * One slot per registry id. A slot stays null until something stores a value, except for the
     * slots the constructor fills.
     */
    final Object[] values = new Object[ColumnRegistry.COUNT];
    Account parent = null;
    final LinkedList<Account> children = new LinkedList<Account>();
    final LinkedList<Rule> rules = new LinkedList<Rule>();
    final PlacementList predecessors = new PlacementList();
    final LinkedList<Integer> successors = new LinkedList<Integer>();
    /** The file's own text for duration, start and finish where it gives one that is not a value. */
    String durationText = null;
    String startText = null;
    String finishText = null;

    /**
     * Flags are found by their registry type, so every flag starts as Boolean.FALSE and the flag
     * getters can unbox on a fresh entry. Then Active (192) becomes true, Type (180) and field 226
     * get their start constants, and the name (1) starts empty rather than null.
     */
    Account() {
        for (int i = 0; i < ColumnRegistry.COUNT; i++) {
            if (ColumnRegistry.getColumn(i).getType() == ColumnType.FLAG) {
                values[i] = Boolean.FALSE;
            }
        }
        values[192] = Boolean.TRUE;
        values[180] = ServerType.FILE;
        values[226] = KeyfobStatus.ACTIVE;
        values[1] = "";
    }

    public Object getValue(int id) {
        switch (id) {
        // Joins the resource of each assignment in list order with commas. For example,
        // assignments of resources A and B give "A,B", and no assignments give "".
        case 6:
            StringBuilder names = new StringBuilder();
            for (Rule rule : rules) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(rule.getRecord().getResource());
            }
            return names.toString();
        case 9:
            return predecessors;
        case 188:
            return successors;
        default:
            return values[id];
        }
    }

    /** The unique id (field 181). */
    public int getId() {
        // Field 181 has no start value, so it must be stored before this is called, or the
        // unboxing throws.
        return (Integer) values[181];
    }

    /** The outline number (field 10), unique in the document. */
    public String getKey() {
        return (String) values[10];
    }

    /** The project's own summary row (ID 0), which no table lists. */
    public boolean isHidden() {
        return Integer.valueOf(0).equals(values[0]);
    }

    public Boolean isGroup() {
        return (Boolean) values[60];
    }

    /** A blank row. */
    public boolean isSeparator() {
        return (Boolean) values[193];
    }

    /** A task of another project, linked into this one. */
    public boolean isSpecial() {
        return (Boolean) values[197];
    }

    public boolean isActive() {
        return (Boolean) values[192];
    }

    /** A read-only inserted project. */
    public boolean isDimmed() {
        return (Boolean) values[195];
    }

    /** The row of an inserted project. */
    public boolean isContainer() {
        return (Boolean) values[194];
    }

    public ServerType getType() {
        return (ServerType) values[180];
    }

    /** The file of the inserted project, or null. */
    public String getPath() {
        return (String) values[196];
    }

    /** The assignments. */
    public LinkedList<Rule> getRules() {
        return rules;
    }

    /** The unique ids of the successors. */
    public LinkedList<Integer> getLinkedIds() {
        return successors;
    }

    public LinkedList<Account> getChildren() {
        return children;
    }

    public String getFormattedDuration() {
        return durationText;
    }

    public String getFormattedDate() {
        return startText;
    }

    public String getFormattedSecondDate() {
        return finishText;
    }

    /** Boolean.FALSE: the viewer edits no entry. */
    public Boolean getEditedFlag() {
        return Boolean.FALSE;
    }

    /** What was edited: null, as the viewer edits no entry. */
    public String getEditInfo() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Account)) {
            return false;
        }
        Account account = (Account) other;
        // Equal only when the other entry has a unique id, the ids are equal and the outline
        // numbers match as text. String.valueOf turns a null key into "null", so two entries
        // without keys match on id alone.
        return account.values[181] != null && account.values[181].equals(values[181])
                && String.valueOf(account.getKey()).equals(String.valueOf(getKey()));
    }

    @Override
    public int hashCode() {
        // Uses only the unique id, which equal entries always share, so it agrees with equals.
        // Every entry without an id hashes to 0.
        return values[181] == null ? 0 : values[181].hashCode();
    }
}
