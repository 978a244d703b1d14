package com.tencent.mediasdk.interfaces;

/**
 * 错误码
 */
public interface NowSdkError {
}
