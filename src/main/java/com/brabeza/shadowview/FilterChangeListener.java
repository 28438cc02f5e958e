/*
 * A single-method callback that takes the level count as an int.
 */
package com.brabeza.shadowview;

/**
 * Told how many outline levels the loaded entries have.
 */
public interface FilterChangeListener
{
    void updateLevels(int levelCount);
}
