/*
 * Shows the signed-in user's avatar in a ColorfulAvatarView, with a red dot that callers can show
 * or hide. When the view comes from XML, the two-argument constructor inflates view_profile_photo
 * into this frame. onFinishInflate then finds the avatar and dot by id and loads the avatar from
 * the cached self info, fetching the user when no URL is cached. While the view is in a window it
 * listens for SelfHeadChangeEvent and applies the new URL.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.SelfHeadChangeEvent;
import com.tencent.hy.kernel.account.LiveUserManager;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.mainpage.R;

public class ProfilePhoto extends FrameLayout
{
    ColorfulAvatarView avatarView;

    View redPoint;

    public ProfilePhoto(Context context)
    {
        super(context);
    }

    public ProfilePhoto(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attaches the layout's children directly to this frame, and onFinishInflate needs them
        // there to find avatar_view and red_point.
        LayoutInflater.from(context).inflate(R.layout.view_profile_photo, this, true);
    }

    public ProfilePhoto(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        avatarView = (ColorfulAvatarView) findViewById(R.id.avatar_view);
        redPoint = findViewById(R.id.red_point);
        // Loads right after the lookups so the avatar shows before any head change event arrives.
        loadProfile();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Paired with the unsubscribe in onDetachedFromWindow, so the subscriber only gets events
        // while this view is attached.
        NotificationCenter.getInstance().subscribe(SelfHeadChangeEvent.class, headSubscriber);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        NotificationCenter.getInstance().unsubscribe(SelfHeadChangeEvent.class, headSubscriber);
    }

    public void showRedPoint()
    {
        redPoint.setVisibility(VISIBLE);
    }

    public void hideRedPoint()
    {
        // GONE rather than INVISIBLE, so the hidden dot also takes no layout space.
        redPoint.setVisibility(GONE);
    }

    public void loadProfile()
    {
        String faceUrl = UserManager.getInstance().getSelfInfo().headUrl;
        // An empty or null URL means the cached self user has no avatar yet. The user is fetched
        // and its headUrl is applied in the callback.
        if (TextUtils.isEmpty(faceUrl))
        {
            LogUtil.error("loadProfile", "loadProfile: error");
            LiveUserManager.fetchSelfUser(this::setAvatarFromUser);
        } else
        {
            avatarView.setData(faceUrl);
        }
    }

    void setAvatarFromUser(User user)
    {
        avatarView.setData(user.headUrl);
    }

    private Subscriber<SelfHeadChangeEvent> headSubscriber = event -> {
        avatarView.setData(event.headUrl);
        invalidate();
    };

}
