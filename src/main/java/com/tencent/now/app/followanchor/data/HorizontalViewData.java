package com.tencent.now.app.followanchor.data;

import com.tencent.now.app.followanchor.entity.SecondEntranceFollowItem;
import com.tencent.now.app.mainpage.data.BaseHomepageData;

import java.util.List;

/** The follow list's head row: the followed anchors now live, in one horizontal strip. */
public class HorizontalViewData extends BaseHomepageData {
    private final List<SecondEntranceFollowItem> items;

    public HorizontalViewData(List<SecondEntranceFollowItem> items) {
        this.items = items;
        viewType = 23;
    }

    public List<SecondEntranceFollowItem> getItems() {
        return items;
    }
}
