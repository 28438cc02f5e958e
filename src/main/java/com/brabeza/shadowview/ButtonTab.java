package com.brabeza.shadowview;

/**
 * Marks a view in which entries can be inserted.
 */
public interface ButtonTab
{
}
