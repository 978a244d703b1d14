// Stand-in for the lightsurface sprite animation engine (com.tencent.lightsurface).
package com.tencent.lightsurface;

import android.graphics.Paint;

import com.tencent.lightsurface.sprite.Sprite;

public interface IAniEngine {
    void prepare();

    void setPaint(Paint paint);

    void setClearColor(int color);

    void start();

    void addSprite(Sprite sprite);

    void removeSprite(Sprite sprite);

    void release();
}
