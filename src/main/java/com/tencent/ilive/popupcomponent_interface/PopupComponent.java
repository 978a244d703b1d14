/*
 * Popup UI component type that adds nothing beyond UIOuter.
 */
package com.tencent.ilive.popupcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface PopupComponent extends UIOuter {
}
