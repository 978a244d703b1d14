/*
 * Wires ChatViewLogic to ChatService and GiftService at init. It looks up ChatService, creates the
 * logic through the overridable setupLogic, and gives the logic a notifier, a gift data proxy and
 * its chat background. It then registers a listener that forwards each ChatEvent to the logic.
 * Touches on the chat view are posted to NotificationCenter as NotifyTouchToHideEvent, and pause
 * and resume reach subclasses through onPausedChanged.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.now.app.room.events.NotifyTouchToHideEvent;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.helper.GiftDataHelper;
import com.tencent.now.app.room.serivce.ChatService;
import com.tencent.now.app.room.serivce.GiftService;

/**
 * Joins the chat view to the room: a message typed in the input goes out through ChatService,
 * and the chat pushes ChatService receives are shown in the chat list.
 */
public class ChatViewPlugin extends BaseBizPlugin<ChatViewLogic>
{
	/**
	 * Looked up in onInit and set to null in release, so a message sent after release is dropped.
	 */
	private ChatService chatService;

	private OnChatListener chatListener = new OnChatListener()
	{
		@Override
		public void onChatEvent(ChatEvent event)
		{
			ChatViewLogic logic = getLogic();
			if (logic != null)
			{
				logic.postChatEvent(event);
			}
		}
	};

	private ChatViewLogic.OnChatViewLogicNotifer notifier = new ChatViewLogic.OnChatViewLogicNotifer()
	{
		@Override
		public void onTouch()
		{
			NotificationCenter.getInstance().post(new NotifyTouchToHideEvent());
		}

		@Override
		public void onBackgroundChanged(int res)
		{
		}

		@Override
		public void onPrivilegeEvent(PrivilegeEvent e)
		{
		}

		@Override
		public void onMessageSent(String msg)
		{
			if (chatService != null)
			{
				chatService.sendChat(msg);
			}
		}
	};

	@Override
	public void onInit()
	{
		chatService = (ChatService) getService(ChatService.class);
		setupLogic();
		ChatViewLogic logic = getLogic();
		if (logic != null)
		{
			logic.setNotifier(notifier);
			GiftService giftService = (GiftService) getService(GiftService.class);
			if (giftService != null)
			{
				logic.setGiftDataProxy(new GiftDataHelper(giftService).getProxy());
			}
			logic.updateChatBackground();
		}
		// The listener is registered last, and it checks getLogic for null, so an event that
		// arrives when there is no logic is dropped.
		if (chatService != null)
		{
			chatService.addChatListener(chatListener);
		}
	}

	/**
	 * Creates the chat logic; the landscape plugin makes its own.
	 */
	protected void setupLogic()
	{
		createLogic(ChatViewLogic.class);
	}

	/**
	 * Called when the room pauses (true) or resumes (false).
	 */
	protected void onPausedChanged(boolean paused)
	{
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The base hook runs first; subclasses then learn the new state through onPausedChanged.
		onPausedChanged(true);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		onPausedChanged(false);
	}

	@Override
	public void onExitRoom()
	{
		if (chatService != null)
		{
			chatService.removeChatListener(chatListener);
		}
	}

	@Override
	public void release()
	{
		// release reuses onExitRoom to remove the listener, then drops the service so that
		// notifier calls no longer reach it.
		onExitRoom();
		chatService = null;
		super.release();
	}
}
