/*
 * Hosts a TextureEngine that animates heart bitmaps rising from the bottom centre of the view to
 * its top. The first layout pass fixes the start and end points. addHeart then takes a sprite from
 * the engine, gives it scale, fade and shake animators, and hands it back to the engine. When the
 * shake animator ends, the shared listener removes the sprite. Touches are never handled, and
 * becoming visible again re-attaches the engine.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani.Alpha;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani.Animator;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani.Scale;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.engine.TextureEngine;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.ImageSprite;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画容器
 */
public class HeartAniView extends FrameLayout {
    public Interpolator scaleInterpolator = new DecelerateInterpolator(1.5f);
    public Interpolator alphaInterpolator = new LinearInterpolator();
    public TextureEngine engine;
    public Context context;

    /**
     * These are all zero until the first layout pass, so hearts added earlier get zero start and
     * end coordinates.
     */
    public int width, height, startX, startY, endX, endY;// 大小,起始点，终点

    public HeartAniView(Context context) {
        this(context, null);
    }

    public HeartAniView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartAniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = getWidth();
                height = getHeight();
                Log.i("HeartAniView", "h: " + height + ", w: " + width);
                //设置坐标起点为View的底部中点
                startX = width / 2;
                startY = height;
                endX = startX;
                endY = 0;
                // Removing the listener keeps these points fixed after the first layout, even if
                // the size changes later.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //设置画笔
        removeAllViews();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        engine = new TextureEngine(this);
        engine.attach();
        engine.setPaint(paint);
        engine.setLayer(-1);
        engine.clearDrawThread();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports every touch as unhandled without passing it to child views.
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Log.i("HeartAniView", "onVisibilityChanged --- visibility = " + visibility + ", getVisibility() = " + getVisibility());
        try {
            // Child views are dropped on every visibility change, but only a change to VISIBLE
            // re-attaches the engine.
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (visibility == VISIBLE) {
            Log.i("HeartAniView", "resume engine");
            if (engine != null) {
                engine.attach();
                engine.clearDrawThread();
            }
        }

    }

    /**
     * 动画结束回调
     */
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Sprite sprite, Animator animator) {
            if (engine != null) {
                // Only the shake animator carries this listener, so a sprite leaves the engine
                // when its shake path ends, not when it fades.
                engine.removeSprite(sprite);
            }
        }

        @Override
        public void onAnimationStart(Sprite sprite, Animator animator) {
        }
    };

    public void addHeart(Bitmap bitmap, int originWidth, int originHeight) {
        if (engine == null) {
            return;
        }
        int w = originWidth, h = originHeight;
        // If obtainSprite returns null, no heart is added.
        ImageSprite sprite = engine.obtainSprite();
        if (sprite == null) {
            return;
        }

        // The centre is h/2 above startY, so the bitmap's bottom edge sits on the view's bottom.
        sprite.setBitmapAndBounds(bitmap, startX, startY - h / 2, w, h);
        List<Animator> ani = sprite.getAnimators();
        if (ani == null) {
            ani = new ArrayList<>();
            sprite.setAnimators(ani);
        } else {
            // A reused sprite may still hold earlier animators, and clearing them stops old and
            // new ones from stacking.
            ani.clear();
        }
        ani.add(new Scale(10, 10, w, h, 200, 0, scaleInterpolator));
        // Random duration from 4000 up to just under 6000.
        int time = (int) (4000 + 2000 * Math.random());

        ani.add(new Alpha(255, 0, 2500, 0, alphaInterpolator));
        // 不规则扭动
        Animator animator = new XShakeTranslate(startX, startY - h / 2, endX, endY + h / 2,
                (width - w) / 2, time, 30, scaleInterpolator);
        // The path ends with the centre h/2 below the top, so the top edge reaches the top. The
        // delay is 30, and the scale interpolator is reused.
        ani.add(animator);
        animator.listener = animatorListener;
        engine.addSprite(sprite);
    }
}
