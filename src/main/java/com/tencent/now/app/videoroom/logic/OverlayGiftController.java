package com.tencent.now.app.videoroom.logic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils.GiftUtils;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;

/**
 * An effect shown over the room in one view for PLAY_DURATION, then hidden; the listener hears when
 * it ends. The car and the honorable-gift effects differ only in their view and what it shows.
 */
abstract class OverlayGiftController<V extends View> implements ThreadCenter.HandlerKeyable {
    static final long PLAY_DURATION = 5000L;

    private IGiftAnimation giftAnimation;
    private FrameLayout container;
    protected V effectView;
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

    protected abstract V createView(Context context);

    /** Points the effect resources at their folder. */
    public void init() {
        GiftUtils.initGiftParams();
    }

    /** Adds the effect's view to the container; the view is ready to play at once. */
    public void attachGiftView(FrameLayout container) {
        removeGiftView();
        this.container = container;
        effectView = createView(container.getContext());
        effectView.setVisibility(View.GONE);
        container.addView(effectView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void removeGiftView() {
        if (container != null && effectView != null) {
            container.removeView(effectView);
        }
        container = null;
        effectView = null;
    }

    public boolean isInitialized() {
        return effectView != null;
    }

    public boolean isWorking() {
        return working;
    }

    public void setGiftAnimation(IGiftAnimation giftAnimation) {
        this.giftAnimation = giftAnimation;
    }

    /** An inactive (paused host) player ends each effect at once. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Effects still play, and take their time, while not shown. */
    public void setShowEnabled(boolean enabled) {
        this.showEnabled = enabled;
        if (effectView != null && working) {
            effectView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Starts an effect: false (and the listener told it ended) when there is no view or the player is
     * inactive; else the caller fills the view and calls show().
     */
    protected boolean startPlaying() {
        if (effectView == null || !active) {
            finishTask.run();
            return false;
        }
        working = true;
        return true;
    }

    protected void show() {
        effectView.setVisibility(showEnabled ? View.VISIBLE : View.INVISIBLE);
        ThreadCenter.postDelayed(this, finishTask, PLAY_DURATION);
    }

    /** Ends the effect on screen without telling the listener. */
    public void stopAnimation() {
        ThreadCenter.removeTask(this, finishTask);
        working = false;
        if (effectView != null) {
            effectView.setVisibility(View.GONE);
        }
    }

    public void release() {
        stopAnimation();
        ThreadCenter.clear(this);
    }
}
