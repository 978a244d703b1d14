package com.tencent.ilivesdk.beautyfilterservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilive.beautyfilter.imp.BeautyFilterInterface;
import com.tencent.ilive.beautyfilter.imp.BeautyFilterSDKInitInterface;
import com.tencent.ilive.beautyfilter.resloader.ResLoader;

/**
 * Gives access to the beauty filter SDK initializer and the filter itself.
 */
public interface BeautyFilterServiceInterface extends ServiceBaseInterface {
    BeautyFilterSDKInitInterface getBeautyFilterInit();
    BeautyFilterInterface getBeautyFilter();

    /**
     * Loads the beauty resources: downloads and unpacks them, or takes them from a local dir.
     */
    ResLoader getResLoader();
}
