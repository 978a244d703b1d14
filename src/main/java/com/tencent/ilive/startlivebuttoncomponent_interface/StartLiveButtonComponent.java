/*
 * Contract for showing or hiding the start-live button and receiving its clicks.
 */
package com.tencent.ilive.startlivebuttoncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface StartLiveButtonComponent extends UIOuter {
    void setVisibility(int visibility);

    void setAdapter(StartLiveButtonComponentAdapter adapter);
}
