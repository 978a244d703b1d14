package com.tencent.ilive.litelivelistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The foot of a LiteLiveListView: a prompt that says whether more can be loaded, or that it is
 * loading.
 */
public class LiteLiveListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    public TextView hintView;
    public String normalText = "查看更多";
    public String readyText = "松开载入更多";
    public String loadingText = "正在加载...";
    public int state = STATE_NORMAL;

    public LiteLiveListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        hintView.setPadding(0, padding, 0, padding);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    /**
     * The prompts of the three states; empty texts show no prompt.
     */
    public void setTexts(String normal, String ready, String loading) {
        normalText = normal;
        readyText = ready;
        loadingText = loading;
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
        hintView.setText(state == STATE_LOADING ? loadingText : state == STATE_READY ? readyText : normalText);
    }
}
