/*
 * Maps a constraint code to a constant by its position in the declaration.
 */
package com.brabeza;

/**
 * A task's constraint type, in the order of the MSPDI ConstraintType codes 0-7.
 */
public enum SubscriptionState {
    CANCELLED, CONVERT_REQUIRED, EXPIRED, ACTIVE, NOT_CANCELLED, MOBILE_DATA, ACTIVATION_REQUIRED, SUSPENDED;

    static SubscriptionState fromCode(int code) {
        // Unlike ServerType, an unknown code gives null, so callers must handle a missing
        // constraint.
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
