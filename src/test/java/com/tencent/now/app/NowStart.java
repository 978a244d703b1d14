package com.tencent.now.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.hy.module.login.HuaYangLoginActivity;
import com.tencent.now.R;
import com.tencent.now.app.startup.LauncherActivity;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.picservice.PicService;
import com.tencent.signin.SignInServer;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start command of program N: starts the stand-ins of the servers its jobs reach, runs it from its
 * Application (NowApplication) and its launcher activity to the main screen, prints what that
 * screen shows and writes it to target/now-start.png. Not a test (run with -Dtest=NowStart).
 */
@RunWith(RobolectricTestRunner.class)
// The boot task MediaInitTask loads the player's native library, which this host lacks:
// Robolectric makes System.loadLibrary a no-op in the classes it instruments.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NowStart {

    /** How long the start may take before giving up, in ms. */
    static final long START_TIMEOUT = 60000;

    @Test
    public void start() throws Exception {
        startStandIns();
        Activity main = startToMainScreen(new Intent(Intent.ACTION_MAIN), START_TIMEOUT);
        System.out.println("== screen of " + main.getClass().getName());
        print(main.getWindow().getDecorView(), "");
        File png = new File("target/now-start.png");
        png.getParentFile().mkdirs();
        writePng(main.getWindow().getDecorView(), png);
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    /**
     * Starts the picture service's stand-in (start-live covers), reached as the JVM's HTTPS proxy,
     * its certificate in the JVM's trust store.
     */
    static void startStandIns() throws Exception {
        InetSocketAddress picService = PicService.start();
        System.setProperty("https.proxyHost", picService.getHostString());
        System.setProperty("https.proxyPort", String.valueOf(picService.getPort()));
        System.setProperty("javax.net.ssl.trustStore", SignInServer.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", SignInServer.PASSWORD);
    }

    /**
     * Binds WNS in-process (Robolectric creates no service on bindService), starts
     * LauncherActivity with the given intent, grants the permissions it waits for, signs in on the
     * login screen when one opens, and follows every activity the app starts until
     * LiveMainActivity is up.
     */
    static Activity startToMainScreen(Intent launch, long timeout) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LCS bound WNS in Application.onCreate, before this runs, and got no binder: WNS then
        // stops and unbinds once, and Robolectric's onServiceDisconnected on unbind would make it
        // stop again without end. Later binds get WnsMain's binder.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        launch.setClass(app, LauncherActivity.class);
        Activity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        System.out.println("== started " + activity.getClass().getName());
        List<Activity> started = new ArrayList<>();
        started.add(activity);
        long deadline = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < deadline) {
            grantRequestedPermissions(app, started);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
                continue;
            }
            Class<? extends Activity> cls = activityOf(app, next);
            System.out.println("== start " + next + " -> " + (cls == null ? "no activity" : cls.getName()));
            if (cls == null) {
                continue;
            }
            activity = Robolectric.buildActivity(cls, next).setup().get();
            started.add(activity);
            signInOnLoginScreen(activity);
            if (activity instanceof LiveMainActivity) {
                shadowOf(Looper.getMainLooper()).idle();
                return activity;
            }
        }
        throw new AssertionError("the start did not reach LiveMainActivity; last activity "
                + activity.getClass().getName());
    }

    /** The sign-in buttons the user looks for on the login screen, in turn: QQ's. */
    static int[] signInButtons = {R.id.btnLoginByQQ, R.id.centerBtnLoginByQQ};

    /**
     * A first start has no last login to sign in with again, so the launcher opens the login
     * screen: the user taps the first of signInButtons shown, which signs in through LCS and WNS.
     */
    static void signInOnLoginScreen(Activity activity) {
        if (!(activity instanceof HuaYangLoginActivity)) {
            return;
        }
        for (int id : signInButtons) {
            View button = activity.findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                System.out.println("== tap " + activity.getResources().getResourceEntryName(id));
                button.performClick();
                return;
            }
        }
    }

    static final Set<ShadowActivity.PermissionsRequest> answered =
            Collections.newSetFromMap(new IdentityHashMap<ShadowActivity.PermissionsRequest, Boolean>());

    /** The user grants what a started activity asked for. */
    static void grantRequestedPermissions(Application app, List<Activity> activities) {
        for (Activity activity : activities) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || activity.isFinishing() || !answered.add(request)) {
                continue;
            }
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            System.out.println("== grant " + String.join(", ", request.requestedPermissions));
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityOf(Application app, Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || info.activityInfo == null) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return (Class<? extends Activity>) Class.forName(component.getClassName());
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    static void writePng(View decor, File file) throws Exception {
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
