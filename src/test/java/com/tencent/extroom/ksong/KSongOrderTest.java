package com.tencent.extroom.ksong;

import android.Manifest;
import android.os.Looper;

import com.tencent.extroom.ksong.room.bizplugin.accompanyplugin.KAccompanyLogic;
import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.ksong.service.logic.linkmicmgr.LinkMicMgr;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class KSongOrderTest {

    @Test
    public void aSongOrderedInTheRoomReachesItsMicList() throws Exception {
        KSongRoomOpenTest.enterKSongRoom(10002L);
        // the room service the accompaniment plugin got when the room was entered
        Field serviceField = KAccompanyLogic.class.getDeclaredField("sRoomService");
        serviceField.setAccessible(true);
        KRoomService service = (KRoomService) serviceField.get(null);
        assertEquals(0, service.getRoomInfo().getMicCount());

        // what the song page's order (songOrderType) does with the chosen song
        SongInfo song = new SongInfo();
        song.songId = "s1";
        final List<Integer> answers = new ArrayList<>();
        ((LinkMicMgr) service.getRoomMgr().getManager(IManager.KSong_ManagerType.MANAGER_TYPE_LINKMIC))
                .orderSong(song, 1, new IUIRspCallback<String>() {
                    @Override
                    public void onEvent(int errCode, String errMsg, String data) {
                        answers.add(errCode);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(0), answers);
        assertEquals(1, service.getRoomInfo().getMicCount());
    }

    @Test
    public void theSongPageOrdersTheSongItSendsWithItsOrderType() throws Exception {
        KSongRoomOpenTest.enterKSongRoom(10003L);
        Field serviceField = KAccompanyLogic.class.getDeclaredField("sRoomService");
        serviceField.setAccessible(true);
        KRoomService service = (KRoomService) serviceField.get(null);
        assertEquals(0, service.getRoomInfo().getMicCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // the song page's "music" module, as the select-song dialog registers it, ordering a song
        // to sing with voice only (type 1)
        Class<?> moduleClass = Class.forName(KAccompanyLogic.SelectSongWebDialog.class.getName() + "$MusicJsModule");
        Constructor<?> constructor = moduleClass.getDeclaredConstructor(KAccompanyLogic.SelectSongWebDialog.class, BaseWebManager.class);
        constructor.setAccessible(true);
        Object module = constructor.newInstance(new KAccompanyLogic.SelectSongWebDialog(), null);
        Method songOrderType = moduleClass.getDeclaredMethod("songOrderType", Map.class);
        songOrderType.setAccessible(true);
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("callback", "onOrdered");
        params.put("song", "{\"song_id\":\"s1\",\"song_mid\":\"m1\",\"song_name\":\"Song\",\"singer_name\":\"Singer\"}");
        songOrderType.invoke(module, params);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, service.getRoomInfo().getMicCount());
        // a second sign-in in the same run gets no uid in time, so the other case finds this
        // room's service again: the song is taken off so it finds the list empty
        ((LinkMicMgr) service.getRoomMgr().getManager(IManager.KSong_ManagerType.MANAGER_TYPE_LINKMIC)).cancelLinkMic(null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
