/*
 * Builds and sends one click report for the video-record module, adding room fields when a
 * specific game is running.
 */
package com.tencent.now.framework.report;

import com.tencent.now.app.AppRuntime;

public class CommonReportHelper {
    public static void reportRecordClick(int userId, int matchIndex){
        ReportTask task = new ReportTask()
                                  .setModule("video_record")
                                  .setAction("click_user")
                                  .putInt("obj1", userId);
        // A matchIndex of zero or less leaves obj2 out.
        if (matchIndex > 0){
            task.putInt("obj2", matchIndex);
        }

        // Room fields are added only while in a room with game type 9001; then res2 is 10 and res6
        // is the linked anchor uid.
        if (AppRuntime.getComponent(RoomReportMgr.class).isInRoom() && AppRuntime.getComponent(RoomReportMgr.class).getRoomGameType() == 9001){
           task.putInt("res2", 10).putLong("res6", AppRuntime.getComponent(RoomReportMgr.class).getLinkAnchorUid());
        }
        task.report();
    }
}
