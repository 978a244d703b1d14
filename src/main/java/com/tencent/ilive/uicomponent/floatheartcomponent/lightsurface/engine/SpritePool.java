/*
 * Recycles ImageSprite objects through a synchronized pool that holds up to 50 of them, and
 * creates new ones when the pool is empty.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.engine;

import androidx.core.util.Pools;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.ImageSprite;

public class SpritePool {
    public Pools.SynchronizedPool<ImageSprite> pool = new Pools.SynchronizedPool<>(50);

    public void recycle(ImageSprite sprite) {
        try {
            // Releasing a sprite that is already in the pool throws, and the exception is only
            // printed. A full pool returns false and the sprite is dropped.
            getPool().release(sprite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageSprite obtain() {
        try {
            ImageSprite poolSprite = getPool().acquire();
            return (poolSprite == null) ? new ImageSprite() : poolSprite;
        } catch (Exception e) {
            // After destroy, getPool returns null and the call throws, so a fresh sprite is
            // returned instead.
            return new ImageSprite();
        }
    }

    public Pools.SynchronizedPool<ImageSprite> getPool() {
        return pool;
    }

    public void destroy() {
        pool = null;
    }
}
