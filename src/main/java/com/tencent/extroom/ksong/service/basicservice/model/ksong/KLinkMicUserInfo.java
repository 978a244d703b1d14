package com.tencent.extroom.ksong.service.basicservice.model.ksong;

/**
 * The user on the K-song room's mic: who, the song, when the mic was confirmed and how far the
 * going up on stage got.
 */
public class KLinkMicUserInfo {

    public enum UserUpStageState {
        Success,
        Failed
    }

    /** Stands for nobody on the mic. */
    public static final KLinkMicUserInfo EMPTY = new KLinkMicUserInfo();

    public long uid;
    public String avatarUrl;
    public int avType;
    /** Seconds (server time) the singer started and the mic was confirmed. */
    public long startTime;
    public long confirmLinkMicTs;
    /** Seconds the video waits after the confirm before it is shown. */
    public int previewDelay;
    public UserUpStageState upStageState;
    public SongInfo songInfo;
    public LyricSyncInfo lyricSyncInfo;

    /** The same singer's same turn: same uid and the same start time. */
    public boolean isSameUser(KLinkMicUserInfo other) {
        return other != null && uid == other.uid && startTime == other.startTime;
    }
}
