package com.tencent.now.app.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.BlurUtil;

/**
 * The pictures an audio live shows in place of video: the start page hands over the anchor's
 * avatar and the blurred cover, the room's player takes them, and they are dropped when the live
 * is over (or the start page closes without starting).
 */
public class AudioLiveBgMgr {

    private static Bitmap avatarBitmap;
    private static Bitmap blurBitmap;
    private static Bitmap defaultBitmap;

    public interface FastBlurListener {
        void onBlurFinished(Bitmap bitmap);
    }

    public static void setAvatarBitmap(Bitmap bitmap) {
        avatarBitmap = bitmap;
    }

    public static void setBlurBitmap(Bitmap bitmap) {
        blurBitmap = bitmap;
    }

    /** The background of an audio live: the blurred cover, or the default picture without one. */
    public static Bitmap getDefaultBackground() {
        return blurBitmap != null ? blurBitmap : defaultPicture();
    }

    /** Room type 5001 always shows the default picture. */
    public static Bitmap getSpecialBackground() {
        return defaultPicture();
    }

    /** Shown over the background: the anchor's avatar, null when none was handed over. */
    public static Bitmap getCoverBackground() {
        return avatarBitmap;
    }

    /** Loads the default picture again, for the next player. */
    public static void refresh() {
        defaultBitmap = null;
        defaultPicture();
    }

    public static void release() {
        avatarBitmap = null;
        blurBitmap = null;
    }

    /** Blurs off the UI thread; the listener gets the blurred copy on the UI thread. */
    public static void fastBlur(final Bitmap source, final FastBlurListener listener) {
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                final Bitmap blurred = BlurUtil.blur(source, 20);
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBlurFinished(blurred);
                    }
                });
            }
        });
    }

    private static Bitmap defaultPicture() {
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(),
                    R.drawable.bg_audio_default);
        }
        return defaultBitmap;
    }
}
