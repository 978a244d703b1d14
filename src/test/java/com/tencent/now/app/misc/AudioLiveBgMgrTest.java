/*
 * Checks AudioLiveBgMgr's static background state. fastBlur blurs a bitmap and reports the result
 * on the main looper. The blurred bitmap and avatar set afterwards come back as the default and
 * cover backgrounds, and release clears the cover.
 */
package com.tencent.now.app.misc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio live's pictures: the blurred cover the start page hands over, until the live is over. */
@RunWith(RobolectricTestRunner.class)
public class AudioLiveBgMgrTest {

    @Test
    public void blurredCoverIsTheBackgroundUntilReleased() throws Exception {
        // An 8 by 1 bitmap with one white pixel at x 0 and the rest left at zero. Blurring must
        // lower red at x 0 below 255 and raise it at x 1 above 0.
        Bitmap cover = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
        cover.setPixel(0, 0, Color.WHITE);
        final AtomicReference<Bitmap> blurred = new AtomicReference<>();
        AudioLiveBgMgr.fastBlur(cover, new AudioLiveBgMgr.FastBlurListener() {
            @Override
            public void onBlurFinished(Bitmap bitmap) {
                // Asserts that the callback runs on the main thread, whatever thread did the blur.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                blurred.set(bitmap);
            }
        });
        // Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper each time
        // so that a posted callback can run.
        for (int i = 0; i < 100 && blurred.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(blurred.get());
        assertNotSame(cover, blurred.get());
        // the white pixel is spread over its neighbours
        assertTrue(Color.red(blurred.get().getPixel(0, 0)) < 255);
        assertTrue(Color.red(blurred.get().getPixel(1, 0)) > 0);

        Bitmap avatar = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        AudioLiveBgMgr.setAvatarBitmap(avatar);
        AudioLiveBgMgr.setBlurBitmap(blurred.get());
        // The blurred bitmap becomes the default background and the avatar becomes the cover
        // background.
        assertSame(blurred.get(), AudioLiveBgMgr.getDefaultBackground());
        assertSame(avatar, AudioLiveBgMgr.getCoverBackground());

        AudioLiveBgMgr.release();
        assertNull(AudioLiveBgMgr.getCoverBackground());
    }
}
