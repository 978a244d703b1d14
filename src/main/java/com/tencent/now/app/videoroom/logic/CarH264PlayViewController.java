package com.tencent.now.app.videoroom.logic;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils.GiftUtils;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;

/**
 * Plays the car (type 105) effect of a user entering the room over the room, with the user's nick,
 * for PLAY_DURATION.
 */
public class CarH264PlayViewController implements ThreadCenter.HandlerKeyable {
    static final long PLAY_DURATION = 5000L;

    private IGiftAnimation giftAnimation;
    private FrameLayout container;
    private TextView carView;
    private boolean active = true;
    private boolean showEnabled = true;
    private boolean working;

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            stopAnimation();
            if (giftAnimation != null) {
                giftAnimation.onAnimationEnd();
            }
        }
    };

    /** Points the effect resources at their folder. */
    public void init() {
        GiftUtils.initGiftParams();
    }

    public void attachGiftView(FrameLayout container) {
        removeGiftView();
        this.container = container;
        carView = new TextView(container.getContext());
        carView.setVisibility(View.GONE);
        container.addView(carView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void removeGiftView() {
        if (container != null && carView != null) {
            container.removeView(carView);
        }
        container = null;
        carView = null;
    }

    public boolean isInitialized() {
        return carView != null;
    }

    public boolean isWorking() {
        return working;
    }

    public void setGiftAnimation(IGiftAnimation giftAnimation) {
        this.giftAnimation = giftAnimation;
    }

    /** An inactive (paused host) player ends each car at once. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setShowEnabled(boolean enabled) {
        this.showEnabled = enabled;
        if (carView != null && working) {
            carView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void playGift(GiftBroadcastEvent event, RoomContext roomContext) {
        if (carView == null || !active) {
            finishTask.run();
            return;
        }
        working = true;
        carView.setText(event.uName);
        carView.setVisibility(showEnabled ? View.VISIBLE : View.INVISIBLE);
        ThreadCenter.postDelayed(this, finishTask, PLAY_DURATION);
    }

    /** Ends the car on screen without telling the listener. */
    public void stopAnimation() {
        ThreadCenter.removeTask(this, finishTask);
        working = false;
        if (carView != null) {
            carView.setVisibility(View.GONE);
        }
    }

    public void release() {
        stopAnimation();
        ThreadCenter.clear(this);
    }
}
