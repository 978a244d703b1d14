package com.tencent.now.app.room.bizplugin.linkmicplugin;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorOpenLinkCmd;
import com.tencent.now.app.room.bizplugin.uicmd.AudienceRequestLinkmicCmd;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.RoomGiftButtonTest;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.room.RoomCenter.RoomUICore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomLinkMicTest {
    private Object commandCenter;

    private void post(Object cmd) throws Exception {
        commandCenter.getClass().getMethod("dispatch", Object.class).invoke(commandCenter, cmd);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What OperatorPlugin posts when the viewer taps the link-mic row of the more popup. */
    private void viewerAsksToLink() throws Exception {
        AudienceRequestLinkmicCmd ask = new AudienceRequestLinkmicCmd();
        ask.cmdId = 1;
        post(ask);
    }

    /** What the room's activity page sends through its "link" JS module (OperatingActivityUIController). */
    private static void activityPageLinkMic(int cmd) {
        ExtensionData data = new ExtensionData();
        data.putInt("cmd", cmd);
        data.putInt("mediatype", 1);
        data.putInt("bizid", 1);
        data.putInt("modeltype", 1);
        data.putLong("limittime", 60L);
        ExtensionCenter.callExtension("openAcross", data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * In the watch room, link mic opens and closes through the "openAcross" extension; the
     * link-mic biz layer (pushes, link list) is not in the build. A refused request shows a toast.
     */
    @Test
    public void theViewerMayAskToLinkOnlyWhileLinkMicIsOpen() throws Exception {
        // a device with the memory link mic needs (LinkMicBlockUtil)
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        Method enter = RoomGiftButtonTest.class.getDeclaredMethod("enterRoomPastItsFirstFrame");
        enter.setAccessible(true);
        enter.invoke(null);
        Field field = BaseBootstrap.class.getDeclaredField("commandCenter");
        field.setAccessible(true);
        commandCenter = field.get(RoomUICore.getRoomBootstrap());
        final List<Integer> opened = new ArrayList<>();
        commandCenter.getClass().getMethod("registerExecutor", Class.class, UICmdExecutor.class).invoke(commandCenter,
                AnchorOpenLinkCmd.class, new UICmdExecutor<AnchorOpenLinkCmd>() {
                    @Override
                    public void execute(AnchorOpenLinkCmd cmd) {
                        opened.add(cmd.cmdId);
                    }
                });

        int toasts = ShadowToast.shownToastCount();
        viewerAsksToLink();
        // refused: the anchor has not opened link mic
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        activityPageLinkMic(1);
        viewerAsksToLink();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // asked already
        viewerAsksToLink();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        activityPageLinkMic(0);
        viewerAsksToLink();
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        // the operate bar heard link mic open and close
        assertEquals(Arrays.asList(1, 2), opened);
    }
}
