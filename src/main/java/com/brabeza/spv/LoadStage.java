/*
 * Four constants with no fields or methods; NONE follows the three table stages.
 */
package com.brabeza.spv;

/**
 * The table of the timeline panel being loaded; the order is the order of its tabs.
 */
enum LoadStage {
    STARTING, ENDING, IN_PROGRESS, NONE
}
