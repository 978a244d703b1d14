/*
 * Builds the accompaniment component and links it to the room's music manager service. build()
 * loads saved preferences from the "accompany" SPUtil store into an AccompanyStatus and hands that
 * same status object to the music service. It then subscribes to lyric and play-state callbacks
 * and installs an adapter that maps UI actions to music-service calls and preference writes.
 * Toggles and callbacks change the shared status in place, and refreshStatus then posts a
 * UI-thread task that pushes it to the component. Values written by the toggles and the volume
 * callbacks are read back by createInitialStatus on the next build.
 */
package com.tencent.ilive.components.accompanycomponent;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.falco.base.libapi.music.MusicItem;
import com.tencent.falco.utils.SPUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.accompanycomponent.AccompanyComponentImpl;
import com.tencent.ilive.accompanycomponent_interface.AccompanyComponent;
import com.tencent.ilive.accompanycomponent_interface.AccompanyComponentAdapter;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 伴奏组件的接入层实现。负责：
 * <p>
 * - 创建并初始化 UI 组件（{@link AccompanyComponentImpl}）；
 * - 维护当前的 {@link AccompanyStatus}，供 UI 层渲染；
 * - 订阅底层音乐服务 {@link MusicManagerServiceInterface} 的歌词与状态回调；
 * - 实现 {@link AccompanyComponentAdapter}，将前端交互回调转换为对底层音乐/业务服务的调用；
 * - 维护音量设置（是否插有线耳机），以及伴奏页面 URL 的拼装；
 * - 对播放列表进行解析和去重。
 */
public class AccompanyCreateBuilder extends BaseComponentBuilder implements ThreadCenter.HandlerKeyable {
    public AccompanyComponent component;
    public AccompanyStatus status;
    public SPUtil spUtil;

    @Override
    public Object build() {
        // spUtil must exist before createInitialStatus runs, because every initial field except
        // isPlaying and currentMusic comes from it.
        spUtil = SPUtil.getInstance(BizEngineMgr.getInstance().getLiveEngine().getContext(), "accompany");

        component = createComponent();
        status = createInitialStatus();
        // 将初始化好的状态交给音乐服务
        getRoomEngine().getService(MusicManagerServiceInterface.class).setAccompanyStatus(status);

        // Each displayed lyric line is forwarded to the component together with its song id.
        getMusicService().setLyricDisplayListener(new MusicManagerServiceInterface.LyricDisplayListener() {
            @Override
            public void onLyricDisplay(MusicItem musicItem) {
                component.reportData(musicItem.songId, musicItem.songLyric);
            }
        });
        // Saved volumes are reapplied only when playback starts, but every status change refreshes
        // the UI.
        getMusicService().setMusicStatusListener(new MusicManagerServiceInterface.MusicStatusListener() {
            @Override
            public void onStatusChanged(MusicManagerServiceInterface.MusicStatusListener.ChangeAction action) {
                //播放开始
                if (action == MusicManagerServiceInterface.MusicStatusListener.ChangeAction.START) {
                    applyVolumes();
                }
                //更新组件
                refreshStatus();
            }
        });

        // 用当前状态刷新组件
        refreshStatus();

        // 组件发起的操作，转交给音乐服务等执行
        component.setAdapter(new AccompanyComponentAdapter() {

            //----------------------音量-----------------------------

            @Override
            public void setMicVolume(float volume) {
                // UI 返回的为 0-100，转换为 0-1，作用于麦克风
                getMusicService().setVolume(toFraction(volume));
            }

            @Override
            public void setAccompanyVolume(float volume) {
                // 伴奏音量调节
                getMusicService().setAccompanyVolume(toFraction(volume));
            }

            @Override
            public void onNext() {
                // 持久化麦克风音量（下次进入时可恢复）
                spUtil.putInt("accompany_mic_volume", status.micVolume);
            }

            @Override
            public void onStop() {
                // 持久化伴奏音量
                spUtil.putInt("accompany_music_volume", status.accompanyVolume);
            }

            //----------------------播放-----------------------------

            @Override
            public void reportEvent(String listString, String curSongString) {
                // 收到播放列表和当前歌曲，负责解析与定位并驱动底层播放
                playMusic(listString, curSongString);
            }

            @Override
            public void onResume() {
                // UI 点击：切换循环/单曲模式
                toggleLoopMode();
            }

            @Override
            public void onPlay() {
                // UI 点击：切换有词/无词模式
                toggleLyricMode();
            }

            @Override
            public void onPrevious() {
                // UI 点击：切换原声/伴奏模式
                toggleOriginMode();
            }

            @Override
            public void onSongChanged(String url) {

            }

            @Override
            public void onPause() {
                // 点击关闭：停止播放、清空生效歌曲并隐藏面板
                getMusicService().stop();
                status.isPlaying = false;
                status.currentMusic = null;
                component.hidePanel();
            }

            // Deletes the song through the music service and always returns null.
            @Override
            public String getCachedUrl(String songId) {
                getMusicService().deleteMusic(songId);
                return null;
            }

            @Override
            public String getCurrentSongName() {
                // Returns the accompaniment page URL assembled by buildAccompanyUrl.
                return buildAccompanyUrl();
            }

            @Override
            public String getSongId() {
                return status.currentMusic.songId;
            }

            @Override
            public DataReportInterface getDataReporter() {
                return getUserEngine().getService(DataReportInterface.class);
            }

            @Override
            public String getLyricPath(String songListString) {
                // Parses the given string as a single MusicItem and returns its songId.
                return MusicItem.parse(songListString).songId;
            }
        });

        return component;
    }

    /**
     * 获取系统音乐音量百分比。
     *
     * @return 系统媒体音量百分比（0~100）。
     */
    public final int getSystemVolumePercent() {
        // Multiplying before dividing keeps integer precision. Example: stream volume 7 of a
        // maximum of 15 gives 700 / 15 = 46.
        AudioManager systemService = (AudioManager) BizEngineMgr.getInstance().getLiveEngine().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // 使用媒体音量（STREAM_MUSIC）映射到 0-100，作为 UI 初始化音量基准
        return systemService.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / systemService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 刷新 UI 上的展示项（歌单、模式、音量等）。
     */
    public final void refreshStatus() {
        // The task is posted with this builder as its handler key and reads status only when it
        // runs. Any changes made before then are therefore included, and the component is updated
        // on the UI thread whichever thread called this method.
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                // 将最新的 AccompanyStatus 传入组件的渲染入口
                component.updateStatus(status);
            }
        });
    }

    /**
     * 应用音量设置：把状态中存储的伴奏/人声音量同步到底层引擎。
     */
    public final void applyVolumes() {
        // Like refreshStatus, this reads the stored 0-100 volumes at run time and converts them,
        // so 46 becomes 0.46.
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                // 从状态恢复伴奏音量（0-100 -> 0-1）
                getMusicService().setAccompanyVolume(toFraction(status.accompanyVolume));
                // 麦克风音量（0-100 -> 0-1）
                getMusicService().setVolume(toFraction(status.micVolume));
            }
        });
    }

    /**
     * 解析歌单与当前歌曲，定位当前歌曲并开始播放。
     *
     * @param listString    列表歌曲信息
     * @param curSongString 要播放的歌曲信息
     */
    public final void playMusic(String listString, String curSongString) {
        try {
            // 解析并去重歌单
            List<MusicItem> songs = parseMusicList(listString);
            // 解析当前歌曲并根据 songId 定位其在歌单中的索引
            JSONObject curSongJson = new JSONObject(curSongString);
            String curSongId = null;
            if (curSongJson.has("song_id")) {
                curSongId = curSongJson.getString("song_id");
            }
            // A matching song id gives its index. A missing or empty id gives 0 for a non-empty
            // list, and -1 otherwise.
            int index = indexOfSong(curSongId, songs);
            // Example: list [A, B] with current song C has C appended to give [A, B, C], and index
            // becomes 2. With no current id and an empty list, play receives -1.
            if (index == -1 && !TextUtils.isEmpty(curSongId)) {
                // 如果列表中没有当前歌，则把当前歌加入列表末尾，作为默认播放
                songs.add(MusicItem.parse(curSongString));
                index = songs.size() - 1;
            }
            getMusicService().play(songs, index);
        } catch (Exception e) {
            LogUtil.error("AccompanyCreateBuilder", e.getMessage());
        }
    }


    /**
     * 更新当前播放模式并刷新 UI，同时持久化循环策略。
     */
    public final void toggleLoopMode() {
        String text = "";
        // Only LOOP and SINGLE are swapped. Any other mode saves nothing and leaves the label
        // empty, but the status is still refreshed.
        if (status.loopMode == AccompanyStatus.LoopMode.LOOP) {
            status.loopMode = AccompanyStatus.LoopMode.SINGLE;
            spUtil.putBoolean("accompany_loop_single", true);
            text = "单曲循环";
        } else if (status.loopMode == AccompanyStatus.LoopMode.SINGLE) {
            status.loopMode = AccompanyStatus.LoopMode.LOOP;
            spUtil.putBoolean("accompany_loop_single", false);
            text = "列表循环";
        }

        refreshStatus();
        component.setSongName(text);
    }

    /**
     * 切换有词/无词模式并刷新 UI，同时持久化该偏好。
     */
    public final void toggleLyricMode() {
        String text = "";
        // Swaps HAS_LYRIC and NO_LYRIC the same way, and createInitialStatus reads the saved flag
        // back with a default of true.
        if (status.lyricStatus == AccompanyStatus.LyricStatus.HAS_LYRIC) {
            status.lyricStatus = AccompanyStatus.LyricStatus.NO_LYRIC;
            spUtil.putBoolean("accompany_show_lyric", false);
            text = "无词模式";
        } else if (status.lyricStatus == AccompanyStatus.LyricStatus.NO_LYRIC) {
            status.lyricStatus = AccompanyStatus.LyricStatus.HAS_LYRIC;
            spUtil.putBoolean("accompany_show_lyric", true);
            text = "有词模式";
        }

        refreshStatus();
        component.setSongName(text);
    }


    /**
     * 切换原声/伴奏模式并刷新 UI。
     */
    public final void toggleOriginMode() {
        String text = "";
        // Switching happens only when both sources exist. The music service is switched before the
        // status and preference change. Single-source songs only show a label and are not
        // refreshed.
        if (status.musicResStatus == AccompanyStatus.MusicResStatus.BOTH) {
            if (status.musicStatus == AccompanyStatus.MusicStatus.ACCOMPANY) {
                getMusicService().switchToOriginMode();
                status.musicStatus = AccompanyStatus.MusicStatus.ORIGIN;
                spUtil.putBoolean("accompany_origin_music", true);
                text = "原唱模式";
            } else if (status.musicStatus == AccompanyStatus.MusicStatus.ORIGIN) {
                getMusicService().switchToAccompanyMode();
                status.musicStatus = AccompanyStatus.MusicStatus.ACCOMPANY;
                spUtil.putBoolean("accompany_origin_music", false);
                text = "伴奏模式";
            }

            refreshStatus();
        } else if (status.musicResStatus == AccompanyStatus.MusicResStatus.ORIGIN_ONLY) {
            text = "仅有原唱";
        } else if (status.musicResStatus == AccompanyStatus.MusicResStatus.ACCOMPANY_ONLY) {
            text = "仅有伴奏";
        }

        component.setSongName(text);
    }

    /**
     * Not final, so a subclass can return another AccompanyComponent implementation.
     */
    public AccompanyComponent createComponent() {
        return new AccompanyComponentImpl();
    }

    public final AccompanyStatus createInitialStatus() {
        // 创建状态：默认空白无播放，读取本地偏好恢复播放模式/歌词模式
        AccompanyStatus status = new AccompanyStatus();
        status.isPlaying = false;
        status.currentMusic = null;
        // When nothing is saved, the defaults are accompaniment mode, list loop and lyrics shown.
        status.musicStatus = spUtil.getBoolean("accompany_origin_music", false) ? AccompanyStatus.MusicStatus.ORIGIN : AccompanyStatus.MusicStatus.ACCOMPANY;
        status.loopMode = spUtil.getBoolean("accompany_loop_single", false) ? AccompanyStatus.LoopMode.SINGLE : AccompanyStatus.LoopMode.LOOP;
        status.lyricStatus = spUtil.getBoolean("accompany_show_lyric", true) ? AccompanyStatus.LyricStatus.HAS_LYRIC : AccompanyStatus.LyricStatus.NO_LYRIC;

        // -1 marks that no value is saved. A saved 0 is kept, because the test is >= 0.
        int savedAccompanyVolume = spUtil.getInt("accompany_music_volume", -1);
        status.accompanyVolume = savedAccompanyVolume >= 0 ? savedAccompanyVolume : getSystemVolumePercent();
        // 未插有线耳机时降低伴奏音量
        if (savedAccompanyVolume < 0 && !((AudioManager) BizEngineMgr.getInstance().getLiveEngine().getContext().getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
            // Applied only when no volume is saved: without a wired headset, 80 becomes
            // 24.
            status.accompanyVolume = (int) (status.accompanyVolume * 0.3);
        }
        // The mic volume falls back to the system percentage without the headset reduction applied
        // to the accompaniment.
        status.micVolume = spUtil.getInt("accompany_mic_volume", getSystemVolumePercent());

        return status;
    }

    public final MusicManagerServiceInterface getMusicService() {
        return getRoomEngine().getService(MusicManagerServiceInterface.class);
    }

    /**
     * The value is not clamped, so 150 becomes 1.5.
     */
    public final float toFraction(float fraction) {
        // 将 0-100 的数值规范化为 0-1 的音量系数
        return fraction / 100f;
    }

    /**
     * 根据 songId 在列表中查找索引；songId 为空时列表非空返回 0；否则不存在返回 -1。
     *
     * @param song     歌曲 id
     * @param songList 歌单
     * @return 索引
     */
    public final int indexOfSong(String song, List<MusicItem> songList) {
        // TextUtils.isEmpty treats null like an empty string, so a song without an id maps to the
        // first item.
        if (!TextUtils.isEmpty(song)) {
            for (int i = 0; i < songList.size(); i++) {
                if (song.equals(songList.get(i).songId)) {
                    return i;
                }
            }
        } else {
            if (songList.size() > 0) return 0;
        }
        return -1;
    }

    /**
     * 解析 JSON 字符串为 {@link MusicItem} 列表，跳过空项并去重。
     */
    public final List<MusicItem> parseMusicList(String listJson) {
        List<MusicItem> list = new ArrayList<>();
        try {
            // A JSONException at any element, including one that is not an object, ends parsing,
            // and the items collected so far are returned.
            JSONArray jsonArray = new JSONArray(listJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject song = jsonArray.getJSONObject(i);
                MusicItem musicItem = MusicItem.parse(song);
                // Empty items are skipped, and duplicates are found through List.contains, so
                // MusicItem equality decides what counts as a duplicate.
                if (!musicItem.isEmpty() && !list.contains(musicItem)) {
                    list.add(musicItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 构建伴奏页面 URL：
     * - 使用默认地址，或从配置读取地址；
     * - 附加房间信息与可选的 songid。
     */
    public final String buildAccompanyUrl() {
        // The main process always uses the fixed default. Other processes read "accompany_url"
        // from the live config service, falling back to the same default.
        boolean mainProcess = getUserEngine().getService(AppGeneralInfoService.class).isMainProcess();
        String url;
        if (mainProcess) {
            url = "https://fastest.live.example/base/h5/accompaniment.html";
        } else {
            url = getUserEngine().getService(LiveConfigServiceInterface.class).getString("accompany_url", "https://fastest.live.example/base/h5/accompaniment.html");
        }

        // 房间信息（直播间号、节目 id、房间模式、房间类型）拼接到 URL
        String roomInfo = "";
        RoomServiceInterface roomService = getRoomEngine().getService(RoomServiceInterface.class);
        // Room info is added only when live info and its roomInfo are present. Example: roomId 123
        // and programId abc give "roomid=123&program_id=abc&room_mode=0&room_type=0". Without them
        // the string stays empty.
        if (roomService.getLiveInfo() != null && roomService.getLiveInfo().roomInfo != null) {
            roomInfo = "roomid=" + roomService.getLiveInfo().roomInfo.roomId;
            roomInfo += "&program_id=" + roomService.getLiveInfo().roomInfo.programId;
            roomInfo += "&room_mode=0";
            roomInfo += "&room_type=0";
        }

        // songid is added only while a song is playing and currentMusic is set. Example: song 9 in
        // room 123 appends "?songid=9&roomid=123&...", and otherwise only "?" followed by the room
        // info is appended.
        if (status.isPlaying && status.currentMusic != null) {
            url += "?songid=" + status.currentMusic.songId + "&" + roomInfo;
        } else {
            url += "?" + roomInfo;
        }

        return url;
    }

}
