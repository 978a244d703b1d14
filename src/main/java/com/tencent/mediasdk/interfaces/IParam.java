package com.tencent.mediasdk.interfaces;

/**
 * Parameters handed to a capture, sender or receiver when it starts.
 */
public interface IParam {
}
