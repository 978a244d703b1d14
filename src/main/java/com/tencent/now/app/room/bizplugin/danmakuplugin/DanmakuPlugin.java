/*
 * Connects DanmakuLogic to the room. Chat events arrive either from a ChatService listener or from
 * ChatViewCmd commands with cmdId 1, and both paths forward to the logic's onChatEvent. The
 * logic's toggle notifer posts a WholeUiCmd carrying the new visibility and adds or removes the
 * chat listener to match. onInit wires all of this, and onExitRoom and onUnInit undo it the same
 * way.
 */
package com.tencent.now.app.room.bizplugin.danmakuplugin;

import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.serivce.ChatService;

public class DanmakuPlugin extends BaseBizPlugin<DanmakuLogic> {
    private OnChatListener chatListener = new OnChatListener() {
        @Override
        public void onChatEvent(ChatEvent event) {
            DanmakuLogic logic = getLogic();
            if (logic != null) {
                logic.onChatEvent(event);
            }
        }
    };

    private UICmdExecutor<ChatViewCmd> chatViewCmdExecutor = new UICmdExecutor<ChatViewCmd>() {
        @Override
        public void execute(ChatViewCmd t) {
            // Commands with any other cmdId or without an event are ignored, so this executor
            // forwards only chat display requests.
            if(t.cmdId != 1  || t.chatEvent == null){
                return;
            }

            DanmakuLogic logic = getLogic();
            if (logic != null) {
                logic.onChatEvent(t.chatEvent);
            }

        }

    };

    private DanmakuLogic.Notifer danmuToggleNotifer = new DanmakuLogic.Notifer() {
        @Override
        public void onDanmuToggled(boolean shown) {

            WholeUiCmd wholeUiCmd = new WholeUiCmd();
            wholeUiCmd.cmdId = 11;
            wholeUiCmd.danmakuVisible = shown;
            // The command carries the new visibility to whichever handler receives WholeUiCmd.
            DanmakuPlugin.this.postCmd(wholeUiCmd);


            // While hidden, the ChatService listener is removed so its events stop reaching the
            // logic; ChatViewCmd commands still forward because the executor stays registered.
            if(shown){
                registerChatListener();
            }else{
                unregisterChatListener();
            }

        }
    };


    @Override
    public void onInit() {
        createLogic(DanmakuLogic.class);
        DanmakuLogic logic = getLogic();
        if(logic != null) {
            // Set right after creation so every later toggle click is reported.
            logic.setNotifer(danmuToggleNotifer);
        }
        registerChatListener();
        registerCmd(ChatViewCmd.class, chatViewCmdExecutor);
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
    public void onExitRoom() {
        unregisterChatListener();
        unregisterCmd(ChatViewCmd.class, chatViewCmdExecutor);
        this.destroyLogic();
    }

    @Override
    public void onFirstFrame() {
        super.onFirstFrame();
    }

    @Override
    public void onUnInit() {
        unregisterChatListener();
        unregisterCmd(ChatViewCmd.class, chatViewCmdExecutor);
        this.destroyLogic();
    }

    private void registerChatListener(){
        // The service is looked up on each call; when ChatService is unavailable, registration is
        // skipped with no retry.
        ChatService chatService = (ChatService) getService(ChatService.class);
        if (chatService != null) {
            chatService.addChatListener(chatListener);
        }
    }

    private void unregisterChatListener(){
        ChatService chatService = (ChatService) getService(ChatService.class);
        if (chatService != null) {
            chatService.removeChatListener(chatListener);
        }
    }
}
