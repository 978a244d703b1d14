/*
 * Base for the helper that the bootstrap wires to the root view, room context, command center and
 * fragment support. init stores these and then calls onInit, so subclasses can already use the
 * getters and registerCmd there. release calls onResume before dropping the references.
 * registerCmd, unregisterCmd and postCmd do not check the command center, so they throw once
 * release has run.
 */
package com.tencent.now.app.room.framework;

import android.view.View;

import com.tencent.now.app.videoroom.logic.RoomContext;

public abstract class BaseHelper
{
	private View view;
	private RoomContext roomContext;
	private UICommandCenter commandCenter;
	private ILiveRoomFragmentSupport fragmentSupport;


	public void init(View view, RoomContext rc, UICommandCenter commandCenter, ILiveRoomFragmentSupport support)
	{
		this.view = view;
		this.roomContext = rc;
		this.commandCenter = commandCenter;
		this.fragmentSupport = support;

		onInit();
	}

	public void release()
	{
		onResume();
		view = null;
		roomContext = null;
		fragmentSupport = null;
		commandCenter = null;
	}

	public abstract void onInit();

	public abstract void onTrimMemory(int level);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();


	protected void registerCmd(Class clazz, UICmdExecutor executor)
	{
		commandCenter.registerExecutor(clazz, executor);
	}

	protected void unregisterCmd(Class clazz, UICmdExecutor executor)
	{
		commandCenter.unregisterExecutor(clazz, executor);
	}

	protected void postCmd(Object command)
	{
		commandCenter.dispatch(command);
	}

	protected final RoomContext getRoomContext()
	{
		return roomContext;
	}

	protected final View getView()
	{
		return view;
	}

	protected final ILiveRoomFragmentSupport getFragmentSupport()
	{
		return fragmentSupport;
	}
}
