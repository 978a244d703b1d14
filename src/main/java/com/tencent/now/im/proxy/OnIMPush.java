package com.tencent.now.im.proxy;

/**
 * Receives the messages the IM connection pushes while the app is in the background
 * (IIMProxy.setPushListener).
 */
public interface OnIMPush {
}
