/*
 * Turns a room-entry request's query parameters into extras on the caller's bundle and opens the
 * matching room screen. First it writes enter_record_if_finish, timestamp, listname, column and,
 * when given, roomType into extra, then parses roomid. A nonzero roomid gets a source value and a
 * check against the room already playing, and then roomtype picks the game room, a
 * KSongRoomActivity start, a download dialog or the normal-room path from BaseRoomImpl. Any
 * exception in the outer try is logged and yields false; every other path returns true, including
 * roomid 0, which opens nothing.
 */
package com.tencent.hy.module.pseudoproto;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.event.OpenLivingRoomEvent;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.kroomactivity.KSongRoomActivity;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.util.NowDownloadTipsUtils;

import java.util.Map;

public class OpenEnterRoomImpl extends BaseRoomImpl implements Processor {

    boolean enabled = true;

    @Override
    public boolean process(Map<String, String> uriParams, Bundle extra) {
        try {
            String roomStr = uriParams.get("roomid");
            LogUtil.info("OpenEnterRoomImpl", "roomid is: " + roomStr);
            String strSource = uriParams.get("source");
            String strUrl = uriParams.get("url");
            String strType = uriParams.get("roomtype");
            String startsrc = uriParams.get("startsrc");//房间开始来源
            String mRoomImgUrl = uriParams.get("roomimgurl"); //房间封面

            //没有封面时取出url作为默认封面
            if(TextUtils.isEmpty(mRoomImgUrl)){
                // Falls back to the url parameter as the cover, so the cover stays null only when
                // both parameters are absent or empty.
                mRoomImgUrl = strUrl;
            }
            if (uriParams.containsKey("enter_record_if_finish")) {
                extra.putString("enter_record_if_finish", uriParams.get("enter_record_if_finish"));
            } else {
                extra.putString("enter_record_if_finish", "0");
            }
            // -1 marks a missing or unparseable timestamp; for example "abc" fails parseLong and
            // leaves -1.
            long nTimeStamp = -1;
            if (uriParams.containsKey("timestamp")) {
                try {
                    nTimeStamp = Long.parseLong(uriParams.get("timestamp"));
                } catch (Exception e) {

                }
            }
            extra.putLong("timestamp", nTimeStamp);
            // Keeps a listname the caller already put in extra and otherwise writes an empty
            // string, so the key is always present afterwards.
            String listName = "";
            if (extra != null && extra.containsKey("listname")) {
                listName = extra.getString("listname");
            }
            extra.putString("listname", listName);
            // A missing or non-numeric roomid throws NumberFormatException here, which the outer
            // catch turns into a false result.
            long roomid = Long.valueOf(roomStr);
            int homePageIndex = 0;
            int homePageColume = 0;
            // Both values share one try. With index "3" and no column, Integer.valueOf(null)
            // throws, the catch resets the index to 0, and the column stays 0.
            try {
                String strHomePageIndex = uriParams.get("index");
                String strHomePageColume = uriParams.get("column");
                homePageIndex = Integer.valueOf(strHomePageIndex);
                homePageColume = Integer.valueOf(strHomePageColume);
            } catch (Exception e) {
                homePageIndex = 0;
            }
            LogUtil.debug("OpenEnterRoomImpl", "process homePageIndex" + homePageIndex + ";source=" + strSource + ";homePageColume=" + homePageColume);
            extra.putInt("column", homePageColume);
            // A non-empty roomtype that does not parse as an int throws here, and the method returns false.
            if (!StringUtil.isEmpty(strType)) {
                extra.putInt("roomType", Integer.valueOf(strType));
            }
            // Room id 0 skips every launch below but still falls through to return true.
            if (roomid != 0) {
                int source = 0;
                // A non-numeric source is reused as startsrc when no startsrc was given, and
                // source stays 0; for example source "banner" with no startsrc gives startsrc
                // "banner" and source 0.
                if(!TextUtils.isEmpty(strSource)){
                    try{
                        source = Integer.valueOf(strSource);
                    }catch(NumberFormatException e){
                        if(TextUtils.isEmpty(startsrc))
                        {
                            startsrc = strSource;
                        }

                    }
                }
                // _from in extra overrides the parsed source: 0 maps to 2 and 1 maps to 6, while
                // the default -1 keeps the parsed value.
                int appFrom = extra.getInt("_from", -1);
                if (appFrom == 0) {
                    source = 2;
                } else if (appFrom == 1) {
                    source = 6;
                }

                //重复打开的处理
                Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
                //当前播放的房间号与正在开播的一致
                if (KSongRoomActivity.currentRoomid == roomid && !topActivity.getLocalClassName().equals("com.tencent.shortvideoplayer.StoryPlayVideoActivity")) {
                    LogUtil.debug("OpenEnterRoomImpl", "正在打开的房间id " + roomid + "与正在开播的房间号一致，不打开新的房间");
                    EventCenter.post(new OpenLivingRoomEvent());
                    AppRuntime.getComponent(MultiProcessEvent.class).post("finish_web_record", null);
                    return true;
                }
                // An empty roomtype goes straight to the normal-room path.
                if (StringUtil.isEmpty(strType)) {
                    processOpenNormalRoom(uriParams, extra);
                } else {
                    // strType was already parsed when roomType was written, so this parse cannot
                    // fail here.
                    int nType = Integer.valueOf(strType);
                    if (nType == 4001) {
                        // Type 4001 only shows a download dialog and returns without opening a
                        // room.
                        NowDownloadTipsUtils.showDownloadDialog(topActivity,
                                "您当前使用的是NOW极速版，体验抓娃娃功能需下载NOW正式版");
                        return true;
                    } else if (nType == 3001) {
                        LogUtil.info("OpenEnterRoomImpl", "Open game room");
                        // appid is required for this type; if it is missing or not numeric,
                        // parseInt throws and the method returns false.
                        String appid = uriParams.get("appid");
                        int nAppId = Integer.parseInt(appid);
                        LogUtil.info("OpenEnterRoomImpl", "Open game room, appId is " + nAppId);
                        extra.putInt("roomType", nType);
                        KSongRoomActivity.startGameRoomActivity(AppRuntime.getContext(), roomid,
                                mRoomImgUrl, source, nAppId, extra, startsrc);
                    } else if (nType == 2001) {
                        LogUtil.info("OpenEnterRoomImpl", "Open K room");
                        // Per the log this is the K room, which passes homePageIndex; the 8001
                        // branch below uses the overload without it.
                        KSongRoomActivity.startRoomActivity(AppRuntime.getContext(), roomid, extra, mRoomImgUrl, source, homePageIndex, startsrc);
                    } else if (nType == 8001) {
                        LogUtil.info("OpenEnterRoomImpl", "Open Answer Room");
                        extra.putInt("roomType", nType);
                        KSongRoomActivity.startRoomActivity(AppRuntime.getContext(), roomid, extra, mRoomImgUrl, source, startsrc);
                    } else if (nType == 9001) {
                        extra.putInt("roomType", nType);
                        KSongRoomActivity.startRoomActivity(AppRuntime.getContext(), roomid, extra, mRoomImgUrl, source, homePageIndex, startsrc);
                    } else if (nType == 0 || nType == 2 || nType == 100 || nType == 101) {
                        LogUtil.info("OpenEnterRoomImpl", "Open normal room");
                        processOpenNormalRoom(uriParams, extra);
                    } else {
                        LogUtil.info("OpenEnterRoomImpl", "unknow room type");
                        processOpenNormalRoom(uriParams, extra);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.error("OpenEnterRoomImpl", "OpenEnterRoomImpl error: " + e.getMessage());
        }
        return false;
    }
}
