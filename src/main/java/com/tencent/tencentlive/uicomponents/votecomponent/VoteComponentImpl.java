/*
 * Drives a live-room vote entry: it inflates a hidden vote icon, opens a web dialog for setting up
 * votes, and shows a question title banner when a vote starts. init must run first, because every
 * entry point returns early while the adapter is null. bindContainer must run before any animation
 * does, because showAnimation and hideContainer use the container and title view it sets. A
 * starting vote comes either from the GetOpenQuestion reply or from the status push; both paths
 * store the title, switch the icon image and call startAnimationTasks. Status codes are passed
 * unchanged to the caller's VoteStatusCallback.
 */
package com.tencent.tencentlive.uicomponents.votecomponent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.trpcprotocol.ilive.common.voteSvr.nano.VoteStatusNotify;
import com.tencent.trpcprotocol.ilive.voteUserSvr.voteUserSvr.nano.GetOpenQuestionReq;
import com.tencent.trpcprotocol.ilive.voteUserSvr.voteUserSvr.nano.GetOpenQuestionRsp;

public class VoteComponentImpl extends UIBaseComponent implements VoteComponent, ThreadCenter.HandlerKeyable {
    private static final String TAG = "VoteComponentImpl";

    /**
     * Inflated from the ViewStub in onCreate and left GONE there; voteIcon is looked up inside it.
     */
    public View iconView;
    /**
     * Set by bindContainer; it holds titleView and is the view that is scaled in, moved and
     * hidden.
     */
    public FrameLayout container;
    public ImageView voteIcon;
    public TextView titleView;

    public VoteComponentAdapter adapter;
    public Context context;

    /**
     * Written from every parsed GetOpenQuestion reply, whatever its status.
     */
    public String voteId;
    /**
     * The text showAnimation puts in titleView; it is set only when a reply or push reports a
     * starting status.
     */
    public String questionTitle;
    public PushReceiver pushReceiver;

    /**
     * The centre x that updateContainerMargin aligns the banner to; it stays 0 until
     * setAnimationViewX is called.
     */
    public int animationViewX;

    /**
     * 初始化投票相关
     *
     * @param context 上下文
     * @param adapter 适配器
     */
    @Override
    public void init(Context context, VoteComponentAdapter adapter) {
        // Stored without checks; while adapter is null the other entry points return early.
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // The view passed in must be a ViewStub, or the cast throws; inflating replaces the stub
        // with the vote icon layout.
        ViewStub stub = (ViewStub) view;
        stub.setLayoutResource(R.layout.ec_vote_icon);
        iconView = stub.inflate();
        // Sends a view report for the vote button each time the component is created.
        TencentLiveReport.createTask().setPage("set_vote")
                .setPageModule("vote_button")
                .setActType("view")
                .addKeyValue("broadcast_state", "3")
                .addKeyValue("event_code", "view#set_vote#vote_button")
                .send();

        voteIcon = iconView.findViewById(R.id.vote_icon);
        iconView.setVisibility(View.GONE);

    }

    @Override
    public void openVoteDialog() {
        if (null == adapter) {
            return;
        }
        // Sends a click report for the vote button before the dialog opens.
        TencentLiveReport.createTask().setPage("set_vote")
                .setPageModule("vote_button")
                .setActType("click")
                .addKeyValue("broadcast_state", "3")
                .addKeyValue("event_code", "click#set_vote#vote_button")
                .send();

        String url = "https://vote.example/h5/vote-anchor/addedQuestionsInRoom.html?";
        // The program id is appended as the only query parameter of the page address.
        url = url + "program_id=" + adapter.getProgramId();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isLandscape", adapter.isLandscape());

        // In landscape the dialog width is fixed at 375 dp; in portrait the height is fixed at two
        // thirds of the screen height, dividing first, so 1000 px gives 333 * 2 = 666.
        if (adapter.isLandscape()) {
            int w = UIUtil.dpToPx(context, 375);
            bundle.putInt("width", w);
        } else {
            int h = UIUtil.getScreenHeight(context) / 3 * 2;
            bundle.putInt("height", h);
        }
        bundle.putFloat("dimAmount", 0.0f);

        VoteDialog dlg = new VoteDialog();
        dlg.setArguments(bundle);
        // context must be a FragmentActivity, since the dialog is shown through its support
        // fragment manager.
        dlg.show(((FragmentActivity) context).getSupportFragmentManager(), "");
    }

    /**
     * 尝试访问投票的状态
     *
     * @param callback 回调
     */
    @Override
    public void requestCurrentQuestion(final VoteStatusCallback callback) {
        if (null == adapter) {
            return;
        }
        GetOpenQuestionReq req = new GetOpenQuestionReq();
        // noCache is set to 1 on every request.
        req.noCache = 1;
        req.programId = adapter.getProgramId();
        req.roomId = adapter.getRoomId();


        adapter.getLogger().i(TAG, "programID: " + adapter.getProgramId());
        // The reply arrives in onRecv or onError; onError only logs and does not call the
        // callback.
        adapter.getChannel().sendTrpc("ilive-vote_user_svr-vote_user_svr-GetOpenQuestion", MessageNano.toByteArray(req), new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                if (adapter != null) {
                    adapter.getLogger().e(TAG, "GetCurrentQuestionList onError, isTimeout:" + isTimeout + " code = " + errCode + " msg = " + errMsg);
                }

            }

            @Override
            public void onRecv(byte[] body) {
                if (adapter != null) {
                    adapter.getLogger().i(TAG, "GetOpenQuestionList");
                }
                // Any exception while parsing or reading rsp.question, such as from a null
                // question, is logged, and the callback is skipped.
                try {
                    GetOpenQuestionRsp rsp = GetOpenQuestionRsp.parseFrom(body);
                    // voteId is stored before the status check, so it is updated by every parsed
                    // reply.
                    voteId = String.valueOf(rsp.question.voteId);

                    int status = rsp.question.questionStatus;

                    // Statuses 1 and 2 both start the banner; every status, these included, is
                    // then passed to the callback.
                    if (status == 1 || status == 2) {
                        questionTitle = rsp.question.questionTitle;
                        voteIcon.setImageResource(R.drawable.voting);
                        startAnimationTasks();
                    }
                    if (callback != null) {
                        callback.onStatusChanged(status);
                    }

                    if (adapter != null) {
                        adapter.getLogger().i(TAG, "GetCurrentQuestionList" + rsp.question);
                    }
                } catch (Exception e) {
                    if (adapter != null) {
                        adapter.getLogger().e(TAG, "GetCurrentQuestionList Failed" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 注册投票状态变更push监听
     *
     * @param callback 状态变更通知回调
     */
    @Override
    public void registerVoteStatusPush(final VoteStatusCallback callback) {
        if (null == adapter) {
            return;
        }
        // 192: 投票状态变更 push
        pushReceiver = adapter.getPushReceiver().registerCallback(192, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] body, MsgExtInfo extInfo) {
                // Only parse failures are caught. notifyType 1 carries a status, 2 carries a
                // question, and any other type is only logged.
                try {
                    VoteStatusNotify voteStatusNotify = VoteStatusNotify.parseFrom(body);
                    if (voteStatusNotify.notifyType == 1) {
                        int status = voteStatusNotify.question.questionStatus;

                        // Unlike the request path, only status 1 starts the banner here; status 3
                        // sets R.drawable.vote, and other statuses leave the icon as it is.
                        if (status == 1) {
                            questionTitle = voteStatusNotify.question.questionTitle;
                            voteIcon.setImageResource(R.drawable.voting);
                            startAnimationTasks();
                        } else if (status == 3) {
                            voteIcon.setImageResource(R.drawable.vote);
                        }
                        callback.onStatusChanged(status);
                    } else if (voteStatusNotify.notifyType == 2) {
                        callback.onQuestionNotify(voteStatusNotify.question);
                    }
                    if (adapter != null) {
                        adapter.getLogger().i(TAG, "voteStatusNotify.notifyType = " + voteStatusNotify.notifyType + " voteStatusNotify.question = " + voteStatusNotify.question);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    if (adapter != null) {
                        adapter.getLogger().e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void bindContainer(FrameLayout voteDialogContainer) {
        // The title view is looked up inside the given container; both must be set before the show
        // or hide task runs.
        container = voteDialogContainer;
        titleView = container.findViewById(R.id.vote_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this component's key in ThreadCenter, the key that startAnimationTasks posts
        // its tasks under.
        ThreadCenter.removeHandlerKey(this);
    }

    /**
     * The show and hide Runnables are kept as fields, so startAnimationTasks can remove the same
     * instances it posted earlier.
     */
    public Runnable showAnimationTask = new Runnable() {
        @Override
        public void run() {
            showAnimation();
        }
    };

    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideContainer();
        }
    };

    /**
     * 1秒后显示投票标题动画，6秒后隐藏
     */
    public final void startAnimationTasks() {
        // A repeated start drops the tasks of the earlier one.
        ThreadCenter.removeUITask(this, showAnimationTask);
        ThreadCenter.removeUITask(this, hideTask);
        // The banner is shown at 1 s, grows for 1 s and is hidden at 6 s, so it stays up for about
        // 5 s.
        ThreadCenter.postDelayedUITask(this, showAnimationTask, 1000);
        ThreadCenter.postDelayedUITask(this, hideTask, 6000);
    }

    public void showAnimation() {
        if (adapter != null) {
            adapter.getLogger().i(TAG, "AnimationView.getWidth" + container.getWidth());
        }
        titleView.setText(questionTitle);

        // The margin uses the current width, so a container that has not been laid out yet has
        // width 0 and is placed with its left edge at animationViewX plus the 18 dp offset.
        updateContainerMargin();

        // The scale stays 1 across and grows from 0 to 1 down, pivoting on the bottom-right corner
        // given in pixels, so the banner unfolds upward from its bottom edge over 1000 ms.
        Animation animationSet = new ScaleAnimation(1, 1, 0, 1, container.getWidth(), container.getHeight());
        animationSet.setDuration(1000);
        container.setAnimation(animationSet);
        container.setVisibility(View.VISIBLE);
    }

    public final void updateContainerMargin() {
        // Centres the container on animationViewX, shifts it right by UIUtil.dpToPx(context, 18) and
        // clamps at 0. If that term is 36, x 300 and width 200 give 236, and x 50 gives 0.
        int scroll = Math.max(0, animationViewX - container.getWidth() / 2 + UIUtil.dpToPx(context, 18));
        // The container must carry RelativeLayout.LayoutParams, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.leftMargin = scroll;
        container.requestLayout();
    }

    public void hideContainer() {
        // INVISIBLE rather than GONE keeps the space the container takes in the layout.
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setAnimationViewX(int x) {
        // The adapter is used here without a null check, so init must run before this.
        adapter.getLogger().i(TAG, "setAnimationViewX=" + x);
        // The value is only stored; it takes effect at the next showAnimation through
        // updateContainerMargin.
        animationViewX = x;
    }
}
