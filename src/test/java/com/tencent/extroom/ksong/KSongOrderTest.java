/*
 * Enters a K-song room through KSongRoomOpenTest's helper, then reads the room service from
 * KAccompanyLogic's private static field. It then calls the select-song dialog's private music
 * module the way the song page would, ordering a song. The test checks that the room's mic count
 * goes from 0 to 1 after the main looper runs its queued work. Reflection is needed because the
 * module class, its constructor and its method are not public.
 */
package com.tencent.extroom.ksong;

import android.Manifest;
import android.os.Looper;

import com.tencent.extroom.ksong.room.bizplugin.accompanyplugin.KAccompanyLogic;
import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class KSongOrderTest {

    @Test
    public void theSongPageOrdersTheSongItSendsWithItsOrderType() throws Exception {
        KSongRoomOpenTest.enterKSongRoom(10003L);
        // sRoomService is static, so get(null) reads it without an instance.
        Field serviceField = KAccompanyLogic.class.getDeclaredField("sRoomService");
        serviceField.setAccessible(true);
        KRoomService service = (KRoomService) serviceField.get(null);
        // The mic count starts at 0, so the later count of 1 comes from this order.
        assertEquals(0, service.getRoomInfo().getMicCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // the song page's "music" module, as the select-song dialog registers it, ordering a song
        // to sing with voice only (type 1)
        Class<?> moduleClass = Class.forName(KAccompanyLogic.SelectSongWebDialog.class.getName() + "$MusicJsModule");
        // The inner module class's constructor takes the enclosing dialog first, then a
        // BaseWebManager, which is passed as null here.
        Constructor<?> constructor = moduleClass.getDeclaredConstructor(KAccompanyLogic.SelectSongWebDialog.class, BaseWebManager.class);
        constructor.setAccessible(true);
        Object module = constructor.newInstance(new KAccompanyLogic.SelectSongWebDialog(), null);
        Method songOrderType = moduleClass.getDeclaredMethod("songOrderType", Map.class);
        songOrderType.setAccessible(true);
        Map<String, String> params = new HashMap<>();
        // Params arrive as strings, as they would from the page: the type as text and the song as
        // a JSON string holding its ids and names.
        params.put("type", "1");
        params.put("callback", "onOrdered");
        params.put("song", "{\"song_id\":\"s1\",\"song_mid\":\"m1\",\"song_name\":\"Song\",\"singer_name\":\"Singer\"}");
        songOrderType.invoke(module, params);
        // Runs the tasks posted to the main looper, so the order's effect on the room is in place
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, service.getRoomInfo().getMicCount());
    }
}
