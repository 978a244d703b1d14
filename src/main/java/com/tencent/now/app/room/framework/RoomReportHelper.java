/*
 * Times the stages of opening a live room in process-wide static fields: start methods record a
 * begin timestamp, report methods turn it into a duration, log it at error level and keep it for
 * the getters. A report only means something after its matching start, since begin fields default
 * to 0 and a difference against 0 yields the raw epoch time. startActivityCreate and
 * startSwitchRoom pick the origin of the total, reportOpenAvTime supplies its end, and
 * reportTotalTime combines them; resetAll zeroes most fields between rooms.
 */
package com.tencent.now.app.room.framework;

import android.util.Log;

import com.tencent.component.core.log.LogUtil;

public class RoomReportHelper
{
    /**
     * Read once by reportTotalTime on the non-switching path and then set back to 0; resetAll does
     * not clear it.
     */
    private static long outsideStartTime = 0;
    public static void setOutsideStartTime(long time)
    {
        outsideStartTime = time;
    }
    private static boolean isReportEnabled = false;
    private static long appInitBeginTime = 0;
    private static long appInitTotalTime = 0;
    private static long activityCreateBeginTime = 0;
    private static long bootstrapCreateBeginTime = 0;
    private static long enterRoomBeginTime = 0;
    private static long openAvBeginTime = 0;
    private static long openAvEndTime = 0;
    private static long activityToBootTime = 0;
    private static long createBootTime = 0;
    private static long enterRoomTime = 0;
    private static long openAvTime = 0;
    private static long totalTime = 0;
    private static long switchRoomBeginTime = 0;
    private static long switchRoomTotalTime = 0;
    private static long openAvTotalTime = 0;
    private static long cachedCostTime = 0;
    private static long loginBeginTime = 0;         //login开始
    /**
     * An int unlike the other times, in whatever unit the caller passes; reportDecodeAvTime
     * subtracts it from a value on the same scale.
     */
    private static int firstRecvAvTime = 0;
    private static int decodeAvTime = 0;
    private static long clickTime = 0;               //用户点击起始时间
    private static long click2VideoTime = 0;
    private static boolean isFirstRoom = false;
    private static boolean isSwitchingRoom = false;
    /**
     * Kept across resetAll and reported as 1 or 0 by getSourceFlag.
     */
    private static boolean sourceFlag;

    /**
     * Marks the next room as the first one and not a switch, which reportTotalTime and isFirstRoom
     * read.
     */
    public static void startAppInit()
    {
        isFirstRoom = true;
        isSwitchingRoom = false;
        appInitBeginTime = System.currentTimeMillis();
        Log.e("RoomReportHelper", "App Init Begin Time = " + appInitBeginTime);
    }

    /**
     * A clickTime of 0 means none is known, and reportTotalTime then leaves click2VideoTime as it
     * was.
     */
    public static void startActivityCreate(boolean isSwitchingRoom, long clickTime, boolean sourceFlag)
    {
        activityCreateBeginTime = System.currentTimeMillis();
        RoomReportHelper.isSwitchingRoom = isSwitchingRoom;
        RoomReportHelper.clickTime = clickTime;
        RoomReportHelper.sourceFlag = sourceFlag;
        LogUtil.error("RoomReportHelper", "RoomActivity create Begin Time = " + activityCreateBeginTime);
    }

    /**
     * Leaves sourceFlag, outsideStartTime and isReportEnabled untouched.
     */
    public static void resetAll()
    {
        appInitBeginTime = 0;
        appInitTotalTime = 0;
        activityCreateBeginTime = 0;
        bootstrapCreateBeginTime = 0;
        enterRoomBeginTime = 0;
        openAvBeginTime = 0;
        openAvEndTime = 0;
        activityToBootTime = 0;
        createBootTime = 0;
        enterRoomTime = 0;
        openAvTime = 0;
        totalTime = 0;
        openAvTotalTime = 0;
        cachedCostTime = 0;
        switchRoomBeginTime = 0;
        switchRoomTotalTime = 0;
        loginBeginTime = 0;
        firstRecvAvTime = 0;
        decodeAvTime = 0;
        isSwitchingRoom = false;
        isFirstRoom = false;
        clickTime = 0;
        click2VideoTime = 0;
    }

    public static int getSourceFlag()
    {
        return sourceFlag ? 1 : 0;
    }

    public static boolean isSwitchingRoom()
    {
        return isSwitchingRoom;
    }

    public static void startLogin()
    {
        loginBeginTime = System.currentTimeMillis();
        LogUtil.error("RoomReportHelper", "LOGIN Begin time = " + loginBeginTime);
    }

    /**
     * This duration and the activity time below are only logged, never stored.
     */
    public static void reportLoginTotalTime()
    {
        long costTime = System.currentTimeMillis() - loginBeginTime;
        LogUtil.error("RoomReportHelper", "LOGIN Total time = " + costTime);
    }

    /**
     * Returns 1 or 0 rather than a boolean.
     */
    public static int isFirstRoom()
    {
        return isFirstRoom ? 1 : 0;
    }

    public static void reportAppInitTime()
    {
        appInitTotalTime = System.currentTimeMillis() - appInitBeginTime;
        LogUtil.error("RoomReportHelper", "reportAppInitTime------App Init totalTime = " + appInitTotalTime);
    }

    public static long getAppInitTotalTime()
    {
        return appInitTotalTime;
    }

    public static void startSwitchRoom()
    {
        switchRoomBeginTime = System.currentTimeMillis();
        LogUtil.error("RoomReportHelper", "Switch Room Begin time = " + switchRoomBeginTime);
    }

    /**
     * switchRoomTotalTime is stored here, but reportTotalTime uses switchRoomBeginTime directly.
     */
    public static void endSwitchRoom()
    {
        switchRoomTotalTime = System.currentTimeMillis() - switchRoomBeginTime;
        LogUtil.error("RoomReportHelper", "Switch Room Total time = " + switchRoomTotalTime);
    }

    public static long getSwitchRoomTotalTime()
    {
        return switchRoomTotalTime;
    }

    public static long getCachedCostTime()
    {
        return cachedCostTime;
    }

    public static void startBootstrapCreate()
    {
        bootstrapCreateBeginTime = System.currentTimeMillis();
        LogUtil.error("RoomReportHelper", "Bootstrap create Begin Time = " + bootstrapCreateBeginTime);
    }

    public static void startEnterRoom()
    {
        enterRoomBeginTime = System.currentTimeMillis();
        LogUtil.error("RoomReportHelper", "Enter Room Begin Time = " + enterRoomBeginTime);
    }

    public static void startOpenAv()
    {
        openAvBeginTime = System.currentTimeMillis();
        LogUtil.error("RoomReportHelper", "Open AV Begin Time = " + openAvBeginTime);
    }

    public static void reportCreateActivityTime()
    {
        long activityTime = System.currentTimeMillis() - activityCreateBeginTime;
        LogUtil.error("RoomReportHelper", "reportCreateActivityTime------total time = " + activityTime);
    }

    /**
     * T1 is a difference of two stored begin times with no clock read: activity 1000 and bootstrap
     * 1250 give 250.
     */
    public static void reportActivityToBootTime()
    {
        activityToBootTime = bootstrapCreateBeginTime - activityCreateBeginTime;
        LogUtil.error("RoomReportHelper", "reportActivtyToBootCreateTime------T1 = " + activityToBootTime);
    }

    /**
     * T2 spans from startBootstrapCreate to now, which LiveRoomView places around bootstrap.init.
     */
    public static void reportCreateBootTime()
    {
        createBootTime = System.currentTimeMillis() - bootstrapCreateBeginTime;
        LogUtil.error("RoomReportHelper", "reportCreateBootTime------T2 = " + createBootTime);
    }

    public static void reportEnterRoomTime()
    {
        enterRoomTime = System.currentTimeMillis() - enterRoomBeginTime;
        LogUtil.error("RoomReportHelper", "reportEnterRoomTime------T3 = " + enterRoomTime);
    }

    /**
     * The end time is kept because reportTotalTime measures up to it rather than to the current
     * clock.
     */
    public static void reportOpenAvTime()
    {
        openAvEndTime = System.currentTimeMillis();
        openAvTime = openAvEndTime - openAvBeginTime;
        LogUtil.error("RoomReportHelper", "reportOpenAVTime------T4 = " + openAvTime);
    }

    /**
     * When switching, the total runs from switchRoomBeginTime and is also the click-to-video time;
     * otherwise it runs from activity creation, and click-to-video is computed only for a nonzero
     * clickTime. Example: click 900, activity 1000, open AV end 3000 give total 2000 and
     * click-to-video 2100.
     */
    public static void reportTotalTime()
    {
        if (isSwitchingRoom)
        {
            totalTime = openAvEndTime - switchRoomBeginTime;
            click2VideoTime = totalTime;
        }
        else
        {
            totalTime = openAvEndTime - activityCreateBeginTime;
            if (clickTime != 0)
            {
                click2VideoTime = openAvEndTime - clickTime;
            }
            // The outside-to-video time is logged at most once per setOutsideStartTime, since it
            // is reset afterwards.
            if (outsideStartTime != 0)
            {
                LogUtil.error("RoomReportHelper", "reportTotalTime---From Out To Video Total Time = " + (openAvEndTime - outsideStartTime));
                outsideStartTime = 0;
            }
        }
        LogUtil.error("RoomReportHelper", "reportTotalTime---isFirstRoom = " + isFirstRoom + "------total time = " + totalTime + ", Click2Video Total time = " + click2VideoTime);
    }

    public static void setFirstRecvAvStreamTime(int firstRecvAvStreamTime)
    {
        firstRecvAvTime = firstRecvAvStreamTime;
        LogUtil.error("RoomReportHelper", "setFirstRecvAVStreamTime------recv First AV Time = " + firstRecvAvTime);
    }

    public static int getFirstRecvAvTime()
    {
        return firstRecvAvTime;
    }

    /**
     * Example: first receive 120 and current 300 give a decode time of 180.
     */
    public static void reportDecodeAvTime(int currentTime)
    {
        decodeAvTime = currentTime - firstRecvAvTime;
        LogUtil.error("RoomReportHelper", "setFirstRecvAVStreamTime------Decode AV Time = " + decodeAvTime);
    }

    public static int getDecodeAvTime()
    {
        return decodeAvTime;
    }

    public static long getActivityToBootTime()
    {
        return activityToBootTime;
    }

    public static long getCreateBootTime()
    {
        return createBootTime;
    }

    public static long getEnterRoomTime()
    {
        return enterRoomTime;
    }

    public static long getOpenAvTime()
    {
        return openAvTime;
    }

    public static long getTotalTime()
    {
        return totalTime;
    }

    public static long getClick2VideoTime()
    {
        return click2VideoTime;
    }
}
