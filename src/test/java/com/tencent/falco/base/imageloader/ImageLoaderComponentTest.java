/*
 * Writes a small PNG to the cache directory and loads it by file URI through a LiveEngine's image
 * loader service. It checks that the custom displayer given in the options received the target
 * view, and that the listener received the decoded bitmap. Both callbacks write into one shared
 * two-slot array, which a polling loop watches while it drives the main looper.
 */
package com.tencent.falco.base.imageloader;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.tencent.falco.base.libapi.imageloader.BitmapDisplayer;
import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.livesdk.liveengine.LiveEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderComponentTest {

    @Test
    public void anImageIsShownWithTheSdksDisplayerAndTheListenerHearsOfIt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        FileOutputStream out = new FileOutputStream(file);
        // The 4-pixel width is the value the final assertion reads back from the decoded bitmap.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageLoaderInterface loader = new LiveEngine(RuntimeEnvironment.getApplication(),
                ConfigUtil.toLiveEngineConfig(new LiveConfig())).getService(ImageLoaderInterface.class);
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Slot 0 takes the view the displayer was called with. Slot 1 takes either the loaded
        // bitmap or the failure reason, and the polling loop stops once it is set.
        final Object[] shown = new Object[2];
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .setDisplayer(new BitmapDisplayer() {
                    @Override
                    public void display(ImageView imageView, Bitmap bitmap) {
                        // Only records the view and never sets the bitmap on it, so the test
                        // proves the displayer was called, not what the view shows.
                        shown[0] = imageView;
                    }
                }).build();

        loader.displayImage("file://" + file.getAbsolutePath(), view, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                shown[1] = loadedImage;
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, String failReason) {
                // A failure also fills slot 1 and ends the wait early. The later cast to Bitmap
                // then fails the test with a ClassCastException.
                shown[1] = failReason;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
            }
        });
        // Waits up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each round so
        // that callbacks posted to it can run.
        for (int i = 0; i < 100 && shown[1] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertSame(view, shown[0]);
        assertNotNull(shown[1]);
        assertEquals(4, ((Bitmap) shown[1]).getWidth());
    }
}
