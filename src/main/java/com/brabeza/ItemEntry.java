/*
 * Holds the fixed layout of one column: its id, kind, alignment and width, all final once built.
 * The public constructor takes the kind from ColumnRegistry for the given id, while getName asks
 * ColumnRegistry again on every call.
 */
package com.brabeza;

/**
 * The definition of one field (column) of an entry: its id, kind, name, alignment and width.
 */
public class ItemEntry {
    private final int id;
    private final ColumnType type;
    private final ColumnAlignment alignment;
    private final int width;

    public ItemEntry(int id, ColumnAlignment alignment, int width) {
        this(id, ColumnRegistry.getColumn(id).getType(), alignment, width);
    }

    ItemEntry(int id, ColumnType type, ColumnAlignment alignment, int width) {
        this.id = id;
        this.type = type;
        this.alignment = alignment;
        this.width = width;
    }

    public int getId() {
        return id;
    }

    /** The document's alias of the field, else its id. */
    public String getName() {
        return ColumnRegistry.nameOf(id);
    }

    public ColumnType getType() {
        return type;
    }

    public ColumnAlignment getAlignment() {
        return alignment;
    }

    public int getWidth() {
        return width;
    }

    /** Fields of this kind lead to other entries. */
    public static boolean isClickable(ColumnType type) {
        // Only LINK gives true; every other kind, and null, gives false.
        return type == ColumnType.LINK;
    }
}
