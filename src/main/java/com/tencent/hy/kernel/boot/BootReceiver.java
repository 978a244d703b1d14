/*
 * Receives a broadcast and only writes a debug log entry; nothing else happens on receipt.
 */
package com.tencent.hy.kernel.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.log.LogUtil;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.debug("boot_log", "recv new prelogin broadcast");
	}
}
