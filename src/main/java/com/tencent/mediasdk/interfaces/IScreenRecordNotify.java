package com.tencent.mediasdk.interfaces;

/**
 * <p>Title: IScreenRecordNotify</p>
 * <p>Description: 录屏的信息回调</p>
 * <p/>
 */
public interface IScreenRecordNotify {
}
