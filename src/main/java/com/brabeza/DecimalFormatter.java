/*
 * Wraps a DecimalFormat whose separators are fixed by the caller. For example, pattern "#,##0.00"
 * with ',' and '.' formats 1234.5 as "1.234,50".
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats numbers with a pattern and fixed decimal and grouping separators.
 */
public class DecimalFormatter {
    private final DecimalFormat format;

    public DecimalFormatter(String pattern, char decimalSeparator, char groupingSeparator) {
        // Symbols other than the two separators still come from the default locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setGroupingSeparator(groupingSeparator);
        format = new DecimalFormat(pattern, symbols);
    }

    public String format(double number) {
        return format.format(number);
    }
}
