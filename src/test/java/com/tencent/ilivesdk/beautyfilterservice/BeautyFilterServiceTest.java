package com.tencent.ilivesdk.beautyfilterservice;

import android.app.Application;

import com.tencent.ilive.beautyfilter.imp.BeautyFilterInterface;
import com.tencent.ilive.beautyfilter.imp.BeautyFrame;
import com.tencent.ilive.beautyfilter.imp.LiveBeautyFilterProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The beauty filter service hands the pusher one filter that fits each camera frame to the
 * stream's size. The filter's class loads a native library when first used; instrumenting its
 * package lets Robolectric skip that load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.tencent.ilive.beautyfilter.imp"})
public class BeautyFilterServiceTest {

    @Test
    public void aTurnedCameraFrameIsFittedToTheStreamSize() {
        BeautyFilterService service = new BeautyFilterService();
        service.attachContext(RuntimeEnvironment.getApplication());
        BeautyFilterInterface filter = service.getBeautyFilter();
        assertSame(filter, service.getBeautyFilter());

        BeautyFrame camera = new BeautyFrame();
        camera.dataType = 1;
        camera.width = 1280;
        camera.height = 720;
        camera.rotation = 1;
        camera.outputWidth = 1280;
        camera.outputHeight = 720;
        assertTrue(filter.processFrame(camera));

        LiveBeautyFilterProcess process = (LiveBeautyFilterProcess) filter;
        assertEquals(90, process.rotation);
        assertEquals(720, process.dstWidth);
        assertEquals(1280, process.dstHeight);
        // the drawn frame leaves upright at the stream's size
        assertEquals(720, process.beautyFrame.width);
        assertEquals(1280, process.beautyFrame.height);
        assertEquals(0, process.beautyFrame.rotation);
        assertFalse(process.beautyFrame.mirror);
        assertFalse(filter.processFrame(null));
    }
}
