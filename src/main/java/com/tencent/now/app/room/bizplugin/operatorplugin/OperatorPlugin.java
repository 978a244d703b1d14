/*
 * Connects OperatorLogic to the room plugin framework. onInit creates the logic, gives it the
 * click listener, builds the bottom bar and registers four command executors. Each executor
 * filters an incoming UI command and calls the matching logic method. In the other direction, the
 * listener turns clicks reported through extensions into posted commands, each with cmdId 1.
 * onExitRoom and onUnInit both clear the listener, destroy the logic and unregister the same four
 * executors.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorMoreCmd;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorOpenLinkCmd;
import com.tencent.now.app.room.bizplugin.uicmd.AudienceRequestLinkmicCmd;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicShowPopupOnExtCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MoreButtonCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.room.R;

@PushAllConfigAn
public class OperatorPlugin extends BaseBizPlugin<OperatorLogic>
{
    /**
     * Passes cmdId unchanged to handleLinkmicAction, which applies its own filtering.
     */
    private UICmdExecutor<AnchorOpenLinkCmd> anchorOpenLinkExecutor = new UICmdExecutor<AnchorOpenLinkCmd>()
    {
        @Override
        public void execute(AnchorOpenLinkCmd cmd)
        {
            if (cmd == null) {
                return;
            }
            LogUtil.info("show_more", "receive link mic open/close cmd, cmd = " + cmd.cmdId);
            OperatorPlugin.this.getLogic().handleLinkmicAction(cmd.cmdId);
        }
    };
    private UICmdExecutor<ChatViewCmd> chatViewExecutor = new UICmdExecutor<ChatViewCmd>()
    {
        @Override
        public void execute(ChatViewCmd cmd)
        {
            // Only cmdId 5 carries a chat resource to forward; other chat commands are ignored
            // here.
            if ((cmd == null) || (cmd.cmdId != 5)) {
                return;
            }
            OperatorPlugin.this.getLogic().sendChatResource(cmd.chatEvent.resourceId);
        }
    };
    private UICmdExecutor<LinkMicShowPopupOnExtCmd> linkMicPopupExecutor = new UICmdExecutor<LinkMicShowPopupOnExtCmd>()
    {
        @Override
        public void execute(LinkMicShowPopupOnExtCmd cmd)
        {
            // Skips the call when there is no logic to receive it.
            if ((cmd == null) || (OperatorPlugin.this.getLogic() == null)) {
                return;
            }
            OperatorPlugin.this.getLogic().showMorePopup(cmd.cmdId);
        }
    };
    private UICmdExecutor<OperatorCmd> operatorExecutor = new UICmdExecutor<OperatorCmd>()
    {
        @Override
        public void execute(OperatorCmd cmd)
        {
            // Only cmdId 1 replaces an operator; a negative index or empty key is rejected here as
            // well as in replaceOperator.
            if ((cmd.cmdId != 1) || (cmd.index < 0) || (TextUtils.isEmpty(cmd.operatorKey)) || (OperatorPlugin.this.getLogic() == null)) {
                return;
            }
            OperatorPlugin.this.getLogic().replaceOperator(cmd.index, cmd.operatorKey);
        }
    };
    private OperatorLogic.OperationListener operationListener = new OperatorLogic.OperationListener()
    {
        @Override
        public void onAnchorMoreClick()
        {
            AnchorMoreCmd localAnchorMoreCmd = new AnchorMoreCmd();
            localAnchorMoreCmd.cmdId = 1;
            OperatorPlugin.this.postCmd(localAnchorMoreCmd);
        }

        @Override
        public void onMoreButtonClick(boolean shown, int popupHeight)
        {
            MoreButtonCmd localMoreButtonCmd = new MoreButtonCmd();
            localMoreButtonCmd.cmdId = 1;
            // enabled carries whether the popup is shown, and value carries its height.
            localMoreButtonCmd.enabled = shown;
            localMoreButtonCmd.value = popupHeight;
            OperatorPlugin.this.postCmd(localMoreButtonCmd);
        }

        @Override
        public void onViewClick(int viewId)
        {
            // Only a click on the link-mic menu layout becomes an audience link-mic request; other
            // view ids are dropped.
            if (viewId == R.id.linkmic_menu_layout)
            {
                AudienceRequestLinkmicCmd localAudienceRequestLinkmicCmd = new AudienceRequestLinkmicCmd();
                localAudienceRequestLinkmicCmd.cmdId = 1;
                OperatorPlugin.this.postCmd(localAudienceRequestLinkmicCmd);
            }
        }
    };

    @Override
    public void onExitRoom()
    {
        // The null check lets exit proceed when no logic exists.
        OperatorLogic localOperatorLogic = getLogic();
        if (localOperatorLogic != null) {
            localOperatorLogic.setOperationListener(null);
        }
        destroyLogic();
        unregisterCmd(AnchorOpenLinkCmd.class, this.anchorOpenLinkExecutor);
        unregisterCmd(ChatViewCmd.class, this.chatViewExecutor);
        unregisterCmd(LinkMicShowPopupOnExtCmd.class, this.linkMicPopupExecutor);
        unregisterCmd(OperatorCmd.class, this.operatorExecutor);
    }

    @Override
    public void onUnInit()
    {
        // Expects the logic created in onInit to still exist.
        getLogic().setOperationListener(null);
        destroyLogic();
        unregisterCmd(AnchorOpenLinkCmd.class, this.anchorOpenLinkExecutor);
        unregisterCmd(ChatViewCmd.class, this.chatViewExecutor);
        unregisterCmd(LinkMicShowPopupOnExtCmd.class, this.linkMicPopupExecutor);
        unregisterCmd(OperatorCmd.class, this.operatorExecutor);
    }

    /**
     * These three overrides only delegate to the base class.
     */
    @Override
    public void initIfDue()
    {
        super.initIfDue();
    }

    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();
    }

    @Override
    public void onFirstFrame()
    {
        super.onFirstFrame();
    }

    @Override
    public void onInit()
    {
        // The listener is set before addOperatorViews because each operator view reads it when
        // created; the executors are registered only after the bar is built.
        createLogic(OperatorLogic.class);
        OperatorLogic localOperatorLogic = getLogic();
        localOperatorLogic.setOperationListener(this.operationListener);
        localOperatorLogic.addOperatorViews();
        registerCmd(AnchorOpenLinkCmd.class, this.anchorOpenLinkExecutor);
        registerCmd(ChatViewCmd.class, this.chatViewExecutor);
        registerCmd(LinkMicShowPopupOnExtCmd.class, this.linkMicPopupExecutor);
        registerCmd(OperatorCmd.class, this.operatorExecutor);
    }
}
