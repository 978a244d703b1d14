/*
 * Drives AVConfig's static beauty switches and its JSON profile loader. Beauty needs
 * setBeautyOpen(true) together with a beauty type of 1 rather than 0. The video filter also needs
 * filter id 3 rather than -1. A loaded profile gives capture parameters per role, and a profile
 * that fails to parse returns false and leaves the earlier values in place.
 */
package com.tencent.mediasdk.nowsdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mediasdk.interfaces.CommonParam;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AVConfigTest {

    @Test
    public void beautyNeedsTheSwitchAndATypeAndTheFilterAnId() {
        // The fields are static, so each one is set here before anything reads it.
        AVConfig.mPtuBeautyType = 1;
        AVConfig.mPtuBeautyFilterID = -1;
        AVConfig.setBeautyOpen(false);
        assertFalse(AVConfig.isPtuBeautyEnabled());

        AVConfig.setBeautyOpen(true);
        assertTrue(AVConfig.isPtuBeautyEnabled());
        assertTrue(AVConfig.isUseRetouch());
        assertFalse(AVConfig.isPtuVideoFilterEnabled());

        AVConfig.mPtuBeautyFilterID = 3;
        assertTrue(AVConfig.isPtuVideoFilterEnabled());

        // Type 0 turns off both flags even with the switch on and filter id 3.
        AVConfig.mPtuBeautyType = 0;
        assertFalse(AVConfig.isPtuBeautyEnabled());
        assertFalse(AVConfig.isPtuVideoFilterEnabled());
    }

    @Test
    public void captureParameterComesFromTheProfileRoleAndABadProfileKeepsTheOldOne() {
        assertTrue(AVConfig.loadProfile("{\"kmusic\":true,\"capture\":{\"anchor\":{\"fps\":15,\"width\":960,\"height\":540}}}"));
        CommonParam.CaptureParameter anchor = AVConfig.getCaptureParameter("anchor");
        assertEquals(15, anchor.mFps);
        assertEquals(960, anchor.mWidth);
        assertEquals(540, anchor.mHeight);

        // A role the profile does not name gets the width of a default-constructed parameter.
        CommonParam.CaptureParameter other = AVConfig.getCaptureParameter("guest");
        assertEquals(new CommonParam.CaptureParameter().mWidth, other.mWidth);

        assertFalse(AVConfig.loadProfile("{not json"));
        assertTrue(AVConfig.isKmusicSupported());
        assertEquals(960, AVConfig.getCaptureParameter("anchor").mWidth);
    }
}
