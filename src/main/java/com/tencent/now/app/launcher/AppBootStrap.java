package com.tencent.now.app.launcher;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.launcher.Launcher;

/**
 * The boot tasks of each process. Main-process tasks run while the runtime is built; the
 * main-process async tasks run once an account is signed in (AppRuntime.initAccount).
 */
public class AppBootStrap implements IAppBootStrap {

    @Override
    public void init() {
        Launcher launcher = AppRuntime.getLauncher();
        String mainProcess = AppRuntime.getContext().getPackageName();
        String lcsProcess = mainProcess + ":lcs";
        String webProcess = mainProcess + ":web";

        launcher.addMainProcessTask(new LauncherOnCreateTask(), mainProcess);
        launcher.addMainProcessTask(new ImageTask(), mainProcess, webProcess);
        launcher.addMainProcessTask(new MediaInitTask(), mainProcess);
        launcher.addMainProcessTask(new NetworkMonitorTask(), mainProcess);
        launcher.addMainProcessTask(new MiscTask(), mainProcess);
        launcher.addMainProcessTask(new OneToOneInitMainProcTask(), mainProcess);
        launcher.addMainProcessTask(new OneToOneInitLCSProcTask(), lcsProcess);
        launcher.addMainProcessTask(new OneToOneInitWebProcTask(), webProcess);

        launcher.addMainProcessAsyncTask(new LauncherOnLoginSucceedTask(), mainProcess);
    }
}
