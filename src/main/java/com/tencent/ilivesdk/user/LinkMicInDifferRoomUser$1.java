/*
 * Handles completion of a cross-room link stop, whatever retCode it is given. It posts one task
 * through ThreadCenter that tears down the link state of the roomUser it holds. In order, the task
 * cancels the heartbeat, removes the media user from the media room and clears it, and marks the
 * user unlinked. It then resets roles, sends event 2 to listeners and reports how long the link
 * lasted.
 */
package com.tencent.ilivesdk.user;

import com.tencent.av.report.AVReportManager;
import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.impl.AVSdkCoreCallback;
import com.tencent.pe.roles.MediaRolesInfo;
import com.tencent.thread.ThreadCenter;

import java.util.HashMap;

public class LinkMicInDifferRoomUser$1 implements AVSdkCoreCallback {
    /**
     * Must be set before onComplete runs, because every step of the posted task dereferences it.
     */
    public LinkMicInDifferRoomUser roomUser;

    @Override
    public void onComplete(int retCode, final String errInfo) {
        LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "stop linkRoom");
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                // The heartbeat was posted under the user's key; removing it here ends its 30 s
                // reposting.
                ThreadCenter.removeTask(LinkMicInDifferRoomUser$1.this.roomUser, LinkMicInDifferRoomUser.getHeartbeatTask(LinkMicInDifferRoomUser$1.this.roomUser));
                // Reads the current mediaUser before the next line sets it to null, so these two
                // steps cannot be swapped.
                LinkMicInDifferRoomUser$1.this.roomUser.mediaRoom.deleteUser(LinkMicInDifferRoomUser.getMediaUser(LinkMicInDifferRoomUser$1.this.roomUser));
                LinkMicInDifferRoomUser.setMediaUser(LinkMicInDifferRoomUser$1.this.roomUser, null);
                LinkMicInDifferRoomUser.setLinked(LinkMicInDifferRoomUser$1.this.roomUser, false);
                // Rebuilds roles with link-mic state 0, role 1 and the current AVConfig, then
                // applies them through the roles strategy manager.
                LinkMicInDifferRoomUser$1.this.roomUser.updateRoles(new MediaRolesInfo.MediaRolesInfoBuilder().setLinkMicState(0).setRole(1).setConfig(AVConfig.getConfig()).build());
                // Listeners receive event 2 with an empty map.
                LinkMicInDifferRoomUser$1.this.roomUser.dispatchEvent(2, new HashMap());
                LogUtils.getLogger().info("LinkMic|LinkMicInDifferRoomUser", "stopLinkMic");
                // linkmicduration is milliseconds since startTime. For example, startTime 1,000
                // and a current time of 61,000 give 60000. If startTime is still 0, the whole
                // current epoch time is reported.
                AVReportManager.get(AVReportManager.ReportType.LINK_MIC_Report).addKeyValue("roomid", String.valueOf(LinkMicInDifferRoomUser$1.this.roomUser.roomId)).addKeyValue("uid", String.valueOf(LinkMicInDifferRoomUser$1.this.roomUser.userId)).addKeyValue("touids", String.valueOf(LinkMicInDifferRoomUser$1.this.roomUser.toUserIds)).addKeyValue("linkmicduration", String.valueOf(System.currentTimeMillis() - LinkMicInDifferRoomUser.getStartTime(LinkMicInDifferRoomUser$1.this.roomUser))).addKeyValue("eventid", "link-room-user-stop").send();
            }
        });
    }
}
