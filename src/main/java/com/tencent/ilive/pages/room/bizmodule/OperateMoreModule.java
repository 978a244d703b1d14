/*
 * Wires the anchor's "more" operate panel: onCreate builds the component on the operate_more_slot
 * view and pushes the initial flags, and onEnterRoom installs the click listener and event
 * observers. Clicks become room event posts, a web page launch, or a debounced camera switch.
 * First-use flags kept in SPUtil stores are read by updateOperateData into the one shared
 * operateData object and pushed to the component. Record-screen and link-mic events also change
 * operateData or item badges, and a delayed refresh posted under this module's handler key is
 * cancelled when the panel opens or the activity stops.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.SPUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.operatemorecomponent.OnOperateClick;
import com.tencent.ilive.operatemorecomponent.OperateData;
import com.tencent.ilive.operatemorecomponent.OperateMoreComponent;
import com.tencent.ilive.pages.room.events.AnchorClickVideoRateEvent;
import com.tencent.ilive.pages.room.events.CameraMirrorEvent;
import com.tencent.ilive.pages.room.events.FaceFilterPanelShowEvent;
import com.tencent.ilive.pages.room.events.LinkMicStateEvent;
import com.tencent.ilive.pages.room.events.RecordScreenEvent;
import com.tencent.ilive.pages.room.events.ShowCashRedPacketEvent;
import com.tencent.ilive.pages.room.events.ShowChatInputEvent;
import com.tencent.ilive.pages.room.events.ShowLotteryEvent;
import com.tencent.ilive.pages.room.events.ShowMoreEvent;
import com.tencent.ilive.pages.room.events.ShowRoomAdminListEvent;
import com.tencent.ilive.pages.room.events.ShowSupervisionHistoryEvent;
import com.tencent.ilive.pages.room.events.SwitchCameraEvent;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.activity.TransparentTitleWebActivity;
import com.tencent.ilivesdk.webcomponent.activity.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Anchor-side module behind the "more" operate slot. It implements HandlerKeyable so that delayed
 * tasks posted with this module as key can all be cancelled at once through
 * ThreadCenter.removeHandlerKey(this).
 */
public class OperateMoreModule extends RoomBizModule implements ThreadCenter.HandlerKeyable {
    /**
     * Built in onCreate and used by every later callback, so onEnterRoom and the listeners depend
     * on onCreate having run first.
     */
    public OperateMoreComponent operateMoreComponent;
    /**
     * Wall-clock millis of the last posted SwitchCameraEvent. Starting at 0 lets the first camera
     * click pass the 800 ms check.
     */
    public long lastCameraSwitchTime = 0;
    /**
     * Single instance mutated in place and re-sent with setOperateData, so flags set by the
     * record-screen observer persist across updateOperateData calls.
     */
    public OperateData operateData = new OperateData();

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Component is bound to the slot view inside the room root view before any data is pushed
        // to it.
        operateMoreComponent = getComponentFactory().getComponent(OperateMoreComponent.class)
                .setRootView(getRootView().findViewById(R.id.operate_more_slot))
                .build();
        //读取运营配置
        updateOperateData();
    }

    @Override
    public void onEnterRoom(boolean landscape) {
        super.onEnterRoom(landscape);
        //为了引导抽奖，抽奖按钮特殊逻辑
        if (SPUtil.getInstance(context, "show_lottery_bubble").getBoolean("is_first", true)) {
            // Runs only while the stored is_first flag is absent or true, which means on the first
            // room entry with this store.
            operateMoreComponent.attachTo((FragmentActivity) context);
            // Cleared at once, so later entries skip the attach and the delayed refresh.
            SPUtil.getInstance(context, "show_lottery_bubble").putBoolean("is_first", false);
            // Posted with this module as handler key, so removeHandlerKey in the MORE click or
            // onActivityStop cancels it before it fires after 10000 ms.
            ThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                    operateMoreComponent.refresh();
                }
            }, 10000);
        }
        // The listener is installed on each onEnterRoom, after the optional first-entry attach.
        operateMoreComponent.setOnOperateClickListener(new OnOperateClick() {
            @Override
            public void onOperate(OperateType eneumType) {
                // Read once per click, before any case writes it. RECORD_SCREEN clears it later in
                // the same click.
                boolean isRecordScreenFirst = SPUtil.getInstance(context, "live_record_screen").getBoolean("is_first", true);
                switch (eneumType) {
                    case MORE:
                        if (isRecordScreenFirst) {
                            // The flag mirrors the record-screen first-use state;
                            // updateOperateData below recomputes it from the same store.
                            operateData.showFilter = true;
                        } else {
                            operateData.showFilter = false;
                        }
                        updateOperateData();
                        //打开更多icon的时候，移除气泡通知，并刷新比对红点
                        ThreadCenter.removeHandlerKey(OperateMoreModule.this);
                        operateMoreComponent.refresh();
                        // isLandscape comes from the base module and picks the panel layout for
                        // the current room orientation.
                        operateMoreComponent.show((FragmentActivity) context, isLandscape);
                        getEvent().post(new ShowMoreEvent());
                        break;
                    case BEAUTY:
                        // Both BEAUTY and FILTER open the same face filter panel; only the
                        // argument differs, 1 here and 2 for FILTER.
                        getEvent().post(new FaceFilterPanelShowEvent(1));
                        break;
                    case FILTER:
                        getEvent().post(new FaceFilterPanelShowEvent(2));
                        break;
                    case CAMERA:
                        long cur = System.currentTimeMillis();
                        // Debounce, for example: a switch posted at t=10000 sets the mark, a click
                        // at t=10500 gives 500, which is not over 800 and is dropped, and a click
                        // at t=10900 gives 900 and posts.
                        if (cur - lastCameraSwitchTime > 800) {
                            getEvent().post(new SwitchCameraEvent());
                            // The clock is read again rather than reusing cur, so the mark is
                            // taken after the post returns.
                            lastCameraSwitchTime = System.currentTimeMillis();
                        }
                        break;
                    case MIRROR:
                        getEvent().post(new CameraMirrorEvent());
                        break;
                    case ADMIN:
                        // The admin click report is sent before the admin list event is posted.
                        triggerReportAdminClick();
                        getEvent().post(new ShowRoomAdminListEvent());
                        break;
                    case ADMIN_HISTORY:
                        getEvent().post(new ShowSupervisionHistoryEvent());
                        break;
                    case RECORD_SCREEN:
                        // Clearing the record-screen first flag makes the following
                        // updateOperateData set showFilter to false.
                        SPUtil.getInstance(context, "live_record_screen").putBoolean("is_first", false).apply();
                        if (isRecordScreenFirst) {
                            SPUtil.getInstance(context, "live_record_screen").putBoolean("is_first", false).apply();
                        }
                        final RecordScreenEvent recordScreenEvent = new RecordScreenEvent(5);
                        getEvent().post(recordScreenEvent);
                        updateOperateData();
                        break;
                    case CHAT_INPUT:
                        getEvent().post(new ShowChatInputEvent());
                        break;
                    case CASH_RED_PACKET:
                        // Clearing this flag makes updateOperateData set showMirror to false
                        // regardless of the account flag.
                        SPUtil.getInstance(context, "cash_red_packet_v2").putBoolean("is_first", false).apply();
                        final ShowCashRedPacketEvent cashRedPacketEvent = new ShowCashRedPacketEvent();
                        getEvent().post(cashRedPacketEvent);
                        updateOperateData();
                        break;
                    case KEY_CHANGE_VIDEO_RATE:
                        getEvent().post(new AnchorClickVideoRateEvent());
                        break;
                    case KEY_ADD_GOODS_ENTRY:
                        String goodsEntryUrl = "https://live.example/shopwindow/#/forplan?ext=";
                        // The ext JSON is appended to the page address as a raw string with no URL
                        // encoding. On JSONException only the stack trace is printed, and the keys
                        // already added are kept.
                        JSONObject ext = new JSONObject();
                        try {
                            ext.put("status", 2);
                            ext.put("cache", 0);
                            ext.put("program_id", getRoomBizContext().getRoomInfo().programId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The web component's application context is used here, not the module's
                        // context as in openDataPanel.
                        Intent intent = new Intent(WebComponentManager.getInstance().getAppContext(), WebActivity.class);
                        intent.putExtra("url", goodsEntryUrl + ext.toString());
                        intent.putExtra("leftClickClose", true);
                        StartWebViewHelper.startWebActivity(WebComponentManager.getInstance().getAppContext(), intent);

                        break;
                    case Lottery:
                        SPUtil.getInstance(context, "lottery_btn").putBoolean("is_first", false);
                        ShowLotteryEvent lotteryEvent = new ShowLotteryEvent();
                        getEvent().post(lotteryEvent);
                        // Re-reads the lottery flag, which feeds showCamera.
                        updateOperateData();
                        break;
                    case KEY_DATA_PANEL:
                        openDataPanel();
                        break;
                    default:
                        break;
                }
            }
        });

        //监听录屏广播
        getEvent().observe(RecordScreenEvent.class, new Observer<RecordScreenEvent>() {
            @Override
            public void onChanged(@Nullable RecordScreenEvent addLiveMsg) {
                // State 2 and state 3 change showBeauty only when their started or stopped flag is
                // set; state 4 always clears it; other states are ignored.
                switch (addLiveMsg.state) {
                    case 2:
                        if (addLiveMsg.isStarted) {
                            operateData.showBeauty = true;
                            operateMoreComponent.setOperateData(operateData);
                        }
                        break;
                    case 3:
                        if (addLiveMsg.isStopped) {
                            operateData.showBeauty = false;
                            operateMoreComponent.setOperateData(operateData);
                        }
                        break;
                    case 4:
                        operateData.showBeauty = false;
                        operateMoreComponent.setOperateData(operateData);
                        break;
                    default:
                        break;
                }
            }
        });
        // Registered last, after the click listener and record-screen observer.
        observeLinkMicState();
    }


    public final void observeLinkMicState() {
        getEvent().observe(LinkMicStateEvent.class, new Observer<LinkMicStateEvent>() {
            @Override
            public void onChanged(@Nullable LinkMicStateEvent linkMicStateEvent) {
                // Only state 1 hides the badge on the video-rate item; any other state shows it.
                if (linkMicStateEvent.state == 1) {
                    operateMoreComponent.setItemBadge(OnOperateClick.OperateType.KEY_CHANGE_VIDEO_RATE, View.GONE);
                } else {
                    operateMoreComponent.setItemBadge(OnOperateClick.OperateType.KEY_CHANGE_VIDEO_RATE, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends one click report whose room_type comes from the live room info, while room_mode is
     * always 0.
     */
    public final void triggerReportAdminClick() {
        getRoomEngine().getService(DataReportInterface.class)
                .newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("manager")
                .setModuleDesc("管理员")
                .setActType("click")
                .setActTypeDesc("管理员按钮点击一次")
                .addKeyValue("room_type", roomBizContext.liveInfo.roomInfo.roomType)
                .addKeyValue("room_mode", 0)
                .send();
    }

    /**
     * Reads four stored booleans, each defaulting to true when absent, and maps them onto
     * operateData: showFilter from the record-screen flag, showCamera from the lottery flag,
     * showMirror from the cash red packet flag ANDed with the account isWxLogin flag. For example,
     * an unclicked red packet with isWxLogin stored false gives showMirror false. Fields it does
     * not set, such as showBeauty, keep their values.
     */
    public final void updateOperateData() {
        boolean isRecordScreenFirst = SPUtil.getInstance(context, "live_record_screen").getBoolean("is_first", true);
        boolean isLotteryFirst = SPUtil.getInstance(context, "lottery_btn").getBoolean("is_first", true);
        boolean isRecordScreenOpen = SPUtil.getInstance(context, "account").getBoolean("isWxLogin", true);
        boolean isCashRedPacketFirst = (SPUtil.getInstance(context, "cash_red_packet_v2").getBoolean("is_first", true)) && isRecordScreenOpen;
        operateData.showFilter = isRecordScreenFirst;
        operateData.showCamera = isLotteryFirst;
        operateData.showMirror = isCashRedPacketFirst;
        operateMoreComponent.setOperateData(operateData);
    }


    public void openDataPanel() {
        // Address comes from live config under data_panel_url. The empty default means nothing is
        // opened when the key is missing.
        String url = BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class).getString("data_panel_url", "");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, TransparentTitleWebActivity.class);
            long roomId = getRoomBizContext().getRoomInfo().roomId;
            String programId = getRoomBizContext().getRoomInfo().programId;
            intent.putExtra("hide_title_left", true);
            intent.putExtra("needskey", true);
            // The configured address gets the current program id and room id as query parameters.
            intent.putExtra("url", buildDataPanelUrl(url, programId, roomId));
            StartWebViewHelper.startWebActivity(context, intent);
        }
    }

    @Override
    public void onActivityStop(LifecycleOwner owner) {
        super.onActivityStop(owner);
        // Cancels the first-entry delayed refresh if it is still pending. The refresh below runs
        // only once the component exists.
        ThreadCenter.removeHandlerKey(this);
        if (operateMoreComponent != null) {
            operateMoreComponent.refresh();
        }
    }

    /**
     * Appends two query parameters to whatever query baseUrl already has. For example, "panel?a=1"
     * with programId "p7" and roomId 42 gives "panel?a=1&programID=p7&roomID=42".
     */
    public String buildDataPanelUrl(String baseUrl, String programId, long roomId) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendQueryParameter("programID", programId);
        builder.appendQueryParameter("roomID", String.valueOf(roomId));
        return builder.toString();
    }
}
