package com.tencent.now.im.proxy;

/**
 * Watches the background IM connection (IIMProxy.setConnListener).
 */
public interface OnIMConnListener {
}
