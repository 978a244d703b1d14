/*
 * Sets a sprite's rotation by interpolating from startAngle across angleDelta, and writes its
 * layer and frame on every tick.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

// 旋转，按插值设置sprite的旋转角度
public class Rotate extends Animator {
    public float startAngle;
    public float angleDelta;
    public int layer;
    public int frame;

    @Override
    public void applyTransform(Sprite sprite, float interpolation) {
        sprite.rotation = startAngle + angleDelta * interpolation;
        sprite.layer = layer;
        sprite.frame = frame;
    }

    /**
     * Duration and delay start at zero with no interpolator, so these fields must be assigned
     * before the animator runs.
     */
    protected Rotate() {
        super(0, 0, null);
    }

}
