/*
 * Creates GiftLogic at init and hands it a gift data proxy built from GiftService. The gift dialog
 * opens from three sources: a GiftCmd with its giftId, an OperatorEvent of type 4 with a fresh
 * GiftCmd's default giftId, and a LinkMicGiftEvent's bundle. onExitRoom drops the command executor
 * and both event subscriptions, and release calls onExitRoom as well. Pause and resume switch the
 * logic's gift animation on and off.
 */
package com.tencent.now.app.room.bizplugin.giftplugin;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.bizplugin.uicmd.GiftCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.helper.GiftDataHelper;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.LinkMicGiftEvent;

/**
 * Joins the gift logic to the room: the gift button (OperatorEvent 4) and GiftCmd open the gift
 * dialog, which sends through GiftService; a link-mic guest's gift button opens it for the guest;
 * the gifts the room receives are shown by the logic's animation controller.
 */
public class GiftPlugin extends BaseBizPlugin<GiftLogic>
{
	/**
	 * Holds both event subscriptions, so that a single removeAll in onExitRoom drops them
	 * together.
	 */
	private Eventor eventor = new Eventor();

	private UICmdExecutor<GiftCmd> giftCmdExecutor = new UICmdExecutor<GiftCmd>()
	{
		@Override
		public void execute(GiftCmd cmd)
		{
			if (cmd != null && getLogic() != null)
			{
				getLogic().showGiftDialog(cmd.giftId);
			}
		}
	};

	@Override
	public void onInit()
	{
		createLogic(GiftLogic.class);
		GiftLogic logic = getLogic();
		GiftService giftService = (GiftService) getService(GiftService.class);
		// The proxy is set only when both the logic and the service exist; otherwise the logic
		// runs without one.
		if (logic != null && giftService != null)
		{
			logic.setGiftDataProxy(new GiftDataHelper(giftService).getProxy());
		}
		registerCmd(GiftCmd.class, giftCmdExecutor);
		eventor.addOnEvent(new OnEvent<OperatorEvent>()
		{
			@Override
			public void onRecv(OperatorEvent event)
			{
				if (event.eventType == 4 && getLogic() != null)
				{
					// A new GiftCmd is built only to read its default giftId, so the dialog opens
					// with the same giftId as an unset command.
					getLogic().showGiftDialog(new GiftCmd().giftId);
				}
			}
		}).addOnEvent(new OnEvent<LinkMicGiftEvent>()
		{
			@Override
			public void onRecv(LinkMicGiftEvent event)
			{
				if (getLogic() != null)
				{
					getLogic().showGiftDialogFromBundle(event.bundle);
				}
			}
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (getLogic() != null)
		{
			getLogic().setAnimationPaused(true);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (getLogic() != null)
		{
			getLogic().setAnimationPaused(false);
		}
	}

	@Override
	public void onExitRoom()
	{
		unregisterCmd(GiftCmd.class, giftCmdExecutor);
		eventor.removeAll();
	}

	@Override
	public void release()
	{
		onExitRoom();
		super.release();
	}
}
