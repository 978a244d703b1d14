package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.data.FollowNothingData;
import com.tencent.now.app.mainpage.data.RcmdNothingData;

/**
 * The row an empty list shows: a text, and a button (actionView) to load again when the list
 * came back empty from a failure. The pager sets what the button does.
 */
public class BaseNoAnchorView extends BaseHomepageListItem {
    public View actionView;
    protected TextView textView;

    public BaseNoAnchorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_no_anchor, this, true);
        textView = (TextView) findViewById(R.id.no_anchor_text);
        actionView = findViewById(R.id.no_anchor_action);
    }

    @Override
    public void setParams(BaseHomepageData data) {
        boolean isError = false;
        String text = null;
        if (data instanceof FollowNothingData) {
            isError = ((FollowNothingData) data).isError;
            text = ((FollowNothingData) data).text;
        } else if (data instanceof RcmdNothingData) {
            isError = ((RcmdNothingData) data).isError;
            text = ((RcmdNothingData) data).text;
        }
        textView.setText(text);
        actionView.setVisibility(isError ? VISIBLE : GONE);
    }
}
