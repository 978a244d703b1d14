/*
 * Renders a user profile header as a LinearLayout: avatar, nickname, verification text, VIP badge,
 * follow and fan counts, and follow, message and edit buttons. setParams supplies the profile
 * owner's uin, decides whether the page is the viewer's own, and starts the count request and the
 * personal-data request that fill most of the views. Follow state reaches the view only through
 * NotificationCenter events, whose subscribers update the following flag and the follow button
 * text; the button's touch handler reads that flag to choose follow or unfollow. The host Activity
 * is stored by setFansAndPmContentVisible or setEditViewVisible and is used by the click handlers
 * that start activities. release clears it and removes all four subscriptions.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.SelfHeadChangeEvent;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.privatemessage.activity.PMChatActivity;
import com.tencent.now.app.userinfomation.activity.ModifySelfInfoActivity;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;
import com.tencent.now.app.userinfomation.dialog.HeadImageDialog;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.report.ReportTask;

/**
 * Implements ThreadCenter.HandlerKeyable so the delayed runnable posted by
 * anchorSubscribeSubscriber is keyed to this view instance.
 */
public class NestScrollHeaderView extends LinearLayout implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "NestScrollHeaderView";
    private HeadViewListener headViewListener;
    private Activity activity;
    /**
     * Profile owner's uin. While it is 0, setParams sends no requests and registers no
     * subscribers, and the event subscribers match no anchor.
     */
    private long uin;
    /**
     * Set only by release; selfHeadChangeSubscriber checks it so no avatar reload starts after
     * teardown.
     */
    private boolean destroyed = false;
    /**
     * Changed only by the two follow-state subscribers, never by the button itself. On ACTION_UP
     * the follow button reads it to pick unfollow() or follow().
     */
    private boolean following = false; // 判断是否已关注主播

    /**
     * Computed in setParams by comparing uin with Account.getUin(). Reports send obj1 = 0 for the
     * viewer's own page and 1 otherwise.
     */
    private boolean isSelf = false; // 是否是自己的主页

    /**
     * Last avatar URL applied, from setAvatarUrl or refreshAvatar. selfHeadChangeSubscriber
     * compares incoming head URLs against it.
     */
    private String avatarUrl = "";
    /**
     * The avatar click opens the large-image dialog only when this is non-empty, so it must be set
     * through setBigAvatarUrl first.
     */
    private String bigAvatarUrl;
    private ImageView levelIcon;

    private long roomId;
    /**
     * Bit flags from NowUserProfileConfig. When the MODE_HIDE_RELATION bit is set,
     * setFansAndPmContentVisible returns at once, so setHeadViewDisplayMode must run before it for
     * the bit to take effect there.
     */
    private long displayMode; //用作显示模式的flag值
    /**
     * When true, the message button finishes the host activity instead of opening PMChatActivity.
     */
    private boolean finishOnPm;

    private IShowNickName nickNameListener;
    private IShowUserAvatar userAvatarListener;
    /**
     * Public and also overwritten by setParams. Both the account event and refreshAvatar report
     * gender through it.
     */
    public INotifySex notifySexListener;

    private View headerView;
    // 头部相关控件
    private View btContentView;
    private ColorfulAvatarView avatarView;
    private TextView nickView;

    private View fansFollowNumLayout; // 包裹fansNumView/followNumView的父布局
    private TextView fansNumView;
    private TextView followNumView;

    private View fansPmView;
    private View followView;
    private TextView followTextView;
    private View pmView;
    private View editView;
    private TextView verifyInfoView;

    /**
     * Registered by setParams only for a non-zero uin. Only successful events (result 0) reach the
     * listener, and gender code 2 maps to female while every other code maps to male.
     */
    protected Subscriber<ModifyAccountEvent> modifyAccountSubscriber = new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(ModifyAccountEvent event) {
            LogUtil.info(TAG, "receive ModifyAccountEvent");
            if (event.result == 0 && notifySexListener != null) {
                notifySexListener.onSexKnow(event.gender == 2 ? Gender.female : Gender.male);
            }
        }
    };

    /**
     * Registered with modifyAccountSubscriber. It reloads only when the new head URL does not end
     * with the current avatarUrl. For example, if avatarUrl is "img/a.png" and headUrl is
     * "cdn/img/a.png", nothing reloads.
     */
    private Subscriber<SelfHeadChangeEvent> selfHeadChangeSubscriber = new Subscriber<SelfHeadChangeEvent>() {
        @Override
        public void onEvent(SelfHeadChangeEvent event) {
            LogUtil.info(TAG, "receive SelfHeadChangeEvent");
            if (!destroyed && event != null && event.headUrl != null) {
                if (!event.headUrl.endsWith(avatarUrl)) {
                    refreshAvatar();
                }
            }
        }
    };

    /**
     * Read by follow(): a value of 1 adds a "follow_fans" report that carries sourceExtra as res3.
     */
    private int sourceType = 0; //什么页面进入
    private String sourceExtra;

    /**
     * Registered by checkFollowState. After the first successful reply for this uin it
     * unsubscribes itself, so each check applies one answer. Failed replies or replies for another
     * anchor leave it registered.
     */
    protected Subscriber<QueryAnchorSubscriberEvent> queryFollowSubscriber = new Subscriber<QueryAnchorSubscriberEvent>() {
        @Override
        public void onEvent(QueryAnchorSubscriberEvent event) {
            LogUtil.info(TAG, "receive follow status, event.result = " + event.result);
            if (event.result == 0 && uin == event.anchorUid) {
                NotificationCenter.getInstance().unsubscribe(QueryAnchorSubscriberEvent.class, this);
                following = event.isFan;
                if (event.isFan) {
                    followTextView.setText("已关注");
                    followTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_followed, 0, 0, 0);
                } else {
                    followTextView.setText("关注");
                    followTextView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_user_center_follow_text, 0, 0, 0);
                }
            }
        }
    };

    /**
     * Registered in initView and kept until release. Every follow/unfollow event schedules a
     * recount 500 ms later, whatever its result or anchor. The button text changes only for a
     * successful event about this uin.
     */
    protected Subscriber<AnchorSubscribeEvent> anchorSubscribeSubscriber = new Subscriber<AnchorSubscribeEvent>() {
        @Override
        public void onEvent(AnchorSubscribeEvent event) {
            LogUtil.info(TAG, "follow/unFollow event, result = " + event.result);
            // 延迟后重新查询关注和粉丝数
            ThreadCenter.postDelayed(NestScrollHeaderView.this,
                    new Runnable() {
                        @Override
                        public void run() {
                            queryRelationship(uin);
                        }
                    }, 500L);

            if (event.result == 0 && uin == event.anchorUid) {
                following = event.subscribed;
                if (event.subscribed) {
                    followTextView.setText("已关注");
                    followTextView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_followed, 0, 0, 0);
                } else {
                    followTextView.setText("关注");
                    followTextView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_user_center_follow_text, 0, 0, 0);
                }
            }
        }
    };

    /**
     * Each of the three constructors calls initView right after super, so every child view exists
     * before any setter runs.
     */
    public NestScrollHeaderView(Context context) {
        super(context);

        initView(context);
    }

    public NestScrollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public NestScrollHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public void setHeadViewListener(HeadViewListener listener) {
        headViewListener = listener;
    }

    // 设置进入的类型
    public void setExtraData(int sourceType, String sourceExtra) {
        this.sourceType = sourceType;
        this.sourceExtra = sourceExtra;
    }

    /**
     * Fetches this uin's personal info through PersonalDataManager. The callback applies nothing
     * unless the response is non-null and carries a logo URL; it does not check the success flag.
     * When applied, it updates the nickname, gender listener, avatarUrl, verification text and VIP
     * badge.
     */
    private void refreshAvatar() {
        LogUtil.info(TAG, "refresh avatar");
        PersonalDataManager.getInstance().requestData(1, 1, uin, 0, new PersonalDataManager.PersonalDataManagerListener() {
            @Override
            public void onPersonalDataResult(boolean success, NewUserCenterInfo.GetPersonalInfoRsp basicUserInfo) {
                if (basicUserInfo != null &&
                        basicUserInfo.user_basic_info.user_logo_url.has()) {
                    nickView.setText(basicUserInfo.user_basic_info.user_nick.get());
                    int sex = basicUserInfo.user_basic_info.user_gender.get();
                    if (notifySexListener != null) {
                        notifySexListener.onSexKnow(sex == 2 ? Gender.female : Gender.male);
                    }
                    avatarUrl = basicUserInfo.user_basic_info.user_logo_url.get().toStringUtf8();
                    String verifyInfo = basicUserInfo.user_basic_info.v_verify_info.get().toStringUtf8();
                    // An empty verification string hides the line rather than showing the bare
                    // prefix.
                    if (!TextUtils.isEmpty(verifyInfo)) {
                        verifyInfoView.setVisibility(VISIBLE);
                        verifyInfoView.setText("NOW认证：" + verifyInfo);
                    } else {
                        verifyInfoView.setVisibility(GONE);
                    }
                    // A level of 0 means not VIP. Any other level picks the badge by number; for
                    // example, level 3 loads bigger_3.png into iv_vip_logo_card.
                    int vipLevel = basicUserInfo.user_basic_info.vip_user.get();
                    boolean isVip = vipLevel != 0;
                    // An OutOfMemoryError while decoding images is logged and followed by a GC
                    // request, so the text fields already set stay in place.
                    try {
                        avatarView.setData(avatarUrl);
                        if (isVip) {
                            String vipUrl = "https://static.example/resource/medal_info/bigger_" + vipLevel + ".png";
                            LogUtil.info(TAG, "setDataInLayout: vipUrl = " + vipUrl);
                            ImageLoader.getInstance().displayImage(vipUrl, (ImageView) findViewById(R.id.iv_vip_logo_card));
                        }
                    } catch (OutOfMemoryError e) {
                        LogUtil.error(TAG, "oom exception in createView");
                        System.gc();
                    }
                }
            }
        });
    }

    public void setShowNickNameListener(IShowNickName showNickNameListener) {
        this.nickNameListener = showNickNameListener;
    }

    public void setShowUserAvatar(IShowUserAvatar listener) {
        this.userAvatarListener = listener;
    }

    /**
     * Accepts null: verifyInfo then stays null, so the verification line is hidden and, because
     * isVip stays false, no badge request is made.
     */
    public void updateUserBasicInfo(NewUserCenterInfo.UserBasicInfo userBasicInfo) {
        String verifyInfo = null;
        // The -1 is read only when isVip is true, and by then vipLevel has been overwritten.
        int vipLevel = -1;
        boolean isVip = false;
        if (userBasicInfo != null) {
            vipLevel = userBasicInfo.vip_user.get();
            isVip = vipLevel != 0;
            verifyInfo = userBasicInfo.v_verify_info.get().toStringUtf8();
        }
        if (!TextUtils.isEmpty(verifyInfo)) {
            verifyInfoView.setVisibility(VISIBLE);
            verifyInfoView.setText("NOW认证：" + verifyInfo);
        } else {
            verifyInfoView.setVisibility(GONE);
        }
        if (isVip) {
            try {
                String vipUrl = "https://static.example/resource/medal_info/bigger_" + vipLevel + ".png";
                LogUtil.info(TAG, "setDataInLayout: vipUrl = " + vipUrl);
                ImageLoader.getInstance().displayImage(vipUrl, (ImageView) findViewById(R.id.iv_vip_logo_card));
            } catch (OutOfMemoryError e) {
                LogUtil.error(TAG, "oom exception in createView");
                System.gc();
            }
        }
    }

    /**
     * Reloads only when this header shows the currently logged-in account. The loginAccount
     * argument is not read.
     */
    public void onAccountChanged(boolean loginAccount) {
        if (Account.getUin() == uin) {
            refreshAvatar();
        }
    }

    /**
     * 隐藏自己不需要的控件
     * @param displayMode NowUserProfileConfig的模式
     */
    public void setHeadViewDisplayMode(long displayMode) {
        // Stored so setFansAndPmContentVisible can test the same bit later.
        this.displayMode = displayMode;
        if ((this.displayMode & NowUserProfileConfig.MODE_HIDE_RELATION) != 0) {
            fansFollowNumLayout.setVisibility(GONE);
            //此处适当缩小空白间隙
            LinearLayout.LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
            layoutParams.topMargin = DeviceManager.dip2px(headerView.getContext(), 44.0f);
            headerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Entry point that activates the header for one user. With uin 0 it only stores the values,
     * and the gender listener stays idle until an event arrives.
     */
    public void setParams(long userUin, INotifySex notifySex) {
        this.uin = userUin;
        this.notifySexListener = notifySex;
        isSelf = uin == Account.getUin();
        if (uin != 0) {
            queryRelationship(uin);
            refreshAvatar();
            NotificationCenter.getInstance().subscribe(ModifyAccountEvent.class, modifyAccountSubscriber);
            NotificationCenter.getInstance().subscribe(SelfHeadChangeEvent.class, selfHeadChangeSubscriber);
        }
    }

    public void setRoomId(long id) {
        roomId = id;
    }

    public void setBigAvatarUrl(String url) {
        bigAvatarUrl = url;
    }

    /**
     * Applies the URL immediately and also updates avatarUrl, which selfHeadChangeSubscriber
     * compares against later.
     */
    public void setAvatarUrl(String url) {
        avatarUrl = url;
        try {
            avatarView.setData(avatarUrl);
        } catch (OutOfMemoryError e) {
            LogUtil.error(TAG, "oom exception in createView");
            System.gc();
        }
    }

    /**
     * After this call, handlers that use activity must not fire. The destroyed flag stops further
     * avatar reloads, and all four NotificationCenter subscriptions are removed.
     */
    public void release() {
        headViewListener = null;
        destroyed = true;
        activity = null;

        NotificationCenter.getInstance().unsubscribe(ModifyAccountEvent.class, modifyAccountSubscriber);
        NotificationCenter.getInstance().unsubscribe(SelfHeadChangeEvent.class, selfHeadChangeSubscriber);
        NotificationCenter.getInstance().unsubscribe(AnchorSubscribeEvent.class, anchorSubscribeSubscriber);
        NotificationCenter.getInstance().unsubscribe(QueryAnchorSubscriberEvent.class, queryFollowSubscriber);
    }

    /**
     * Inflates layout_nest_scroll_header with this view as root, registers the follow-event
     * subscriber, looks up every child, and wires the avatar and count clicks. The button row
     * starts INVISIBLE.
     */
    private void initView(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_nest_scroll_header, this);

        // Registered here rather than in setParams, so follow events arrive even before a uin is
        // set; release removes it.
        NotificationCenter.getInstance().subscribe(AnchorSubscribeEvent.class, anchorSubscribeSubscriber);

        //头部控件
        headerView = findViewById(R.id.nest_scroll_header_view);
        avatarView = (ColorfulAvatarView) findViewById(R.id.nest_scroll_header_photo);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network before the big-image dialog, whose image would otherwise fail
                // to load.
                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast(avatarView.getContext().getString(R.string.network_failed),
                            false, Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(bigAvatarUrl)) {
                    LogUtil.info(TAG, "mBigAvatarUrl is empty, cannot do click!");
                    return;
                }

                // Casting getContext() requires the view to be inflated with a FragmentActivity
                // context, because the dialog is shown through its support FragmentManager.
                HeadImageDialog.newInstance(uin, bigAvatarUrl)
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "head_image_dialog");
            }
        });

        nickView = (TextView) findViewById(R.id.nest_scroll_header_nick);
        levelIcon = (ImageView) findViewById(R.id.my_level_icon_right);

        fansFollowNumLayout = findViewById(R.id.nest_scroll_header_fans_follow_num);
        fansNumView = (TextView) findViewById(R.id.nest_scroll_header_fans_num);
        fansNumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast(fansNumView.getContext().getString(R.string.network_failed),
                            false, Toast.LENGTH_SHORT);
                    return;
                }
                // Uses the activity field, which is stored by setFansAndPmContentVisible or
                // setEditViewVisible. Type 2 opens the fans list, and the follow-count click below
                // passes type 1 for the follow list.
                activity.startActivity(new Intent(activity, RelationshipListActivity.class).putExtra("uin", uin).putExtra("type", 2));

                new ReportTask().setModule("fans_list").setAction("click").putInt("obj1", isSelf ? 0 : 1).report();
            }
        });

        followNumView = (TextView) findViewById(R.id.nest_scroll_header_follow_num);
        followNumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast(followNumView.getContext().getString(R.string.network_failed),
                            false, Toast.LENGTH_SHORT);
                    return;
                }
                activity.startActivity(new Intent(activity, RelationshipListActivity.class).putExtra("uin", uin).putExtra("type", 1));

                new ReportTask().setModule("follow_list").setAction("click").putInt("obj1", isSelf ? 0 : 1).report();
            }
        });

        btContentView = findViewById(R.id.nest_scroll_header_bt_content);
        // Hidden until the host calls setBtContentViewVisible.
        btContentView.setVisibility(INVISIBLE);

        // 默认头部控件的布局
        fansPmView = findViewById(R.id.nest_scroll_header_fans_pm);
        followView = findViewById(R.id.nest_scroll_header_follow);
        followTextView = (TextView) findViewById(R.id.nest_scroll_header_follow_text);
        pmView = findViewById(R.id.nest_scroll_header_pm);
        editView = findViewById(R.id.nest_scroll_header_edit);
        verifyInfoView = (TextView) findViewById(R.id.nest_scroll_header_v_verify_info);
    }

    /**
     * Only toggles visibility; the buttons inside get their handlers from the two methods below.
     */
    public void setBtContentViewVisible(int visibility) {
        btContentView.setVisibility(visibility);
    }

    /**
     * 设置是否显示已关注和私信按钮
     *
     * @param visibility 是否显示
     * @param activity 显示的宿主 activity
     * @param finishOnPm 点击私信按钮是否finish掉显示的宿主activity
     */
    public void setFansAndPmContentVisible(int visibility, final Activity activity, final boolean finishOnPm) {
        // When relations are hidden, nothing is stored and no touch listeners are installed, so
        // activity and finishOnPm keep their earlier values.
        if ((displayMode & NowUserProfileConfig.MODE_HIDE_RELATION) != 0) {
            return;
        }
        fansPmView.setVisibility(visibility);
        this.activity = activity;
        this.finishOnPm = finishOnPm;

        // Uses a touch listener so it can dim to 0.5 alpha on press and restore on release or
        // cancel. Returning true consumes the stream so ACTION_UP arrives here, and the action
        // runs on any ACTION_UP.
        followView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        // following is not flipped here. The text and flag change only when the
                        // resulting AnchorSubscribeEvent reaches anchorSubscribeSubscriber.
                        if (following) {
                            LogUtil.info(TAG, "mFollowBt unsubscribe");
                            unfollow();
                        } else {
                            LogUtil.info(TAG, "mFollowBt subscribe");

                            // 检测禁言关注
                            if (RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
                                RuntimeCenter.getComponent(PhoneCertificationMgr.class)
                                        .showAlertWarning(getContext(),
                                                PhoneCertificationText.followAlertWarning,
                                                2);
                                break;
                            }
                            follow();
                        }

                        // The visitor report is sent only on other users' pages, after a follow or
                        // unfollow attempt.
                        if (!isSelf) {
                            new ReportTask().setModule("myprofile_tab").setAction("visitor_click").putInt("obj1", 5).report();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return true;
            }
        });

        pmView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        // Reads the stored fields rather than the method arguments, so a later
                        // call to setEditViewVisible that replaces activity also changes which
                        // activity this button uses.
                        if (NestScrollHeaderView.this.finishOnPm) {
                            NestScrollHeaderView.this.activity.finish();
                        } else {
                            Bundle bundle = new Bundle();
                            // The chat screen receives the peer uin, the nickname currently shown,
                            // and come_from 3.
                            bundle.putLong("friend_id", uin);
                            bundle.putString("friend_name", nickView.getText().toString());
                            bundle.putInt("come_from", 3);
                            Intent pmIntent = new Intent(NestScrollHeaderView.this.activity, PMChatActivity.class);
                            pmIntent.putExtras(bundle);
                            NestScrollHeaderView.this.activity.startActivity(pmIntent);
                        }
                        new ReportTask().setModule("message").setAction("click").report();

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }


                return true;
            }
        });

    }

    /**
     * 是否显示编辑按钮
     *
     * @param visibility 是否显示
     */
    public void setEditViewVisible(int visibility, final Activity activity) {
        // Also replaces the shared activity field used by the count clicks and the message button.
        editView.setVisibility(visibility);
        this.activity = activity;

        editView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);

                        if (!NetworkUtil.isNetworkAvailable()) {
                            UIUtil.showToast(avatarView.getContext().getString(R.string.network_failed),
                                    false, Toast.LENGTH_SHORT);
                            // Returns early without starting the editor; alpha was already
                            // restored above.
                            return true;
                        }

                        Intent editIntent = new Intent(NestScrollHeaderView.this.activity, ModifySelfInfoActivity.class);
                        // Request code 1, so the result of ModifySelfInfoActivity is delivered to
                        // that activity's onActivityResult.
                        NestScrollHeaderView.this.activity.startActivityForResult(editIntent, 1);

                        new ReportTask().setModule("edit").setAction("click").report();
                        new ReportTask().setModule("profile").setAction("click_edit").report();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Called by onRelationshipReceived after each successfully parsed count response.
     */
    public interface HeadViewListener {
        // 回调得到的关注和粉丝数量
        void onCountsReceived(int follow, int fans);

    }

    /**
     * Subscribes before sending so the reply cannot arrive unheard, and removes the subscription
     * again if queryFansNumber reports that the request was not sent. It does nothing if
     * anchor_service is unavailable.
     */
    public void checkFollowState(long anchorId) {
        LogUtil.info(TAG, "checkFollowState --- uin = " + anchorId);
        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
        if (anchorService != null) {
            NotificationCenter.getInstance().subscribe(QueryAnchorSubscriberEvent.class,
                    queryFollowSubscriber);

            boolean reqResult = anchorService.queryFansNumber(anchorId, 0L);

            LogUtil.info(TAG, "checkFollowState --- ret = " + reqResult);

            if (!reqResult) {
                NotificationCenter.getInstance().unsubscribe(QueryAnchorSubscriberEvent.class,
                        queryFollowSubscriber);
            }
        }
    }

    // 查询关注和粉丝数量
    protected void queryRelationship(long ownerUin/*哪个人的*/) {
        LogUtil.info(TAG, "queryRelationship, uin=" + ownerUin);

        AnchorFollowProtos.UserListenCountReq req = new AnchorFollowProtos.UserListenCountReq();
        req.uin.set(ownerUin);

        new CsTask()
                .setCmd(536)
                .setSubCmd(22)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        onRelationshipReceived(data);
                    }
                })
                .send(req);
    }

    /**
     * On a parse failure it logs and returns, leaving the views and listener untouched. A missing
     * field leaves that view's text unchanged but reports 0 to the listener. For example, a reply
     * with only follow_count 1200 updates the follow text, leaves the fans text as it was, and
     * calls onCountsReceived(1200, 0).
     */
    protected void onRelationshipReceived(byte[] data) {
        LogUtil.info(TAG, "onReceiveRelationship");
        AnchorFollowProtos.UserListenCountRsp rsp = new AnchorFollowProtos.UserListenCountRsp();
        try {
            rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
            LogUtil.debug(TAG, "parse UserListenCountRsp error");
            return;
        }
        int follows = 0;
        int fans = 0;
        if (rsp.follow_count.has()) {
            follows = rsp.follow_count.get();

            // The trailing separator lets the follow and fans texts read as a single line.
            followNumView.setText("关注: " + BasicUtils.formatCount(follows) + "  |  ");
        }
        if (rsp.fans_count.has()) {
            fans = rsp.fans_count.get();

            fansNumView.setText("粉丝: " + BasicUtils.formatCount(fans));
        }

        if (headViewListener != null) {
            headViewListener.onCountsReceived(follows, fans);
        }
    }

    /**
     * Passes source 0 from a room page and 2 elsewhere, with no callback; the outcome arrives as
     * an AnchorSubscribeEvent.
     */
    private void unfollow() {
        LogUtil.info(TAG, "unfollow");

        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
        if (anchorService != null) {
            boolean isRoomPage = BasicUtils.isRoomPage();
            anchorService.unsubscribeAnchor(uin, isRoomPage ? 0 : 2, null);

            // 从房间里点进去取关
            if (BasicUtils.isRoomPage()) {
                new ReportTask().setModule(BasicUtils.getReportModule()).setAction("unfollow_click").putLong("anchor", uin).putInt("source", 2).report();
            }
        }
    }

    /**
     * Uses the same source mapping as unfollow(); the outcome also arrives through
     * anchorSubscribeSubscriber.
     */
    private void follow() {
        LogUtil.info(TAG, "follow");

        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
        if (anchorService != null) {
            boolean isRoomPage = BasicUtils.isRoomPage();
            anchorService.subscribeAnchor(uin, isRoomPage ? 0 : 2, null);

            if (isRoomPage) {
                new ReportTask().setModule(BasicUtils.getReportModule()).setAction("click_sub").putLong("anchor", uin).putString("source", LauncherUtil.channelName).report();
            }

            // sourceType 1 comes from setExtraData and adds a report carrying sourceExtra.
            if (sourceType == 1) {
                new ReportTask().setAction("sub_tab").setModule("follow_fans").putString("res3", sourceExtra).putLong("anchor", uin).report();
            }
        }
    }

    /**
     * level must be a decimal integer string, or Integer.valueOf throws. Only levels of 10 and
     * above replace the icon, using the drawable named after the text; for example "12" maps to
     * level_12, while "9" leaves the current icon.
     */
    public void setLevel(String level) {
        int lev = Integer.valueOf(level);
        if (lev >= 10) {
            Resources resource = getResources();
            int id = resource.getIdentifier("level_" + level, "drawable", AppRuntime.getContext().getPackageName());
            levelIcon.setImageResource(id);
        }
    }
}
