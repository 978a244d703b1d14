package com.tencent.now.app.SubscribeRecommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.now.R;

/**
 * The popup of the follow list when the user follows no one: it recommends anchors to follow.
 * Shown once attached; its close button tells the listener, which then dismisses it.
 */
public class SubNoRecFloatingView extends FrameLayout {

    public interface SubscribedNothingRecommendFloatingViewEventListener {
        void onPopupClosed();

        void onPopupShown();
    }

    private SubscribedNothingRecommendFloatingViewEventListener eventListener;

    public SubNoRecFloatingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_sub_no_rec_floating, this, true);
        findViewById(R.id.sub_no_rec_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onPopupClosed();
                }
            }
        });
    }

    public void setEventListener(SubscribedNothingRecommendFloatingViewEventListener listener) {
        eventListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eventListener != null) {
            eventListener.onPopupShown();
        }
    }

    /** Takes the popup off its container. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
