/*
 * Launcher task whose only step is OneToOneAppTaskProxy.init(); the passed context is not used.
 */
package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.now.app.onetoone.OneToOneAppTaskProxy;
import com.tencent.now.framework.launcher.Launcher;

public class OneToOneInitLCSProcTask implements Launcher.Task
{

    @Override
    public void execute(Context context)
    {
        OneToOneAppTaskProxy.init();
    }

}
