package com.tencent.now.app.room.bizplugin.linkmicplugin.statusmachine;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.linkmicplugin.ILinkMicPluginNotify;

/**
 * The link-mic session of a room. The anchor opens link mic (IDLE to OPENED), a viewer asks to
 * link (REQUESTING), the anchor accepts (LINKING), the media connects (LINKED); hanging up goes back
 * to OPENED and closing to IDLE. Each step tells the plugin the status codes LinkMicPlugin turns
 * into UI commands: 1 link mic opened and 2 closed; 3 link on and 4 link off; 5 hide and 6 show
 * the music panel while the link is on.
 */
public class LinkMicStatusMachine
{
	public static final int STATE_IDLE = 0;
	public static final int STATE_OPENED = 1;
	public static final int STATE_REQUESTING = 2;
	public static final int STATE_LINKING = 3;
	public static final int STATE_LINKED = 4;

	private int state = STATE_IDLE;
	private ILinkMicPluginNotify notify;

	public void setNotify(ILinkMicPluginNotify notify)
	{
		this.notify = notify;
	}

	public int getState()
	{
		return state;
	}

	/**
	 * The anchor opened link mic.
	 */
	public boolean open()
	{
		if (state != STATE_IDLE)
		{
			return false;
		}
		moveTo(STATE_OPENED);
		notifyStatus(1);
		return true;
	}

	/**
	 * A viewer asks to link.
	 */
	public boolean request()
	{
		if (state != STATE_OPENED)
		{
			return false;
		}
		moveTo(STATE_REQUESTING);
		return true;
	}

	/**
	 * The anchor accepted a request, or started a link himself.
	 */
	public boolean accept()
	{
		if (state != STATE_REQUESTING && state != STATE_OPENED)
		{
			return false;
		}
		moveTo(STATE_LINKING);
		return true;
	}

	/**
	 * The media of the link connected.
	 */
	public boolean connected()
	{
		if (state != STATE_LINKING)
		{
			return false;
		}
		moveTo(STATE_LINKED);
		notifyStatus(3);
		notifyStatus(5);
		return true;
	}

	/**
	 * The link or the request ended; link mic stays open.
	 */
	public boolean hangUp()
	{
		if (state != STATE_REQUESTING && state != STATE_LINKING && state != STATE_LINKED)
		{
			return false;
		}
		boolean wasLinked = state == STATE_LINKED;
		moveTo(STATE_OPENED);
		if (wasLinked)
		{
			notifyLinkOff();
		}
		return true;
	}

	/**
	 * The anchor closed link mic; a running link ends with it.
	 */
	public boolean close()
	{
		if (state == STATE_IDLE)
		{
			return false;
		}
		boolean wasLinked = state == STATE_LINKED;
		moveTo(STATE_IDLE);
		if (wasLinked)
		{
			notifyLinkOff();
		}
		notifyStatus(2);
		return true;
	}

	private void notifyLinkOff()
	{
		notifyStatus(4);
		notifyStatus(6);
	}

	private void moveTo(int newState)
	{
		LogUtil.info("LinkMicStatusMachine", "state " + state + " -> " + newState);
		state = newState;
	}

	private void notifyStatus(int status)
	{
		if (notify != null)
		{
			notify.onStatusChanged(status);
		}
	}
}
