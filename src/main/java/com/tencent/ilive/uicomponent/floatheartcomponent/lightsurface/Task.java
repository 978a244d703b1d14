/*
 * A unit of per-sprite work that AniEngine runs every frame until isFinished returns true.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

public interface Task {
    void execute(BaseAniEngine engine, Sprite sprite, long elapsed);

    boolean isFinished();
}
