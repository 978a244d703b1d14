package com.tencent.ilive.uicomponent;

/**
 * A view part of a UI component.
 */
public interface UIView {
}
