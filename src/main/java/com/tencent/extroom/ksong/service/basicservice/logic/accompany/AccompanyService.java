/*
 * Tracks one current accompaniment song and its play state in memory, and reports the changes made
 * by play, pause, stop and progress to the single push listener when one is set. prepareSong
 * leaves the song paused, and playSong or playSongWithTiming sets it playing. Pause and resume
 * only flip between playing and paused, while stopSong, a matching stopSongById or a progress of
 * 100 clears the song. Song ids are parsed from the SongInfo's string id, and gift counts are read
 * from a map keyed by room and singer.
 */
package com.tencent.extroom.ksong.service.basicservice.logic.accompany;

import com.tencent.extroom.ksong.service.basicservice.interfaces.IAccompanyService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.ksong.service.basicservice.push.KPushMgr;
import com.tencent.extroom.room.IUIRspCallback;

import java.util.HashMap;

/**
 * The K-song accompaniment kept in memory (the tree has no K-song protocol): the song played and
 * its state, told back to the push listener as the room's pushes would, and the gifts each singer
 * got.
 */
public class AccompanyService implements IAccompanyService {
    /** States told through onSongStateChanged. */
    static final int STATE_STOPPED = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;

    private OnAccompanyPushListener pushListener;
    private IUIRspCallback<Integer> giftCountListener;
    private final HashMap<String, Integer> giftCounts = new HashMap<>();
    private SongInfo song;
    private int state = STATE_STOPPED;

    /**
     * The room's pushes would come through pushMgr; with no wire format none are read.
     */
    public AccompanyService(KPushMgr pushMgr) {
    }

    /**
     * Answers 0 with the gifts the singer got in the room so far.
     */
    public void queryGiftCount(long roomId, long uid, IUIRspCallback<Integer> callback) {
        // The key joins room and uid with a dash, e.g. room 12 and uid 34 give "12-34"; a missing
        // entry answers 0.
        Integer count = giftCounts.get(roomId + "-" + uid);
        callback.onEvent(0, "", count == null ? 0 : count);
    }

    public void setGiftCountListener(IUIRspCallback<Integer> giftCountListener) {
        this.giftCountListener = giftCountListener;
    }

    @Override
    public void prepareSong(SongInfo songInfo, long operator, long readTimestamp, long delay, long endTime, long initTime) {
        // A prepared song waits paused, so resumeSong can start it later; the listener hears state
        // 2.
        song = songInfo;
        setState(STATE_PAUSED);
        if (pushListener != null && songInfo != null) {
            // The operator fills both the first and third argument, and the time is initTime plus
            // delay, e.g. 1000 + 200 gives 1200.
            pushListener.onSongTimeSync(operator, parseId(songInfo), operator, initTime + delay);
        }
    }

    @Override
    public void playSong(SongInfo songInfo, long singer) {
        song = songInfo;
        setState(STATE_PLAYING);
    }

    @Override
    public void playSongWithTiming(SongInfo songInfo, long operator, long startTime, long delay, long endTime, long initTime) {
        playSong(songInfo, operator);
        if (pushListener != null && songInfo != null) {
            pushListener.onSongTimeSync(operator, parseId(songInfo), operator, initTime + delay);
        }
    }

    @Override
    public void stopSong() {
        song = null;
        setState(STATE_STOPPED);
    }

    @Override
    public void stopSongById(long id, long operator) {
        // A song whose id is not numeric parses to 0, so it matches id 0.
        if (song != null && parseId(song) == id) {
            stopSong();
        }
    }

    @Override
    public void pauseSong() {
        // Pausing while stopped or already paused does nothing, so no state is pushed.
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void resumeSong() {
        if (state == STATE_PAUSED && song != null) {
            setState(STATE_PLAYING);
        }
    }

    /**
     * Progress is in percent; 100 ends the song, which the listener hears as onSongEnded.
     */
    @Override
    public void updateSongProgress(long songId, long singer, int progress, long time) {
        // Updates for another song, or while no song is loaded, never reach the listener.
        if (song == null || parseId(song) != songId) {
            return;
        }
        if (pushListener != null) {
            pushListener.onSongProgress(songId, singer, progress);
        }
        // At 100 or more, the listener hears the progress first, then state 0, then onSongEnded.
        if (progress >= 100) {
            song = null;
            setState(STATE_STOPPED);
            if (pushListener != null) {
                pushListener.onSongEnded();
            }
        }
    }

    /**
     * The state is pushed even when it is unchanged, e.g. calling playSong twice sends 1 twice.
     */
    private void setState(int state) {
        this.state = state;
        if (pushListener != null) {
            pushListener.onSongStateChanged(state);
        }
    }

    /**
     * A null or non-numeric songId gives 0 instead of throwing.
     */
    private static long parseId(SongInfo songInfo) {
        try {
            return Long.parseLong(songInfo.songId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public void addPushListener(OnPushListener pushListener) {
        // Any other listener type throws ClassCastException here.
        this.pushListener = (OnAccompanyPushListener) pushListener;
    }

    @Override
    public void init() {
        song = null;
        state = STATE_STOPPED;
    }

    @Override
    public String getKey() {
        return "accompany";
    }

    @Override
    public void start() {
        init();
    }

    @Override
    public void release() {
        pushListener = null;
        giftCountListener = null;
        giftCounts.clear();
        song = null;
    }
}
