/*
 * Shows the anchor's numeric id as a small caption and keeps a gift-broadcast subscription while
 * the view exists. Every constructor builds the TextView in code, and that same step subscribes
 * giftSubscriber to NotificationCenter. Detaching from the window unsubscribes it.
 * setAnchorExplicitID stores the id and picks the caption prefix from the app id.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.room.GiftBroadcastEvent;

/**
 * 主播id（NOW id）显示
 */
public class AnchorExplicitIDView extends FrameLayout {

    private TextView idTextView;
    private long anchorId;

    public AnchorExplicitIDView(Context context) {
        super(context);
        initView(context);
    }

    public AnchorExplicitIDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnchorExplicitIDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        idTextView = new TextView(context);
        // The 0xcc alpha keeps the white text slightly translucent, and the shadow is
        // half-transparent black offset 0.5 px downward.
        idTextView.setTextColor(0xccffffff);
        idTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        idTextView.setShadowLayer(1.0f, 0.0f, 0.5f, 0x7f000000);

        addView(idTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));

        // 注册礼物广播接收器
        NotificationCenter.getInstance().subscribe(GiftBroadcastEvent.class, giftSubscriber);
    }

    /**
     * appId 9001 gets the first prefix and every other value gets the second. Both append the id
     * as a plain decimal, so an id of 0 is shown as 0.
     */
    public void setAnchorExplicitID(int appId, long anchorId) {
        this.anchorId = anchorId;

        if (appId == 9001) {
            idTextView.setText("NOW房间ID:" + anchorId);
        } else {
            idTextView.setText("NOW ID:" + anchorId);
        }
    }

    /**
     * Subscribed from initView and removed in onDetachedFromWindow. anchorId here is the value
     * last passed to setAnchorExplicitID, which is 0 before any call.
     */
    Subscriber<GiftBroadcastEvent> giftSubscriber = new Subscriber<GiftBroadcastEvent>() {
        @Override
        public void onEvent(GiftBroadcastEvent event) {
            if ((event.giftType == 101
                    || event.giftType == 102
                    || event.giftType == 104
                    || event.giftType == 106)
                    && idTextView != null) {
                if (anchorId != 0) {
                    return;
                }
            }
        }
    };

    private void unregisterGiftListener() {
        NotificationCenter.getInstance().unsubscribe(GiftBroadcastEvent.class, giftSubscriber);
    }

    /**
     * Pairs with the subscription made in initView.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterGiftListener();
    }
}
