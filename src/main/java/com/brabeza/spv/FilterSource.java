package com.brabeza.spv;

/**
 * A source of a pending filter for the filter bar.
 */
public interface FilterSource {
}
