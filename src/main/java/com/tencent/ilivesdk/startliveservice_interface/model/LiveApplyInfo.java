/*
 * Request of applyLive; liveType is its only field and is unchecked here.
 */
package com.tencent.ilivesdk.startliveservice_interface.model;

public class LiveApplyInfo {
    public int liveType;
}
