/*
 * Declares an adapter type with no members of its own.
 */
package com.tencent.ilive.uicomponent.floatwindowcomponent_interface;

public interface FloatWindowComponentAdapter {

}
