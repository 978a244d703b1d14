package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Lays gift icons along the strokes drawn on the sketch pad: one where a stroke starts, then one
 * each time the finger has moved an icon's width further along the stroke, up to the pad's vertex
 * stack capacity. Each icon is drawn onto the pad's canvas and its centre kept in the stack.
 */
public class PathDrawer {
    static final float DEFAULT_ICON_DP = 30f;

    public interface OnDrawedOneIconListener {
        void onDrawedOneIcon();
    }

    private VertexStack vertexStack = new VertexStack();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultIconSize;
    private OnDrawedOneIconListener listener;
    private Bitmap icon;
    private Canvas canvas;
    private boolean stroking;
    private float lastX;
    private float lastY;

    public PathDrawer(Context context) {
        defaultIconSize = (int) (DEFAULT_ICON_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnDrawedOneIconListener(OnDrawedOneIconListener listener) {
        this.listener = listener;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public VertexStack getVertexStack() {
        return vertexStack;
    }

    public int getIconHeight() {
        return icon != null ? icon.getHeight() : defaultIconSize;
    }

    private int getIconWidth() {
        return icon != null ? icon.getWidth() : defaultIconSize;
    }

    public void startStroke(float x, float y) {
        stroking = true;
        placeIcon(x, y);
    }

    public void addStrokePoint(float x, float y) {
        if (!stroking) {
            return;
        }
        float step = getIconWidth();
        float dx = x - lastX;
        float dy = y - lastY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        while (distance >= step && !vertexStack.isFull()) {
            float nextX = lastX + dx * step / distance;
            float nextY = lastY + dy * step / distance;
            placeIcon(nextX, nextY);
            dx = x - lastX;
            dy = y - lastY;
            distance -= step;
        }
    }

    public void endStroke() {
        stroking = false;
    }

    /** Forgets every icon and wipes the canvas. */
    public void clear() {
        vertexStack = new VertexStack();
        stroking = false;
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    private void placeIcon(float x, float y) {
        if (vertexStack.isFull()) {
            return;
        }
        vertexStack.push(new VertexItem(x, y));
        lastX = x;
        lastY = y;
        if (canvas != null && icon != null) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, paint);
        }
        if (listener != null) {
            listener.onDrawedOneIcon();
        }
    }
}
