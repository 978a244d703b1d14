package com.tencent.now.app.mainpage.data;

/**
 * One row of a home list. viewType picks the row's view in ListItemFactory; uniqueKey is the
 * server's key a list drops repeats by; uniqueId the feed or anchor id a delete event names.
 */
public class BaseHomepageData {
    public int viewType;
    public String uniqueKey;
    public String uniqueId;
    /** The row's place among the rows that count for reports (anchors, public rooms). */
    public int position;

    /** Placeholder rows (empty states, dividers) are not selectable. */
    public boolean isSelectable() {
        return true;
    }
}
