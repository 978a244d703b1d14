/*
 * Contract for the camera button UI component; its text, click handling and reporter come from the
 * adapter set on it.
 */
package com.tencent.ilive.camerabuttoncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Adapter : {@link CameraButtonComponentAdapter}
 */
public interface CameraButtonComponent extends UIOuter {

    void setAdapter(CameraButtonComponentAdapter adapter);
}
