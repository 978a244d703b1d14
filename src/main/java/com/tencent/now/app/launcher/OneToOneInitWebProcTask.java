/*
 * Launcher task whose only step is OneToOneWebHandlerProxy.init(); the passed context is not used.
 */
package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.now.app.onetoone.OneToOneWebHandlerProxy;
import com.tencent.now.framework.launcher.Launcher;

public class OneToOneInitWebProcTask implements Launcher.Task {

    @Override
    public void execute(Context context) {
        OneToOneWebHandlerProxy.init();
    }

}
