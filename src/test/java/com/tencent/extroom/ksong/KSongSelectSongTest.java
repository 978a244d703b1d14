/*
 * Enters a K-song room, then follows private fields by reflection: from the room fragment to its
 * controller, the controller's bootstrap and the bootstrap's command center. Through that center
 * it dispatches a MicListCmd with cmdId 2. After the main looper runs, it finds the dialog in the
 * activity's platform fragment manager and checks that the dialog's web container holds at least
 * one child view.
 */
package com.tencent.extroom.ksong;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.tencent.extroom.ksong.room.bizplugin.uicmd.MicListCmd;
import com.tencent.extroom.roomframework.logic.ExtRoomController;
import com.tencent.extroom.roomframework.room.view.BaseExtRoomFragment;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.UICommandCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the K-song room, the mic list's song command opens the song list page in its dialog. */
@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class KSongSelectSongTest {

    @Test
    public void theSongCommandOpensTheSongListWithItsPage() throws Exception {
        Activity room = KSongRoomOpenTest.enterKSongRoom(10003L);
        // The room fragment lives in the support fragment manager, in live_fragment_container.
        Fragment fragment = ((FragmentActivity) room).getSupportFragmentManager().findFragmentById(R.id.live_fragment_container);
        ExtRoomController controller = (ExtRoomController) field(BaseExtRoomFragment.class, "controller").get(fragment);
        BaseBootstrap bootstrap = (BaseBootstrap) field(ExtRoomController.class, "bootstrap").get(controller);
        MicListCmd songs = new MicListCmd();
        songs.cmdId = 2;
        ((UICommandCenter) field(BaseBootstrap.class, "commandCenter").get(bootstrap)).dispatch(songs);
        // Lets the work posted by the command run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is an android.app.Fragment, so it is looked up in the platform fragment
        // manager rather than the support one.
        android.app.Fragment dialog = room.getFragmentManager().findFragmentByTag("");
        ViewGroup page = dialog.getView().findViewById(R.id.wv_container);
        assertTrue(page.getChildCount() > 0);
    }

    /**
     * Looks up a field declared on owner itself, not an inherited one, and opens it; a wrong name
     * throws NoSuchFieldException and fails the test.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
