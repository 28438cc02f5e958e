/*
 * Names the order in which day, month and year appear in a date.
 */
package com.brabeza;

public enum DateOrder {
    DMY, MDY, YMD
}
