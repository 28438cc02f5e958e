package com.brabeza;

/**
 * Marks a window that owns the document while it works on it.
 */
public interface OwnerMarker {
}
