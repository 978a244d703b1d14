/*
 * Hooks shared by the engines: start and finish callbacks, a per-frame update for each sprite, and
 * a listener told when an engine starts and stops.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

public interface IAniEngine {
    void onFinish();

    void onStart();

    void updateSprite(Sprite sprite, long elapsed);

    public interface EngineListener {
        void onEngineStart(IAniEngine engine);

        void onEngineStop(IAniEngine engine);
    }
}
