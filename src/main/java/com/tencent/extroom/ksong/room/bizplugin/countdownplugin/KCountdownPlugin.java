/*
 * Hosts KCountdownLogic in the room and feeds it from four command types and two button clicks. AV
 * and link-mic commands start or cancel the countdown. A countdown can carry an end action that
 * asks the accompaniment manager to play the current link-mic user's song, and cancelling one
 * stops the accompaniment. Mic-list and admin commands trigger a button refresh. Next asks the
 * mic-list manager to switch away from the current link-mic user, End takes the local user off
 * stage, and both first check the network. roomService is shared by all these callbacks and is
 * nulled on destroy, which their null checks rely on.
 */
package com.tencent.extroom.ksong.room.bizplugin.countdownplugin;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.extroom.ksong.room.bizplugin.uicmd.AdminCmd;
import com.tencent.extroom.ksong.room.bizplugin.uicmd.LinkMicCmd;
import com.tencent.extroom.ksong.room.bizplugin.uicmd.MicListCmd;
import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.ksong.service.logic.accompanymgr.AccompanyMgr;
import com.tencent.extroom.ksong.service.logic.miclistmgr.MicListMgr;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.roomframework.common.uiplugin.uicmd.ExtRoomAVUICmd;
import com.tencent.extroom.util.ReportUtils;
import com.tencent.misc.utils.https.NetWorkHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class KCountdownPlugin extends BaseBizPlugin<KCountdownLogic>
{
    private KRoomService roomService;
    /**
     * Read once, from the application context, when the plugin object is built.
     */
    final String noNetworkTips = AppRuntime.getContext().getString(R.string.no_net_work_tips);

    @Override
    public void onInit() {
        // The logic is created first because the calls below hand it the status provider, click
        // listeners and room id. setRoomStatusProvider also touches the Next button.
        createLogic(KCountdownLogic.class);
        roomService = getService(KRoomService.class);
        getLogic().setRoomStatusProvider(roomService.getRoomStatusProvider());
        getLogic().setButtonListeners(nextClickListener, downStageClickListener);
        // The room id is narrowed to int for display.
        getLogic().setRoomId((int) getRoomContext().roomContextNew.roomId);
        registerCmd(ExtRoomAVUICmd.class, avCmdExecutor);
        registerCmd(LinkMicCmd.class, linkMicExecutor);
        registerCmd(MicListCmd.class, micListExecutor);
        registerCmd(AdminCmd.class, adminExecutor);
    }

    @Override
    public void initIfDue() {
        super.initIfDue();
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onDestroy() {
        // Cleared before the logic is destroyed so that callbacks still in flight find null and
        // return, such as a countdown end action or a stage request result.
        roomService = null;
        destroyLogic();
        unregisterCmd(ExtRoomAVUICmd.class, avCmdExecutor);
        unregisterCmd(LinkMicCmd.class, linkMicExecutor);
        unregisterCmd(MicListCmd.class, micListExecutor);
        unregisterCmd(AdminCmd.class, adminExecutor);
    }

    @Override
    public void onExitRoom() {
    }

    /**
     * Commands that arrive after the logic is destroyed are logged and ignored.
     */
    private UICmdExecutor<LinkMicCmd> linkMicExecutor = new UICmdExecutor<LinkMicCmd>() {
        @Override
        public void execute(LinkMicCmd cmd) {

            if (getLogic() == null) {
                LogUtil.error("KCountdownPlugin", "mLinkMicCmd, onExecute----logic is NULL");
                return;
            }

            LogUtil.info("KCountdownPlugin", "onExecute: LinkMicCmd:" + cmd.cmdId);
            // Ids 2, 3 and 5 cancel the countdown and stop the accompaniment. Id 18 refreshes the
            // buttons, but only while the room is online. Other ids are ignored.
            switch (cmd.cmdId){
                case 2:
                case 3:
                case 5:
                    // The end action is dropped and the accompaniment is stopped straight away
                    // rather than at animation end. stopCountDown(false) then hides the animation
                    // without a click report.
                    getLogic().dismissEndRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (roomService != null && roomService.getRoomMgr() != null) {
                                AccompanyMgr accompanyMgr = (AccompanyMgr) roomService.getRoomMgr().getManager(IManager.KSong_ManagerType.MANAGER_TYPE_ACCOMPANY);
                                if (accompanyMgr != null) {
                                    accompanyMgr.stopAccompany();
                                }
                            }
                        }
                    });
                    getLogic().stopCountDown(false);
                    break;
                case 18:
                    getLogic().refreshNextOrEndButtonsIfOnline();
                    break;
            }
        }
    };

    private UICmdExecutor<ExtRoomAVUICmd> avCmdExecutor = new UICmdExecutor<ExtRoomAVUICmd>() {

        @Override
        public void execute(ExtRoomAVUICmd cmd) {
            // 65539 behaves like link-mic ids 2, 3 and 5. 65540 starts a countdown that plays a
            // song when it ends. 65541 starts one with no end action.
            switch (cmd.cmdId){
                case 65539: //先停止歌曲
                    getLogic().dismissEndRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (roomService != null && roomService.getRoomMgr() != null){
                                AccompanyMgr accompanyMgr = (AccompanyMgr) roomService.getRoomMgr().getManager(IManager.KSong_ManagerType.MANAGER_TYPE_ACCOMPANY);
                                if (accompanyMgr != null){
                                    accompanyMgr.stopAccompany();
                                }
                            }
                        }
                    });
                    getLogic().stopCountDown(false);
                    break;
                case 65540:
                    // startCountDown may decline to start a countdown, and then this end action is
                    // never stored or run.
                    getLogic().startCountDown(new Runnable() {
                        @Override
                        public void run() {
                            // 倒计时结束后播放当前连麦用户的歌曲
                            if (roomService == null || roomService.getRoomStatusProvider() == null || roomService.getRoomStatusProvider().getLinkMicUserInfo() == null || !roomService.getRoomStatusProvider().hasLinkMicUser()) {
                                return;
                            }
                            // The link-mic user is read when the animation ends, not when the
                            // command arrived, so the song belongs to whoever holds the link mic
                            // then. A new SongInfo built from it is what gets played.
                            SongInfo curSong = roomService.getRoomStatusProvider().getLinkMicUserInfo().songInfo;
                            if (curSong != null && roomService != null && roomService.getRoomMgr() != null) {
                                AccompanyMgr accompanyMgr = (AccompanyMgr) roomService.getRoomMgr().getManager(IManager.KSong_ManagerType.MANAGER_TYPE_ACCOMPANY);
                                if(accompanyMgr != null) {
                                    accompanyMgr.playSong(new SongInfo(curSong));
                                }
                            }
                        }
                    });
                    break;
                case 65541: //显示倒计时
                    getLogic().startCountDown(null);
                    break;
            }
        }
    };

    private UICmdExecutor<MicListCmd> micListExecutor = new UICmdExecutor<MicListCmd>() {

        @Override
        public void execute(MicListCmd cmd) {

            if (getLogic() == null) {
                LogUtil.error("KCountdownPlugin", "mMicListCmd,onExecute----logic is NULL");
                return;
            }

            // Ids 3 and 16 recompute button visibility; other ids are ignored.
            switch (cmd.cmdId){
                case 3:
                case 16:
                    getLogic().updateNextOrEndButtons();
                    break;

            }
        }
    };

    private UICmdExecutor<AdminCmd> adminExecutor = new UICmdExecutor<AdminCmd>() {

        @Override
        public void execute(AdminCmd cmd) {

            if (getLogic() == null) {
                LogUtil.error("KCountdownPlugin", "mAdminCmd,onExecute----logic is NULL");
                return;
            }


            // Admin ids 4 and 5 also recompute button visibility.
            switch (cmd.cmdId){
                case 4:
                case 5:
                    getLogic().updateNextOrEndButtons();
                    break;
            }
        }
    };

    View.OnClickListener downStageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Nothing is sent while offline; checkNetworkAvailable has already shown the tip.
            if (!checkNetworkAvailable()) {
                return;
            }
            ReportUtils.createReport("ktv_video", "user_close").putInt("obj1", 1).submit();
            if (roomService == null)
                return;
            // On success the clicked button is hidden with GONE and the pending end action is
            // dropped, so no song starts after the countdown. On failure only a toast is shown.
            // Both toasts are skipped when the status provider reports hasOpenSdk.
            roomService.getRoomMgr().downStageWithResult(true, new IProtoRspCallback.Result() {
                @Override
                public void onSuccess() {
                    LogUtil.info("KCountdownPlugin", "downStage onClick: success: ");
                    // The result can arrive after onDestroy has nulled roomService, hence the
                    // check.
                    if (roomService == null || roomService.getRoomStatusProvider() == null) {
                        LogUtil.info("KCountdownPlugin", "downStage onClick return!");
                        return;
                    }
                    view.setVisibility(View.GONE);
                    if(!roomService.getRoomStatusProvider().hasOpenSdk()){
                        UIUtil.showToast("下麦成功", false);
                    }

                    if (getLogic() != null) {
                        getLogic().dismissEndRunnable(null);
                    }
                }

                @Override
                public void onFailure() {
                    LogUtil.info("KCountdownPlugin", "downStage onClick: fail: ");
                    if (roomService == null || roomService.getRoomStatusProvider() == null) {
                        LogUtil.info("KCountdownPlugin", "downStage onClick return!");
                        return;
                    }
                    if(!roomService.getRoomStatusProvider().hasOpenSdk()){
                        UIUtil.showToast("下麦失败，请检查网络设置", false, 0);
                    }
                }
            });
        }
    };

    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The network is checked before anything is read, so the tip shows whenever the device
            // is offline.
            if (!checkNetworkAvailable() || roomService == null) {
                return;
            }
            if (roomService.getRoomStatusProvider() == null) {
                LogUtil.info("KCountdownPlugin", "nextClickListener onClick return!");
                return;
            }
            // An empty stage shows a toast and sends no switch request. Without a current link-mic
            // user nothing is sent; otherwise their uid is the one switched away from.
            if(roomService.getRoomStatusProvider().getMicCount() == 0){//已经没人了
                UIUtil.showToast("台上没有人，请稍后再试", true, 0);
                return;
            }
            if (roomService.getRoomStatusProvider().getLinkMicUserInfo() == null) {
                LogUtil.info("KCountdownPlugin", "nextClickListener onClick no link mic user!");
                return;
            }
            ((MicListMgr) roomService.getRoomMgr().getManager(IManager.KSong_ManagerType.MANAGER_TYPE_MICLIST))
                    .switchMic(roomService.getRoomStatusProvider().getLinkMicUserInfo().uid, new IUIRspCallback() {
                        @Override
                        public void onEvent(int result, @Nullable String errMsg, @Nullable Object data) {
                            // Success stops the countdown as a manual stop, which also sends the
                            // click report. Failure only shows a toast.
                            if(result == 0) {
                                if (getLogic() != null) {
                                    getLogic().stopCountDown(true);
                                }
                            }else {
                                UIUtil.showToast("切换下一位用户失败，请检查你的网络设置", false, 0);
                            }
                        }
                    });
        }
    };

    /**
     * Shows the no-network tip and returns false when no network is available, so callers simply
     * return.
     */
    private boolean checkNetworkAvailable(){
        if (!NetWorkHelper.isNetworkAvailable(AppRuntime.getContext())){
            Log.i("KCountdownPlugin", "checkNetWorkAvailable: no netWork!");
            UIUtil.showToast(noNetworkTips, true, 0);
            return false;
        }
        return true;
    }
}
