/*
 * A cross-room link-mic user that forwards media-user and media-room events to its listeners and,
 * while linked, reports encode quality every 30 seconds. It serves as its own ThreadCenter key, so
 * the self-reposting heartbeat can be cancelled by removing that task under the same key, as the
 * stop callback does. The static getters and setters let that callback read and reset mediaUser,
 * startTime, linked and the heartbeat task.
 */
package com.tencent.ilivesdk.user;

import com.tencent.av.report.AVReportManager;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.impl.AVContextModel;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaUser;
import com.tencent.thread.ThreadCenter;

import java.util.Map;

public class LinkMicInDifferRoomUser extends LinkMicUser implements ThreadCenter.HandlerKeyable {

    /**
     * Media user of the current link; the stop callback sets it back to null.
     */
    public MediaUser mediaUser;
    /**
     * Cleared to false by the stop callback.
     */
    public boolean   linked    = false;
    /**
     * Link start time in milliseconds, starting at 0. It is subtracted from the current time to
     * report the link duration.
     */
    public long      startTime = 0l;

    public LinkMicInDifferRoomUser() {
        super();
    }


    /**
     * Listeners get PEConst.EVENTS.avstreamTerminated as event 3. Every other code passes through
     * unchanged, params included.
     */
    public RtcCoreEventObserver mediaUserObserver = new RtcCoreEventObserver() {
        @Override
        public void onEvent(int eventType, Map params) {
            LogUtils.getLogger().debug("LinkMic|LinkMicInDifferRoomUser", "media user eventType:" + eventType);
            if (eventType == PEConst.EVENTS.avstreamTerminated) {
                dispatchEvent(3, params);
            } else {
                dispatchEvent(eventType, params);
            }
        }
    };

    /**
     * Forwards every media-room event code and its params unchanged, after a debug log.
     */
    public RtcCoreEventObserver roomObserver = new RtcCoreEventObserver() {
        @Override
        public void onEvent(int eventType, Map params) {
            LogUtils.getLogger().debug("LinkMic|LinkMicInDifferRoomUser", "media room eventType:" + eventType);
            dispatchEvent(eventType, params);
        }
    };

    // Reports the current encode quality and reschedules itself every 30 seconds
    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Without a context or room no stats are read, but the task still reschedules itself
            // below.
            if (AVContextModel.getInstance().getAVContext() == null
                    || AVContextModel.getInstance().getAVContext().getRoom() == null) {
                LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "av context is null or room is null");
            } else {
                AVQualityStats stats = AVContextModel.getInstance().getAVContext().getRoom().getAVQualityStats();
                if (stats == null) {
                    LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "AVQualityStats is null");
                } else {
                    int bitRate = 0;
                    int w = 0;
                    int h = 0;
                    int youBR = 0;
                    // Only the entry at 0 is reported. If it is absent, all four values stay 0 and
                    // the resolution is sent as "0x0".
                    AVQualityStats.VideoEncodeParam param = stats.videoEncodeInfo.get(0);
                    if (param != null) {
                        bitRate = param.encBR;
                        // youBR holds the encode frame rate and is sent as frameRate.
                        youBR = param.encFPS;
                        w = param.encWidth;
                        h = param.encHeight;
                    }

                    AVReportManager.get(AVReportManager.ReportType.LINK_MIC_Report)
                            .addKeyValue("roomid", String.valueOf(roomId))
                            .addKeyValue("uid", String.valueOf(userId))
                            .addKeyValue("touids", String.valueOf(toUserIds))
                            .addKeyValue("interfaceServerAddress", stats.interfaceIp)
                            .addKeyValue("frameRate", youBR)
                            .addKeyValue("bitRate", bitRate)
                            .addKeyValue("resolution", w + "x" + h)
                            .addKeyValue("eventid", "link-room-user-heart")
                            .send();

                }
            }
            // Reached on every path, so once started the heartbeat repeats every 30000 ms until it
            // is removed under this user's key.
            ThreadCenter.postDelayed(LinkMicInDifferRoomUser.this, heartbeatTask, (long) (30 * 1000));
        }
    };

    // Static accessors used by the stop callback
    public static MediaUser getMediaUser(LinkMicInDifferRoomUser user) {
        return user.mediaUser;
    }

    public static long getStartTime(LinkMicInDifferRoomUser user) {
        return user.startTime;
    }

    public static Runnable getHeartbeatTask(LinkMicInDifferRoomUser user) {
        return user.heartbeatTask;
    }

    /**
     * Returns the value it stored, so the caller can use the assignment as an expression.
     */
    public static MediaUser setMediaUser(LinkMicInDifferRoomUser user, MediaUser mediaUser) {
        user.mediaUser = mediaUser;
        return mediaUser;
    }

    /**
     * Returns the flag it stored, in the same way as setMediaUser.
     */
    public static boolean setLinked(LinkMicInDifferRoomUser user, boolean linked) {
        user.linked = linked;
        return linked;
    }
}
