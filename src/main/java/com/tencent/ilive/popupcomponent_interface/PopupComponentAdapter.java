/*
 * Empty interface that declares no methods for a popup component.
 */
package com.tencent.ilive.popupcomponent_interface;

public interface PopupComponentAdapter {
}
