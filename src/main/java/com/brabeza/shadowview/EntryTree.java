/*
 * Keeps one node per entry in the order added, plus a map from entry id to index, so lookups by id
 * are direct and the returned arrays line up with row order. Filter flag, mark, colour and
 * collapse flag are set per id; setters ignore unknown ids and readers report false for them.
 * Outline structure comes only from each node's level and position: the run of following nodes
 * with a greater level belongs to it.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import com.brabeza.Account;

/**
 * The outline of the entries in row order: for each one whether the filter shows it, whether it is marked,
 * its row colour, and whether a collapsed summary above it hides it.
 */
public class EntryTree
{
    private static class Node
    {
        Account entry;
        boolean group;
        /**
         * Integer.MAX_VALUE when no Integer level is known, so such a node counts as deeper than
         * every real level.
         */
        int level;
        boolean shown = true;
        boolean marked = false;
        boolean hidden = false;
        Color color = null;
    }

    private final ArrayList<Node> nodes = new ArrayList<Node>();
    /**
     * Entry id to index in nodes; an id added twice maps to its last node while both nodes stay in
     * the list.
     */
    private final HashMap<Integer, Integer> positions = new HashMap<Integer, Integer>();

    public void add(Account entry, boolean isGroup) {
        Node node = new Node();
        node.entry = entry;
        node.group = isGroup;
        // Separators never read value 8, and a value that is not an Integer also falls back to the
        // deepest level.
        Object level = entry.isSeparator() ? null : entry.getValue(8);
        node.level = level instanceof Integer ? ((Integer) level).intValue() : Integer.MAX_VALUE;
        positions.put(entry.getId(), nodes.size());
        nodes.add(node);
    }

    /**
     * Adds an entry that is not there yet (a separator or an entry added later).
     */
    public void include(Account entry) {
        if (!positions.containsKey(entry.getId())) {
            // Separators are never asked isGroup and are added as non-groups.
            add(entry, !entry.isSeparator() && entry.isGroup().booleanValue());
        }
    }

    private Node node(Integer id) {
        Integer position = positions.get(id);
        return null == position ? null : nodes.get(position.intValue());
    }

    public boolean[] getVisibility() {
        boolean[] visibility = new boolean[nodes.size()];
        for (int i = 0; i < visibility.length; i++) {
            // A row is visible only when the filter shows it and no collapse hides it; marks and
            // colours play no part.
            visibility[i] = nodes.get(i).shown && !nodes.get(i).hidden;
        }
        return visibility;
    }

    public Color[] getColors() {
        Color[] colors = new Color[nodes.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = nodes.get(i).color;
        }
        return colors;
    }

    public void setFlags(Integer id, boolean highlighted, boolean marked) {
        Node node = node(id);
        if (null != node) {
            // highlighted sets the filter flag read by getVisibility; hidden and colour stay as
            // they were.
            node.shown = highlighted;
            node.marked = marked;
        }
    }

    public void setColor(Integer id, Color color) {
        Node node = node(id);
        if (null != node) {
            node.color = color;
        }
    }

    public void setMarked(Integer id, boolean marked) {
        Node node = node(id);
        if (null != node) {
            node.marked = marked;
        }
    }

    public boolean isMarked(Integer id) {
        Node node = node(id);
        return null != node && node.marked;
    }

    public void hide(Integer id) {
        Node node = node(id);
        if (null != node) {
            node.hidden = true;
        }
    }

    public boolean isHidden(Integer id) {
        Node node = node(id);
        return null != node && node.hidden;
    }

    public void expandAll() {
        for (Node node : nodes) {
            node.hidden = false;
        }
    }

    /**
     * Leaves only the entries of the top outline level.
     */
    public void collapseAll() {
        // Example: levels 1,2,3,1 give topLevel 1 and hide the two middle rows. If every level is
        // Integer.MAX_VALUE, nothing is hidden.
        int topLevel = Integer.MAX_VALUE;
        for (Node node : nodes) {
            topLevel = Math.min(topLevel, node.level);
        }
        for (Node node : nodes) {
            node.hidden = node.level > topLevel;
        }
    }

    /**
     * A summary is expanded when the entry right below it, if it belongs to it, is not hidden.
     */
    public boolean isExpanded(Integer id) {
        Integer position = positions.get(id);
        // Unknown ids and the last row count as expanded. Example: levels 1,2 with row 2 hidden
        // give false; levels 1,1 give true whatever row 2's flag is.
        if (null == position || position.intValue() + 1 >= nodes.size()) {
            return true;
        }
        Node next = nodes.get(position.intValue() + 1);
        return next.level <= nodes.get(position.intValue()).level || !next.hidden;
    }

    /**
     * Expanding shows the entries right under the summary; collapsing hides all entries under it.
     */
    public void setExpanded(Integer id, boolean expanded) {
        Integer position = positions.get(id);
        if (null == position) {
            return;
        }
        int level = nodes.get(position.intValue()).level;
        // childLevel takes the first child's level. Collapsing hides the whole run; expanding
        // unhides only rows at or above childLevel. Example: levels 1,2,3,2 expanded from row 1
        // show both level-2 rows and leave the level-3 row as it was.
        int childLevel = -1;
        for (int i = position.intValue() + 1; i < nodes.size() && nodes.get(i).level > level; i++) {
            Node node = nodes.get(i);
            if (childLevel < 0) {
                childLevel = node.level;
            }
            if (!expanded) {
                node.hidden = true;
            } else if (node.level <= childLevel) {
                node.hidden = false;
            }
        }
    }
}
