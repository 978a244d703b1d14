/*
 * Shows a gift's icon in an ImageView over the room, using the overlay lifecycle of the base
 * class. attachGiftView creates the view, and playGift loads the icon and shows it for the fixed
 * play time. A list of effect records, keyed by id, is filled by preloadEffects and
 * fetchH264GiftInfo and emptied by release. GiftAnimator is a separate helper that moves any view
 * between two screen points.
 */
package com.tencent.now.app.videoroom.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.roomlist.WebGiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the honorable (rich) gifts over the room.
 */
public class HonorableGiftController extends OverlayGiftController<ImageView> {

    /**
     * findEffect is checked before each add, so each non-null id has at most one record; lookups
     * scan the list.
     */
    private final List<GiftInfo> effects = new ArrayList<>();

    @Override
    protected ImageView createView(Context context) {
        // The base class adds this view hidden, centred, at wrap-content size.
        return new ImageView(context);
    }

    public boolean isAnimViewReady() {
        // True from attachGiftView until removeGiftView, the same test as isInitialized.
        return effectView != null;
    }

    /** Remembers the effects of the room's gift list. */
    public void preloadEffects(String[] effectIds) {
        // Ids already known are skipped, so passing {"a", "b"} twice still leaves two records.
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
        // Holds at most one record; a null or empty id answers with an empty list.
        final List<GiftInfo> result = new ArrayList<>();
        if (!TextUtils.isEmpty(effectId)) {
            GiftInfo effect = findEffect(effectId);
            // An unknown id is registered here, so a later call with that id gets the same record
            // object.
            if (effect == null) {
                effect = new GiftInfo();
                effect.id = effectId;
                effects.add(effect);
            }
            result.add(effect);
        }
        // The answer is handed to ThreadCenter under this controller's key instead of calling the
        // listener directly.
        ThreadCenter.post(this, new Runnable() {
            @Override
            public void run() {
                listener.onGetGiftInfo(result);
            }
        });
    }

    public void playGift(WebGiftInfo webGiftInfo, RoomContext roomContext, GiftBroadcastEvent event) {
        // On false, startPlaying has already told the listener the effect ended, so nothing is
        // shown; on true, the image is set and show() starts the hide timer.
        if (startPlaying()) {
            // The URL comes from the event's gift id and timestamp; ImageLoader fills the view
            // asynchronously.
            ImageLoader.getInstance().displayImage(UrlConfig.getGiftIconUrl(event.giftId, event.giftTimestamp), effectView);
            show();
        }
    }

    @Override
    public void release() {
        // The base stops any running effect and clears this key's tasks before the records are
        // dropped.
        super.release();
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
        /**
         * Length of the flight in milliseconds.
         */
        static final long DURATION = 600L;

        public void start(final View view, PointF from, PointF to) {
            // View.X and View.Y place the top-left corner, so half the size is taken off to centre
            // the view on each point.
            float halfWidth = view.getWidth() / 2f;
            float halfHeight = view.getHeight() / 2f;
            int[] origin = new int[2];
            // X and Y are relative to the parent, so the parent's screen origin is subtracted:
            // centre (500, 900), view 100x100, parent at (0, 200) gives a start of X 450, Y 650;
            // with no View parent the origin stays (0, 0).
            if (view.getParent() instanceof View) {
                ((View) view.getParent()).getLocationOnScreen(origin);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, View.X,
                            from.x - halfWidth - origin[0], to.x - halfWidth - origin[0]),
                    ObjectAnimator.ofFloat(view, View.Y,
                            from.y - halfHeight - origin[1], to.y - halfHeight - origin[1]));
            set.setDuration(DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After landing the view stays GONE until some caller shows it again.
                    view.setVisibility(View.GONE);
                }
            });
            set.start();
        }
    }
}
