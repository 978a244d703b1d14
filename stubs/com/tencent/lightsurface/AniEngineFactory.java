// Stand-in for the lightsurface sprite animation engine (com.tencent.lightsurface): the native
// surface renderer is not available, so the engine draws its sprites on a plain child View of the
// host and steps their animators about every 16 ms on the main looper.
package com.tencent.lightsurface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightsurface.sprite.Sprite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AniEngineFactory {

    public static IAniEngine createEngine(ViewGroup host) {
        return new Engine(host);
    }

    private static final class Engine implements IAniEngine {
        private static final long FRAME_MS = 16;

        private final ViewGroup host;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<Sprite> sprites = new CopyOnWriteArrayList<Sprite>();
        private Paint paint = new Paint();
        private SpriteView view;
        private boolean running;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                for (Sprite sprite : sprites) {
                    sprite.update(now);
                }
                if (view != null) {
                    view.invalidate();
                }
                handler.postDelayed(this, FRAME_MS);
            }
        };

        Engine(ViewGroup host) {
            this.host = host;
        }

        @Override
        public void prepare() {
            if (view == null) {
                view = new SpriteView(host.getContext());
                host.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        @Override
        public void setClearColor(int color) {
        }

        @Override
        public void start() {
            if (!running) {
                running = true;
                handler.post(tick);
            }
        }

        @Override
        public void addSprite(Sprite sprite) {
            sprite.attach(SystemClock.uptimeMillis());
            sprites.add(sprite);
        }

        @Override
        public void removeSprite(Sprite sprite) {
            sprites.remove(sprite);
        }

        @Override
        public void release() {
            running = false;
            handler.removeCallbacks(tick);
            sprites.clear();
            if (view != null) {
                host.removeView(view);
                view = null;
            }
        }

        private final class SpriteView extends View {
            SpriteView(Context context) {
                super(context);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                for (Sprite sprite : sprites) {
                    sprite.draw(canvas, paint);
                }
            }
        }
    }
}
