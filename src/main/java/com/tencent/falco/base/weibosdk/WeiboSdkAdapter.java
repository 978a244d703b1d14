/*
 * Supplies the image loader and app key that WeiboSdkImpl needs.
 */
package com.tencent.falco.base.weibosdk;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;

public interface WeiboSdkAdapter {
    ImageLoaderInterface getImageLoader();

    String getAppKey();
}
