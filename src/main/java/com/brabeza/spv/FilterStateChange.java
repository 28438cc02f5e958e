/*
 * A page-only history entry whose data is the filter request. ViewRecord finds its view from the
 * page when it is shown, and no bottom panel is kept.
 */
package com.brabeza.spv;

import com.brabeza.shadowview.ActionRequest;
import com.brabeza.shadowview.ViewRecord;

/**
 * A history entry for a change of the filter bar: the page it was made on and the filter state it set.
 */
public class FilterStateChange extends ViewRecord {
    public FilterStateChange(int page, ActionRequest state, String title) {
        super(page, state, title);
    }
}
