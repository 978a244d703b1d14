/*
 * Owns one room's service holder, plugin holder, helper and command center, builds them, and fans
 * lifecycle calls out to them. init builds the holders and the command center, wires the helper to
 * the root view, then calls the subclass's onSetup and onInitPlugins, which register objects
 * through addService and addPlugin. Each add call builds its class through a no-arg constructor
 * and stores it in its holder, keyed by that class. initLite builds only the two holders. Most
 * lifecycle methods return early until both holders exist.
 */
package com.tencent.now.app.room.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有类的管理者——bootstrap
 */
public abstract class BaseBootstrap
{
	RoomServiceHolder serviceHolder;
	RoomPluginHolder pluginHolder;
	BaseHelper helper;
	UICommandCenter commandCenter;

	RoomContext roomContext;
	View rootView;
	Context context;

	/**
	 * Only cmdId 1 is handled. The order is services, then the subclass's onInitLogic, then
	 * plugins. onInitLogic adds the room's logic plugins on the room's first frame only: a player
	 * made anew for a turned screen shows a first frame again.
	 */
	private UICmdExecutor<MediaPlayerCmd> mediaPlayerExecutor = new UICmdExecutor<MediaPlayerCmd>()
	{
		@Override
		public void execute(MediaPlayerCmd command)
		{
			if(command != null)
			{
				if(1 == command.cmdId)
				{
					if (serviceHolder != null) {
						serviceHolder.onMediaPlayerStart();
					}
					if (!initialized) {
						initialized = true;
						onInitLogic();
					}
					if (pluginHolder != null) {
						pluginHolder.onMediaPlayerStart();
					}
				}
			}
		}
	};

	/**
	 * Set by the first cmdId 1 command; nothing in this class resets it, not even destroy.
	 */
	private boolean initialized = false;

	public void init(Context context, View rootView, RoomContext rc, ILiveRoomFragmentSupport support, BaseHelper helper)
	{
		//1 初始化角色（holder）
		serviceHolder = new RoomServiceHolder();
		serviceHolder.init(context, rc);
		//2 初始化插件集（holder）
		pluginHolder = new RoomPluginHolder();
		pluginHolder.init(context, rc);
		//3 初始化命令中心
		commandCenter = new UICommandCenter();
		// The command center must be ready before helper.init, because the helper's onInit may
		// register commands on it.
		commandCenter.init();

		//内部变量获取（context rootView roomcontext）
		this.rootView = rootView;
		this.context = context;
		this.roomContext = rc;

		//初始化帮助对象（helper）
		this.helper = helper;
		this.helper.init(this.rootView, rc, commandCenter, support);

		// The subclass hooks run only after the holders, fields, command center and helper are
		// set. addService and addPlugin read all of these.
		onSetup();

		onInitPlugins();

		// Registered last, so a MediaPlayerCmd dispatched during onSetup or onInitPlugins does not
		// reach this executor.
		commandCenter.registerExecutor(MediaPlayerCmd.class, mediaPlayerExecutor);
	}

	/**
	 * Does nothing unless init or initLite ran. The executor is unregistered before the holders
	 * and helper are released and the command center is cleared; rootView and the holder fields
	 * stay set.
	 */
	public void destroy()
	{
		if (serviceHolder != null)
		{
			commandCenter.unregisterExecutor(MediaPlayerCmd.class, mediaPlayerExecutor);

			serviceHolder.release();
			pluginHolder.release();
			helper.release();
			commandCenter.clearAll();

			context = null;
			roomContext = null;
		}
	}

	/**
	 * Builds the two holders and stores the fields, but creates no command center or helper and
	 * runs neither onSetup nor onInitPlugins. onAttachChanged receives the create flag instead.
	 */
	public void initLite(Context context, View rootView, RoomContext rc, boolean create)
	{
		//1 初始化角色（holder）
		serviceHolder = new RoomServiceHolder();
		serviceHolder.init(context, rc);
		//2 初始化插件集（holder）
		pluginHolder = new RoomPluginHolder();
		pluginHolder.init(context, rc);

		//内部变量获取（context rootView roomcontext）
		this.rootView = rootView;
		this.context = context;
		this.roomContext = rc;

		onAttachChanged(create);
	}

	/**
	 * No null checks, so init or initLite must have run first.
	 */
	public void release()
	{
		serviceHolder.release();
		pluginHolder.release();

		context = null;
		roomContext = null;
	}

	/**
	 * Builds the service with its public no-arg constructor, inits it with the room context and
	 * stores it keyed by clazz. A null clazz throws only when the holder exists. Reflection
	 * failures are only logged, so the service is simply absent.
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	protected void addService(Class<? extends IRoomService> clazz)
	{
		if(serviceHolder != null)
		{
			if(clazz == null)
			{
				throw new NullPointerException();
			}
			try {
				IRoomService service = (IRoomService) clazz.getConstructor().newInstance();
				service.init(roomContext);
				serviceHolder.putObject(clazz, service);
			}
			catch(InstantiationException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(IllegalAccessException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(InvocationTargetException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(NoSuchMethodException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	/**
	 * Same as the older overload, but initOrder is passed to the service's init.
	 */
	protected void addService(Class<? extends IRoomService> clazz, RoomPluginConfig.PLUGIN_INIT_ORDER initOrder)
	{
		if(serviceHolder != null)
		{
			if(clazz == null)
			{
				throw new NullPointerException();
			}
			try {
				IRoomService service = (IRoomService) clazz.getConstructor().newInstance();
				service.init(roomContext, initOrder);
				serviceHolder.putObject(clazz, service);
			}
			catch(InstantiationException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(IllegalAccessException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(InvocationTargetException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(NoSuchMethodException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	/**
	 * Collects views for the given ids from the root view and skips ids that are not found. The
	 * plugin may therefore get fewer views than ids, or none, and with a null root view it always
	 * gets none.
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	protected void addPlugin(Class<? extends IRoomObject> clazz, int... viewIds)
	{
		if(pluginHolder != null)
		{
			if(clazz == null)
			{
				throw new NullPointerException();
			}
			try
			{
				List<View> views = new ArrayList<>();
				int [] ids;
				int count;
				if(rootView != null && viewIds.length > 0)
				{
					ids = viewIds; count = ids.length;

					for(int index = 0; index < count; ++index) {
						int id = ids[index];
						View view = rootView.findViewById(id);
						if(view != null) {
							views.add(view);
						}
					}
				}

				// The class must extend BaseBizPlugin; otherwise this cast throws
				// ClassCastException, which is not caught.
				BaseBizPlugin plugin = (BaseBizPlugin)clazz.getConstructor().newInstance();

				// The plugin's init runs before it is stored, so under the CREATE order its onInit
				// runs before the holder contains it.
				plugin.init(context, views, roomContext, serviceHolder, commandCenter);
				pluginHolder.putObject(clazz, plugin);
			}
			catch(InstantiationException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(IllegalAccessException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(InvocationTargetException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(NoSuchMethodException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	/**
	 * Same as the older overload, which always uses the enter-room order; here initOrder is passed
	 * on.
	 */
	protected void addPlugin(Class<? extends IRoomObject> clazz, RoomPluginConfig.PLUGIN_INIT_ORDER initOrder, int... viewIds)
	{
		if(pluginHolder != null)
		{
			if(clazz == null)
			{
				throw new NullPointerException();
			}
			try
			{
				List<View> views = new ArrayList<>();
				int [] ids;
				int count;
				if(rootView != null && viewIds.length > 0)
				{
					ids = viewIds; count = ids.length;

					for(int index = 0; index < count; ++index) {
						int id = ids[index];
						View view = rootView.findViewById(id);
						if(view != null) {
							views.add(view);
						}
					}
				}

				BaseBizPlugin plugin = (BaseBizPlugin)clazz.getConstructor().newInstance();

				plugin.init(context, views, roomContext, serviceHolder, commandCenter, initOrder);
				pluginHolder.putObject(clazz, plugin);
			}
			catch(InstantiationException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(IllegalAccessException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(InvocationTargetException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
			catch(NoSuchMethodException e)
			{
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	/**
	 * Called only by initLite; empty by default.
	 */
	protected void onAttachChanged(boolean attached)
	{
	}

	protected abstract void onSetup();

	protected abstract void onInitPlugins();

	protected abstract void onInitHelpers();

	protected abstract void onInitLogic();

	/**
	 * Runs onInitHelpers, then the helper's onPause, then onEnterRoom on services before plugins.
	 * The helper is used unchecked, so init must have run.
	 */
	public void release2()
	{
		onInitHelpers();
		helper.onPause();
		if(serviceHolder!=null){
			serviceHolder.onEnterRoom();
		}
		if(pluginHolder!=null){
			pluginHolder.onEnterRoom();
		}
	}

	/**
	 * Plugins exit before services, and the helper is stopped last.
	 */
	public void onStop2()
	{
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}
		pluginHolder.onExitRoom();
		serviceHolder.onExitRoom();
		helper.onStop();
	}

	public void onResume2()
	{
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}
		serviceHolder.onResume();
		pluginHolder.onResume();
	}

	/**
	 * level goes to both holders' switchRoom and to the helper.
	 */
	public void onTrimMemory(int level)
	{
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}
		serviceHolder.switchRoom(level);
		pluginHolder.switchRoom(level);
		helper.onTrimMemory(level);
	}

	public void onStop3()
	{
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}
		serviceHolder.onUnInit();
		pluginHolder.onUnInit();
	}

	/**
	 * onInitHelpers runs before the holder check, so it runs even when holders are missing. The
	 * four values then go to services before plugins.
	 */
	public void onEvent(int cmd, String roomid, String uin, String identify)
	{
		onInitHelpers();

		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}

		serviceHolder.dispatchEnterRoomResult(cmd, roomid, uin, identify);
		pluginHolder.dispatchEnterRoomResult(cmd, roomid, uin, identify);

	}

	/**
	 * Leaving the foreground maps to onStop on both holders; onForeground and onResume2 both map
	 * to onResume.
	 */
	public void onBackground()
	{
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}

		serviceHolder.onStop();
		pluginHolder.onStop();
	}

	public void onForeground()
	{
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}

		serviceHolder.onResume();
		pluginHolder.onResume();
	}

	public void onVisible(){
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}

		serviceHolder.onVisible();
		pluginHolder.onVisible();
	}
	public void onInvisible(){
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}

		serviceHolder.onInvisible();
		pluginHolder.onInvisible();
	}

	/**
	 * The focus flag is passed on as an audio focus change.
	 */
	public void onFocusChanged(boolean focused)
	{
		if (serviceHolder == null || pluginHolder == null)
		{
			return;
		}

		serviceHolder.onAudioFocusChange(focused);
		pluginHolder.onAudioFocusChange(focused);
	}

	/**
	 * True when there is no plugin holder; otherwise whatever its onBackPressed reports.
	 */
	public boolean canExit()
	{
		return pluginHolder == null || pluginHolder.onBackPressed();
	}

	public void onScreenModeChanged(boolean full)
	{
		if(pluginHolder != null)
		{
			pluginHolder.onLandscapeChange(full);
		}
	}

	/**
	 * The saved state reaches the plugins through onActivityCreated.
	 */
	public void onRestoreState(@Nullable Bundle savedState)
	{
		if(pluginHolder != null)
		{
			pluginHolder.onActivityCreated(savedState);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(pluginHolder != null)
		{
			pluginHolder.onActivityResult(requestCode, resultCode, data);
		}
	}

	public RoomContext getRoomContext()
	{
		return roomContext;
	}
}
