/*
 * Holds an author id collection and a user name, each optional, and tells whether each part takes
 * part in filtering.
 */
package com.brabeza.shadowview;

import java.util.Collection;

/**
 * The author and user part of a filter bar's settings.
 */
public class DataFilter
{
    private final Collection<Integer> authorIds;
    private final String user;

    public DataFilter(Collection<Integer> authorIds, String user) {
        this.authorIds = authorIds;
        this.user = user;
    }

    public boolean hasAuthorFilter() {
        // An empty collection counts as no author filter, just as null does.
        return authorIds != null && !authorIds.isEmpty();
    }

    public Collection<Integer> getAuthorIds() {
        return authorIds;
    }

    public boolean hasUserFilter() {
        // Any non-null user counts as a filter; unlike the authors, emptiness is not checked.
        return user != null;
    }

    public String getUser() {
        return user;
    }
}
