/*
 * Views implementing this support whole-content selection and copying it.
 */
package com.brabeza.shadowview;

/**
 * A view whose selection can be selected as a whole and copied.
 */
public interface TextTab
{
    void selectAll();

    void copySelection();
}
