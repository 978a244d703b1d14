/*
 * Reacts to any broadcast it is registered for by attempting a background QQ login. It does so
 * only when no account is logged in, the network is up and this is the main process. The native
 * network libraries must load first. The login outcome is then posted on EventCenter as a
 * BroadcastLoginEvent with the success flag and a null intent.
 */
package com.tencent.now.app.misc.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.base.util.ProcessUtils;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.Platform;

public class BootReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			LogUtil.debug("boot_log","新的预登陆请求 onReceive");
			LogUtil.debug("boot_log", ProcessUtils.getProcessName(context.getApplicationContext()));
			// All three checks must pass or the broadcast is ignored. Any exception in the handler
			// is caught and printed.
			if(!AccountMgr.getInstance().isLoggedIn() && BasicUtils.isNetworkAvailable() && AppRuntime.isMainProcess()){
				LogUtil.debug("boot_log","接收到了新的预登陆请求");
				startBroadcastLogin(intent);
			}
		}catch(Exception e){
		    ThrowableExtension.printStackTrace(e);
		}
	}
	
	private void startBroadcastLogin(final Intent intent){
		// If the libraries fail to load, no login starts and no event is posted.
		if(PluginSoChecker.loadPluginSo()){
			AppRuntime.getLoginManager().loginAuth(Platform.QQ, intent, new OnLoginResult() {
				@Override
				public void onSuccess(){
					EventCenter.post(new BroadcastLoginEvent(true, null));
					LogUtil.debug("boot_log","广播拉起，预登陆ok/撒花");
				}
				
				@Override
				public void onFail(int result, String errMsg){
					EventCenter.post(new BroadcastLoginEvent(false, null));
					LogUtil.debug("boot_log", "广播拉起，预登陆失败/大哭");
				}
			});
		}
	}
}
