package com.tencent.now.app.room.bizplugin.showerrorplugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.room.R;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * The room's loading and error page: the loading animation until the video plays, the pause
 * background with a status text while the anchor is away or the room failed.
 */
public class ShowErrorLogic extends BaseRoomLogic
{
	private View loadingView;
	private View pauseBkg;
	private TextView statusText;
	private View anchorStatusTip;

	@Override
	public void init(Context context, RoomContext rc)
	{
		super.init(context, rc);
		loadingView = findView(R.id.loading_ani);
		pauseBkg = findView(R.id.vedio_pause_bkg);
		statusText = findView(R.id.video_status_text);
		anchorStatusTip = findView(R.id.anchor_status_tip);
		setVisible(loadingView, true);
	}

	/**
	 * status 4 means the video is back: the page is cleared. Any other status shows the pause
	 * background and the reason; an error (isError) also shows the anchor status tip.
	 */
	public void updateRoomStatus(int errorCode, String reason, String tag, int status, boolean isError)
	{
		LogUtil.info("ShowErrorLogic", tag + ", code=" + errorCode + ", status=" + status + ", reason=" + reason);
		setVisible(loadingView, false);
		if (status == 4)
		{
			setVisible(pauseBkg, false);
			setVisible(statusText, false);
			setVisible(anchorStatusTip, false);
			return;
		}
		setVisible(pauseBkg, true);
		if (statusText != null)
		{
			statusText.setText(reason);
			setVisible(statusText, !TextUtils.isEmpty(reason));
		}
		setVisible(anchorStatusTip, isError);
	}

	private static void setVisible(View view, boolean visible)
	{
		if (view != null)
		{
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
