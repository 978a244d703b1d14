/*
 * Lifecycle and persistence of beauty settings, with the lists of beauty and filter items
 * available for display.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;

import java.util.List;

public interface MediaBeautyStatusInterface {
    void init();
    void uninit();
    void save();
    List<PTFilterItemInfo> getBeautyItems();
    List<PTFilterItemInfo> getFilterItems();
}
