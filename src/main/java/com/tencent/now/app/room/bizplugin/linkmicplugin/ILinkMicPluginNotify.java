/*
 * Callback that reports a link-mic status change as an int.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin;

public interface ILinkMicPluginNotify {
	/**
	 * 连麦状态回调
	 */
    public void onStatusChanged(int mStatus);
}
