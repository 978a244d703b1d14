/*
 * Anchor header for a live room, inflated from a layout in every constructor: avatar, name, viewer
 * count, a pendant area and a looping voice animation. bindRoom attaches it to a RoomContext and
 * fills name and avatar from the room's anchor info. It then refines them from a one-shot
 * users-loaded listener, a user-info query and a personal-data request that adds a VIP medal to
 * the avatar. officialAnchorUin doubles as the bound marker: bindRoom refuses while it is
 * non-zero, and release resets it to 0 while clearing listeners, click handlers and view
 * references. Clicks dispatch an event that opens the anchor's mini card.
 */
package com.tencent.now.app.videoroom.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.misc.utils.DINTypefaceHelper;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.AnchorInfoPendantContainer;
import com.tencent.now.app.userinfomation.UserInformationHelper;
import com.tencent.now.app.videoroom.guide.follow.OnFollowPopupAction;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

import java.util.List;

public class AnchorInfoCtrl extends FrameLayout implements ThreadCenter.HandlerKeyable,
        OnFollowPopupAction {

    private View rootView;
    private ColorfulAvatarView avatarView;
    private TextView anchorNameView;
    private TextView userNumView;
    private AnchorInfoPendantContainer pendantContainer;

    private FragmentActivity activity;
    private RoomContext roomContext;
    /**
     * Uin of the anchor shown, where 0 means not bound. bindRoom sets it to the room's anchor id,
     * and setOfficalAnchorUin can replace it.
     */
    private long officialAnchorUin = 0;
    /**
     * In popup mode, clicks are ignored.
     */
    private boolean isPopupMode;
    private LottieAnimationView voiceAnim;

    public AnchorInfoCtrl(Context context) {
        super(context);
        initView(context);
    }

    public AnchorInfoCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnchorInfoCtrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_room_anchor, this, true);

        rootView = findViewById(R.id.room_anchor);
        avatarView = (ColorfulAvatarView) findViewById(R.id.cav_avatar);
        anchorNameView = (TextView) findViewById(R.id.txt_roomtype);
        userNumView = (TextView) findViewById(R.id.txt_usernum);
        DINTypefaceHelper.setTypeFace(userNumView);
        pendantContainer = (AnchorInfoPendantContainer) findViewById(R.id.clip_layout);

        anchorNameView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        userNumView.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);

        // The animation loads hidden, at progress 0 and set to loop. Its start listener makes it
        // visible, so playAnimation alone is enough to show it.
        voiceAnim = (LottieAnimationView) findViewById(R.id.adm_voice_anim_anchor);
        voiceAnim.setImageAssetsFolder("apng/");
        voiceAnim.setAnimation("data_small.json");
        voiceAnim.setProgress(0f);
        voiceAnim.setVisibility(GONE);
        voiceAnim.loop(true);
        voiceAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (voiceAnim != null) {
                    voiceAnim.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setRootViewBackground(int id) {
        if (rootView != null) {
            rootView.setBackgroundResource(id);
        }
    }

    /**
     * One-shot listener: it removes itself after the first batch of users, whether or not the
     * anchor was in it.
     */
    private RoomContext.OnRoomContextListener roomContextListener = new RoomContext.OnRoomContextListener() {

        @Override
        public void onUsersLoaded(List<User> usersLoaded) {
            if (roomContext == null) {
                LogUtil.error("AnchorInfoCtrl", "mRoomContextListener mRoomContext null return");
                return;
            }
            if (usersLoaded == null) {
                LogUtil.error("AnchorInfoCtrl", "mRoomContextListener users null return ");
                return;
            }
            for (User user : usersLoaded) {
                if (user == null) {
                    continue;
                }
                // Room type 9001 matches against officialAnchorUin instead of the room's anchor
                // id.
                long uin = roomContext.getAnchorId();
                if (roomContext.roomType == 9001) {
                    uin = officialAnchorUin;
                }
                if (user.getUin() == uin) {
                    // Gender is stored as the enum's ordinal. The nickname and explicit id are
                    // copied even when empty, and only the label below skips empty names.
                    roomContext.getAnchorInfo().gender = user.getGender().ordinal();
                    roomContext.getAnchorInfo().nickname = user.getNickName();
                    roomContext.getAnchorInfo().explicitId = user.getNowId();
                    // Requests personal data unless the room type is 8001.
                    onUserInfoUpdated(user);
                    if (user.getNickName() != null && !user.getNickName().isEmpty()) {
                        anchorNameView.setText(user.getNickName());
                        LogUtil.info("AnchorInfoCtrl", "mRoomContextListener set anchor name: " + user.getNickName());
                    } else {
                        LogUtil.info("AnchorInfoCtrl", "mRoomContextListener set anchor name: null ");
                    }
                    break;
                }
            }
            roomContext.removeListener(this);
        }
    };

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // activity is null before bindRoom and after release, so this check also stops clicks
            // from reaching a null roomContext.
            if (activity == null || roomContext.getAnchorInfo() == null) {
                return;
            }
            if (!isPopupMode) {
                // In room type 9001, a click does nothing until an anchor uin has been set.
                if (roomContext.roomType == 9001 && officialAnchorUin <= 0) {
                    return;
                }
                // If the mini card dialog is already showing, the click is dropped so a second one
                // does not open.
                if (activity.getSupportFragmentManager().findFragmentByTag("mini_user_info_dialog") != null) {
                    return;
                }
                // The card is opened for officialAnchorUin rather than the room's anchor id, with
                // event id 256.
                RoomEventCenter.getInstance().dispatch(new ShowUserMiniCardEvent(officialAnchorUin, AppConfig.getAppId(), roomContext, true).setEventId(256));
            }
        }
    };

    /**
     * Fills name and avatar from the room's stored anchor info, requesting the avatar URL at size
     * 80.
     */
    private void updateAnchorInfo() {
        if (roomContext == null || roomContext.getAnchorInfo() == null) {
            return;
        }
        LogUtil.info("AnchorInfoCtrl", "updateAnchorInfo set anchor name: "
                + roomContext.getAnchorInfo().nickname);
        anchorNameView.setText(roomContext.getAnchorInfo().nickname);
        final String headImgAddress = roomContext.getAnchorInfo().getAvatarUrl(80);
        LogUtil.info("AnchorInfoCtrl", "set anchor headimg: " + headImgAddress);
        avatarView.setData(headImgAddress);
    }

    /**
     * Setting 0 falls back to the room's own anchor info, and it also leaves the control looking
     * unbound to bindRoom's check.
     */
    public void setOfficalAnchorUin(long uin, long anchorRoomId) {
        officialAnchorUin = uin;
        if (pendantContainer != null) {
            pendantContainer.updateOfficialAnchor(uin, anchorRoomId);
        }
        if (officialAnchorUin == 0) {
            updateAnchorInfo();
        }
    }

    /**
     * The name is set even when empty, but an empty avatar URL keeps the current image.
     */
    public void setAnchorInfo(String avatarUrl, String name) {
        anchorNameView.setText(name);
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setData(avatarUrl);
        }
    }

    /**
     * Queries the anchor's user info and, on result 0, updates avatar and name from the entry
     * whose uin matches the room's anchor id. roomContext is checked inside the callback because
     * release may set it to null before the reply arrives.
     */
    private void getAnchorInfo() {
        if (roomContext == null) {
            return;
        }
        UserInformationHelper.queryUserInfo(null, new UserInformationHelper.UserInfoListener() {
            @Override
            public void onUserInfoResult(int result, List<User> list) {
                if (result == 0 && list != null) {
                    for (User anchor : list) {
                        if (roomContext == null || anchor == null) {
                            continue;
                        }
                        if (anchor.getUin() == roomContext.getAnchorId()) {
                            String headImg = anchor.getHeadUrl();
                            LogUtil.info("AnchorInfoCtrl", "anchor.headUrl = " + headImg);
                            if (TextUtils.isEmpty(headImg)) {
                                // With no head URL, the avatar URL is built from the head key at
                                // size 80.
                                headImg = UrlConfig.getHeadImageUrl(anchor.getHeadKey(), 80);
                            }
                            avatarView.setData(headImg);
                            if (anchor.getNickName() != null && !anchor.getNickName().isEmpty()) {
                                anchorNameView.setText(anchor.getNickName());
                                LogUtil.info("AnchorInfoCtrl", "set anchor name: " + anchor.getNickName());
                            }
                            break;
                        }
                    }
                }
            }
        }, roomContext.getMainRoomId(), AppConfig.getAppId(), true, roomContext.getAnchorId());
    }

    /**
     * Returns false with no change when a uin is already set or the room has no anchor id. The
     * pendant container is bound first, then fields are set and the views are looked up again,
     * because release sets those references to null. Room type 8001 stops after the user-info
     * query and skips the personal-data request and the dark text colour used for 9001.
     */
    public boolean bindRoom(FragmentActivity activity, RoomContext roomContext, boolean isAnchor, boolean popupMode) {
        if (0 != officialAnchorUin || 0 == roomContext.getAnchorId() ) {
            return false;
        }

        //add for 挂件需要调用bindRoom方法
        pendantContainer.bindRoom(this, activity, roomContext, isAnchor, popupMode);

        this.activity = activity;
        this.roomContext = roomContext;
        officialAnchorUin = roomContext.getAnchorId();
        isPopupMode = popupMode;
        anchorNameView = (TextView) findViewById(R.id.txt_roomtype);
        avatarView = (ColorfulAvatarView) findViewById(R.id.cav_avatar);
        userNumView = (TextView) findViewById(R.id.txt_usernum);
        anchorNameView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        userNumView.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
        updateAnchorInfo();
        this.roomContext.addListener(roomContextListener);
        getAnchorInfo();
        if (this.roomContext.roomType == 8001) {
             return true;
        }
        requestPersonalData();
        if (this.roomContext.roomType == 9001) {
            if (anchorNameView != null) {
                anchorNameView.setTextColor(Color.parseColor("#333333"));
            }
            if (userNumView != null) {
                userNumView.setTextColor(Color.parseColor("#333333"));
            }
        }
        return true;
    }

    public RoomContext getRoomContext() {
        return roomContext;
    }

    /**
     * Undoes bindRoom: it removes the room listener and click handlers, cancels tasks posted under
     * this control's key, and drops references. It resets the uin to 0 so bindRoom can run again,
     * and it also resets the anchor data held by PersonalDataManager.
     */
    public void release() {
        if (roomContext != null) {
            roomContext.removeListener(roomContextListener);
        }

        if (anchorNameView != null) {
            anchorNameView.setOnClickListener(null);
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(null);
        }
        if (userNumView != null) {
            userNumView.setOnClickListener(null);
        }
        if (rootView != null) {
            rootView.setOnClickListener(null);
        }

        ThreadCenter.clear(this);

        activity = null;
        roomContext = null;
        officialAnchorUin = 0;

        anchorNameView = null;
        avatarView = null;
        userNumView = null;

        PersonalDataManager.getInstance().resetAnchorData();
        //取消监听加入粉丝团事件
        AppRuntime.getComponent(MultiProcessEvent.class).unregister("joinNewFansGroupEvent");
    }

    /**
     * Can be called off the UI thread, because the text is set in a posted task. Negative counts
     * show as 0, so -3 gives "0 人". The task is not posted under this control's key, so it checks
     * userNumView, which release sets to null.
     */
    public void setUserNum(final int count) {
        ThreadCenter.postUITask(new Runnable() {
            public void run() {
                if (userNumView != null) {
                    if (count < 0) {
                        userNumView.setText(String.format("%d 人", 0));
                    } else {
                        userNumView.setText(String.format("%d 人", count));
                    }
                }
            }
        });
    }

    PersonalDataManager.PersonalDataManagerListener personalDataListener = new PersonalDataManager.PersonalDataManagerListener() {

        @Override
        public void onPersonalDataResult(boolean isAnchor, NewUserCenterInfo.GetPersonalInfoRsp personalData) {
            if (null == personalData) {
                return;
            }
            // When a basic-info block comes back, the HD logo URL is stored on the anchor info. A
            // non-zero vip_user id adds a medal image whose URL embeds that id.
            NewUserCenterInfo.UserBasicInfo userBaiscInfo = personalData.user_basic_info.get();
            if (null == userBaiscInfo) {
                return;
            }
            int vipId = userBaiscInfo.vip_user.get();
            boolean hasVip = vipId != 0;
            if (roomContext != null && roomContext.getAnchorInfo() != null) {
                roomContext.getAnchorInfo().hdLogoUrl = userBaiscInfo.user_logo_url_hd.get()
                        .toStringUtf8();
            }
            if (hasVip) {
                String vipUrl = "https://media.example/resource/medal_info/bigger_" + vipId + ".png";
                LogUtil.info("AnchorInfoCtrl", "setDataInLayout: vipUrl = " + vipUrl);
                if (null != avatarView && roomContext != null) {
                    // appId 9001 takes the logo from this response, and other apps use the room's
                    // stored avatarUrl.
                    if (roomContext.roomType == 9001) {
                        avatarView.setData(userBaiscInfo.user_logo_url.get().toStringUtf8(), vipUrl);
                    } else {
                        avatarView.setData(roomContext.getAnchorInfo().avatarUrl, vipUrl);
                    }
                }
            }
        }
    };

    @Override
    public void onPopupShow() {

    }

    @Override
    public void onPopupDismiss() {

    }

    /**
     * Called for the matched anchor from the users-loaded listener.
     */
    public void onUserInfoUpdated(User user) {
        if (roomContext != null && roomContext.roomType != 8001) {
            requestPersonalData();
        }
    }

    public void requestPersonalData() {
        // Requests only once a uin is known, and the reply goes to personalDataListener.
        if (0 != officialAnchorUin) {
            PersonalDataManager.getInstance().requestData(511, 2, officialAnchorUin,
                    2,
                    personalDataListener);
        }
    }

    public void showVoiceAnim() {
        voiceAnim.setVisibility(VISIBLE);
        voiceAnim.playAnimation();
    }

    public void hideVoiceAnim() {
        voiceAnim.cancelAnimation();
        // Hiding uses INVISIBLE, so after the first show the animation keeps its layout space,
        // unlike the GONE it starts with.
        voiceAnim.setVisibility(INVISIBLE);
    }

    /**
     * Gives the X offset for the follow button. With a visible pendant it is a quarter of the
     * pendant's measured width past its left edge plus 10, so width 200 and left 120 give 180.
     * Otherwise it is half this control's width, so 400 gives 200.
     */
    public int getFollowBtnOffset() {
        int offset;
        if (pendantContainer != null) {
            if (pendantContainer.getVisibility() == VISIBLE) {
                int width = pendantContainer.getMeasuredWidth();
                int left = pendantContainer.getLeft();
                LogUtil.error("AnchorInfoCtrl","getFollowBtnOffset width: " + width + ", getWidth() = " + this.getWidth() + ", Left = " + pendantContainer.getLeft());
                offset = width / 4 + left + 10;
            } else {
                offset = this.getWidth() / 2;
            }
        } else {
            offset = this.getWidth() / 2;
        }

        return offset;
    }
}
