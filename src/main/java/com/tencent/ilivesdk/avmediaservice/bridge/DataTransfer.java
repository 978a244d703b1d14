/*
 * Converts video frames between the open SDK's VFrame and the beauty filter's BeautyFrame by
 * copying the same eleven fields in each direction. Each direction writes into one static shared
 * instance while holding a lock on that instance, then returns it. Callers therefore get the same
 * object every time, and its contents are replaced on the next conversion.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.ilive.beautyfilter.imp.BeautyFrame;
import com.tencent.ilive.opensdk.params.VFrame;

public class DataTransfer {

    // A single instance of each frame type is reused for every conversion.
    public static volatile BeautyFrame sharedBeautyFrame = new BeautyFrame();
    /**
     * Used by toVFrame both as the result object and as its lock; sharedBeautyFrame plays the same
     * two roles for toBeautyFrame.
     */
    public static volatile VFrame sharedVFrame = new VFrame();

    /**
     * A null input skips the copy and returns the shared frame, which still holds whatever the
     * last conversion wrote into it.
     */
    public static BeautyFrame toBeautyFrame(VFrame vFrame) {
        synchronized (sharedBeautyFrame) {
            if (vFrame == null) {
                return sharedBeautyFrame;
            }
            sharedBeautyFrame.reset();

            // Object-typed fields such as data and extra are assigned by reference, so the result
            // shares them with the source frame.
            sharedBeautyFrame.data = vFrame.data;
            sharedBeautyFrame.dataLength = vFrame.dataLength;
            sharedBeautyFrame.width = vFrame.width;
            sharedBeautyFrame.height= vFrame.height;
            sharedBeautyFrame.format = vFrame.format;
            sharedBeautyFrame.rotation = vFrame.rotation;
            sharedBeautyFrame.timestamp = vFrame.timestamp;
            sharedBeautyFrame.textureId = vFrame.textureId;
            sharedBeautyFrame.textureType = vFrame.textureType;
            sharedBeautyFrame.mirror = vFrame.mirror;
            sharedBeautyFrame.extra = vFrame.extra;
            return sharedBeautyFrame;
        }
    }


    /**
     * Mirror of toBeautyFrame. Repeated calls return the same sharedVFrame, so a caller that keeps
     * the result sees it change on the next call.
     */
    public static VFrame toVFrame(BeautyFrame beautyFrame) {
        synchronized (sharedVFrame) {
            if (beautyFrame == null) {
                return sharedVFrame;
            }
            sharedVFrame.reset();
            sharedVFrame.data = beautyFrame.data;
            sharedVFrame.dataLength = beautyFrame.dataLength;
            sharedVFrame.width = beautyFrame.width;
            sharedVFrame.height= beautyFrame.height;
            sharedVFrame.format = beautyFrame.format;
            sharedVFrame.rotation = beautyFrame.rotation;
            sharedVFrame.timestamp = beautyFrame.timestamp;
            sharedVFrame.textureId = beautyFrame.textureId;
            sharedVFrame.textureType = beautyFrame.textureType;
            sharedVFrame.mirror = beautyFrame.mirror;
            sharedVFrame.extra = beautyFrame.extra;
            return sharedVFrame;
        }
    }
}
