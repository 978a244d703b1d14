/*
 * Launcher task whose only step is OneToOnePushHandlerProxy.init(); the passed context is not
 * used.
 */
package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.now.app.onetoone.OneToOnePushHandlerProxy;
import com.tencent.now.framework.launcher.Launcher;

public class OneToOneInitMainProcTask implements Launcher.Task {

    @Override
    public void execute(Context context) {
        OneToOnePushHandlerProxy.init();
    }

}
