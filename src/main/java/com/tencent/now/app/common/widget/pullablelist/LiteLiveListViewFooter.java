package com.tencent.now.app.common.widget.pullablelist;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The load-more row under the list: its text follows the state (normal, ready to load, loading).
 */
public class LiteLiveListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final TextView hintView;
    private final String[] hints = {"加载更多", "松开加载更多", "正在加载..."};
    private int state = STATE_NORMAL;

    public LiteLiveListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        addView(hintView);
        setState(STATE_NORMAL);
    }

    /**
     * The texts of the three states, in state order.
     */
    public void setHint(String normal, String ready, String loading) {
        hints[STATE_NORMAL] = normal;
        hints[STATE_READY] = ready;
        hints[STATE_LOADING] = loading;
        setState(state);
    }

    void setState(int state) {
        this.state = state;
        hintView.setText(hints[state]);
    }

    int getState() {
        return state;
    }
}
