/*
 * Holds an amount of time in a unit, optional display text and the document unit used to measure
 * it. Comparison converts both sides to minutes and ignores the label.
 */
package com.brabeza;

/**
 * An amount of time in a unit. The label, when set, is the file's own text for a duration it gives as text.
 */
public class DurationValue implements Comparable<DurationValue> {
    private final double amount;
    private final TimeUnit unit;
    private final String label;
    private final DurationUnit durationUnit;

    public DurationValue(double amount, TimeUnit unit, MainWindow doc) {
        // Without a document, the duration's own unit becomes the document unit, with the standard
        // length getMinutes gives.
        this(amount, unit, null, doc == null ? new DurationUnit(unit, unit.getMinutes(480, 2400, 20))
                : doc.getDurationUnit(false));
    }

    DurationValue(double amount, TimeUnit unit, String label, DurationUnit durationUnit) {
        this.amount = amount;
        this.unit = unit;
        this.label = label;
        this.durationUnit = durationUnit;
    }

    public double getAmount() {
        return amount;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public String getLabel() {
        return label;
    }

    /** The unit the document shows this kind of duration in. */
    public DurationUnit getDurationUnit() {
        return durationUnit;
    }

    /** Orders by length: the document's length of its unit when this is in it, else the standard length. */
    @Override
    public int compareTo(DurationValue other) {
        return Double.compare(getMinutes(), other.getMinutes());
    }

    private double getMinutes() {
        // For example, 2 of a document unit 60 minutes long give 120 minutes. A duration in any
        // other unit uses that unit's standard length.
        return amount * (unit == durationUnit.getTimeUnit() ? durationUnit.getLengthInMinutes() : unit.getMinutes(480, 2400, 20));
    }

    @Override
    public String toString() {
        // Without a label, an amount of 2.5 prints as "2.5".
        return label != null ? label : String.valueOf(amount);
    }
}
