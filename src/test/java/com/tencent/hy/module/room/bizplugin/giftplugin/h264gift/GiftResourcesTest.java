/*
 * Points AppRuntime at a Kernel that holds the test application's context. It lays out an effects
 * directory with one finished effect and one half-unpacked effect, then runs GiftUtils' start
 * step. It checks that the half-unpacked folder is gone and that NobilityGiftMgr reports a root
 * path only for the finished effect. It also checks that loading that effect's resources calls
 * back with its path.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift;

import android.content.Context;
import android.os.Looper;

import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftResListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.NobilityGiftMgr;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils.GiftUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MiscTask's start step for gift effects, then the nobility gift manager finding unpacked effects. */
@RunWith(RobolectricTestRunner.class)
public class GiftResourcesTest {
    /**
     * The h264gift directory under the app's files directory, where unpacked effects are looked
     * up.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Kernel kernel = new Kernel();
        // Kernel's context field is set by reflection, so code that reaches the context through
        // the kernel gets the test application.
        Field context = Kernel.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(kernel, app);
        // This is a static field, so null is passed as the target object.
        Field field = AppRuntime.class.getDeclaredField("kernel");
        field.setAccessible(true);
        field.set(null, kernel);
        root = new File(app.getFilesDir(), "h264gift");
    }

    @Test
    public void startStepDropsHalfUnpackedEffectsAndLoadsTheUnpackedOnes() throws Exception {
        new File(root, "e1").mkdirs();
        // The .tmp suffix marks the half-unpacked effect. The nested sub folder makes it
        // non-empty, so removing it takes more than a single File.delete.
        new File(root, "e2.tmp/sub").mkdirs();

        // Both start-up calls run, in this order, before anything is checked.
        GiftUtils.prepareGiftResources();
        GiftUtils.initGiftParams();

        assertFalse(new File(root, "e2.tmp").exists());
        final List<GiftInfo> queried = new ArrayList<>();
        NobilityGiftMgr.getInstance().addGiftInfoListener(new IGetGiftInfoListener() {
            @Override
            public void onGetGiftInfo(List<GiftInfo> list) {
                queried.addAll(list);
            }
        });
        // One GiftInfo comes back per id, in the order asked. e2 existed only as the removed .tmp
        // folder, so its rootPath stays null.
        NobilityGiftMgr.getInstance().queryGiftInfo(new String[]{"e1", "e2"});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, queried.size());
        assertEquals(new File(root, "e1").getAbsolutePath(), queried.get(0).rootPath);
        assertNull(queried.get(1).rootPath);

        final List<GiftInfo> loaded = new ArrayList<>();
        GiftInfo e1 = new GiftInfo();
        e1.id = "e1";
        NobilityGiftMgr.getInstance().loadGiftRes(e1, new IGetGiftResListener() {
            @Override
            public void onGetGiftRes(GiftInfo giftInfo) {
                loaded.add(giftInfo);
            }
        });
        // Polls up to 100 times at 20 ms, about 2 seconds, idling the main looper each round so
        // the loader's callback can arrive.
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0).rootPath.endsWith("e1"));
        NobilityGiftMgr.getInstance().removeGiftInfoListener();
    }
}
