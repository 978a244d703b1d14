/*
 * Contract for the anchor finish page: show or refresh it from FinishData, and register tap
 * callbacks.
 */
package com.tencent.ilive.anchorfinishpagecomponentinterface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface AnchorFinishPageComponent extends UIOuter {
    void showFinishPage(FinishData finishData);

    void updateFinishPage(FinishData finishData);

    void setClickListener(UiClickListener uiClickListener);
}
