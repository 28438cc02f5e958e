/*
 * Holds a list that getPlacements hands out directly, so callers add and remove links in place.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * The predecessors of a task.
 */
public class PlacementList {
    private final LinkedList<Placement> placements = new LinkedList<Placement>();

    public LinkedList<Placement> getPlacements() {
        return placements;
    }
}
