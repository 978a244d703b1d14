/*
 * Lays out two RecommendAnchorView cells in a horizontal row and fills them from an
 * AnchorMulData's anchors list, one anchor per cell in list order. The auto-play and anchor
 * queries answer for the first cell alone, so the row plays at most the left anchor's stream.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.AnchorMulData;
import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** A row of two recommended anchors side by side; the first anchor's cell auto-plays. */
public class RecommendAnchorDoubleView extends BaseHomepageListItem {
    /**
     * Fixed at two, and the loops in the constructor and setParams take their bounds from this
     * length.
     */
    private final RecommendAnchorView[] cells = new RecommendAnchorView[2];

    public RecommendAnchorDoubleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new RecommendAnchorView(context);
            // Width 0 with weight 1 splits the row evenly, so each cell gets half the row whatever
            // it shows.
            addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setParams(BaseHomepageData data) {
        if (!(data instanceof AnchorMulData)) {
            return;
        }
        AnchorMulData mulData = (AnchorMulData) data;
        for (int i = 0; i < cells.length; i++) {
            boolean has = i < mulData.anchors.size();
            // INVISIBLE rather than GONE keeps an empty cell's half, so a single anchor stays on
            // the left half; anchors past the second are not shown.
            cells[i].setVisibility(has ? VISIBLE : INVISIBLE);
            if (has) {
                cells[i].setParams(mulData.anchors.get(i));
            }
        }
    }

    @Override
    public android.widget.FrameLayout getAutoPlayView() {
        // Null when the first cell is hidden, which happens after an empty list is bound.
        return cells[0].getVisibility() == VISIBLE ? cells[0].getAutoPlayView() : null;
    }

    @Override
    public String getAutoPlayUrl() {
        return cells[0].getAutoPlayUrl();
    }

    @Override
    public String getAnchorId() {
        return cells[0].getAnchorId();
    }

    @Override
    public String getLabel() {
        return cells[0].getLabel();
    }
}
