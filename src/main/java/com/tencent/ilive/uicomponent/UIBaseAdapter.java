package com.tencent.ilive.uicomponent;

/**
 * What a UI component asks of its host.
 */
public interface UIBaseAdapter {
}
