package com.tencent.now.app.room.bizplugin.linkmicplugin;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.linkmicplugin.statusmachine.LinkMicStatusMachine;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.LinkMicBlockUtil;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.LinkMicTypeChooseDialog;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * The room's link mic: the anchor opens it with a chosen mode and closes it, a viewer asks to
 * link, and the session runs through LinkMicStatusMachine, whose status codes reach the plugin.
 */
public class LinkMicLogic extends BaseRoomLogic
{
	/**
	 * Told when a viewer may not ask to link now.
	 */
	public interface LinkMicInterface
	{
		void onDisableRequest();
	}

	private final LinkMicStatusMachine statusMachine = new LinkMicStatusMachine();
	private ILinkMicPluginNotify pluginNotify;
	private LinkMicInterface linkMicInterface;
	private int mediaType;
	private int bizId;
	private int modelType;
	private long limitTime;
	private boolean recording;
	private boolean inputMethodShown;
	private boolean moreButtonEnabled;
	private int moreButtonValue;
	private boolean chatViewShow;
	private int bottomHeight;
	private int roomUserCount;

	public void setPluginNotify(ILinkMicPluginNotify notify)
	{
		this.pluginNotify = notify;
	}

	public void setLinkMicInterface(LinkMicInterface linkMicInterface)
	{
		this.linkMicInterface = linkMicInterface;
	}

	public void init()
	{
		statusMachine.setNotify(pluginNotify);
	}

	public void unInit()
	{
		statusMachine.close();
		statusMachine.setNotify(null);
	}

	public LinkMicStatusMachine getStatusMachine()
	{
		return statusMachine;
	}

	/**
	 * The anchor opens link mic in the mode he chose.
	 */
	public void startLinkMic(int mediaType, int bizId, int modelType, long limitTime, String name, String businessData)
	{
		if (!LinkMicBlockUtil.getInstance().isEnabled())
		{
			return;
		}
		this.mediaType = mediaType;
		this.bizId = bizId;
		this.modelType = modelType;
		this.limitTime = limitTime;
		LogUtil.info("LinkMicLogic", "start link mic, media=" + mediaType + ", biz=" + bizId + ", model=" + modelType + ", limit=" + limitTime);
		statusMachine.open();
	}

	public void stopLinkMic()
	{
		statusMachine.close();
	}

	/**
	 * A viewer asks to link; refused while link mic is closed, blocked on this device, or already
	 * asked.
	 */
	public void requestLinkMic(LinkMicInterface callback)
	{
		if (!LinkMicBlockUtil.getInstance().isEnabled() || !statusMachine.request())
		{
			LinkMicInterface target = callback != null ? callback : linkMicInterface;
			if (target != null)
			{
				target.onDisableRequest();
			}
		}
	}

	/**
	 * The anchor takes the viewer who asked on the mic.
	 */
	public void applyLinkMic()
	{
		statusMachine.accept();
	}

	public void showLinkMicTypeChooseDialog(LinkMicTypeChooseDialog.OnChooseListener listener)
	{
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}
		LinkMicTypeChooseDialog dialog = new LinkMicTypeChooseDialog();
		dialog.setOnChooseListener(listener);
		dialog.show(getActivity().getFragmentManager(), "link_mic_type_choose");
	}

	public void onMoreButton(boolean enabled, int value)
	{
		moreButtonEnabled = enabled;
		moreButtonValue = value;
	}

	public void onBottomHeightChanged(boolean isChatViewShow, int windowHeight)
	{
		chatViewShow = isChatViewShow;
		bottomHeight = windowHeight;
	}

	public void onRoomUserCountChanged(int count)
	{
		roomUserCount = count;
	}

	public void setRecording(boolean recording)
	{
		this.recording = recording;
	}

	public void setInputMethodShown(boolean shown)
	{
		this.inputMethodShown = shown;
	}
}
