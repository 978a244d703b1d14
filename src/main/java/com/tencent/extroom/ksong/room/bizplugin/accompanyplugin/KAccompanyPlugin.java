/*
 * Connects the karaoke accompaniment logic to the room's command bus and services. Incoming
 * music-play and mic-list commands are routed by their cmdId to KAccompanyLogic. The logic's
 * result callback turns each outcome into either a posted MicListCmd or an error shown by the
 * link-mic manager. Setup happens once in onInit. Leaving the room and destroying the plugin both
 * undo the registrations and detach the callback, so either path leaves no executor bound.
 */
package com.tencent.extroom.ksong.room.bizplugin.accompanyplugin;

import com.tencent.extroom.ksong.room.bizplugin.uicmd.MicListCmd;
import com.tencent.extroom.ksong.room.bizplugin.uicmd.MusicPlayCmd;
import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.extroom.ksong.service.basicservice.logic.accompany.AccompanyService;
import com.tencent.extroom.ksong.service.logic.linkmicmgr.LinkMicMgr;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class KAccompanyPlugin extends BaseBizPlugin<KAccompanyLogic>
{
    @Override
    public void onInit() {
        // The logic must exist before anything below, since every following call goes through
        // getLogic().
        createLogic(KAccompanyLogic.class);
        registerCmd(MusicPlayCmd.class, musicPlayExecutor);
        registerCmd(MicListCmd.class, micListExecutor);
        getLogic().setResultCallback(accompanyListener);
        KRoomService roomService = getService(KRoomService.class);
        getLogic().setRoomStatusProvider(roomService.getRoomStatusProvider());
        getLogic().setRoomService(roomService);
        // The accompaniment service is looked up by the key "accompany" and cast. The logic gets
        // the status provider, the room service and this service all from the same KRoomService.
        getLogic().bindAccompanyService((AccompanyService) roomService.findService("accompany"));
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
        unregisterCmd(MusicPlayCmd.class, musicPlayExecutor);
        unregisterCmd(MicListCmd.class, micListExecutor);
        // The null check covers a logic that was never created; the cast gives the null its
        // callback type.
        if(getLogic() != null) {
            getLogic().setResultCallback((KAccompanyLogic.ResultCallback2) null);
        }
    }

    @Override
    public void onExitRoom() {
        unregisterCmd(MusicPlayCmd.class, musicPlayExecutor);
        unregisterCmd(MicListCmd.class, micListExecutor);
        if(getLogic() != null) {
            getLogic().setResultCallback((KAccompanyLogic.ResultCallback2) null);
        }
    }

    private KAccompanyLogic.ResultCallback2 accompanyListener = new KAccompanyLogic.ResultCallback2() {
        @Override
        public void onResult(int result, String msg) {
            // A result of 0 posts a MicListCmd with cmdId 8 for other plugins to handle; any other
            // result hands msg to the link-mic manager to display.
            if(result == 0) {
                MicListCmd micListCmd = new MicListCmd();
                micListCmd.cmdId = 8;
                postCmd(micListCmd);

            }else {
                ((LinkMicMgr)((KRoomService) getService(KRoomService.class)).getRoomMgr().
                        getManager(IManager.KSong_ManagerType.MANAGER_TYPE_LINKMIC))
                        .showError(msg);
            }
        }
    };

    private UICmdExecutor<MusicPlayCmd> musicPlayExecutor = new UICmdExecutor() {
        @Override
        public void execute(Object cmd) {
            if(getLogic() != null) {
                MusicPlayCmd playCmd = (MusicPlayCmd) cmd;
                // Only ids 1, 3, 5 and 7 are acted on. Other ids, and any command arriving after
                // the logic is gone, are ignored. Id 1 passes on the command's songInfo and id 7
                // its countDown value.
                if(playCmd.cmdId == 1) {
                    getLogic().onSongPlay(playCmd.songInfo);
                }else if(playCmd.cmdId == 3){
                    getLogic().onPlayFinish();
                }else if(playCmd.cmdId == 5){
                    getLogic().onPlayFailure();
                }else if(playCmd.cmdId == 7){
                    getLogic().updateCountDown(playCmd.countDown);
                }
            }
        }
    };

    private UICmdExecutor<MicListCmd> micListExecutor = new UICmdExecutor<MicListCmd>() {

        @Override
        public void execute(MicListCmd cmd) {
            if (getLogic() != null){
                // Only cmdId 2 opens the song picker; this executor ignores every other MicListCmd
                // id.
                if (cmd.cmdId == 2){
                    getLogic().showSelectSongDialog();
                }
            }
        }
    };
}
