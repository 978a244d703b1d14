/*
 * Builds the anchor's "more" menu and opens AnchorMoreDialog on it. init stores the room context
 * and, unless roomType is 2001, asks the server asynchronously whether to show the raffle entry;
 * until a successful reply, getItems leaves raffle out. getItems walks parallel icon and label
 * arrays, using an alternate set when networkState is 1. It filters entries by the rocket
 * extension answer, the raffle flag, link-mic availability, and the rules for roomType 9001. The
 * dialog pulls both its items and its click listener from this object.
 */
package com.tencent.now.app.room.bizplugin.moreoperatorplugin;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.R;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.LinkMicBlockUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.raffle.RaffleProto;

import java.util.ArrayList;

public class AnchorMoreLogic extends BaseRoomLogic {
    /**
     * Set in init; getItems and queryRaffleButton dereference it, so init must run first.
     */
    protected RoomContext roomContext4;

    /**
     * Refreshed from the room context on every getItems call.
     */
    private boolean isEnabledByRoom = false;

    /**
     * Parallel to labels: index i of each describes the same entry, and both hold seven entries.
     */
    private int[] iconIds = new int[]{
            R.drawable.room_btn_chat_secondlayer,
            R.drawable.popup_skincare_normal,
            R.drawable.popup_camera_switch,
            R.drawable.popup_mirror_icon,
            R.drawable.popup_share_normal,
            R.drawable.ic_raffle,
            R.drawable.rocket_icon
    };

    private String[] labels = new String[]{
            "聊天",
            "美颜",
            "镜头",
            "镜像",
            "分享",
            "抽奖",
            "火箭"
    };

    private AnchorMoreDialog.ItemClickListener clickListener;

    private OfficalRoomStatusProvider roomStatusProvider;

    //在onInit之后获取抽奖按钮显示状态
    private boolean showRaffleButton = false;

    @Override
    public void init(Context context, RoomContext config) {
        super.init(context, config);
        roomContext4 = config;

        if (roomContext4.roomType != 2001) {//2001不弹拽奖入口
            queryRaffleButton();
        }
    }

    public ArrayList<ItemModel> getItems() {
        ArrayList<ItemModel> items = new ArrayList<ItemModel>();
        ItemModel model = null;
        isEnabledByRoom = roomContext4.roomContextNew.enabledByRoom;
        int[] iconIds = this.iconIds;
        String[] labels = this.labels;
        // These arrays replace only the local copies, so the fields keep the default icons and
        // labels for later calls.
        if (roomContext4.networkState == 1) {
            // The alternate arrays keep the same order and length, so labels[i] still matches
            // iconIds[i].
            iconIds = new int[]{
                    R.drawable.room_btn_chat_secondlayer,
                    R.drawable.popup_skincare_pressed,//美颜
                    R.drawable.popup_camera_switch_unable,
                    R.drawable.popup_mirror_icon_unable,
                    R.drawable.popup_share_normal,
                    R.drawable.ic_raffle,
                    R.drawable.rocket_icon
            };

            labels = new String[]{
                    "发言",
                    "美颜",
                    "镜头",
                    "镜像",
                    "分享",
                    "抽奖",
                    "火箭"
            };
        }

        for (int i = 0; i < iconIds.length; i++) {

            //如果是火箭，而且没有权限，那么不显示
            if (iconIds[i] == R.drawable.rocket_icon) {
                ExtensionData extData = new ExtensionData();
                ExtensionCenter.callExtension("can_show_rocket", extData);
                if (!extData.getBoolean("canshowrocket", false)) {
                    continue;
                }
            }

            // 连麦入口是否可用
            if (iconIds[i] == R.drawable.linkmic_menu_icon && !LinkMicBlockUtil.getInstance().canShowLinkMic()) {
                continue;
            } else if (iconIds[i] == R.drawable.ic_raffle) {
                //如果是抽奖的模式
                if (!showRaffleButton) {
                    continue;
                } else {
                    // The exposure report is sent each time raffle passes this check, which is
                    // before the roomType 9001 filter below.
                    new ReportTask().setModule("prize_func").setAction("func_exposure").report();
                }

            }
            // For roomType 9001, chat, raffle and rocket are always hidden. Share is hidden only
            // when a bound provider reports both playing and ready. Example: with the default
            // arrays, rocket allowed, raffle on, and the provider playing and ready, the menu
            // keeps beauty, camera and mirror.
            if (roomContext4 != null && roomContext4.roomType == 9001 && ((roomStatusProvider != null && roomStatusProvider.isPlaying() && roomStatusProvider.isReady() && iconIds[i] == R.drawable.popup_share_normal) || iconIds[i] == R.drawable.room_btn_chat_secondlayer
            || (iconIds[i] == R.drawable.ic_raffle) || (iconIds[i] == R.drawable.rocket_icon))) {
                continue;
            }
            model = new ItemModel();
            model.iconResId = iconIds[i];
            model.text = labels[i];
            items.add(model);
        }
        return items;
    }

    public void bindRoomService(OfficialRoomService roomService) {
        // A null service leaves any previously bound provider in place; the returned provider is
        // cast to OfficalRoomStatusProvider.
        if (roomService != null) {
            roomStatusProvider = (OfficalRoomStatusProvider) roomService.getRoomProvider(
                    IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        }
    }

    public void setItemClickListener(AnchorMoreDialog.ItemClickListener listener) {
        this.clickListener = listener;
    }

    public AnchorMoreDialog.ItemClickListener getItemClickListener() {
        return clickListener;
    }

    public void showMoreDialog() {
        // The context must be an Activity for this cast.
        FragmentManager fragmentManager = ((Activity) getContext()).getFragmentManager();
        AnchorMoreDialog dialog = new AnchorMoreDialog();
        // The logic is set before show, so the dialog's onCreateView finds it.
        dialog.setLogic(this);
        dialog.show(fragmentManager.beginTransaction(), "anchor_more_dialog");
    }

    private void queryRaffleButton() {

        RaffleProto.QueryShowButtonReq queryShowButtonReq = new RaffleProto.QueryShowButtonReq();
        // Room ids are narrowed to int for the request fields.
        queryShowButtonReq.rootid.set((int) roomContext4.getMainRoomId());//主房间号
        queryShowButtonReq.subroom.set((int) roomContext4.getSubRoomId());//子房间号

        // Errors and timeouts only log, so showRaffleButton keeps its current value.
        new CsTask().setCmd(24834).setSubCmd(6).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] body) {
                try {
                    RaffleProto.QueryShowButtonRsp rsp =
                            new RaffleProto.QueryShowButtonRsp();
                    rsp.mergeFrom(body);
                    if (rsp.result.get() == 0) {
                        // Only 1 shows the button; any other value hides it.
                        showRaffleButton = rsp.show_button.get() == 1;

                    } else {
                        LogUtil.error("raffleAnchorMoreLogic", "获取抽奖按钮显示状态失败：" + rsp.errmsg.get().toStringUtf8());
                    }
                } catch (Exception e) {
                    // Parse failures are caught and logged, so a malformed body leaves the flag
                    // untouched.
                    LogUtil.error("raffleAnchorMoreLogic", "get raffleBtn Error:" + e.getMessage());
                }
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int err, String errmsg) {
                LogUtil.error("raffleAnchorMoreLogic", "raffle btn error:" + err + ", " + errmsg);
            }
        }).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.error("raffleAnchorMoreLogic", "raffleBtn timeout");
            }
        }).send(queryShowButtonReq);
    }

}
