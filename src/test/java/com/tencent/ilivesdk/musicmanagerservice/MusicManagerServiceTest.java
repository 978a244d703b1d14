/*
 * Exercises the music manager and its CGI helper using proxies built by plain. The HTTP client
 * answers every post with song 42, the downloader creates each file and reports success at once,
 * and the dub player logs its calls as strings. Each step is followed by idling the main looper so
 * that queued work has run before the assertions. The tests cover playing a song and replaying it
 * from the cache, the production CGI address and Referer, and the list-loop order after deleting
 * songs.
 */
package com.tencent.ilivesdk.musicmanagerservice;

import android.app.Application;
import android.os.Looper;

import com.tencent.falco.base.generalinfo.AppGeneralInfoComponent;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.falco.base.libapi.music.MusicDubInterface;
import com.tencent.falco.base.libapi.music.MusicDubNotify;
import com.tencent.falco.base.libapi.music.MusicItem;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceAdapter;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor picks a song on the accompaniment page: the music manager asks the music CGI for its
 * files, downloads the original and the accompaniment, and plays them through the dub player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicManagerServiceTest {

    /** Answers every call with the given answer where its type fits, else a zero value. */
    static <T> T plain(Class<T> type, final InvocationHandler calls, final Object... answers) {
        // The calls handler runs first for its side effects. Its return value is ignored, so it
        // cannot choose the answer.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (calls != null) {
                    calls.invoke(proxy, method, args);
                }
                // The first answer whose class fits the return type wins, so order matters when
                // several fit; a method returning Object takes the first answer given.
                for (Object answer : answers) {
                    if (method.getReturnType().isInstance(answer)) {
                        return answer;
                    }
                }
                // Without a fitting answer, int, long and float get zero, boolean gets true rather
                // than false, and reference and void return types get null. Object methods such as
                // hashCode and toString reach this handler too.
                Class<?> r = method.getReturnType();
                if (r == boolean.class) {
                    return Boolean.TRUE;
                }
                if (r == int.class) {
                    return 0;
                }
                if (r == long.class) {
                    return 0L;
                }
                if (r == float.class) {
                    return 0f;
                }
                return null;
            }
        }));
    }

    /**
     * Filled by the proxies from startedServiceAnsweringSong42 and by the second test's HTTP
     * proxy; each test starts with fresh lists.
     */
    final List<String> cgiUrls = new ArrayList<>();
    final List<String> dubCalls = new ArrayList<>();
    /**
     * The notify the service hands to the dub player. The tests call onNotify(0) on it where the
     * song ends.
     */
    MusicDubNotify dubNotify;

    /**
     * A started music manager whose music CGI tells song 42's two files (the CGI's urls go to
     * cgiUrls), whose downloader makes each file at once, and whose dub player's calls go to
     * dubCalls and its notify to dubNotify.
     */
    private MusicManagerService startedServiceAnsweringSong42(LoginInfo login) {
        HttpInterface http = plain(HttpInterface.class, (proxy, method, args) -> {
            if (method.getName().equals("post")) {
                // Every post gets the same song 42 reply, whatever song the URL asks for.
                cgiUrls.add((String) args[0]);
                ((HttpResponse) args[2]).onResponse(0, new JSONObject(
                        "{\"result\":{\"music\":{\"song_id\":\"42\",\"song_name\":\"A\",\"lyric\":\"la\","
                                + "\"original_url\":\"http://music.local/42o\",\"accompany_url\":\"http://music.local/42a\"}}}"));
            }
            return null;
        });
        DownLoaderInterface downloader = plain(DownLoaderInterface.class, (proxy, method, args) -> {
            if (method.getName().equals("download")) {
                // Creates an empty file at the target path, then reports success synchronously
                // with the same url and path arguments.
                new File((String) args[1]).createNewFile();
                ((IDownLoaderListener) args[4]).onSuccess((String) args[0], (String) args[1]);
            }
            return null;
        });
        MusicDubInterface dub = plain(MusicDubInterface.class, (proxy, method, args) -> {
            if (method.getName().equals("setDubNotify")) {
                dubNotify = (MusicDubNotify) args[0];
            } else if (!method.getName().equals("getVolume") && !method.getName().equals("getPlayState")) {
                // getVolume and getPlayState are left out of dubCalls. Every other call is logged
                // as its name plus its argument list, for example setMusicMode[2], or as just the
                // name when there are no arguments.
                dubCalls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            }
            return null;
        });
        MusicManagerService service = new MusicManagerService();
        // The adapter proxy answers each getter by type. It returns the three proxies above, a
        // login service returning login, a general info service answering "1.0" to every String
        // getter, and log and toast proxies.
        service.setAdapter(plain(MusicManagerServiceAdapter.class, null, http, downloader, dub,
                plain(com.tencent.falco.base.libapi.login.LoginServiceInterface.class, null, login),
                plain(com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService.class, null, "1.0"),
                plain(com.tencent.falco.base.libapi.log.LogInterface.class, null),
                plain(com.tencent.falco.base.libapi.toast.ToastInterface.class, null)));
        service.attachContext(RuntimeEnvironment.getApplication());
        service.startService();
        return service;
    }

    /** Plays the list in loop, as accompaniment. */
    private static AccompanyStatus accompanyStatusInListLoop() {
        AccompanyStatus status = new AccompanyStatus();
        status.loopMode = AccompanyStatus.LoopMode.LOOP;
        status.musicStatus = AccompanyStatus.MusicStatus.ACCOMPANY;
        return status;
    }

    @Test
    public void aPickedSongIsFetchedDownloadedAndPlayedAsAccompanimentAndReplaysFromCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginInfo login = new LoginInfo();
        login.uid = 7;
        MusicManagerService service = startedServiceAnsweringSong42(login);

        AccompanyStatus status = accompanyStatusInListLoop();
        status.accompanyVolume = 80;
        service.setAccompanyStatus(status);
        final List<String> heard = new ArrayList<>();
        // Both listeners write into heard, so its order shows the lyric arriving before START.
        service.setMusicStatusListener(action -> heard.add(action.name()));
        service.setLyricDisplayListener(item -> heard.add("lyric " + item.songId + " " + item.songLyric));

        MusicItem picked = new MusicItem();
        picked.songId = "42";
        picked.songName = "A";
        service.play(new ArrayList<>(Arrays.asList(picked)), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, cgiUrls.size());
        // The post URL carries the song id and the uid from the login info.
        assertTrue(cgiUrls.get(0), cgiUrls.get(0).contains("songid=42") && cgiUrls.get(0).contains("uid=7"));
        String dir = app.getFilesDir().getAbsolutePath() + "/";
        // Both downloads are saved under the app's files directory, as 42_origin and
        // 42_accompany.tkm, and opened in one call.
        assertTrue(dubCalls.toString(), dubCalls.contains("open[" + dir + "42_origin, " + dir + "42_accompany.tkm]"));
        assertTrue(dubCalls.toString(), dubCalls.contains("play"));
        // Accompaniment mode is 2; the volume goes from the 0-100 scale to 0.8.
        assertTrue(dubCalls.toString(), dubCalls.contains("setMusicMode[2]"));
        assertTrue(dubCalls.toString(), dubCalls.contains("setVolume[0.8]"));
        assertEquals(Arrays.asList("lyric 42 la", "START"), heard);
        // The service updates the very status object it was given, so its progress can be read
        // from status.
        assertTrue(status.isPlaying);
        assertEquals("42", status.currentMusic.songId);
        assertEquals(AccompanyStatus.MusicResStatus.BOTH, status.musicResStatus);

        // The song ends; in list loop the one-song list plays it again, from the cache without the CGI.
        dubCalls.clear();
        dubNotify.onNotify(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cgiUrls.size());
        assertTrue(dubCalls.toString(), dubCalls.contains("play"));

        // The panel's switch to the original sets mode 1.
        ((MusicManagerServiceInterface) service).switchToOriginMode();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dubCalls.toString(), dubCalls.contains("setMusicMode[1]"));
    }

    @Test
    public void theMainProcessOfAProductionAppAsksTheProductionMusicCgi() {
        final List<Object> referers = new ArrayList<>();
        HttpInterface http = plain(HttpInterface.class, (proxy, method, args) -> {
            if (method.getName().equals("post")) {
                cgiUrls.add((String) args[0]);
                referers.add(((Map<?, ?>) args[1]).get("Referer"));
            }
            return null;
        });
        // testEnv false selects the production music CGI for this helper.
        AppGeneralInfoComponent appInfo = new AppGeneralInfoComponent();
        appInfo.attachContext(RuntimeEnvironment.getApplication());
        appInfo.testEnv = false;
        // Built directly rather than through the service, with a login whose fields all keep their
        // defaults.
        MusicCgiHelper cgi = new MusicCgiHelper(http,
                plain(com.tencent.falco.base.libapi.login.LoginServiceInterface.class, null, new LoginInfo()),
                plain(com.tencent.falco.base.libapi.log.LogInterface.class, null), appInfo);
        MusicItem picked = new MusicItem();
        picked.songId = "42";

        // A null callback is enough here because this HTTP proxy never answers; only the posted
        // URL and the Referer header are checked.
        cgi.fetchMusic(picked, null);

        assertEquals(1, cgiUrls.size());
        // The URL and the Referer both point to the production host, the Referer without the
        // trailing slash.
        assertTrue(cgiUrls.get(0), cgiUrls.get(0).startsWith("https://service.example/"));
        assertEquals(Arrays.asList("https://service.example"), referers);
    }

    @Test
    public void inListLoopDeletingThePlayingSongAndTheOneAfterItGoesOnWithTheNextLeft() throws Exception {
        MusicManagerService service = startedServiceAnsweringSong42(new LoginInfo());
        AccompanyStatus status = accompanyStatusInListLoop();
        service.setAccompanyStatus(status);

        List<MusicItem> list = new ArrayList<>();
        for (String id : new String[]{"1", "2", "3", "4"}) {
            MusicItem item = new MusicItem();
            item.songId = id;
            item.songName = "song " + id;
            list.add(item);
        }
        // Index 2 is zero-based, so song 3 plays. The CGI still answers song 42, yet currentMusic
        // follows the list item.
        service.play(list, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", status.currentMusic.songId);

        // Song 3 is playing; it is deleted, then song 4 that moved into its place.
        service.deleteMusic("3");
        service.deleteMusic("4");
        // Ends the playing song so the service picks the next one from the shortened list of songs
        // 1 and 2.
        dubNotify.onNotify(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The list wraps to song 1, not back to song 2.
        assertEquals("1", status.currentMusic.songId);
    }
}
