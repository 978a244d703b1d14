package com.tencent.ilive.uicomponent;

/**
 * The interface a module sees of a UI component.
 */
public interface UIOuter {
}
