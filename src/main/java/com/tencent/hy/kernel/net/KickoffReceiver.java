/*
 * Reacts to a kickoff broadcast by logging out the current account when the broadcast names
 * another process. Two seconds after the logout completes, it hands the kick-out to KickoutCenter.
 */
package com.tencent.hy.kernel.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.module.account.AccountCenter;
import com.tencent.lcs.module.kickout.KickoutCenter;

public class KickoffReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.info("lcskickoff_log", "recv kickoff broadcast");
		
		final Account account = LcsRuntime.getInstance().getService(AccountCenter.class).getAccount();
		if (account == null) {
			LogUtil.info("lcskickoff_log", "account null");
			return;
		}
		// A missing pid extra yields 0, which is treated like a foreign process and also triggers
		// logout; only a pid equal to this process's own skips it.
		int kickoffProcess = intent.getIntExtra("pid", 0);
		int myProcess = android.os.Process.myPid();
		if (kickoffProcess == 0 || kickoffProcess != myProcess) {
			LogUtil.error("lcskickoff_log", "recv other process login, logout wns!");
			account.logout(new Account.OnLogout() {
				@Override
				public void onLogout() {
					LogUtil.error("lcskickoff_log", "logout succeed!");
					// The delay is scheduled inside the logout callback, so kick-out handling
					// always follows a finished logout.
					ThreadCenter.postDelayed(new Runnable() {
						@Override
						public void run() {
							LcsRuntime.getInstance().getService(KickoutCenter.class).handle("结合版互踢");
						}
					}, 2000L);
				}
			}, false);
		}
	}
}
