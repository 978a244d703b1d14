package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/**
 * A row of a home list, bound to its data by setParams. Rows that can play a stream in place
 * (anchor and public-room rows) give AutoPlayerMgr the container, url and anchor to play.
 */
public abstract class BaseHomepageListItem extends LinearLayout {
    /** The row's position in the list's adapter. */
    protected int position;

    public BaseHomepageListItem(Context context) {
        super(context);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void setParams(BaseHomepageData data);

    /** Where the auto-played stream goes; null: the row plays nothing. */
    public FrameLayout getAutoPlayView() {
        return null;
    }

    public String getAutoPlayUrl() {
        return null;
    }

    public String getAnchorId() {
        return null;
    }

    /** The row's label, reported with what auto-plays. */
    public String getLabel() {
        return null;
    }

    /** How the row's stream plays (AutoPlayerMgr's mode); 1 by default. */
    public int getPlayConfig() {
        return 1;
    }
}
