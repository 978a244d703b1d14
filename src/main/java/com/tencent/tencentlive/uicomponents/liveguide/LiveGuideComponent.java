/*
 * Component contract for showing the live guide flow and receiving its adapter.
 */
package com.tencent.tencentlive.uicomponents.liveguide;

import com.tencent.ilive.uicomponent.UIOuter;

public interface LiveGuideComponent extends UIOuter {

    void showGuide();
    void setAdapter(LiveGuideComponentAdapter adapter);
}
