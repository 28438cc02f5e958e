/*
 * Collects the fields of a transaction through package-private setters, and any field may be left
 * null or zero. validate reports each broken rule as display text, and getSummary joins the fields
 * that are set into one line. Both methods only read the fields, so they can be called in any
 * order and as often as needed.
 */
package com.brabeza.shadowview;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.DurationValue;

/**
 * A transaction entered for an entry: its dates and amounts, checked against the entry before it is accepted.
 */
class Transaction {
    private Account account;
    private String description;
    private Date startDate;
    private Date endDate;
    private Date effectiveDate;
    private Date untilDate;
    private DurationValue duration;
    private DurationValue interval;
    private DurationValue length;
    /**
     * A value of zero or less is treated as no count.
     */
    private int count;

    void setAccount(Account value) { account = value; }
    void setDescription(String value) { description = value; }
    void setStartDate(Date value) { startDate = value; }
    void setEndDate(Date value) { endDate = value; }
    void setEffectiveDate(Date value) { effectiveDate = value; }
    void setUntilDate(Date value) { untilDate = value; }
    void setDuration(DurationValue value) { duration = value; }
    void setInterval(DurationValue value) { interval = value; }
    void setLength(DurationValue value) { length = value; }
    void setCount(int value) { count = value; }

    /**
     * Checks the transaction; returns the texts of its errors, empty when it is valid.
     */
    ArrayList<String> validate(Account owner) {
        // Each error holds the offending value formatted for display rather than a message; for
        // example, an end date before the start date adds that end date's text.
        ArrayList<String> errors = new ArrayList<String>();
        if (startDate != null && endDate != null && endDate.before(startDate)) {
            errors.add(DateFormats.formatDateTime(endDate));
        }
        if (effectiveDate != null && untilDate != null && untilDate.before(effectiveDate)) {
            errors.add(DateFormats.formatDateTime(untilDate));
        }
        // Every duration that is present must be positive; an amount of 0 or less adds its display
        // text.
        for (DurationValue value : new DurationValue[] {duration, interval, length}) {
            if (value != null && value.getAmount() <= 0) {
                errors.add(new Quantity(value).getDisplayText());
            }
        }
        // An effective date with no interval, no until date, no length and no positive count is
        // rejected, and the error holds the count, such as "0".
        if (effectiveDate != null && interval == null && untilDate == null && length == null && count <= 0) {
            errors.add(Integer.toString(count));
        }
        return errors;
    }

    String getSummary() {
        StringBuffer summary = new StringBuffer();
        if (account != null) {
            // Field 1 of the account leads the summary.
            summary.append(account.getValue(1));
        }
        // Only the fields that are set appear, each after a single space, in a fixed order: dates,
        // durations, count, then description.
        for (Date date : new Date[] {startDate, endDate, effectiveDate, untilDate}) {
            if (date != null) {
                summary.append(' ').append(DateFormats.formatDateTime(date));
            }
        }
        for (DurationValue value : new DurationValue[] {duration, interval, length}) {
            if (value != null) {
                summary.append(' ').append(new Quantity(value).getDisplayText());
            }
        }
        if (count > 0) {
            summary.append(' ').append(count);
        }
        if (description != null && description.length() > 0) {
            summary.append(' ').append(description);
        }
        return summary.toString();
    }
}
