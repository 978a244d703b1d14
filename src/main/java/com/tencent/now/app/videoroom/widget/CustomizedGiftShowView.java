/*
 * Plays a drawn gift received in the room. showGift copies the gift's points and loads its icon,
 * and playWithIcon starts the step task. The step task reveals one more icon every 40 ms, and
 * onDraw paints the revealed icons scaled from the pad's 2048*2729 area to this view. After the
 * last icon it waits 2 s, then finish clears the state and calls onAnimationEnd. onPause and
 * onResume hold and restart the steps. stopAnimation ends early with onAnimationCancel. The
 * listener is also told once, when the view first gets a size, that it can play.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a customized gift: the picture the sender drew with gift icons on the sketch pad. The
 * points come in the pad's 2048*2729 area (see SketchPadView) and are scaled to this view; the
 * icons appear one by one, the picture stays a moment, then the player is told the animation ended.
 */
public class CustomizedGiftShowView extends View {
    private static final String TAG = "CustomizedGiftShowView";
    static final long ICON_INTERVAL_MS = 40L;
    static final long HOLD_MS = 2000L;

    private final List<Point> points = new ArrayList<>();
    private final Rect iconRect = new Rect();
    private IGiftAnimation animationListener;
    private Bitmap icon;
    private int iconSize;
    /**
     * How many of the points onDraw paints, from 0 up to points.size().
     */
    private int shownCount;
    private boolean showing;
    private boolean paused;
    private boolean ready;
    private int roomMode;

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            // A paused or stopped view drops the step without reposting it, so the chain ends
            // there. onResume starts it again.
            if (!showing || paused) {
                return;
            }
            if (shownCount < points.size()) {
                shownCount++;
                invalidate();
                // The delay is set after the count goes up. With 3 points the counts are 1, 2 and
                // 3 at 0, 40 and 80 ms, and finish comes 2000 ms after the third icon.
                postDelayed(this, shownCount < points.size() ? ICON_INTERVAL_MS : HOLD_MS);
            } else {
                finish();
            }
        }
    };

    public CustomizedGiftShowView(Context context) {
        this(context, null);
    }

    public CustomizedGiftShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon is 30 dp on each side, rounded to the nearest pixel; at density 3 that is 90.5,
        // which becomes 90.
        iconSize = (int) (PathDrawer.DEFAULT_ICON_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAnimationListener(IGiftAnimation listener) {
        this.animationListener = listener;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Starts the gift once its icon has loaded; a gift without points, or whose icon fails to
     * load, ends at once.
     */
    public void showGift(GiftBroadcastEvent giftEvent, GiftInfo giftInfo, RoomContext roomContext) {
        // Stops any step still pending from a previous gift before its state is replaced.
        removeCallbacks(stepTask);
        showing = true;
        shownCount = 0;
        points.clear();
        if (giftEvent.customizedPoints != null) {
            points.addAll(giftEvent.customizedPoints);
        }
        LogUtil.info(TAG, "showGift id=" + giftEvent.giftId + " points=" + points.size() + " roomMode=" + roomMode);
        // A gift with no points ends at once through finish, so the listener still hears
        // onAnimationEnd and never waits on an icon load.
        if (points.isEmpty()) {
            finish();
            return;
        }
        ImageLoader.getInstance().loadImage(giftInfo.smallIcon, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A load that arrives after the gift was stopped or ended starts nothing.
                if (showing) {
                    playWithIcon(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (showing) {
                    finish();
                }
            }
        });
    }

    void playWithIcon(Bitmap loadedIcon) {
        icon = loadedIcon;
        setVisibility(VISIBLE);
        post(stepTask);
    }

    public void stopAnimation() {
        if (!showing) {
            return;
        }
        // Cancel does not go through finish, so the listener gets onAnimationCancel and not
        // onAnimationEnd.
        removeCallbacks(stepTask);
        reset();
        if (animationListener != null) {
            animationListener.onAnimationCancel();
        }
    }

    public void onPause() {
        paused = true;
        removeCallbacks(stepTask);
    }

    public void onResume() {
        paused = false;
        // A non-null icon means playing had begun. Before the icon loads, the load callback starts
        // the steps instead.
        if (showing && icon != null) {
            post(stepTask);
        }
    }

    private void finish() {
        reset();
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }

    private void reset() {
        showing = false;
        shownCount = 0;
        // Clearing the points and the icon makes the next onDraw paint nothing.
        points.clear();
        icon = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // ready is never set back, so onAnimViewReady fires only for the first size that is larger
        // than zero.
        if (!ready && w > 0 && h > 0) {
            ready = true;
            if (animationListener != null) {
                animationListener.onAnimViewReady();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon == null || getWidth() == 0) {
            return;
        }
        int w = getWidth();
        // The pad keeps a 4:3 height to width ratio, so the height follows the width as there.
        int h = (int) (w * 1.333F);
        int half = iconSize / 2;
        for (int i = 0; i < shownCount && i < points.size(); i++) {
            Point p = points.get(i);
            // Multiplying before dividing keeps integer precision. With w 1080, h is 1439, and the
            // point (1024, 2729) lands at (540, 1439).
            int x = p.x * w / 2048;
            int y = p.y * h / 2729;
            // The icon's bounds are centred on the point: with an iconSize of 90, half is 45, so
            // the square runs from x-45 to x+45.
            iconRect.set(x - half, y - half, x + half, y + half);
            canvas.drawBitmap(icon, null, iconRect, null);
        }
    }
}
