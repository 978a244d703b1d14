/*
 * Base for room plugins. init hands each plugin its context, views, room context, object holder
 * and command center. The plugin's own onInit then runs once at the moment initOrder picks: at
 * once inside init for CREATE, in onEnterRoom for ENTERROOM, or in onFirstFrame for FIRSTVIDEO. A
 * subclass usually builds its logic object in onInit with createLogic. While that logic exists,
 * the lifecycle callbacks forward to it. The command helpers and getService reach the command
 * center and holder given at init, and release drops all of these and releases the logic.
 */
package com.tencent.now.app.room.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBizPlugin<T extends BaseRoomLogic> implements IRoomPlugin
{
	private RoomObjectHolder objectHolder;
	private UICommandCenter commandCenter;
	private RoomContext roomContext;
	private Context context;
	private List<View> views;

	private BaseRoomLogic roomLogic;

	protected RoomPluginConfig.PLUGIN_INIT_ORDER initOrder;

	public void init(Context context, List<View> views, RoomContext rc, RoomObjectHolder holder, UICommandCenter commandCenter, RoomPluginConfig.PLUGIN_INIT_ORDER initOrder)
	{
		this.objectHolder = holder;
		this.commandCenter = commandCenter;
		this.roomContext = rc;
		this.context = context;
		// The list is copied, so later changes to the caller's list do not reach this plugin, and
		// release clears only the copy.
		this.views = new ArrayList<>(views);
		this.initOrder = initOrder;

		initIfDue();
	}

	public void init(Context context, List<View> views, RoomContext rc, RoomObjectHolder holder, UICommandCenter commandCenter)
	{
		this.objectHolder = holder;
		this.commandCenter = commandCenter;
		this.roomContext = rc;
		this.context = context;
		this.views = new ArrayList<>(views);
		// The shorter overload always picks the enter-room order.
		this.initOrder = RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM;

		initIfDue();
	}

	/**
	 * Only the CREATE order runs onInit here; the other orders wait for onEnterRoom or
	 * onFirstFrame. Nothing records that onInit ran, so each call under CREATE runs it again.
	 */
	public void initIfDue()
	{
		if(initOrder == RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE)
		{
			onInit();
		}
	}

	@Override
	public void onEnterRoom()
	{
		if(initOrder == RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM)
		{
			onInit();
		}
	}

	/**
	 * 实例被销毁
	 */
	@Override
	public void release()
	{
		// BaseBootstrap gives every plugin the same service holder, so this releases that shared
		// holder.
		objectHolder.release();
		commandCenter = null;
		roomContext = null;
		// views is null afterwards, so release must run at most once.
		views.clear();
		views = null;
		context = null;

		destroyLogic();
	}

	@Override
	public void onEvent2(int cmd, String roomid, String uin, String identify)
	{
	}

	@Override
	public void onResume()
	{
		if(roomLogic != null){roomLogic.onResume();}
	}

	@Override
	public void onPause()
	{
		if(roomLogic != null){roomLogic.onPause();}
	}

	@Override
	public void onStop()
	{
		if(roomLogic != null){roomLogic.onStop();}
	}

	/**
	 * Not forwarded; the logic's onHide is reached through onDestroyView instead.
	 */
	@Override
	public void onHide()
	{

	}

	@Override
	public void onDestroyView()
	{
		if(roomLogic != null){roomLogic.onHide();}
	}

	@Override
	public void onFocusChanged(boolean focused)
	{
		if(roomLogic != null){roomLogic.onFocusChanged(focused);}
	}

	@Override
	public boolean onBackPressed()
	{
		if(roomLogic != null){return roomLogic.onBackPressed();}
		// Reports true when there is no logic.
		return true;
	}

	@Override
	public void onScreenModeChanged(boolean full)
	{
		if(roomLogic != null){roomLogic.onScreenModeChanged(full);}
	}

	@Override
	public void onRestoreState(@Nullable Bundle savedState)
	{
		if(roomLogic != null){roomLogic.onRestoreState(savedState);}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(roomLogic != null){roomLogic.onActivityResult(requestCode, resultCode, data);}
	}

	@Override
	public void onLayoutChanged(int layoutType)
	{
	}

	public abstract void onInit();

	@Override
	public void onFirstFrame()
	{
		if(initOrder == RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO)
		{
			onInit();
		}
	}

	/**
	 * Looks the object up under id and casts it unchecked to whatever T the caller names, so a
	 * wrong T fails only where the result is used.
	 */
	protected <T extends IRoomService> T getService(Class<?> id)
	{
		return (T) objectHolder.getObject(id);
	}

	/**
	 * True for exactly four roomType values. It reads the room context, so calling it after
	 * release throws.
	 */
	protected boolean isSpecialRoom()
	{
		return getRoomContext().roomType == 2001 ||
				getRoomContext().roomType == 3001 ||
				getRoomContext().roomType == 4001 ||
				getRoomContext().roomType == 8001;
	}

	/**
	 * This and the next two helpers do nothing once release has cleared the command center.
	 */
	protected void registerCmd(Class clazz, UICmdExecutor executor)
	{
		if(commandCenter != null)
		{
			commandCenter.registerExecutor(clazz, executor);
		}
	}

	protected void unregisterCmd(Class clazz, UICmdExecutor executor)
	{
		if(commandCenter != null)
		{
			commandCenter.unregisterExecutor(clazz, executor);
		}
	}

	protected void postCmd(Object command)
	{
		if(commandCenter != null)
		{
			commandCenter.dispatch(command);
		}
	}

	protected final RoomContext getRoomContext()
	{
		return roomContext;
	}

	protected final Context getContext()
	{
		return context;
	}

	/**
	 * Builds clazz through its public no-arg constructor, gives it a copy of this plugin's views,
	 * then inits it with context and room context. Each caught reflection failure, and
	 * VerifyError, is logged and yields false. All of these arise before roomLogic is assigned, so
	 * the field keeps its earlier value.
	 */
	protected final boolean createLogic(Class<? extends BaseRoomLogic> clazz)
	{
		try
		{
			roomLogic = clazz.getConstructor().newInstance();
			roomLogic.setViews(views);
			roomLogic.init(getContext(), getRoomContext());
			return true;
		}
		catch(InstantiationException e)
		{
			LogUtil.printStackTrace(e);
		}
		catch(IllegalAccessException e)
		{
			LogUtil.printStackTrace(e);
		}
		catch(InvocationTargetException e)
		{
			LogUtil.printStackTrace(e);
		}
		catch(NoSuchMethodException e)
		{
			LogUtil.printStackTrace(e);
		}
		catch(VerifyError e)
		{
			LogUtil.printStackTrace(e);
		}

		return false;
	}

	/**
	 * Unchecked cast; null before createLogic succeeds or after destroyLogic.
	 */
	protected final T getLogic()
	{
		return (T)roomLogic;
	}

	/**
	 * With no logic present, repeat calls do nothing.
	 */
	protected final void destroyLogic()
	{
		if(roomLogic != null)
		{
			roomLogic.release();
			roomLogic = null;
		}
	}
}
