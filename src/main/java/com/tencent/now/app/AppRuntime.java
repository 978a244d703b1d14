/*
 * Static entry point for the app's core services: init builds one Kernel, and nearly every getter
 * simply forwards to it, so init must run first or those calls throw NullPointerException.
 * initAccount and shutdown forward the account and teardown steps to the same Kernel. The
 * initialized and foreground flags and the lazily made NetworkMgr live here rather than in the
 * Kernel.
 */
package com.tencent.now.app;

import android.app.Application;
import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.lcs.client.LcsClient;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.lcs.module.network.NetworkMgr;
import com.tencent.now.app.common.cookie.CookieProvider;
import com.tencent.now.app.tool.PerfMonitor;
import com.tencent.now.framework.activity.ActivityMgr;
import com.tencent.now.framework.callproto.TCallHandler;
import com.tencent.now.framework.csc.CscMgr;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.framework.login.LoginManager;
import com.tencent.now.framework.misc.Misc;
import com.tencent.now.framework.pseudoproto.TNowHandler;
import com.tencent.now.framework.uls.ULS;

public class AppRuntime {

	/**
	 * Replaced on each init call; holds no value until the first one.
	 */
	static Kernel kernel;
    /**
     * Changed only through setInitialized; init and shutdown never touch it.
     */
    static boolean initialized = false;
    /**
     * Changed only through setInForeground; nothing in this class updates it on its own.
     */
    static boolean inForeground = false;
    static NetworkMgr networkMgr;

	AppRuntime() {
	}

	/**
	 * Builds a fresh Kernel and runs its full startup; a second call replaces the stored Kernel
	 * with a new one.
	 */
	public static void init(Context ctx, int runtimeXml) {
		kernel = new Kernel();
		kernel.init(ctx, runtimeXml);
	}

    public static void setInitialized(boolean state) {
        initialized = state;
    }

    public static boolean isInitialized() {
        return initialized;
    }
    
    public static void setInForeground(boolean b) {
    	inForeground = b;
    }
    
    public static boolean isInForeground() {
    	return inForeground;
    }    

	public static void initAccount() {
		kernel.initAccount();
	}

	/**
	 * Releases runtime components but keeps the kernel and networkMgr references, so the getters
	 * still return the same objects afterward.
	 */
	public static void shutdown() {
		kernel.release();
	}
		
	public static LcsClient getLcsClient() {
		return kernel.getLcsClient();
	}
	

	public static Context getContext() {
		return kernel.getContext();
	}
	
	public static Application getApplication() {
		// The cast holds because OriginalApplicationLike passes the Application itself to init;
		// any other Context would throw ClassCastException here.
		return (Application) (kernel.getContext());
	}
	
	public static <T extends RuntimeComponent> T getComponent(Class<? extends T> cls) {
		return kernel.getComponent(cls);
	}
	
	public static ULS getUls() {
		return kernel.getUls();
	}
	
	public static LoginManager getLoginManager() {
		return kernel.getLoginManager();
	}
	
	public static TNowHandler getTNowHandler() {
		return kernel.getTNowHandler();
	}
	
	public static TCallHandler getTCallHandler() {
		return kernel.getTCallHandler();
	}
	
	public static AccountInfo getAccountInfo() {
		return kernel.getLcsClient().getAccountInfo();
	}
	
	/** The signed-in account as the LCS client holds it. */
	public static AccountProxy getAccount() {
		return kernel.getLcsClient().getAccountProxy();
	}

	/** Made on first use, on the runtime's context. */
	public static synchronized NetworkMgr getNetworkMgr() {
		// Synchronized so two threads making the first call both get the same instance.
		if (networkMgr == null) {
			networkMgr = new NetworkMgr(kernel.getContext());
		}
		return networkMgr;
	}

	public static PerfMonitor getLaunchMonitor() {
		// Works before init, since it does not touch the kernel.
		return PerfMonitor.getInstance();
	}

	public static Launcher getLauncher() {
		return kernel.getLauncher();
	}
	
	public static ActivityMgr getActivityMgr() {
		return kernel.getActivityMgr();
	}
	
	public static Misc getMisc() {
		return kernel.getMisc();
	}
	
	public static CscMgr getCscMgr() {
		return kernel.getCscMgr();
	}
		
	public static CookieProvider getCookieProvider() {
		return kernel.getCookieProvider();
	}
	
	public static boolean isMainProcess() {
		return kernel.isMainProcess();
	}		
}
