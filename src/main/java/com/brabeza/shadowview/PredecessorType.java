/*
 * Three constants naming which relation list is shown.
 */
package com.brabeza.shadowview;

/**
 * The relation list the detail panel shows: resources, predecessors or successors.
 */
public enum PredecessorType {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR
}
