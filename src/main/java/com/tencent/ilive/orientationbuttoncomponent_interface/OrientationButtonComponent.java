/*
 * Contract for the orientation button: supply its adapter and show or hide it.
 */
package com.tencent.ilive.orientationbuttoncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface OrientationButtonComponent extends UIOuter {

    void setAdapter(OrientationButtonComponentAdapter adapter);

    void setButtonVisible(boolean visible);
}
