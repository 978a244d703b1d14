package com.tencent.now.app.pushpump;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.tencent.component.account.impl.protocol.shit.RedPoint;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.redpoint.RedPointMgr;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class ServerPushPumpTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRedPointPushedByTheBackendShowsOnTheMainScreen() throws Exception {
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        Activity main = (Activity) start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);
        View redPoint = main.findViewById(R.id.red_point);
        assertEquals(View.GONE, redPoint.getVisibility());
        RedPointMgr redPoints = AppRuntime.getComponent(RedPointMgr.class);

        // The backend pushes a red point (command 0xfff1) through WNS; the LCS service forwards it
        // to its client, whose push pump hands it to the red point manager.
        RedPoint.Rsp push = new RedPoint.Rsp();
        push.type.set("1");
        push.count.set("3");
        WnsMain.push(0xfff1, push.toByteArray());
        for (int i = 0; i < 100 && !redPoints.hasRedpoint(1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }

        assertEquals(3, redPoints.getRedpointCount(1));
        // the main page's tab plugin shows it on the profile photo
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        // a red dot drawn on the avatar's top corner
        View avatar = main.findViewById(R.id.avatar_view);
        int[] a = new int[2];
        int[] d = new int[2];
        avatar.getLocationInWindow(a);
        redPoint.getLocationInWindow(d);
        assertTrue("not on the avatar's top corner", d[0] - a[0] > avatar.getWidth() / 2
                && d[1] >= a[1] && d[1] - a[1] < avatar.getHeight() / 2);
        Bitmap drawn = Bitmap.createBitmap(redPoint.getWidth(), redPoint.getHeight(), Bitmap.Config.ARGB_8888);
        redPoint.draw(new Canvas(drawn));
        int c = drawn.getPixel(redPoint.getWidth() / 2, redPoint.getHeight() / 2);
        assertTrue("not red", Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100);
    }
}
