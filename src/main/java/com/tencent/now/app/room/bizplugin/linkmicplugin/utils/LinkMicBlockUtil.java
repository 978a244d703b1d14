package com.tencent.now.app.room.bizplugin.linkmicplugin.utils;

import android.os.Build;

import com.tencent.component.utils.DeviceUtils;

/**
 * Whether this device may link mic, and so show the link-mic entries (invite, menu, chat) in the
 * room. Devices below Android 5, with fewer than 4 cores or under 2 GB of memory are left out, as
 * for the music blocks; init runs once at start, off the main thread.
 */
public class LinkMicBlockUtil
{
	private static final LinkMicBlockUtil instance = new LinkMicBlockUtil();

	private boolean loaded;
	private boolean enabled = true;

	public static LinkMicBlockUtil getInstance()
	{
		return instance;
	}

	public static void init()
	{
		instance.load();
	}

	private synchronized void load()
	{
		if (loaded)
		{
			return;
		}
		enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& DeviceUtils.getCpuCoreCount() >= 4
				&& DeviceUtils.getSystemTotalMemory() >= 2097152L;
		loaded = true;
	}

	public boolean isEnabled()
	{
		load();
		return enabled;
	}

	public boolean canShowLinkMic()
	{
		return isEnabled();
	}

	public boolean isShowInvite()
	{
		return isEnabled();
	}

	public boolean isShowMenu()
	{
		return isEnabled();
	}

	public boolean isShowChat()
	{
		return isEnabled();
	}
}
