/*
 * Shows the outcome of a truth-or-dare round, configured from arguments read in onCreateView. For
 * the viewer's own result it enlarges the content and offers a button that requests link mic
 * again. For someone else's, it shows their avatar and name, closes itself after five seconds, and
 * offers the same request only to non-anchors when the room allows challenges. setLinkMicBiz must
 * be called before the view is created, since both the button decision and the report in
 * onDestroyView read it.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.ILinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.DisableRequestLinkMic;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;

public class TruthResultDialog
		extends BaseDialogFragment
		implements ThreadCenter.HandlerKeyable {
	private int resultType;
	/**
	 * True when the result argument is 1; the report sends obj1 0 for a win and 1 otherwise.
	 */
	private boolean win = false;
	/**
	 * Whether the result belongs to the viewer; it picks the layout branch and gates the report.
	 */
	private boolean self;
	private boolean anchor;
	private String headUrl;
	private String nickName;
	private LinearLayout resultContent;
	private LinearLayout resultContentInner;
	/**
	 * Set by either challenge button; the report sends obj2 1 while it stays false.
	 */
	private boolean clickedChallenge = false;
	private ILinkMicBiz linkMicBiz;
	/**
	 * dismissAllowingStateLoss lets the delayed close run even after the host has saved its state.
	 */
	private Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			dismissAllowingStateLoss();
		}
	};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, Bundle paramBundle) {
		View view = paramLayoutInflater.inflate(R.layout.dialog_truth_result, paramViewGroup, false);
		String questionTitle = "";
		String result = "";
		String title = "";
		String content = "";
		Bundle bundle = getArguments();
		if (bundle != null) {
			resultType = bundle.getInt("type", 0);
			// Any result value other than 1 counts as a loss.
			win = (bundle.getInt("result", 0) == 1);
			questionTitle = bundle.getString("title", "");
			result = bundle.getString("assist_1", "");
			title = bundle.getString("assist_2", "");
			content = bundle.getString("assist_3", "");
			self = bundle.getBoolean("self");
			anchor = bundle.getBoolean("anchor");
			headUrl = bundle.getString("head_url");
			LogUtil.info("TruthResultDialog", "head url is " + headUrl, new Object[0]);
			nickName = bundle.getString("nick_name");
		}
		ImageView typeIcon = (ImageView) view.findViewById(R.id.iv_type);
		if (resultType == 1) {
			typeIcon.setImageResource(R.drawable.bg_truth_pick_question);
		} else {
			typeIcon.setImageResource(R.drawable.bg_dare_pick_question);
		}
		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		TextView resultText = (TextView) view.findViewById(R.id.tv_result);
		TextView resultDescText = (TextView) view.findViewById(R.id.tv_result_desc);
		TextView tipText = (TextView) view.findViewById(R.id.tv_tip);
		View avatarContent = view.findViewById(R.id.link_mic_people_avatar_content);
		Button continueButton = (Button) view.findViewById(R.id.btn_continue_answer);
		resultContent = (LinearLayout) view.findViewById(R.id.link_mic_truth_result_content);
		resultContentInner = (LinearLayout) view.findViewById(R.id.link_mic_truth_result_content_inner);
		if (self) {
			// Params are edited in place before the view is laid out, so the 140dp height and 25dp
			// margin apply at first layout; null params are skipped.
			RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) resultContent.getLayoutParams();
			if (contentParams != null) {
				contentParams.height = DeviceManager.dip2px(AppRuntime.getContext(), 140.0F);
			}
			LinearLayout.LayoutParams innerParams = (LinearLayout.LayoutParams) resultContentInner.getLayoutParams();
			if (innerParams != null) {
				innerParams.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 25.0F);
			}
			continueButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					clickedChallenge = true;
					// The clicked flag is set before dismissing so the report in onDestroyView
					// sees it.
					DisableRequestLinkMic.requestLinkMic(AppRuntime.getActivityMgr().getTopActivity());
					dismiss();
				}
			});
		} else {
			// Results of other users close automatically after five seconds
			ThreadCenter.removeUITask(this, dismissRunnable);
			ThreadCenter.postDelayedUITask(this, dismissRunnable, 5000L);
			avatarContent.setVisibility(View.VISIBLE);
			TextView nameText = (TextView) view.findViewById(R.id.link_mic_people_name);
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(nickName);
			ColorfulAvatarView avatarView = (ColorfulAvatarView) view.findViewById(R.id.link_mic_people_avatar);
			avatarView.setData(headUrl);
			LinearLayout.LayoutParams innerParams = (LinearLayout.LayoutParams) resultContentInner.getLayoutParams();
			if (innerParams != null) {
				innerParams.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 16.0F);
			}
			if (anchor) {
				continueButton.setVisibility(View.GONE);
			} else if ((linkMicBiz == null) || (linkMicBiz.getRoomInfo() == null) || (linkMicBiz.getRoomInfo().linkMicInfo == null) || (linkMicBiz.getRoomInfo().linkMicInfo.disableChallenge)) {
				continueButton.setVisibility(View.GONE);
			} else {
				continueButton.setText("我也要挑战");
				continueButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramAnonymousView) {
						clickedChallenge = true;
						DisableRequestLinkMic.requestLinkMic(AppRuntime.getActivityMgr().getTopActivity());
						dismiss();
					}
				});
			}
		}
		((Button) view.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				// Cancels the five-second close so it does not fire after a manual close.
				ThreadCenter.removeUITask(TruthResultDialog.this, dismissRunnable);
				dismiss();
			}
		});
		// Arguments map to views crosswise: assist_1 goes to the title view, title to the result
		// view, assist_2 to the description and assist_3 to the tip.
		titleText.setText(result);
		resultText.setText(questionTitle);
		resultDescText.setText(title);
		tipText.setText(content);
		return view;
	}

	public void setLinkMicBiz(ILinkMicBiz paramILinkMicBiz) {
		linkMicBiz = paramILinkMicBiz;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt, KeyEvent paramAnonymousKeyEvent) {
					// Consume the back key
					return paramAnonymousInt == 4;
				}
			});
			Window window = dialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams lparams = window.getAttributes();
				if (lparams == null) {
					lparams = new WindowManager.LayoutParams();
				}
				// The window is sized to the full screen width and height.
				lparams.width = DeviceManager.getWindowScreenWidth(AppRuntime.getContext());
				lparams.height = DeviceManager.getWindowScreenHeight(AppRuntime.getContext());
				window.setAttributes(lparams);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removed again here in case the view goes away before the delayed close fires.
		ThreadCenter.removeUITask(this, dismissRunnable);
		if ((linkMicBiz != null) && (linkMicBiz.getRoomInfo() != null) && (self)) {
			// Reported only for the viewer's own result and only when room info exists.
			new ReportTask().setModule("video").setAction("truth_result").putInt("obj1", win ? 0 : 1).putInt("obj2", !clickedChallenge ? 1 : 0)
					.putLong("anchor", linkMicBiz.getRoomInfo().getAnchorId()).putLong("roomid", linkMicBiz.getRoomInfo().getRoomId()).report();
		}
	}
}
