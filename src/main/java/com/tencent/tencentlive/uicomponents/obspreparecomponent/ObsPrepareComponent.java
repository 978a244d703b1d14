/*
 * Contract for a component that is initialized with a live title, an RTMP URL and an adapter.
 */
package com.tencent.tencentlive.uicomponents.obspreparecomponent;

import com.tencent.ilive.uicomponent.UIOuter;

public interface ObsPrepareComponent extends UIOuter {
    void initialize(String liveTitle, String rtmpUrl, ObsPrepareComponentAdapter adapter);
}
