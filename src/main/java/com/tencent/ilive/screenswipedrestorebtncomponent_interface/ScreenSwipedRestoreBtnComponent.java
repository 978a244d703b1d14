/*
 * Declares an empty component type that only inherits the UIOuter contract.
 */
package com.tencent.ilive.screenswipedrestorebtncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface ScreenSwipedRestoreBtnComponent extends UIOuter {
}
