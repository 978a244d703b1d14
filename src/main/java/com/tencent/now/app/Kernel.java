/*
 * Owns and starts the app's core services in a fixed order. init sets up Global, AppConfig and the
 * Launcher, then the storage, thread, event and LCS layers, builds the service objects, starts the
 * LCS client, registers the process-level components read from the runtime XML and runs the
 * launcher's main-process tasks. initAccount later registers the account-level components named in
 * the same XML and runs the async tasks, once per Kernel. release tears down RuntimeCenter; the
 * getters only return fields set in init.
 */
package com.tencent.now.app;

import android.content.Context;
import android.util.Log;

import com.tencent.base.Global;
import com.tencent.base.util.ProcessUtils;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.lcs.client.LcsClient;
import com.tencent.lcs.client.LcsGlobal;
import com.tencent.now.app.common.cookie.CookieProvider;
import com.tencent.now.app.launcher.IAppBootStrap;
import com.tencent.now.app.parser.AppRuntimeXmlParser;
import com.tencent.now.app.userverify.UserBeatFilter;
import com.tencent.now.framework.activity.ActivityMgr;
import com.tencent.now.framework.callproto.TCallHandler;
import com.tencent.now.framework.csc.CscMgr;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.framework.login.LoginManager;
import com.tencent.now.framework.misc.Misc;
import com.tencent.now.framework.pseudoproto.TNowHandler;
import com.tencent.now.framework.uls.ULS;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;

public class Kernel {
	Context context;
	LcsClient lcsClient;
	ULS uls;
	TNowHandler nowHandler;
	TCallHandler callHandler;
	LoginManager loginManager;
	Launcher launcher;
	ActivityMgr activityMgr;
	Misc misc;
	CscMgr cscMgr;
	CookieProvider cookieProvider;
	/**
	 * Kept after init because initAccount reads the account component names from it; initAccount
	 * before init would throw NullPointerException.
	 */
	AppRuntimeXmlParser xmlParser;

	final String logTag = "kernel_log";
	/**
	 * Guards initAccount so account components are registered once; release does not reset it.
	 */
	private boolean accountCreated = false;

	public Kernel() {

	}

	public void init(Context ctx, int xmlresid) {
		// The LcsClient gets its LoginManager before start, and RuntimeCenter.init comes before
		// any addComponent call below.
		this.context = ctx;

		this.initGlobal();
		AppConfig.init(ctx, 401);
		// Sets the launcher field; getLauncher returns null until this line has run.
		this.initLauncher();

		// init StorageCenter
		StorageCenter.init(ctx, "main");

		// init ThreadCenter
		ThreadCenter.init();

		// init EventCenter
		EventCenter.init();

		// init DeviceUtils
		DeviceUtils.init(ctx);

		// init Lcs global
		LcsGlobal.init(ctx);

		// create LcsClient for LCS Layer
		this.lcsClient = new LcsClient();

		// create ULS Layer
		this.uls = new ULS();

		// create TNowHandler
		this.nowHandler = new TNowHandler();

		// create TCallHandler
		this.callHandler = new TCallHandler();

		// create LoginManager
		this.loginManager = new LoginManager();

		// setup LoginManager with LcsClient
		this.lcsClient.setLoginManager(this.loginManager);

		// create ActivityMgr
		this.activityMgr = new ActivityMgr(ctx);

		// create Misc
		this.misc = new Misc();

		// create CscMgr
		this.cscMgr = new CscMgr();

		// init RuntimeCenter
		RuntimeCenter.init(ctx);

		// start LcsClient
		this.lcsClient.start();

		// create CookieProvider
		this.cookieProvider = new CookieProvider();

		// parse runtime xml
		xmlParser = new AppRuntimeXmlParser();
		// Process components are added in the order the parser returns them, before the launcher's
		// main-process tasks, which use them.
		xmlParser.parse(ctx, xmlresid);

		// create runtime components this appplication use
		List<RuntimeComponent> rts = xmlParser.getProcessComponents();

		Iterator<RuntimeComponent> iterator = rts.iterator();

		while (iterator.hasNext()) {
			RuntimeComponent rt = iterator.next();
			LogUtil.error(logTag,
					"Create PROCESS runtime object " + rt.toString());
			// Each process component is already an instance from the parser; this only registers
			// it with RuntimeCenter.
			RuntimeCenter.addComponent(rt);
		}
		// run Launcher tasks
		this.getLauncher().runMainProcessTasks();
	}

	public void initAccount() {
		if (accountCreated)
			return;
		accountCreated = true;

		// create runtime components this appplication use
		List<String> rts = xmlParser.getAccountComponentNames();

		Iterator<String> iterator = rts.iterator();

		while (iterator.hasNext()) {
			String rt = iterator.next();
			LogUtil.info(logTag, "Create ACCOUNT runtime object " + rt);
			// Account components, unlike process ones, are built here from their names.
			RuntimeCenter.addComponent(AppRuntimeXmlParser.createComponent(rt));
		}

		// run Launcher async tasks
		this.getLauncher().runMainProcessAsyncTasks();
	}

	public void release() {
		RuntimeCenter.release();
		// Also resets UserBeatFilter's beat code alongside the component teardown.
		UserBeatFilter.resetBeatCode();
	}

	public LcsClient getLcsClient() {
		return this.lcsClient;
	}

	public Context getContext() {
		return this.context;
	}

	public <T extends RuntimeComponent> T getComponent(Class<? extends T> cls) {
		// Reads the static RuntimeCenter, so the result does not depend on this Kernel instance.
		return RuntimeCenter.getComponent(cls);
	}

	/**
	 * @return ULS
	 */
	public ULS getUls() {
		return uls;
	}

	/**
	 * @return LoginManager
	 */
	public LoginManager getLoginManager() {
		return loginManager;
	}

	/**
	 * @return TNowHandler
	 */
	public TNowHandler getTNowHandler() {
		return nowHandler;
	}

	/**
	 * @return TCallHandler
	 */
	public TCallHandler getTCallHandler() {
		return callHandler;
	}

	/**
	 * @return Launcher
	 */
	public Launcher getLauncher() {
		return launcher;
	}

	/**
	 * @return ActivityMgr
	 */
	public ActivityMgr getActivityMgr() {
		return activityMgr;
	}

	/**
	 * @return Misc
	 */
	public Misc getMisc() {
		return misc;
	}

	/**
	 * @return CscMgr
	 */
	public CscMgr getCscMgr() {
		return cscMgr;
	}

	public CookieProvider getCookieProvider() {
		return cookieProvider;
	}

	public boolean isMainProcess() {
		// Checks the process of the context saved by init; before init that context is null.
		return ProcessUtils.isMainProcess(context);
	}

	/**
	 * Initializes Global with an empty host interface.
	 */
	void initGlobal() {
		// The host interface ignores messages, browser requests and reports, returns host type 0
		// and returns null from getZZReport.
		Global.init(context, new Global.HostInterface() {

			@Override
			public void showMessage(String message) {

			}

			@Override
			public void openBrowser(String text, String browserPath) {

			}

			@Override
			public void report(String key, String message) {

			}

			@Override
			public int getHostType() {
				return 0;
			}

			@Override
			public Global.AbstractZZReport getZZReport() {
				return null;
			}
		});
	}

	/**
	 * AppBootStrap is loaded by name, so Kernel needs no compile-time link to it; any failure,
	 * such as a missing class, no public no-arg constructor or an exception from init, is logged
	 * and startup goes on with the launcher already created.
	 */
	void initLauncher() {
		this.launcher = new Launcher();
		try {
			Class<?> c = Class
					.forName("com.tencent.now.app.launcher.AppBootStrap");
			if (c != null) {
				Constructor<?> cons;
                cons = c.getConstructor();
				// create AppBootStrap
				IAppBootStrap strap = (IAppBootStrap) cons.newInstance();
				// init
				if (strap != null) {
					strap.init();
				}
			}
		} catch (Exception e) {
			Log.e(logTag, "error on app init " + e.getLocalizedMessage());
		}
	}

}
