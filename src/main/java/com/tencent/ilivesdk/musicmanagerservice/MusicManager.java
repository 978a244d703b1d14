/*
 * Plays a list of songs through a dub player, fetching each song's details and files before
 * opening them, and moves through the list when the player reports completion. playMusicList
 * stores the list and start index and calls playMusic, which hands a cached item straight to the
 * downloader or first fetches its metadata; fetchCallback caches the parsed item and starts the
 * download, and downloadListener then sets resource status, volume and mix before opening and
 * playing the files. registerDubNotify makes a notify result of 0 call playNext, which picks the
 * next index and calls playMusic again, so playback runs as a cycle. currentIndex and indexOffset
 * are shared by playNext, selectNextItem and deleteMusic, and setAccompanyStatus must be called
 * before playback because these paths dereference accompanyStatus without a null check.
 */
package com.tencent.ilivesdk.musicmanagerservice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.falco.base.libapi.music.MusicDubInterface;
import com.tencent.falco.base.libapi.music.MusicDubNotify;
import com.tencent.falco.base.libapi.music.MusicItem;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicCgiHelperInterface;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicDownloaderInterface;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MusicManager {

    private static final String TAG = "MusicManager";

    /**
     * Shared playback state supplied from outside; loop mode and volume are read from it, and
     * resource status, current song and the playing flag are written into it.
     */
    public AccompanyStatus accompanyStatus;
    public BroadcastReceiver headsetReceiver;
    public MusicManagerServiceInterface.MusicStatusListener statusListener;
    public MusicManagerServiceInterface.LyricDisplayListener lyricListener;

    public AudioManager audioManager;
    public MusicDubInterface musicDub;
    public MusicDownloaderInterface downloader;
    public MusicCgiHelperInterface cgiHelper;
    public LogInterface logger;
    public ToastInterface toast;
    public Context context;

    /**
     * The list given to playMusicList, held by reference, so deleteMusic edits the caller's list;
     * null until playMusicList accepts a list.
     */
    public List<MusicItem> musicList;
    /**
     * Items parsed from fetch results, matched by songId so a replayed song skips the fetch;
     * entries are only added, never removed.
     */
    public List<MusicItem> cachedMusicList = new ArrayList<>();
    public int currentIndex;

    /**
     * Pending correction to currentIndex from LOOP-mode deletions, folded in and reset to 0 at the
     * next advance. Example: list A,B,C,D playing C at 2; deleting B gives -1, and the next
     * advance computes (2+1-1)%3 = 2, which is D in the shortened list.
     */
    public int indexOffset = 0;

    /**
     * Registers the headset receiver on the given context right away, so release must run to
     * unregister it.
     */
    public MusicManager(Context context, ToastInterface toast, LogInterface logInterface,
                        MusicCgiHelperInterface musicCgiHelper, MusicDubInterface musicDubInterface, MusicDownloaderInterface musicDownloaderInterface) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.context = context;
        this.logger = logInterface;
        this.toast = toast;
        this.cgiHelper = musicCgiHelper;
        this.musicDub = musicDubInterface;
        this.downloader = musicDownloaderInterface;
        registerHeadsetReceiver();
    }

    // 优雅的停止当前正在播放的音乐
    public void fadeOut() {
        // Ramps the player volume from its current value to 0 over 300 ms, writing at most once
        // per 50 ms, and stops the player when the animation ends; the one-element array lets the
        // anonymous listener update the last write time.
        long[] lastUpdate = new long[]{System.currentTimeMillis()};
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getMusicDub().getVolume(), 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                if (System.currentTimeMillis() - lastUpdate[0] > 50) {
                    lastUpdate[0] = System.currentTimeMillis();
                    getMusicDub().setVolume(currentValue);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getMusicDub().stop(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * The headset receiver and the download path both pass 1.
     */
    public void enableMix(int mix) {
        this.logger.i(TAG, "enable mix, set flag:"+mix);
        getMusicDub().setMixFlag(mix);
    }

    public AccompanyStatus getAccompanyStatus() {
        return accompanyStatus;
    }

    /**
     * Folds indexOffset into currentIndex without stepping forward, wrapping by modulo, and pairs
     * that item with the player's play state; an empty musicList makes the modulo throw
     * ArithmeticException.
     */
    public Pair<MusicItem, Integer> selectNextItem() {
            int accompanyStatus = getMusicDub().getPlayState();
            currentIndex = (currentIndex + indexOffset) % musicList.size();
            MusicItem musicItem = musicList.get(currentIndex);
            indexOffset = 0;
            return new Pair<MusicItem, Integer>(musicItem, accompanyStatus);
    }

    public final MusicDubInterface getMusicDub() {
        return musicDub;
    }

    /**
     * Called with 1 when a headset is plugged in and 0 when unplugged; does nothing in this class.
     */
    public void onSwitchState(int state) {

    }

    /**
     * State extra 0 means unplugged and 1 plugged; other values and intents without the extra are
     * ignored, and both handled cases set mix flag 1.
     */
    public final void registerHeadsetReceiver() {
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) && intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        enableMix(1);
                        onSwitchState(0);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        enableMix(1);
                        onSwitchState(1);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * Replaces the player's notify callback each time playMusicList runs; a result of 0 triggers
     * playNext, which is what advances the list, and any other result is only logged.
     */
    public final void registerDubNotify() {
        getMusicDub().setDubNotify(new MusicDubNotify() {
            @Override
            public void onError(long whichObject, long error) {
            }

            @Override
            public int onNotify(int result) {
                logger.i(TAG, "on musicDubNotify, event: " + result);
                if (result == 0) {
                    playNext();
                }
                return 0;
            }
        });
    }

    /**
     * Mode 1 is the origin track, the same value playback start uses when musicStatus is not
     * ACCOMPANY; the change is posted to the UI thread.
     */
    public void switchToOriginMode() {
        logger.i(TAG, "switch to origin music mode");
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                getMusicDub().setMusicMode(1);
            }
        });
    }

    /**
     * An empty list marks playback stopped and reports STOP instead of playing.
     */
    public final void playNext() {
        if (musicList.size() == 0) {
            accompanyStatus.isPlaying = false;
            if (statusListener != null) {
                statusListener.onStatusChanged(MusicManagerServiceInterface.MusicStatusListener.ChangeAction.STOP);
            }
            return;
        }
        MusicItem musicItem = null;
        // LOOP steps forward by one plus any pending offset and wraps, e.g. index 3 of 4 goes to
        // 0; any other mode replays the song at currentIndex.
        if (accompanyStatus.loopMode == AccompanyStatus.LoopMode.LOOP) {
            currentIndex = (currentIndex + 1 + indexOffset) % musicList.size();
            musicItem = musicList.get(currentIndex);
            indexOffset = 0;
            this.logger.i(TAG, "playNext, on loop: " + musicItem.songName + " currentMusicIndex: " + currentIndex);
        } else {
            // The modulo covers a current song deleted from the end in SINGLE mode: current 2 of
            // 3, delete index 2, size 2, so 2%2 plays index 0.
            musicItem = musicList.get(currentIndex % musicList.size());
            this.logger.i(TAG, "playNext, on single: " + musicItem.songName + " currentMusicIndex: " + currentIndex);
        }
        playMusic(musicItem);
    }

    /**
     * Calls open with null paths and stops the player, then unregisters the headset receiver;
     * nulling the field makes a second call skip the unregister.
     */
    public void release() {
        getMusicDub().open(null, null);
        getMusicDub().stop(1);
        if (headsetReceiver != null) {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    public void clearListeners() {
        lyricListener = null;
        statusListener = null;
    }

    public void setAccompanyStatus(AccompanyStatus accompanyStatus) {
        this.accompanyStatus = accompanyStatus;
    }


    public void setLyricListener(MusicManagerServiceInterface.LyricDisplayListener lyricListener) {
        this.lyricListener = lyricListener;
    }

    public void setStatusListener(MusicManagerServiceInterface.MusicStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * A cached item with the same songId goes straight to the downloader with its stored details;
     * otherwise the server fetch runs and fetchCallback continues, and both paths end in
     * downloadListener.onFinished.
     */
    public final void playMusic(MusicItem musicItem) {
        logger.i(TAG, "playMusic: " + musicItem.songName);
        logger.i(TAG, "Music List: " +describeMusicList());
        MusicItem tmp = findCachedItem(musicItem);

        if (tmp != null)
        {
            downloader.download(tmp, this.downloadListener);
        }
        else
        {
            cgiHelper.fetchMusic(musicItem, this.fetchCallback);
        }
    }

    /**
     * Removes the first item whose songId matches; an unknown id changes nothing. In LOOP the
     * current position includes indexOffset, and deleting at or before it lowers the offset so the
     * next advance lands on the song that followed; in SINGLE only deletions before currentIndex
     * move it down. Other loop modes adjust no index.
     */
    public void deleteMusic(String songId) {
        for (int i = 0; i < musicList.size(); ++i) {
            MusicItem musicItem = musicList.get(i);
            if (!musicItem.songId.equals(songId)) {
                continue;
            }
            if (accompanyStatus.loopMode == AccompanyStatus.LoopMode.LOOP) {
                if (currentIndex + indexOffset >= i) {
                    indexOffset--;
                }
            } else if (accompanyStatus.loopMode == AccompanyStatus.LoopMode.SINGLE) {
                if (currentIndex > i) {
                    currentIndex--;
                }
            }
            // Logged before removal, so the listed songs still include the deleted one.
            logger.i(TAG, "delete music: "+ musicItem.songName +" from music list, " +
                    "current music list: " + describeMusicList());
            musicList.remove(musicItem);
            break;
        }
    }

    /**
     * The substring drops the trailing ", "; for an empty list it removes the opening "[ "
     * instead, giving " ]".
     */
    public final String describeMusicList() {
        String description = "[ ";
        for (MusicItem musicItem : this.musicList) {
            description += musicItem.songName + ", ";
        }
        description = description.substring(0, description.length() - 2);
        description += " ]";
        return description;
    }

    /**
     * Ignores a null or empty list or a start index outside it, e.g. 3 items accept 0 to 2;
     * otherwise resets indexOffset and starts the first song.
     */
    public void playMusicList(List<MusicItem> musicList, int startIndex) {
        if (musicList == null || musicList.size() == 0 || startIndex < 0 || startIndex > musicList.size() - 1) {
            return;
        }
        registerDubNotify();
        indexOffset = 0;
        this.musicList = musicList;
        this.currentIndex = startIndex;
        this.logger.i(TAG, "on playMusic, music list: " + describeMusicList() + " startIndex: " + startIndex);
        playMusic(this.musicList.get(startIndex));
    }

    /**
     * Posted to the UI thread; playback start passes accompanyVolume scaled to 0..1.
     */
    public final void setVolume(final float volume) {
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                getMusicDub().setVolume(volume);
            }
        });
    }

    /**
     * Mode 2 is the accompaniment track, matching the ACCOMPANY case at playback start.
     */
    public void switchToAccompanyMode() {
        logger.i(TAG, "switch to accompany music mode");
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                getMusicDub().setMusicMode(2);
            }
        });
    }

    /**
     * Returns the first cached item with an equal songId, or null for a null target or no match.
     */
    public final MusicItem findCachedItem(MusicItem targetItem)
    {
        if(targetItem == null) {
            return null;
        }
        for (MusicItem musicItem : cachedMusicList) {
            if (musicItem.songId.equals(targetItem.songId)) {
                return musicItem;
            }
        }
        return null;
    }
    /**
     * Expects the song under result.music; a null result or one without "result", or an item that
     * fails to parse, shows a failure toast, and JSON errors are only logged. On success the item
     * is cached before download so a later play of the same song skips the fetch.
     */
    public MusicCgiHelperInterface.FetchMusicCallBack fetchCallback = new MusicCgiHelperInterface.FetchMusicCallBack(){
        @Override
        public void onFetched(JSONObject resultJson) {
            if (resultJson == null || (resultJson != null && resultJson.has("result") == false)) {
                toast.showToast("播放失败");
                logger.w(TAG, "downloadMusicFromCgi  onDownLoadFailed.");
            }
            else
            {
                try {
                    JSONObject musicJson = resultJson.getJSONObject("result").getJSONObject("music");
                    MusicItem musicItem = MusicItem.parse(musicJson);
                    if (musicItem == null) {
                        toast.showToast("播放失败");
                        logger.w(TAG, "downloadMusicFromCgi  onDownLoadFailed,music:" + musicJson);
                        return;
                    }
                    cachedMusicList.add(musicItem);
                    downloader.download(musicItem, downloadListener);
                }
                catch (Exception e){
                    logger.e(TAG, e.getMessage());
                    e.printStackTrace();
                }

            }
        }
    };

    public MusicDownloaderInterface.MusicDownloadListener downloadListener = new MusicDownloaderInterface.MusicDownloadListener() {

        public void onDownloadFailed(MusicItem item, int error) {

        }

        @Override
        public void onFinished(MusicItem musicItem, String originFileUrl, String originPath,
                      String pureAccompanyFileUrl, String pureAccompanyPath) {

            logger.d(TAG, "music: " + musicItem.songName + " download complete, originUrl: " + originFileUrl +
                    " originFile: " + originPath + " accompanyUrl: " + pureAccompanyFileUrl + " accompanyFile: " + pureAccompanyPath);
            // Bit 1 marks a missing accompaniment URL and bit 2 a missing origin URL, and the
            // matching path is blanked; e.g. only accompaniment missing gives 1, ORIGIN_ONLY, and
            // musicStatus forced to ORIGIN, while 0 and 3 keep the current musicStatus.
            int errorFlag = 0;
            if (TextUtils.isEmpty(pureAccompanyFileUrl)) {
                errorFlag = errorFlag | 1;  // 1 for only origin music
                pureAccompanyPath = "";
            }
            if (TextUtils.isEmpty(originFileUrl)) {
                errorFlag = errorFlag | 2;  // 2 for only accompany music
                originPath = "";
            }
            switch (errorFlag) {
                case 0:
                    accompanyStatus.musicResStatus = AccompanyStatus.MusicResStatus.BOTH;
                    break;
                case 1:
                    accompanyStatus.musicResStatus = AccompanyStatus.MusicResStatus.ORIGIN_ONLY;
                    accompanyStatus.musicStatus = AccompanyStatus.MusicStatus.ORIGIN;
                    break;
                case 2:
                    accompanyStatus.musicResStatus = AccompanyStatus.MusicResStatus.ACCOMPANY_ONLY;
                    accompanyStatus.musicStatus = AccompanyStatus.MusicStatus.ACCOMPANY;
                    break;
                case 3:
                    accompanyStatus.musicResStatus = AccompanyStatus.MusicResStatus.NONE;
                    break;
            }

            // Stops any playing song before re-initializing; if init fails nothing is opened or
            // played.
            getMusicDub().stop(1);

            if (!getMusicDub().init()) {
                logger.e(TAG, "init MusicService failed");
                return;
            }

            if (audioManager == null) {
                return;
            }

            // accompanyVolume is treated as a percentage, e.g. 80 becomes 0.8.
            float systemMusicVolume = accompanyStatus.accompanyVolume / 100f;
            logger.i(TAG, "set volume: " + systemMusicVolume);
            setVolume(systemMusicVolume);

            // Mix flag is 1 either way; only the switch-state value follows whether a wired
            // headset is on.
            if (audioManager.isWiredHeadsetOn()) {
                logger.e("enableMix", "init flag:1");
                enableMix(1);
                onSwitchState(1);
            } else {
                logger.e("enableMix", "init flag:0");
                enableMix(1);
                onSwitchState(0);
            }
            // Only on a successful open are play, currentMusic, the playing flag, lyrics, seek to
            // start, mode and the START event set; a failed open reports nothing.
            boolean isOpenSuc = getMusicDub().open(originPath, pureAccompanyPath);
            logger.i(TAG, "is open success: " + isOpenSuc);
            if (isOpenSuc) {
                boolean isPlaySuc = getMusicDub().play();
                // selectNextItem folds any pending indexOffset into currentIndex and resets it,
                // and currentMusic is read from musicList at that index.
                accompanyStatus.currentMusic = selectNextItem().first;
                accompanyStatus.isPlaying = true;
                if (lyricListener != null) {
                    lyricListener.onLyricDisplay(musicItem);
                }
                getMusicDub().seek(0);
                // ACCOMPANY selects mode 2, any other status mode 1.
                getMusicDub().setMusicMode(accompanyStatus.musicStatus != AccompanyStatus.MusicStatus.ACCOMPANY ? 1 : 2);
                logger.i(TAG, "init MusicServiceStatus, musicStatus: " + (accompanyStatus.musicStatus == AccompanyStatus.MusicStatus.ACCOMPANY ? "accompany " : "origin "));
                if (statusListener != null) {
                    statusListener.onStatusChanged(MusicManagerServiceInterface.MusicStatusListener.ChangeAction.START);
                }
                logger.i(TAG, "is play success: " + isPlaySuc);
            }
        }
    };
}
