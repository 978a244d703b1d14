package com.tencent.now.app.videoroom.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils.GiftUtils;
import com.tencent.hy.module.roomlist.WebGiftInfo;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the honorable (rich) gifts over the room.
 */
public class HonorableGiftController implements ThreadCenter.HandlerKeyable {
    /** How long a rich gift stays on screen. */
    static final long PLAY_DURATION = 5000L;

    private final List<GiftInfo> effects = new ArrayList<>();
    private IGiftAnimation giftAnimation;
    private FrameLayout container;
    private ImageView giftView;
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

    /** Adds the gift view to the container; the view is ready to play at once. */
    public void attachGiftView(FrameLayout container) {
        removeGiftView();
        this.container = container;
        giftView = new ImageView(container.getContext());
        giftView.setVisibility(View.GONE);
        container.addView(giftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void removeGiftView() {
        if (container != null && giftView != null) {
            container.removeView(giftView);
        }
        container = null;
        giftView = null;
    }

    public boolean isInitialized() {
        return giftView != null;
    }

    public boolean isAnimViewReady() {
        return giftView != null;
    }

    public boolean isWorking() {
        return working;
    }

    public void setGiftAnimation(IGiftAnimation giftAnimation) {
        this.giftAnimation = giftAnimation;
    }

    /** An inactive (paused host) player ends each gift at once. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Gifts still play, and take their time, while not shown. */
    public void setShowEnabled(boolean enabled) {
        this.showEnabled = enabled;
        if (giftView != null && working) {
            giftView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Remembers the effects of the room's gift list. */
    public void preloadEffects(String[] effectIds) {
        for (String effectId : effectIds) {
            if (findEffect(effectId) == null) {
                GiftInfo effect = new GiftInfo();
                effect.id = effectId;
                effects.add(effect);
            }
        }
    }

    /** Answers with the effect of that id (none for an empty id). */
    public void fetchH264GiftInfo(String effectId, final IGetGiftInfoListener listener) {
        final List<GiftInfo> result = new ArrayList<>();
        if (!TextUtils.isEmpty(effectId)) {
            GiftInfo effect = findEffect(effectId);
            if (effect == null) {
                effect = new GiftInfo();
                effect.id = effectId;
                effects.add(effect);
            }
            result.add(effect);
        }
        ThreadCenter.post(this, new Runnable() {
            @Override
            public void run() {
                listener.onGetGiftInfo(result);
            }
        });
    }

    public void playGift(WebGiftInfo webGiftInfo, RoomContext roomContext, GiftBroadcastEvent event) {
        if (giftView == null || !active) {
            finishTask.run();
            return;
        }
        working = true;
        ImageLoader.getInstance().displayImage(UrlConfig.getGiftIconUrl(event.giftId, event.giftTimestamp), giftView);
        giftView.setVisibility(showEnabled ? View.VISIBLE : View.INVISIBLE);
        ThreadCenter.postDelayed(this, finishTask, PLAY_DURATION);
    }

    /** Ends the gift on screen without telling the listener. */
    public void stopAnimation() {
        ThreadCenter.removeTask(this, finishTask);
        working = false;
        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }
    }

    public void release() {
        stopAnimation();
        ThreadCenter.clear(this);
        effects.clear();
    }

    private GiftInfo findEffect(String effectId) {
        for (GiftInfo effect : effects) {
            if (effectId != null && effectId.equals(effect.id)) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Flies a gift's image from where the user sent it to where its animation plays, then hides
     * it. Both points are screen positions of the image's centre.
     */
    public static class GiftAnimator {
        static final long DURATION = 600L;

        public void start(final View view, PointF from, PointF to) {
            float halfWidth = view.getWidth() / 2f;
            float halfHeight = view.getHeight() / 2f;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, View.X, from.x - halfWidth, to.x - halfWidth),
                    ObjectAnimator.ofFloat(view, View.Y, from.y - halfHeight, to.y - halfHeight));
            set.setDuration(DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            set.start();
        }
    }
}
