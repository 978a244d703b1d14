/*
 * Moves a sprite along a cubic Bézier curve to a randomly shifted end point while rocking it from
 * side to side. The control points are randomized once, in the constructor, so every frame follows
 * one curve. Each frame sets the centre first and then copies it into the pivot.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.widget;

import android.graphics.Point;
import android.view.animation.Interpolator;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani.Animator;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

/**
 * 只是针对点赞动画的一个简单扭动的数学模型
 */
public class XShakeTranslate extends Animator {
    public int deltaX, deltaY, endX, endY, startX, startY;
    public Point control1 = new Point();
    public Point control2 = new Point();
    public int shakeCenterX;
    public final int shakeRange;// X轴的抖动范围

    public XShakeTranslate(int startX, int startY, int endX, int endY, int shakeRange, long duration, long delay, Interpolator interceptor) {
        super(duration, delay, interceptor);
        deltaX = endX - startX;
        deltaY = endY - startY;
        this.endX = endX;
        this.endY = endY;
        this.startX = startX;
        this.startY = startY;
        this.shakeRange = shakeRange;
        randomizeControls();
    }

    @Override
    public void applyTransform(Sprite sprite, float normalizedTime) {
        applyBezier(sprite, normalizedTime, startX, startY, shakeCenterX, endY);
        updateRotation(sprite);
    }

    /** 初始化控制点*/
    public final void randomizeControls() {
        // r lies in [-300, 300), so the curve ends up to 300 either side of endX.
        double r = (Math.random() - 0.5) * 2.0 * 300.0;
        shakeCenterX = (int) (endX + r);
        int x = endX << 1;
        control2.x = randomOffset(x);
        control2.y = (startY -endY)/4;
        control1.y = (int) (control2.y * 3.5f);
        // With x equal to twice endX, control1.x spans -0.25x up to 1.25x, so the curve can bulge
        // past either side.
        control1.x = (int) (Math.random() * x * 1.5f) - (int) (x * 0.25f);
    }

    /**
     * Returns a random value in following range:
     * [lB, lE/3] U [lE*2/3, lE]
     *
     * lB = 0;
     * lE = length
     *
     * @param length range
     * @return random value in range
     */
    public final int randomOffset(int length) {
        // With length 900, value falls in [0, 300), and about half the time it becomes 900 minus
        // that, in (600, 900].
        int value = (int) ((length / 3) * Math.random());
        if (Math.random() > 0.5) {
            value = length - value;
        }
        return value;
    }

    public final void updateRotation(Sprite sprite) {
        float t = elapsed / 500f;
        int n = (int) t;
        t -= n;
        if (n % 2 == 1) {
            // Reversing the odd periods makes a triangle wave: elapsed 0 gives -20 degrees, 500
            // gives +20, and 1000 gives -20 again.
            t = 1 - t;
        }
        sprite.rotation = (t - 0.5f) * 40f;
        sprite.pivotX = sprite.centerX;
        sprite.pivotY = sprite.centerY;
    }

    public final void applyBezier( Sprite sprite, float t,
                              int v1, int v2, int v3, int v4) {
        float omt = 1.0f - t;
        float omts = omt * omt;
        float omtc = omts * omt;
        float ts = t * t;
        float tc = ts * t;
        // These are cubic Bernstein weights, which at t = 0.5 are 0.125, 0.375, 0.375 and 0.125.
        float c1 = omts * t * 3f;
        float c2 = omt * ts * 3f;
        Point p1 = control1;
        Point p2 = control2;
        sprite.centerX = (int) (v1 * omtc + p1.x * c1 + p2.x * c2 + v3 * tc);
        sprite.centerY = (int) (omtc * v2 + c1 * p1.y + c2 * p2.y + tc * v4);
        // Keeps the sprite's left edge from crossing x = 0.
        if (sprite.centerX < sprite.width / 2) {
            sprite.centerX = sprite.width / 2;
        }
    }
}
