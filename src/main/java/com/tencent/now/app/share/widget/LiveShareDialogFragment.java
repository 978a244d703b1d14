/*
 * A share panel that the caller sets up before showing: a ShareDelegate, and optionally share
 * params, a tip line and a dismiss listener. onCreateView lays out the tip above one row with an
 * equal-width item per delegate channel. Tapping an item marks the panel as used, shares through
 * that channel and dismisses. onStart then pins the window to the bottom at full width, and
 * onDismiss reports to the listener whether any channel was tapped.
 */
package com.tencent.now.app.share.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.share.ShareDelegate;

import java.util.Map;

/**
 * The share panel: a row with the delegate's channels at the screen's foot, as wide as the screen;
 * a tap shares through that channel and closes the panel.
 */
public class LiveShareDialogFragment extends DialogFragment {

    /**
     * Indexed directly by ShareDelegate's channel constants, which run from 1 to 5; slot 0 is
     * empty, and any channel value outside 1..5 would fall off the array.
     */
    private static final String[] CHANNEL_NAMES = {"", "微信", "朋友圈", "QQ", "QQ空间", "微博"};

    private ShareDelegate shareDelegate;
    private ShareDismissListener dismissListener;
    private CharSequence tips;
    /**
     * Set by any tap and never cleared, so it means a channel was chosen, not that the share
     * worked.
     */
    private boolean shared;

    public void setShareDelegate(ShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
    }

    public void setShareData(ShareDelegate shareDelegate, Map params) {
        this.shareDelegate = shareDelegate;
        // The delegate must be non-null here; a null params map leaves its earlier title, text,
        // page and picture untouched.
        shareDelegate.setShareParams(params);
    }

    public void setDismissListener(ShareDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShareTips(CharSequence tips) {
        this.tips = tips;
    }

    public void initShareItems() {
        if (shareDelegate != null) {
            shareDelegate.initShareItems();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ShareDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate only fills its default five channels when its list is empty, so a list set
        // up earlier is kept as is.
        initShareItems();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xE6222222);
        // 16 dp turned into pixels: at density 3 this gives 48 px above and below.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(0, padding, 0, padding);
        if (tips != null) {
            TextView tipsView = new TextView(getActivity());
            tipsView.setText(tips);
            tipsView.setTextColor(Color.WHITE);
            tipsView.setGravity(Gravity.CENTER);
            root.addView(tipsView);
        }
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (shareDelegate != null) {
            for (final Integer channel : shareDelegate.getChannels()) {
                TextView item = new TextView(getActivity());
                item.setText(CHANNEL_NAMES[channel]);
                item.setTextColor(Color.WHITE);
                item.setGravity(Gravity.CENTER);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before sharing, so it is true even when the channel's app is missing
                        // and the delegate reports failure.
                        shared = true;
                        shareDelegate.shareTo(channel);
                        // Unlike dismiss(), this does not throw when the activity's state has
                        // already been saved.
                        dismissAllowingStateLoss();
                    }
                });
                // Width 0 with weight 1 splits the row evenly: with five channels each item takes
                // a fifth.
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(row);
        return root;
    }

    /** The window's size is set once the content is in: a floating window wraps its content then. */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // A close by back press or outside tap, with no item tapped, reports false.
            dismissListener.onDismiss(shared);
        }
    }
}
