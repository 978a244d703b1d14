/*
 * Marker interface that adds no methods to UIOuter.
 */
package com.tencent.ilive.lockscreencomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface LockScreenComponent extends UIOuter {

}
