/*
 * Provides a transparent TextureView for the overlay. Exceptions raised while it detaches from the
 * window go to a listener instead of propagating.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.engine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

public class MyTextureView extends TextureView {
    public TextureExceptionListener listener;

    public interface TextureExceptionListener {
        void onException();
    }

    public MyTextureView(Context context) {
        this(context, null);
    }

    public MyTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWillNotDraw(false);
        // TextureView on Android N and later throws on a non-null background, so the transparent
        // drawable is set only on M and below.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
            ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
            setBackground(color);
        }
        // trans
        setOpaque(false);
    }

    @Override
    public void onDetachedFromWindow() {
        Log.i("MyTextureView", "onDetachedFromWindow");
        try {
            // Exceptions from the platform detach are swallowed here; TextureEngine's listener
            // responds by stopping its draw thread.
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onException();
            }
        }
    }

    public void setListener(TextureExceptionListener listener) {
        this.listener = listener;
    }
}
