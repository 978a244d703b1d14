/*
 * Empty marker interface that declares no callbacks.
 */
package com.tencent.mediasdk.interfaces;

public interface IVideoEventCallback {
}
