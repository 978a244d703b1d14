/*
 * Timed dialog for picking a truth-or-dare question. Arguments supply the type, topic mid,
 * question, coin cost and seconds left, and a CountdownTask posted on the answer button counts
 * those seconds down. Answering, or the countdown running out, sends selectTopic for the current
 * mid and dismisses. Changing the question checks balance and network, pauses the countdown and
 * asks TruthDareModel for a new topic; the ChangeTopicRsp handler updates the view and restarts
 * the full countdown. onDismiss unregisters the handler and removes the pending tick.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.linkmic.LinkMicTopic;
import com.tencent.now.R;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.model.TruthDareModel;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;

public class TruthPickQuestionDialog
		extends BaseDialogFragment {
	/**
	 * Mid of the shown topic; change responses are applied only when their mid equals it.
	 */
	String topicMid = "";
	/**
	 * Seconds granted per countdown; every restart begins again from this full value.
	 */
	int leftTime = 10;
	/**
	 * Start of the current countdown in ms, read by CountdownTask.
	 */
	long startTime = 0L;
	private ImageView typeIcon;
	private TextView questionText;
	private Button answerButton;
	private TruthPickQuestionDialog.CountdownTask countdownTask;
	private Eventor eventor = new Eventor().addOnEvent(new OnEvent<LinkMicTopic.ChangeTopicRsp>() {
		@Override
		public void onRecv(LinkMicTopic.ChangeTopicRsp event) {
			handleChangeTopic(event);
		}

		public void handleChangeTopic(LinkMicTopic.ChangeTopicRsp rsp) {
			if (rsp != null) {
				if (rsp.ret_code.get() == 0) {
					// A successful response for a different mid is ignored and leaves the
					// countdown paused.
					if ((rsp.topic_info != null) && (topicMid != null) && (topicMid.equals(rsp.topic_info.mid.get()))) {
						if (rsp.topic_info.type.get() == 1) {
							typeIcon.setImageResource(R.drawable.bg_truth_pick_question);
						} else {
							typeIcon.setImageResource(R.drawable.bg_dare_pick_question);
						}
						questionText.setText(rsp.topic_info.topic.get());
						startTimer();
					}
				} else {
					LogUtil.error("TruthPickQuestionDialog", "ChangeTopicRsp error, code = " + rsp.ret_code.get(), new Object[0]);
					UIUtil.showToast("换题失败，请重试", false, 0);
					startTimer();
				}
			}
		}
	});

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_truth_pick_question, container, false);
		// With no arguments the type defaults to 1, but with arguments a missing type reads as 0.
		int type = 1;
		String question = "";
		int coin = 10;
		if (getArguments() != null) {
			type = getArguments().getInt("type", 0);
			topicMid = getArguments().getString("mid", "");
			question = getArguments().getString("question", "");
			coin = getArguments().getInt("need_gold_mount", 10);
			leftTime = getArguments().getInt("left_time", 10);
		}
		typeIcon = (ImageView) view.findViewById(R.id.iv_type);
		questionText = (TextView) view.findViewById(R.id.tv_question);
		answerButton = (Button) view.findViewById(R.id.btn_answer);
		TextView coinText = (TextView) view.findViewById(R.id.tv_gold_mount);
		if (type == 1) {
			typeIcon.setImageResource(R.drawable.bg_truth_pick_question);
		} else {
			typeIcon.setImageResource(R.drawable.bg_dare_pick_question);
		}
		questionText.setText(question);
		coinText.setText(String.valueOf(coin));
		answerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The report's obj1 is 0 for answering here and 1 for changing the question.
				new ReportTask().setModule("video").setAction("truth_select").putInt("obj1", 0).report();
				if (!NetworkUtil.isNetworkAvailable()) {
					UIUtil.showToast("网络异常，请重试", false, 0);
				} else {
					submitAnswer();
				}
			}
		});
		// Final copy of the coin cost for the listener below; the balance must be at least this
		// value to change the question.
		final int requiredGold = coin;
		view.findViewById(R.id.ll_change_question).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReportTask().setModule("video").setAction("truth_select").putInt("obj1", 1).report();
				if (BalanceHelper.getBalance() < requiredGold) {
					UIUtil.showToast("当前帐号金币余额不足，无法换题", false, 0);
				} else if (!NetworkUtil.isNetworkAvailable()) {
					UIUtil.showToast("网络异常，请重试", false, 0);
				} else {
					// Pause the countdown until the new topic arrives
					answerButton.removeCallbacks(countdownTask);
					TruthDareModel.getInstance().changeTopic(topicMid);
				}
			}
		});
		// Needs answerButton bound first, because the countdown is posted on it.
		startCountdown();
		return view;
	}

	private void startCountdown() {
		countdownTask = new TruthPickQuestionDialog.CountdownTask();
		startTimer();
	}

	private void submitAnswer() {
		TruthDareModel.getInstance().selectTopic(topicMid, 2);
		// Removing the pending tick before dismissing keeps it from calling submitAnswer again.
		answerButton.removeCallbacks(countdownTask);
		dismiss();
	}

	private void startTimer() {
		startTime = System.currentTimeMillis();
		showCountdown(leftTime);
		// The first tick comes after 500ms and later ones every second.
		answerButton.postDelayed(countdownTask, 500L);
	}

	private void showCountdown(int seconds) {
		answerButton.setText("开始答题（" + seconds + "s）");
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			// Outside touches don't close it and the back key is consumed, so within this class it
			// closes only through submitAnswer.
			getDialog().setCanceledOnTouchOutside(false);
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Consume the back key
					return keyCode == 4;
				}
			});
			// Gravity.TOP pins the dialog to the top of the screen.
			WindowManager.LayoutParams localLayoutParams = getDialog().getWindow().getAttributes();
			// Falls back to fresh params if the window returns none.
			if (localLayoutParams == null) {
				localLayoutParams = new WindowManager.LayoutParams();
			}
			localLayoutParams.gravity = Gravity.TOP;
			getDialog().getWindow().setAttributes(localLayoutParams);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		eventor.removeAll();
		answerButton.removeCallbacks(countdownTask);
		super.onDismiss(dialog);
	}

	// Counts down the remaining time and submits automatically when it runs out
	private class CountdownTask implements Runnable {
		private CountdownTask() {
		}

		@Override
		public void run() {
			long nowMs = System.currentTimeMillis();
			// With leftTime 10 and 3.4s elapsed, 6600ms remain and integer division shows 6s; at
			// 10s or more the answer is submitted.
			if (nowMs - startTime >= leftTime * 1000) {
				submitAnswer();
			} else {
				long secondsLeft = (leftTime * 1000 + startTime - nowMs) / 1000L;
				showCountdown((int) secondsLeft);
				answerButton.postDelayed(countdownTask, 1000L);
			}
		}
	}
}
