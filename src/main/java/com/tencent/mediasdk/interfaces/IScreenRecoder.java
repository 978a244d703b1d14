package com.tencent.mediasdk.interfaces;

/**
 * 录屏控制器
 *
 */
public interface IScreenRecoder {
}
