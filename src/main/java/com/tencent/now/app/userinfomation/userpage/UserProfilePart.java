/*
 * Shows the user's avatar, nickname and ID in an inflated layout, and opens a profile screen when
 * tapped. Callers chain setActivity and setUserId. setUserId fills the text and the avatar URL
 * from AccountMgr's current User and writes those values to StorageCenter; when the id is 0 and
 * nobody is logged in, it first restores the User from that stored copy. refresh does nothing
 * while logged out; otherwise it reloads the avatar through an asynchronous PersonalDataManager
 * request and rereads the name and ID from the User. The avatarUrl field is shared by setUserId
 * and the avatar callback, and the callback replaces it only with a non-null server URL.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.kernel.account.User;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.report.ReportTask;

/**
 * 个人资料模块
 *
 */
public class UserProfilePart extends LinearLayout implements View.OnClickListener
{

    ColorfulAvatarView avatarView;// 头像
    TextView nickNameView;// 昵称
    TextView userIdView;// ID号
    View containerView;
    /**
     * Id opened by a tap; onClick compares it with Account.getUin() to choose between the own and
     * the guest center.
     */
    long userId;
    long roomId;
    Activity activity;
    /**
     * Last chosen avatar URL. setUserId sets it, and the avatar callback falls back to the User's
     * head URL or key only while it is still null.
     */
    String avatarUrl;
    boolean destroyed = false;

    public UserProfilePart(Context context)
    {
        super(context);
        initView(context);
    }

    public UserProfilePart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public UserProfilePart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Requests personal data for Account.getUin(), not for userId, and in the callback picks the
     * avatar URL and an optional VIP badge before drawing.
     */
    private void refreshAvatar()
    {
        LogUtil.info("UserProfilePart", "refresh avatar");
        if (avatarView != null)
        {
            PersonalDataManager.getInstance().requestData(511, 1, Account.getUin(), 1, new PersonalDataManager.PersonalDataManagerListener()
            {
                @Override
                public void onPersonalDataResult(boolean result, NewUserCenterInfo.GetPersonalInfoRsp personalDataRsp)
                {
                    String url = null;
                    int vipLevel = 0;
                    boolean isVipUser = false;
                    // A null response leaves url null and sets vipLevel to -1, so isVipUser stays
                    // false and the plain avatar is drawn.
                    if (personalDataRsp != null)
                    {
                        if (personalDataRsp.user_basic_info.user_logo_url.has())
                        {
                            url = personalDataRsp.user_basic_info.user_logo_url.get().toStringUtf8();
                        }
                        vipLevel = personalDataRsp.user_basic_info.vip_user.get();
                        isVipUser = vipLevel != 0;
                    }
                    else
                    {
                        vipLevel = -1;
                    }
                    // A server URL overrides the cached one; without one, the value from setUserId
                    // or an earlier callback is kept.
                    if (url != null && !url.equals(avatarUrl))
                    {
                        avatarUrl = url;
                    }
                    User user = AccountMgr.getInstance().getUser();
                    // The fallback runs only when neither source gave a URL: the User's head URL
                    // is used if it is non-empty, otherwise a URL is built from the head key.
                    if (avatarUrl == null && user != null)
                    {
                        String headKey = user.getHeadKey();
                        String headUrl = user.getHeadUrl();
                        if (!TextUtils.isEmpty(headUrl))
                        {
                            // set url
                            avatarUrl = headUrl;
                        }
                        else
                        {
                            // set key
                            avatarUrl = UrlConfig.getHeadImageUrl(headKey, 80);
                        }
                    }
                    // An OutOfMemoryError while setting the image is caught, so a failed load only
                    // logs and requests a collection instead of propagating out of the callback.
                    try
                    {
                        if (isVipUser)
                        {
                            // Any non-zero vip level counts as VIP; for example, level 3 yields a
                            // badge image named bigger_3.png.
                            String vipUrl = "https://8.url.cn/huayang/resource/now/medal_info/bigger_" + vipLevel + ".png";
                            LogUtil.info("UserProfilePart", "setDataInLayout: vipUrl = " + vipUrl);
                            avatarView.setData(avatarUrl, vipUrl);
                        }
                        else
                        {
                            avatarView.setData(avatarUrl);
                        }
                    }
                    catch (OutOfMemoryError e)
                    {
                        LogUtil.error("UserProfilePart", "oom error in update avatar");
                        System.gc();
                    }
                }
            });
        }
    }

    /**
     * Each of the three checks must pass or nothing changes. A Now id of 0 hides the ID line; any
     * other value is formatted with R.string.info_id and shown.
     */
    private void refreshUserInfo()
    {
        User user = AccountMgr.getInstance().getUser();
        if (user != null && nickNameView != null && userIdView != null)
        {
            nickNameView.setText(user.getNickName());
            long extId = user.getNowId();
            if (extId == 0)
            {
                userIdView.setVisibility(GONE);
            }
            else
            {
                userIdView.setText(getContext().getString(R.string.info_id, extId));
                userIdView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置当前activity，用于跳转判断
     * 
     * @param activity
     * @return 返回自身对象
     */
    public UserProfilePart setActivity(Activity activity)
    {
        this.activity = activity;
        return this;
    }

    private void initView(Context context)
    {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.layout_live_user_profile, this);
        containerView = findViewById(R.id.container);
        avatarView = (ColorfulAvatarView) findViewById(R.id.cav_avatar);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        userIdView = (TextView) findViewById(R.id.user_id);
    }

    public void setRoomId(long roomId)
    {
        this.roomId = roomId;
    }

    /**
     * 设置当前用户的id，和对应的昵称，头像
     * 
     * @param userId
     * @return 返回自身对象
     */
    public UserProfilePart setUserId(long userId)
    {
        this.userId = userId;
        // 未登录时从登陆时的cache中取得id
        if (this.userId == 0 && !AppRuntime.getLoginManager().isLoggedIn())
        {
            // The stored uid becomes userId below; if nothing was stored, it reads 0 and the view
            // stays non-clickable.
            User user = AccountMgr.getInstance().getUser();
            user.setUid(StorageCenter.getLong("cache_user_id", 0L));
            user.setNickName(StorageCenter.getString("cache_user_nickname", ""));
            user.setHeadUrl(StorageCenter.getString("cache_user_headlogo", ""));
            user.setHeadKey(StorageCenter.getString("cache_user_headkey", ""));
            AccountMgr.getInstance().setExtId(StorageCenter.getLong("cache_user_extid", 0L));
            this.userId = user.getUid();
        }

        // Only a non-zero id gives the container its list-item background and click listener. A
        // zero id leaves the text and avatar URL untouched.
        if (this.userId != 0)
        {
            containerView.setBackgroundResource(R.drawable.selector_common_list_item_bkg);
            containerView.setOnClickListener(this);

            User user = AccountMgr.getInstance().getUser();
            if (user != null)
            {
                nickNameView.setText(user.getNickName());
                // The ID line uses AccountMgr's ext id, whereas refreshUserInfo uses the User's
                // Now id.
                userIdView.setText(getContext().getString(R.string.info_id, AccountMgr.getInstance().getExtId()));
                if (!TextUtils.isEmpty(user.getHeadUrl()))
                {
                    avatarUrl = user.getHeadUrl();
                }
                else
                {
                    avatarUrl = UrlConfig.getHeadImageUrl(user.getHeadKey(), 80);
                }
                // These are the keys read back above, so a later logged-out setUserId(0) can
                // restore this user.
                StorageCenter.putLong("cache_user_id", this.userId);
                StorageCenter.putLong("cache_user_extid", AccountMgr.getInstance().getExtId());
                StorageCenter.putString("cache_user_nickname", user.getNickName());
                StorageCenter.putString("cache_user_headlogo", user.getHeadUrl());
                StorageCenter.putString("cache_user_headkey", user.getHeadKey());
            }
        }
        return this;
    }

    /**
     * After this, onClick does nothing, because it requires a non-null activity.
     */
    public void release()
    {
        destroyed = true;
        activity = null;
    }

    @Override
    public void onClick(View v)
    {
        if (activity != null)
        {
            long uin = Account.getUin();
            Intent intent;
            // The own uin opens MineCenterActivity and any other id opens ClientCenterActivity.
            // Both receive userId as the "uin" extra and request code 1, so results come back to
            // the given activity.
            if (uin == userId)
            {
                intent = new Intent(activity, MineCenterActivity.class);
            }
            else
            {
                // 跳转到客人中心
                intent = new Intent(activity, ClientCenterActivity.class);
            }
            intent.putExtra("uin", userId);
            activity.startActivityForResult(intent, 1);
            new ReportTask().setModule("edit").setAction("click").send();
        }
    }

    public long getGroupId()
    {
        return 0;
    }

    public String getNickName()
    {
        // Returns the text currently displayed, which may come from setUserId or refresh, or "" if
        // the view is absent.
        return nickNameView == null ? "" : nickNameView.getText().toString();
    }

    /**
     * 刷新个人信息
     */
    public void refresh()
    {
        // While logged out, neither the avatar request nor the text refresh runs, so the view
        // keeps whatever setUserId drew.
        if (!AppRuntime.getLoginManager().isLoggedIn())
        {
            LogUtil.info("UserProfilePart", "no Logined!");
            return;
        }
        refreshAvatar();
        refreshUserInfo();
    }

}
