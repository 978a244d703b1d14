package com.tencent.ilive.components.accompanycomponent;

import android.os.Looper;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.falco.base.libapi.music.MusicItem;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.accompanycomponent.AccompanyComponentImpl;
import com.tencent.ilive.accompanycomponent_interface.AccompanyComponentAdapter;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor's accompaniment panel: the song list the page hands over is played from the picked
 * song, and the panel's switches reach the room's music service.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyCreateBuilderTest {

    final List<String> music = new ArrayList<>();
    AccompanyStatus serviceStatus;

    @Test
    public void thePagesListIsPlayedFromThePickedSongAndTheSwitchesReachTheMusicService() {
        LiveEngine engine = startLiveEngineWithRecordingMusicService();

        // As AnchorRoomConfig and ECRoomConfig register it; the page hands it the room engine.
        AccompanyCreateBuilder builder = newAccompanyBuilderInNewRoomOf(engine);
        AccompanyComponentAdapter panel = ((AccompanyComponentImpl) builder.build()).adapter;
        shadowOf(Looper.getMainLooper()).idle();

        // The room's music service holds the panel's status: accompaniment, list loop, lyrics shown.
        AccompanyStatus status = serviceStatus;
        assertEquals(AccompanyStatus.MusicStatus.ACCOMPANY, status.musicStatus);
        assertEquals(AccompanyStatus.LoopMode.LOOP, status.loopMode);

        // The page's list repeats song 1; it is played once, from the picked song 2.
        panel.reportEvent("[{\"song_id\":\"1\"},{\"song_id\":\"2\"},{\"song_id\":\"1\"}]", "{\"song_id\":\"2\"}");
        // A picked song missing from the list joins it at the end.
        panel.reportEvent("[{\"song_id\":\"1\"}]", "{\"song_id\":\"9\"}");
        assertEquals("[play 1 2 from 1, play 1 9 from 1]", music.toString());

        // The loop switch turns list loop into single loop and keeps it for the next room.
        panel.onResume();
        assertEquals(AccompanyStatus.LoopMode.SINGLE, status.loopMode);
        assertTrue(builder.spUtil.getBoolean("accompany_loop_single", false));

        // The origin switch changes tracks only when the song has both.
        music.clear();
        status.musicResStatus = AccompanyStatus.MusicResStatus.ACCOMPANY_ONLY;
        panel.onPrevious();
        assertEquals(AccompanyStatus.MusicStatus.ACCOMPANY, status.musicStatus);
        status.musicResStatus = AccompanyStatus.MusicResStatus.BOTH;
        panel.onPrevious();
        assertEquals(AccompanyStatus.MusicStatus.ORIGIN, status.musicStatus);
        panel.onPrevious();
        assertEquals("[switchToOriginMode, switchToAccompanyMode]", music.toString());
    }

    @Test
    public void theAccompanimentVolumeSetOnTheSliderIsKeptForTheNextRoom() {
        LiveEngine engine = startLiveEngineWithRecordingMusicService();

        // No wired headset. The anchor drags the accompaniment slider to 60 and lets go.
        AccompanyCreateBuilder builder = newAccompanyBuilderInNewRoomOf(engine);
        AccompanyComponentImpl panel = (AccompanyComponentImpl) builder.build();
        shadowOf(Looper.getMainLooper()).idle();
        panel.volumeListener.onMusicVolumeChanged(60);
        panel.volumeListener.onMusicVolumeChangeEnd();

        // The next room's panel starts at the 60 kept, not at a lowered level.
        newAccompanyBuilderInNewRoomOf(engine).build();
        assertEquals(60, serviceStatus.accompanyVolume);
    }

    /**
     * Starts the live engine with a room music service that keeps the status the panel hands it in
     * serviceStatus, and writes each list it is told to play and each track switch into music.
     */
    private LiveEngine startLiveEngineWithRecordingMusicService() {
        LiveConfig config = new LiveConfig();
        config.serviceConfig.addService(MusicManagerServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return (MusicManagerServiceInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{MusicManagerServiceInterface.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                if (method.getName().equals("setAccompanyStatus")) {
                                    serviceStatus = (AccompanyStatus) args[0];
                                } else if (method.getName().equals("play")) {
                                    StringBuilder ids = new StringBuilder();
                                    for (MusicItem item : (List<MusicItem>) args[0]) {
                                        ids.append(item.songId).append(' ');
                                    }
                                    music.add("play " + ids + "from " + args[1]);
                                } else if (method.getName().startsWith("switchTo")) {
                                    music.add(method.getName());
                                }
                                return null;
                            }
                        });
            }
        }, ServiceEnginScope.Room);
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(config));
        BizEngineMgr.getInstance().setLiveEngine(engine);
        return engine;
    }

    /** An accompaniment panel builder handed a new room engine of the engine's user, as the page does. */
    private static AccompanyCreateBuilder newAccompanyBuilderInNewRoomOf(LiveEngine engine) {
        AccompanyCreateBuilder builder = new AccompanyCreateBuilder();
        builder.setRoomEngine(new RoomEngine(engine.getUserEngine()));
        return builder;
    }
}
