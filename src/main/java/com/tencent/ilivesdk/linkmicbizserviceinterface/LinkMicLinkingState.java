/*
 * Two-valued state: whether any link-mic connection is currently active.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public enum LinkMicLinkingState {
    /**
     * 未连上连麦
     */
    UNLINKING,

    /**
     * 有连麦，正在连麦
     */
    LINGKING
}
