/*
 * Surface engine that builds on BaseAniEngine's per-sprite animator updates. It also runs each
 * sprite's Task list through the updateSprite hook and reports start and stop to the listener.
 * stopEngine also drops the held context.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

import android.content.Context;
import android.util.Log;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

import java.util.List;

public class AniEngine extends BaseAniEngine {

    public Context context;

    @Override
    public void updateSprite(Sprite sprite, long elapsed) {
        List<Task> tasks = sprite.getTasks();
        if (tasks != null && tasks.size() > 0) {
            // Walks the list backwards so that removing a finished task by index does not shift
            // tasks not yet visited.
            for (int i = tasks.size() - 1; i > -1; i--) {
                Task task = tasks.get(i);
                task.execute(this, sprite, elapsed);
                if (task.isFinished()) {
                    tasks.remove(i);
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onEngineStart(this);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onEngineStop(this);
        }
        Log.d("lightsurface", "5 AniEngine run finished");
    }

    @Override
    public void stopEngine() {
        super.stopEngine();
        this.context = null;
    }
}
