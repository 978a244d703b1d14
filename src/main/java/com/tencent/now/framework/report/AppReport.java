/*
 * Report component with no lifecycle work; report stamps the current account uid on the caller's
 * bundle and sends it over LCS with command 4, subcommand 1.
 */
package com.tencent.now.framework.report;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.report.Report;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.lcs.client.LcsTask;

@Deprecated
public class AppReport implements RuntimeComponent,Report
{
	@Override
	public void onCreate(Context context)
	{
		
	}
	
	@Override
	public void onDestroy()
	{
		
	}

	public void report(Bundle kv)
	{
		// Writes into the bundle it was given, so the caller's bundle keeps the userid key
		// afterwards.
		kv.putString("userid", String.valueOf(AccountMgr.getInstance().getUid()));
		new LcsTask().setCommand(4).setSubCommand(1).send(kv);
	}
}
