/*
 * Declares a component type that extends UIOuter and adds no members.
 */
package com.tencent.ilive.uicomponent.floatwindowcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface FloatWindowComponent extends UIOuter {
}
