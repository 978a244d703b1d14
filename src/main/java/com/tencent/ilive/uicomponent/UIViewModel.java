package com.tencent.ilive.uicomponent;

/**
 * The data a UI component's view shows.
 */
public interface UIViewModel {
}
