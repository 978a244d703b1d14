/*
 * Animates danmaku from right to left across stacked horizontal channels, driven by onDraw. add
 * inserts each model into a waiting list kept in priority order. On each frame, waiting models
 * move into free channels, and then every flying model is drawn and shifted left by its speed
 * until it leaves the left edge. Only the waiting list is locked, because add may be called from
 * any thread. Frames keep coming while the view is running and anything is flying or waiting.
 */
package com.tencent.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.danmaku.model.DanMuModel;
import com.tencent.danmaku.model.NobilityDanMuModel;
import com.tencent.danmaku.view.IDanMuParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Flies danmaku from the right edge to the left in horizontal channels. Waiting danmaku go out by
 * priority (higher first, then in arrival order), each into the first channel whose last danmaku
 * has left the right edge. Runs between prepare and pause/release.
 */
public class DanMuView extends View implements IDanMuParent {
    /** Width of the screen, set by the room before danmaku start. */
    public static int screenWidth;
    /** Width the danmaku fly over, set by the room before danmaku start. */
    public static int displayWidth;

    private final List<DanMuModel> waiting = new ArrayList<>();
    private final List<DanMuModel> flying = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Channel height in pixels. When it is 0, each danmaku's own height, or else its text size,
     * sets the line height.
     */
    private int channelHeight;
    private boolean running;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Channel height in dp; without one, a channel is as high as the danmaku put in it.
     */
    public void setChannelHeight(int heightDp) {
        // Converts dp to pixels, rounding to the nearest pixel. For example, 30 dp at density 2.75
        // gives 82.5 + 0.5, which becomes 83 px.
        channelHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5F);
    }

    public void prepare() {
        running = true;
        invalidate();
    }

    public void pause() {
        // Clearing the flag freezes everything: onDraw returns early and asks for no further
        // frames, so models keep their positions until prepare.
        running = false;
    }

    public void release() {
        running = false;
        synchronized (waiting) {
            waiting.clear();
        }
        flying.clear();
        invalidate();
    }

    @Override
    public void add(DanMuModel model) {
        synchronized (waiting) {
            int index = 0;
            // Steps past every model of equal or higher priority, so within one priority the order
            // of arrival holds. For example, 5,5,3 plus a new 5 gives 5,5,5,3.
            while (index < waiting.size() && waiting.get(index).getPriority() >= model.getPriority()) {
                index++;
            }
            waiting.add(index, model);
        }
        postInvalidate();
    }

    private float startX() {
        if (getWidth() > 0) {
            return getWidth();
        }
        // Before layout gives the view a width, displayWidth is used, or screenWidth when
        // displayWidth is unset.
        return displayWidth > 0 ? displayWidth : screenWidth;
    }

    private void measure(DanMuModel model) {
        paint.setTextSize(model.textSize);
        model.width = paint.measureText(model.text == null ? "" : model.text);
        if (model instanceof NobilityDanMuModel) {
            NobilityDanMuModel nobility = (NobilityDanMuModel) model;
            model.width += nobility.marginLeft + nobility.textMarginLeft;
        }
    }

    /**
     * Puts waiting danmaku into free channels, top first.
     */
    private void dispatchWaiting() {
        int height = getHeight();
        synchronized (waiting) {
            Iterator<DanMuModel> it = waiting.iterator();
            while (it.hasNext()) {
                DanMuModel model = it.next();
                // Models with different heights count channels on different grids, because the
                // channel index is worked out from this line height.
                int lineHeight = channelHeight > 0 ? channelHeight : model.height;
                if (lineHeight <= 0) {
                    lineHeight = model.textSize;
                }
                int channel = freeChannel(lineHeight, height);
                if (channel < 0) {
                    // Stops at the first model that finds no free channel, so lower-priority
                    // models behind it also wait.
                    return;
                }
                measure(model);
                model.x = startX();
                model.y = channel * lineHeight;
                flying.add(model);
                it.remove();
            }
        }
    }

    private int freeChannel(int lineHeight, int height) {
        // Counts the lines that fit fully, with at least one. For example, a 250 px view with 40
        // px lines gives 6 channels.
        int channels = lineHeight > 0 ? Math.max(1, height / lineHeight) : 1;
        float right = startX();
        for (int channel = 0; channel < channels; channel++) {
            boolean free = true;
            for (DanMuModel model : flying) {
                // A channel stays busy while any model in it still reaches past the start edge.
                // Once x + width <= right, a new model can follow it without overlapping.
                if ((int) (model.y / lineHeight) == channel && model.x + model.width > right) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return channel;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        dispatchWaiting();
        Iterator<DanMuModel> it = flying.iterator();
        while (it.hasNext()) {
            DanMuModel model = it.next();
            draw(canvas, model);
            model.x -= model.getSpeed();
            // A model is removed only after its right end passes 0, meaning the whole row has left
            // the screen.
            if (model.x + model.width < 0) {
                it.remove();
            }
        }
        boolean more;
        synchronized (waiting) {
            more = !waiting.isEmpty();
        }
        if (!flying.isEmpty() || more) {
            // Asks for the next frame on the display's vsync while work remains. Otherwise the
            // loop idles until add calls postInvalidate.
            postInvalidateOnAnimation();
        }
    }

    private void draw(Canvas canvas, DanMuModel model) {
        String text = model.text == null ? "" : model.text;
        float lineHeight = model.height > 0 ? model.height : model.textSize;
        float textX = model.x;
        paint.setShader(null);
        if (model instanceof NobilityDanMuModel) {
            NobilityDanMuModel nobility = (NobilityDanMuModel) model;
            if (nobility.nobilityBackground != null) {
                canvas.drawBitmap(nobility.nobilityBackground, model.x, model.y, paint);
            }
            if (nobility.avatar != null) {
                canvas.drawBitmap(nobility.avatar, model.x + nobility.avatarStroke, model.y + nobility.avatarStroke, paint);
            }
            if (nobility.nobilityIcon != null) {
                canvas.drawBitmap(nobility.nobilityIcon, model.x + nobility.avatarWidth, model.y, paint);
            }
            textX = model.x + nobility.marginLeft + nobility.textMarginLeft;
            if (nobility.textStartColor != 0 || nobility.textEndColor != 0) {
                paint.setTextSize(model.textSize);
                float width = paint.measureText(text);
                paint.setShader(new LinearGradient(textX, 0, textX + width, 0, nobility.textStartColor, nobility.textEndColor, Shader.TileMode.CLAMP));
            }
            if (nobility.textShadowColor != 0) {
                paint.setShadowLayer(4, 0, 0, nobility.textShadowColor);
            }
        }
        paint.setTextSize(model.textSize);
        // Centers the text vertically in the line, using the fact that ascent is negative. With a
        // 40 px line, ascent -28 and descent 8, the baseline is y + (40 - 8 + 28) / 2, which is y
        // + 30.
        float baseline = model.y + (lineHeight - paint.descent() - paint.ascent()) / 2;
        if (model.strokeColor != 0) {
            // The 3 px outline is drawn first, so the fill drawn over it leaves only the rim
            // visible.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(model.strokeColor);
            canvas.drawText(text, textX, baseline, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(model.textColor);
        canvas.drawText(text, textX, baseline, paint);
        paint.clearShadowLayer();
        paint.setShader(null);
    }

    /**
     * A tap on a touch-enabled danmaku tells its listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claims the down event only when it lands on a tappable danmaku, so that the up event
            // also comes to this view.
            return hit(event.getX(), event.getY()) != null;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            DanMuModel model = hit(event.getX(), event.getY());
            if (model != null) {
                model.getOnTouchCallBackListener().onDanMuTouch(model);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private DanMuModel hit(float x, float y) {
        for (DanMuModel model : flying) {
            float lineHeight = model.height > 0 ? model.height : model.textSize;
            if (model.isTouchEnabled() && model.getOnTouchCallBackListener() != null
                    && x >= model.x && x <= model.x + model.width && y >= model.y && y <= model.y + lineHeight) {
                return model;
            }
        }
        return null;
    }
}
