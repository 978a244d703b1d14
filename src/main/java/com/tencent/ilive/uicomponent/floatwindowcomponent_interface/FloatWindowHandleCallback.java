/*
 * Declares a callback type that has no methods yet.
 */
package com.tencent.ilive.uicomponent.floatwindowcomponent_interface;

public interface FloatWindowHandleCallback {
}
