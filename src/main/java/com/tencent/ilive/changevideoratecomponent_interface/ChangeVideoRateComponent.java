/*
 * Contract for a UI component that offers a video rate picker dialog. Callers configure it with an
 * adapter, the rate items and a selection listener, then call showDialog to present the choices.
 */
package com.tencent.ilive.changevideoratecomponent_interface;

import com.tencent.ilive.changevideoratecomponent_interface.model.ChangeVideoRateListener;
import com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData;
import com.tencent.ilive.uicomponent.UIOuter;

import java.util.ArrayList;

/**
 * Adapter : {@link ChangeVideoRateComponentAdapter}
 */
public interface ChangeVideoRateComponent extends UIOuter {

    void showDialog();

    /**
     * 释放资源，例如关闭弹层
     */
    void dismissDialog();

    void setAdapter(ChangeVideoRateComponentAdapter adapter);

    void setVideoRateItems(ArrayList<VideoRateItemData> videoRateItems);

    void setListener(ChangeVideoRateListener listener);
}
