package com.tencent.tencentlive.pages.livestart;

import android.content.Context;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.livesdk.accountengine.UserInitStateCallback;
import com.tencent.tencentlive.pages.livestart.bizmodule.LiveStartModule;

import java.util.Iterator;

public abstract class ECLiveStartBootBizModules extends BootBizModules {
	public ECLiveStartBizContext bizContext = new ECLiveStartBizContext();
	/**
	 * Registered in onCreate(Context) and removed in onDestroy; only onInitSucceed() and onLogout() react.
	 */
	public UserInitStateCallback userInitCallback = new UserInitStateCallback() {
		@Override
		public void onInitSucceed() {
			notifyLogin();

		}

		@Override
		public void onLogout() {
			notifyLogout();
		}

		@Override
		public void onInitFailed(int i) {

		}

		@Override
		public void onInitStart() {

		}

	};

	@Override
	public <T extends BizModuleContext> T getBizModuleContext() {
		// Unchecked cast: the caller's T must match whatever setBizModuleContext() last stored.
		return (T) bizContext;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BizEngineMgr.getInstance().getUserEngine().removeUserInitCallback(userInitCallback);
	}

	public final void notifyLogout() {
		if (bizModules.size() > 0) {
			Iterator itr = bizModules.iterator();
			while (itr.hasNext()) {
				// Every entry in bizModules must be a LiveStartModule or this throws ClassCastException.
				LiveStartModule module = (LiveStartModule) itr.next();
				module.onPrepare();
			}
		}
	}

	public final void notifyLogin() {
		if (bizModules.size() > 0) {
			Iterator itr = bizModules.iterator();
			while (itr.hasNext()) {
				LiveStartModule module = (LiveStartModule) itr.next();
				module.onLiveStart();
			}
		}
	}


	@Override
	public void onCreate(Context bizModulesContext) {
		super.onCreate(bizModulesContext);
		// The callback is registered before the state checks, so later changes also reach the
		// modules.
		BizEngineMgr.getInstance().getUserEngine().addUserInitCallback(userInitCallback);
		if (BizEngineMgr.getInstance().getUserEngine().isAvInitSuccess()) {
			notifyLogin();
		}
		// Checked independently; if both isAvInitSuccess() and isLoggedOut() are true, notifyLogin runs before
		// notifyLogout.
		if (BizEngineMgr.getInstance().getUserEngine().isLoggedOut()) {
			notifyLogout();
		}
	}

	@Override
	public <T extends BizModuleContext> void setBizModuleContext(T bizContext) {
		this.bizContext = (ECLiveStartBizContext) bizContext;
	}
}
