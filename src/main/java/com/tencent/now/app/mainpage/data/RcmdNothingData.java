package com.tencent.now.app.mainpage.data;

/** The row the recommend list shows when it has no anchors; isError: it came from a failure. */
public class RcmdNothingData extends BaseHomepageData {
    public boolean isError;
    public String text;

    public RcmdNothingData(boolean isError, String text) {
        this.isError = isError;
        this.text = text;
        viewType = 3;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
