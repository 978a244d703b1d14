/*
 * Manages the anchor's video quality level in a live room: it keeps the list of levels, reacts to
 * the level picker, and periodically measures upload speed to raise the level automatically. When
 * the room state changes, it seeds a single default high item, wires up the picker and schedules
 * the first speed test. It then asks the rate service for the real list, which replaces the
 * default and is sorted from highest to lowest level. Stall events stamp lastCatonTime, which
 * holds off speed tests, and warnings to the anchor are throttled. Once the anchor picks a level
 * by hand, userHasSelected stops automatic upgrades, and measured headroom only yields a one-time
 * suggestion.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.changevideoratecomponent_interface.model.ChangeVideoRateListener;
import com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData;
import com.tencent.ilive.commonpages.room.basemodule.BaseChangeVideoRateModule;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.events.AnchorClickVideoRateEvent;
import com.tencent.ilive.pages.room.events.LinkMicStateEvent;
import com.tencent.ilive.pages.room.events.LiveStateEvent;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateInterface;
import com.tencent.ilivesdk.anchorchangerateservice.RateInfo;
import com.tencent.ilivesdk.anchorchangerateservice.RateRequestInfo;
import com.tencent.ilivesdk.anchorchangerateservice.VideoRateReceiver;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements HandlerKeyable so that onDestroy can drop tasks posted under this object's key
 * through ThreadCenter.removeHandlerKey.
 */
public class AnchorChangeVideoRateModule extends BaseChangeVideoRateModule implements ThreadCenter.HandlerKeyable {

    public final int checkInterval = 1 * 60 * 1000;
    /**
     * Time of the last stall in epoch milliseconds. It is 0 until the first stall, so the stall
     * gate in detectRunnable passes from the start.
     */
    public long lastCatonTime;
    /**
     * Obtained in onRoomStateChanged after initAutoLevel has run; used for speed tests, record
     * state and gear changes.
     */
    public AVMediaRecordInterface recordInterface;
    public boolean hasSuggestedHigh = false;//是否提示过能够升级
    /**
     * Starts at 0, so the first stall always shows a warning; later warnings wait
     * lowToastInterval, which is 10 minutes.
     */
    public long lastLowToastTime;
    public int lowToastInterval = 10 * 60 * 1000;
    /**
     * Placeholder level 3 item shown until the rate service answers. While it is the same object
     * as videoRates.get(0), the list is still the default one.
     */
    public VideoRateItemData superHighItem;
    /**
     * Milliseconds between speed tests, and also the quiet period after a stall; replaced by
     * parseInterval in initAutoLevel.
     */
    public int detectInterval = 5 * 60 * 1000;
    /**
     * Keeps list requests from overlapping. It is cleared in both the success and error callbacks,
     * so a later click can retry.
     */
    public boolean rateRequested = false;
    /**
     * Set on the first manual pick and never cleared in this class, which disables autoUpgradeGear
     * for the rest of the module's life.
     */
    public boolean userHasSelected = false;

    /**
     * Written by the link-mic observer and read by detectRunnable; volatile makes the latest value
     * visible to whichever thread runs the check.
     */
    public volatile boolean isAnchorLinking = false;


    //周期性测速，网速足够时尝试提升清晰度
    public Runnable detectRunnable = new Runnable() {
        @Override
        public void run() {
            // A stall within the last detectInterval skips this round but keeps the cycle alive.
            // With 5 minutes: after a stall at t, a run at t+3 minutes is skipped and the next try
            // comes at t+8 minutes.
            if (System.currentTimeMillis() - lastCatonTime < detectInterval) {
                getLog().i("AnchorChangeVideoRateModule", "detectNetBandWidth not allowed lastCatonTm = " + lastCatonTime + " duration = " + (System.currentTimeMillis() - lastCatonTime) );
                ThreadCenter.postDelayedUITask(detectRunnable, detectInterval);
                return;
            }
            // Without a selected item the task returns without rescheduling, so periodic testing
            // ends here.
            if (selectedVideoRate == null) {
                getLog().i("AnchorChangeVideoRateModule", "mCurItem == null");
                return;
            }
            if (isAnchorLinking) {
                getLog().i("AnchorChangeVideoRateModule", "isAnchorLinking just return");
                ThreadCenter.postDelayedUITask(detectRunnable, detectInterval);
                return;
            }
            // videoRates is sorted from high to low, so the first item is the top level and there
            // is nothing left to upgrade to.
            if (selectedVideoRate.level == getFirstVideoRate().level) {
                getLog().i("AnchorChangeVideoRateModule", "mCurItem.level == ChangeVideoRateComponent.SUPER_HIGH is biggest just return");
                ThreadCenter.postDelayedUITask(detectRunnable, detectInterval);
                return;
            }

            if (qualityReportService != null) {
                qualityReportService.getVideoRateQuality().reportLatency(roomBizContext.liveInfo.roomInfo.roomId, roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.liveInfo.anchorInfo.uid);
            }

            showDebugToast("开始测速");
            getLog().i("AnchorChangeVideoRateModule", "detectNetBandWidth");
            // Recording is stopped before the estimate starts and again in every callback.
            recordInterface.stopRecord();
            recordInterface.startRateEstimate(new AVMediaRecordInterface.IRateEstimateStatusCallback() {
                @Override
                public void onTimeOut() {
                    getLog().e("AnchorChangeVideoRateModule", "startRateEstimate onTimeout");
                    showDebugToast("测速超时");
                    recordInterface.stopRecord();
                }
                @Override
                public void onComplete(long upload_speed) {
                    getLog().i("AnchorChangeVideoRateModule", "startRateEstimate onComplete upload_speed = " + upload_speed);
                    showDebugToast("测速结果 " + upload_speed);
                    // Only a completed estimate may change the level; timeouts and errors just
                    // stop recording.
                    checkAutoLevelUp(upload_speed);
                    recordInterface.stopRecord();
                }

                @Override
                public void onError(int curl_error_code, int http_error_code) {
                    getLog().e("AnchorChangeVideoRateModule", "startRateEstimate onError curl_error_code " + curl_error_code + " http_error_code " + http_error_code);
                    showDebugToast("测速失败 code " + curl_error_code + " http_error_code " + http_error_code);
                    recordInterface.stopRecord();
                }
            });
            // Rescheduled whatever the estimate's outcome, since its callbacks arrive later.
            ThreadCenter.postDelayedUITask(detectRunnable, detectInterval);
        }
    };

    /**
     * Fetches the level list for this room and anchor from the rate service; a call made while one
     * is in flight returns at once.
     */
    public void requestVideoRates() {
        if (rateRequested) {
            return;
        }
        rateRequested = true;

        RateRequestInfo requestInfo = new RateRequestInfo();
        requestInfo.roomId = roomBizContext.getRoomInfo().roomId;
        requestInfo.anchorId = roomBizContext.getAnchorInfo().uid;
        VideoRateReceiver videoRateReceiver = new VideoRateReceiver() {
            @Override
            public void onSuccess(List<RateInfo> video_rates) {
                // The record state is passed as the current level so that updateRateList can mark
                // the matching item as selected.
                int currentRateLevel = recordInterface.getRecordState();
                updateRateList(video_rates, currentRateLevel);
                rateRequested = false;
            }

            @Override
            public void onError(int errType, String errMsg) {
                rateRequested = false;
            }
        };
        getRoomEngine().getService(AnchorChangeRateInterface.class).getAnchorGearList(requestInfo, videoRateReceiver);
    }

    public AnchorChangeVideoRateModule() {
    }

    /**
     * Binds the picker to videoRates and schedules the first speed test. The first delay comes
     * from parseFirstInterval (default 2 minutes). detectInterval is set afterwards, and later
     * rounds use it.
     */
    public void initAutoLevel() {

        changeVideoRateComponent.setVideoRateItems(videoRates);
        changeVideoRateComponent.setListener(new ChangeVideoRateListener() {
            @Override
            public void onItemSelected(@Nullable VideoRateItemData selectData, int position) {
                // Picking the already selected item returns without dismissing the dialog.
                if (selectData == selectedVideoRate) {
                    return;
                }

                if (recordInterface != null) {
                    // reportGearSelection runs before setGearManual so that zt_int1 records the
                    // level in effect before the switch.
                    reportQualityStop();
                    reportGearSelection(selectData);
                    setGearManual(selectData);
                    getLog().i("AnchorChangeVideoRateModule", "setGear " + selectData.level);
                    // Set as soon as a change is requested, before its result is known, so even a
                    // failed manual switch stops automatic upgrades.
                    userHasSelected = true;
                } else {
                    getLog().i("AnchorChangeVideoRateModule", "recordInterface = null setGear " + selectData.level);
                }
                changeVideoRateComponent.dismissDialog();
            }

            @Override
            public void onAutoSelected() {
                changeVideoRateComponent.dismissDialog();
                reportRateResult();
            }
        });

        JSONObject jsonObject = getRoomEngine().getService(LiveConfigServiceInterface.class).getJsonObject("video_level_enable");
        ThreadCenter.postDelayedUITask(detectRunnable, parseFirstInterval(jsonObject));
        detectInterval = parseInterval(jsonObject);
    }

    /**
     * requiredBandwidth is bitrate * 1024 * 3, here 2000 * 1024 * 3 = 6,144,000. This is the same
     * formula as in updateRateList, so findTargetItem can compare it with a speed in bits.
     */
    public final void createSuperHighItem() {
        superHighItem = new VideoRateItemData();
        superHighItem.level = 3;
        superHighItem.bitrate = 2000;
        superHighItem.name = "超清";
        superHighItem.selected = true;
        superHighItem.requiredBandwidth = superHighItem.bitrate * 1024 * 3;
        selectedVideoRate = superHighItem;
        videoRates.add(superHighItem);
    }

    public final void registerEventObservers() {
        getEvent().observe(AnchorClickVideoRateEvent.class, new Observer<AnchorClickVideoRateEvent>() {
            @Override
            public void onChanged(@Nullable AnchorClickVideoRateEvent anchorClickVideoRate2Event) {
                // A new request is posted only while the list still starts with the placeholder,
                // meaning the service's list has not replaced it; after that, clicks just report
                // and open the dialog.
                if (videoRates.size() != 0 && videoRates.get(0) == superHighItem) {
                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            requestVideoRates();
                        }
                    });
                }
                if (selectedVideoRate != null) {
                    getRoomEngine().getService(DataReportInterface.class).newReportTask()
                            .setPage("room_page")
                            .setPageDesc("直播间")
                            .setModule("definition")
                            .setModuleDesc("清晰度")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .addKeyValue("zt_int1", selectedVideoRate.level)
                            .send();
                }
                changeVideoRateComponent.showDialog();
            }
        });

        getEvent().observe(LiveStateEvent.class, new Observer<LiveStateEvent>() {
            @Override
            public void onChanged(@Nullable LiveStateEvent liveStateEvent) {
                getLog().i("AnchorChangeVideoRateModule", "monitorVideoStatus LiveStateEvent");
                if (liveStateEvent != null) {
                    getLog().i("AnchorChangeVideoRateModule", "monitorVideoStatus VIDEO_CATON");
                    // Only VIDEO_CATON leads to handleCaton; other states are only logged.
                    if (liveStateEvent.liveState == LiveStateEvent.LiveState.VIDEO_CATON) {
                        showDebugToast("Debug : 播放器卡顿事件");
                        handleCaton();
                    }
                }
            }
        });
    }

    public final void registerLinkMicObserver(){
        getEvent().observe(LinkMicStateEvent.class, new Observer<LinkMicStateEvent>() {
            @Override
            public void onChanged(@Nullable LinkMicStateEvent event) {
                // State 1 marks linking and any other value clears it. Linking pauses speed tests
                // without stopping their schedule.
                if(event.state == 1){
                    isAnchorLinking = true;
                    //连麦的时候关闭掉清晰度选择对话框
                    changeVideoRateComponent.dismissDialog();
                }else{
                    isAnchorLinking = false;
                }
            }
        });

    }

    /**
     * Records the stall time, which holds off the next speed tests, and reports the stall. It
     * warns the anchor at most once per lowToastInterval.
     */
    public final void handleCaton() {
        lastCatonTime = System.currentTimeMillis();

        getLog().i("AnchorChangeVideoRateModule", "caton now!!");

        if (qualityReportService != null) {
            qualityReportService.getVideoRateQuality().reportStall(roomBizContext.liveInfo.roomInfo.roomId, roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.liveInfo.anchorInfo.uid);
        }
        if (System.currentTimeMillis() - lastLowToastTime < lowToastInterval) {
            showDebugToast("卡顿，间隔期内已经提醒过了");
            getLog().i("AnchorChangeVideoRateModule", "System.currentTimeMillis() - lastShowSugLowToastTm < showLowToastInterval = " + (System.currentTimeMillis() - lastLowToastTime));
        } else {
            lastLowToastTime = System.currentTimeMillis();

            // The list is sorted from high to low, so the last item is the lowest level. At that
            // level the only advice left is to change network (warn type 2); otherwise it suggests
            // a lower level (warn type 4).
            if (selectedVideoRate.level == getLastVideoRate().level) {
                getLog().i("AnchorChangeVideoRateModule", "mCurShowItem.level == ChangeVideoRateComponent.FLOW");
                showToast("当前的网络不支持开播，请切换网络", 1);
                reportWarnAnchor(2);
            } else {
                showToast("当前网络不佳，建议切换至更低清晰度档位", 1);
                reportWarnAnchor(4);
            }
        }
    }

    /**
     * Called from checkAutoLevelUp when the measured target is above the current level. Like the
     * three report methods below, it does nothing without qualityReportService.
     */
    public final void reportQualityFlow() {
        if (qualityReportService != null) {
            qualityReportService.getVideoRateQuality().reportFps(roomBizContext.liveInfo.roomInfo.roomId, roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.liveInfo.anchorInfo.uid);
        }
    }

    /**
     * Called only when an automatic upgrade is about to be attempted.
     */
    public final void reportQualityUpgrade() {
        if (qualityReportService != null) {
            qualityReportService.getVideoRateQuality().reportBitrate(roomBizContext.liveInfo.roomInfo.roomId, roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.liveInfo.anchorInfo.uid);
        }
    }

    /**
     * Called when the measured target is not above the current level.
     */
    public final void reportQualityKeep() {
        if (qualityReportService != null) {
            qualityReportService.getVideoRateQuality().reportFrameDrop(roomBizContext.liveInfo.roomInfo.roomId, roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.liveInfo.anchorInfo.uid);
        }
    }

    /**
     * Called on a manual pick, before the gear change request.
     */
    public final void reportQualityStop() {
        if (qualityReportService != null) {
            qualityReportService.getVideoRateQuality().reportResolution(roomBizContext.liveInfo.roomInfo.roomId, roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.liveInfo.anchorInfo.uid);
        }
    }

    /**
     * Logs the result of choosing the auto option, with the current level and a fixed zt_int2 of
     * 6.
     */
    public final void reportRateResult() {
        getRoomEngine().getService(DataReportInterface.class).newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("definition_platform")
                .setModuleDesc("清晰度选择面板")
                .setActType("result")
                .setActTypeDesc("结果")
                .addKeyValue("zt_int1", selectedVideoRate.level)
                .addKeyValue("zt_int2", 6)
                .send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending speed test so it cannot run after the module is gone, then any tasks
        // registered under this object's handler key.
        ThreadCenter.removeTask(detectRunnable);
        ThreadCenter.removeHandlerKey(this);
    }

    /**
     * Order matters: the placeholder item must exist before initAutoLevel hands videoRates to the
     * picker. recordInterface must also be set before requestVideoRates, whose success callback
     * reads the record state.
     */
    @Override
    public void onRoomStateChanged(boolean fromReuse) {
        super.onRoomStateChanged(fromReuse);
        createSuperHighItem();
        initAutoLevel();
        registerEventObservers();
        recordInterface = BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getRecord();
        requestVideoRates();
        registerLinkMicObserver();
    }

    /**
     * Reads the value in minutes and converts it to milliseconds; a missing object or key gives 5,
     * so 5 * 60 * 1000 = 300,000.
     */
    public int parseInterval(JSONObject jsonObject) {
        int interval = jsonObject != null ? jsonObject.optInt("host_auto_level_interval", 5) : 5;

        return interval * 60 * 1000;
    }

    /**
     * Same conversion for the first delay; the default of 2 gives 120,000 ms.
     */
    public int parseFirstInterval(JSONObject jsonObject) {
        int interval = jsonObject != null ? jsonObject.optInt("host_auto_level_first_interval", 2) : 2;
        return interval * 60 * 1000;
    }

    /**
     * Checks userHasSelected again, because a manual pick may have happened since the decision.
     * The selection moves to nextItem only on errCode 0; on failure it stays, and a later round
     * may try again.
     */
    public final void autoUpgradeGear(final VideoRateItemData nextItem) {
        if (userHasSelected) {
            return;
        }
        recordInterface.changeAnchorGear(roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.liveInfo.roomInfo.roomId, recordInterface.getRecordState(), nextItem.level, new AVMediaRecordInterface.OnChangeAnchorGearListener() {
            @Override
            public void onComplete(int errCode, String errMsg) {
                if (errCode == 0) {
                    showDebugToast("自动升级成功");
                    getLog().i("AnchorChangeVideoRateModule", "setGear onComplete code " + errCode + " msg " + errMsg);
                    selectedVideoRate.selected = false;
                    selectedVideoRate = nextItem;
                    selectedVideoRate.selected = true;
                }
            }
        });
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    public final void reportGearSelection(VideoRateItemData selectData) {
        getRoomEngine().getService(DataReportInterface.class).newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("definition_platform")
                .setModuleDesc("清晰度选择面板")
                .setActType("result")
                .setActTypeDesc("结果")
                .addKeyValue("zt_int1", selectedVideoRate.level)
                .addKeyValue("zt_int2", selectData.level)
                .send();
    }

    /**
     * Asks the recorder to switch from its current record state to the chosen level. The toast and
     * warn type 1 or 3 tell the anchor the outcome, and the selection moves only on success.
     */
    public final void setGearManual(final VideoRateItemData selectData) {
        recordInterface.changeAnchorGear(roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.liveInfo.roomInfo.roomId, recordInterface.getRecordState(), selectData.level, new AVMediaRecordInterface.OnChangeAnchorGearListener() {
            @Override
            public void onComplete(int errCode, String errMsg) {
                getLog().i("AnchorChangeVideoRateModule", "setGear onComplete code " + errCode + " msg " + errMsg);
                if (errCode == 0) {
                    showToast("清晰度切换成功", 2);
                    reportWarnAnchor(1);
                    selectedVideoRate.selected = false;
                    selectedVideoRate = selectData;
                    selectedVideoRate.selected = true;
                } else {
                    showToast("清晰度切换失败", 1);
                    reportWarnAnchor(3);
                }
            }
        });
    }

    /**
     * Compares the level the measured speed supports with the current one. A higher target either
     * upgrades automatically or, after a manual pick, shows a suggestion only once per module
     * instance because of hasSuggestedHigh.
     */
    public final void checkAutoLevelUp(long uploadSpeed) {
        final VideoRateItemData targetItem = findTargetItem(uploadSpeed, selectedVideoRate);
        showDebugToast("提升判断 当前等级 = " + selectedVideoRate.level + " 测速等级 = " + targetItem.level);
        getLog().i("AnchorChangeVideoRateModule", "targetLevel " + targetItem.level + " mCurItem.level " + selectedVideoRate.level);
        // findTargetItem falls back to the current item, so equal levels are the usual case when
        // there is no headroom.
        if (targetItem.level <= selectedVideoRate.level) {
            reportQualityKeep();
        } else {
            reportQualityFlow();
            if (userHasSelected) {
                getLog().i("AnchorChangeVideoRateModule", "userHasSelected just toast");
                if (!hasSuggestedHigh) {
                    showDebugToast("用户手动修改过且已提示过");
                    showToast("根据当前网速，建议切换至更" + targetItem.name + "档位", 0);
                    reportWarnAnchor(5);
                    hasSuggestedHigh = true;
                } else {
                    getLog().i("AnchorChangeVideoRateModule", "hasShowSugHigh");
                }
                return;
            }
            reportQualityUpgrade();
            getLog().i("AnchorChangeVideoRateModule", "need auto up level!");
            showDebugToast("自动帮用户升级到更高等级！");
            getLog().i("AnchorChangeVideoRateModule", "setGear " + targetItem.level);
            autoUpgradeGear(targetItem);

        }
    }

    /**
     * zt_int2 is 0 after a manual pick and 1 otherwise. The warnType codes used in this class are
     * 1 switch succeeded, 2 still stalling at the lowest level, 3 switch failed, 4 suggest lower,
     * 5 suggest higher.
     */
    public final void reportWarnAnchor(int warnType) {
        getRoomEngine().getService(DataReportInterface.class).newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("definition_warn_anchor")
                .setModuleDesc("主播端清晰度提示")
                .setActType("view")
                .setActTypeDesc("曝光")
                .addKeyValue("zt_int1", selectedVideoRate.level)
                .addKeyValue("zt_int2", (userHasSelected ? 0 : 1))
                .addKeyValue("zt_int3", warnType)
                .send();
    }

    /**
     * A null or empty list leaves the current items untouched. Otherwise the items are rebuilt,
     * and if no item's level equals recordLevel, selectedVideoRate keeps pointing to its earlier
     * object.
     */
    public void updateRateList(List<RateInfo> rateList, int recordLevel) {
        if (rateList == null) {
            return;
        }
        if (rateList.size() > 0) {
            videoRates.clear();
            for (RateInfo rateInfo : rateList) {
                VideoRateItemData videoRateItemData = new VideoRateItemData();
                videoRateItemData.level = rateInfo.level;
                videoRateItemData.name = rateInfo.name;
                videoRateItemData.bitrate = rateInfo.bitrate;
                videoRateItemData.index = rateInfo.index;
                // Same bandwidth formula as the placeholder; a bitrate of 1000 gives 3,072,000.
                videoRateItemData.requiredBandwidth = rateInfo.bitrate * 1024 * 3;
                if (recordLevel == videoRateItemData.level) {
                    videoRateItemData.selected = true;
                    selectedVideoRate = videoRateItemData;
                }
                videoRates.add(videoRateItemData);
            }

            //按等级从高到低排序
            Collections.sort(videoRates, new Comparator<VideoRateItemData>() {
                @Override
                public int compare(VideoRateItemData o1, VideoRateItemData o2) {
                    // Descending by level, e.g. levels 1, 3, 2 become 3, 2, 1, which is what
                    // getFirstVideoRate and getLastVideoRate rely on here.
                    return o2.level - o1.level;
                }
            });
        }
    }

    /**
     * Scans from the highest level and returns the first item whose requiredBandwidth is strictly
     * below the speed in bits, or def if none is. For example, uploadSpeed 800,000 gives
     * 6,400,000, which is above 6,144,000, so the 2000 bitrate item wins. 500,000 gives 4,000,000,
     * which skips that item and picks a 1000 bitrate item at 3,072,000 if one is present.
     */
    public VideoRateItemData findTargetItem(long uploadSpeed, VideoRateItemData def) {
        //速度代表的波特率是字数，我们需要的bitrate是bit位数
        long bitSpeed = uploadSpeed * 8;
        VideoRateItemData targetItem = def;
        for (VideoRateItemData item : videoRates) {
            if (bitSpeed > item.requiredBandwidth) {
                targetItem = item;
                break;
            }
        }
        return targetItem;
    }
}
