/*
 * Checks that AVMediaFoundation keeps one instance per type. For type 2 it also checks the RTMP
 * receiver's address choice, retry count and playing state, as reported in the receiver manager's
 * quality tips. sdkType is static and is read after each getInstance call below.
 */
package com.tencent.mediasdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.nowsdk.video.RequestKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AVMediaFoundationTest {

    @Test
    public void oneFoundationPerSdkTypeAndTheLastTypeAskedIsKept() {
        AVMediaFoundation rtmp = AVMediaFoundation.getInstance(2);
        assertNotNull(rtmp);
        assertEquals(2, AVMediaFoundation.sdkType);
        assertSame(rtmp, AVMediaFoundation.getInstance(2));
        // For this type, one object serves as both the receiver manager and the device manager.
        assertSame(rtmp.getReceiverManager(), rtmp.getDeviceManager());

        // An unknown type gives null and leaves sdkType at 2.
        assertNull(AVMediaFoundation.getInstance(7));
        assertEquals(2, AVMediaFoundation.sdkType);
    }

    @Test
    public void theRtmpLevelPicksTheStreamAddressThroughTheResolver() {
        AVMediaFoundation rtmp = AVMediaFoundation.getInstance(2);
        IVideoReceiver receiver = rtmp.getReceiverManager().getVideoReceiver();
        // This type's video receiver also implements IRtmpController, so the same object is both
        // started and controlled.
        IRtmpController controller = (IRtmpController) receiver;
        controller.setListener(new IRtmpController.IRtmpControllerListener() {
            @Override
            public String resolveUrl(String originUrl) {
                // The resolver appends "?resolved", so the tips show that the chosen URL went
                // through it.
                return originUrl + "?resolved";
            }
        });
        receiver.start(new RequestKey(1L, 2L, "rtmp://live.example/main", "rtmp://live.example/hd",
                "rtmp://live.example/sd", 100L, 0L, 0, 0, null, false, null, 0, ""), null);
        assertTrue(rtmp.getReceiverManager().getQualityTips().contains("url:rtmp://live.example/main?resolved"));

        // After retry count 2, the address in the tips switches from the main URL to the third one
        // passed in the key.
        controller.setRetryCount(2);
        assertEquals(2, controller.getRetryCount());
        assertTrue(rtmp.getReceiverManager().getQualityTips().contains("url:rtmp://live.example/sd?resolved"));

        receiver.stop();
        assertTrue(rtmp.getReceiverManager().getQualityTips().contains("playing:false"));
    }
}
