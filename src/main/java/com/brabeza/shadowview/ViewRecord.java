/*
 * Holds what is needed to show a view again: a page number, the view itself or the means to find
 * it, the data handed to it, an optional bottom panel with its data, and a title. Records built
 * from a page alone find their view lazily through findView, which maps the page to one of
 * SPVFrame's static views and keeps the result. activate and deactivate set or clear the history's
 * context.
 */
package com.brabeza.shadowview;

/**
 * An entry of the view history: the view shown with its data, and the panel shown below it with its data.
 */
public class ViewRecord {
    private final int page;
    /**
     * Not final because it stays null for page-only records until getView finds and keeps it.
     */
    private View view;
    private final Object data;
    private final View bottomView;
    private final Object bottomData;
    private final String title;

    public ViewRecord(View view, Object data, String title) {
        this(view, data, null, null, title);
    }

    public ViewRecord(View view, Object data, View bottomView, Object bottomData, String title) {
        // The page is taken from the view, so this constructor needs a non-null view.
        this.page = view.getPageType();
        this.view = view;
        this.data = data;
        this.bottomView = bottomView;
        this.bottomData = bottomData;
        this.title = title;
    }

    /**
     * An entry naming only the page; its view is looked up when it is shown.
     */
    public ViewRecord(int page, Object data, String title) {
        // The view is left null here; getView fills it on its first call.
        this.page = page;
        this.data = data;
        this.bottomView = null;
        this.bottomData = null;
        this.title = title;
    }

    public int getId() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        // The view is looked up once; later calls return the kept view even if SPVFrame's fields
        // have changed since.
        if (view == null) {
            view = findView();
        }
        return view;
    }

    public Object getData() {
        return data;
    }

    public View getBottomView() {
        return bottomView;
    }

    public Object getBottomData() {
        return bottomData;
    }

    /**
     * Makes this entry the context of the history while it is shown.
     */
    public void activate() {
        ViewHistory.getInstance().setContext(this);
    }

    public void deactivate() {
        // Clears the context whatever record it holds, not only when it holds this one.
        ViewHistory.getInstance().setContext(null);
    }

    private View findView() {
        switch (page) {
            case 0:
                // On page 0 the tab whose name equals the request's name is chosen. With other
                // data, or with no name matching, the first tab is used.
                if (data instanceof ActionRequest) {
                    for (DebugFlags tab : SPVFrame.views) {
                        if (tab.getName().equals(((ActionRequest) data).getName())) {
                            return tab;
                        }
                    }
                }
                return SPVFrame.views.get(0);
            case 1:
                return SPVFrame.reportView;
            case 2:
                return SPVFrame.listView;
            case 3:
                return SPVFrame.summaryView;
            case 4:
                return SPVFrame.selectionView;
            case 6:
                return SPVFrame.timelinePanel;
            case 7:
                return SPVFrame.previewView;
            case 9:
                return SPVFrame.statsView;
            case 10:
                return SPVFrame.chartView;
            case 11:
                return SPVFrame.tools;
            default:
                // Pages with no case, such as 5 or 8, fall back to the frame's active view at the
                // time of the first getView call.
                return SPVFrame.getActiveView();
        }
    }
}
