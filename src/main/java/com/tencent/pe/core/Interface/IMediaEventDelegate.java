package com.tencent.pe.core.Interface;

import com.tencent.pe.core.MediaDictionary;

/**
 * Receives media events as an int event id plus a MediaDictionary of details.
 */
public interface IMediaEventDelegate {
    /**
     * @brief 处理eventName为aEventName的事件。
     * @param aEventName 事件名称。
     * @param usrInfo 事件的用户信息。
     */
    void onEventProcess(int aEventName, MediaDictionary usrInfo);
}
