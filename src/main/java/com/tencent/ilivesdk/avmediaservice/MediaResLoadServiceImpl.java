/*
 * Supplies the beauty-filter resource settings for the media service: a default
 * BeautyFilterResConfig and the SYNC init type. Both sit in public fields that can be reassigned
 * before AVMediaService reads them.
 */
package com.tencent.ilivesdk.avmediaservice;

import com.tencent.ilivesdk.avmediaservice_interface.MediaResLoadServiceInterface;

public class MediaResLoadServiceImpl implements MediaResLoadServiceInterface {
    public BeautyFilterResConfig beautyFilterResConfig = new BeautyFilterResConfig();
    public BeautyFilterInitType  beautyFilterInitType = BeautyFilterInitType.SYNC;

    @Override
    public BeautyFilterInitType getInitType() {
        return beautyFilterInitType;
    }

    @Override
    public BeautyFilterResConfig getResConfig() {
        return beautyFilterResConfig;
    }
}
