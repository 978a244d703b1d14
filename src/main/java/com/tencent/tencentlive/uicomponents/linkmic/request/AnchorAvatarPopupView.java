/*
 * Shows a transparent, non-focusable 300×62 dp popup that pairs the local user's avatar and
 * nickname with the other anchor's. The constructor only sizes the window and stores the data.
 * showPopup inflates the layout, fills it, places it and schedules dismissTask to close it after 5
 * seconds. dismissPopup closes it early and cancels that task, and it relies on showPopup having
 * run first to set contentView.
 */
package com.tencent.tencentlive.uicomponents.linkmic.request;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.uicomponents.linkmic.LinkMicUtils;

/**
 * 连麦成功提示框
 */
public class AnchorAvatarPopupView extends PopupWindow {

    private Context context;

    //userInfo
    private UserInfo userInfo;

    //自己的头像
    private CircleImageView selfAvatarView;

    //自己的名字
    private TextView nickText;

    //对方主播信息
    private LinkMicAnchorInfo anchorInfo;

    //对方主播的头像
    private CircleImageView targetAvatarView;

    //对方主播的名字
    private TextView targetNickText;

    private ImageLoaderInterface imageLoader;

    //contentView
    private  View contentView;

    /**
     * The context must be an Activity, since showPopup casts it to anchor the window on its decor
     * view.
     */
    public AnchorAvatarPopupView(Context context, UserInfo userInfo, LinkMicAnchorInfo info) {
        super(context);
        setWidth(UIUtil.dpToPx(context, 300));
        setHeight(UIUtil.dpToPx(context, 62));
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageLoader = LinkMicUtils.getImageLoader();

        this.context = context;
        this.userInfo = userInfo;
        this.anchorInfo = info;
    }

    /**
     * 隐藏弹窗
     */
    public void dismissPopup() {
        dismiss();
        // Removing the pending task stops the timed dismiss from running again on a popup that is
        // already closed.
        contentView.removeCallbacks(dismissTask);
    }

    /**
     * 展示弹窗
     */
    public void showPopup() {
        contentView = View.inflate(context, R.layout.layout_ec_link_mic_success_avatar, null);

        selfAvatarView = contentView.findViewById(R.id.cv_avatar);
        targetAvatarView = contentView.findViewById(R.id.cv_target_avatar);

        nickText = contentView.findViewById(R.id.tv_nick);
        targetNickText = contentView.findViewById(R.id.tv_target_nick);

        // Either side may be null; its avatar and nickname views are then left as inflated.
        if(userInfo != null) {
            imageLoader.displayImage(userInfo.headUrl, selfAvatarView);
            nickText.setText(userInfo.nick);
        }

        if(anchorInfo != null) {
            imageLoader.displayImage(anchorInfo.headUrl, targetAvatarView);
            targetNickText.setText(anchorInfo.nick);
        }
        setContentView(contentView);

        // Worked example with a 1080 px wide screen at 3 px per dp: (int)(540 × 1.44) = 777, plus
        // 450, minus 186 and 45, gives a top offset of 996 px.
        int index = 15, yOffset = (int) ((UIUtil.getScreenWidth(context) / 2) * 1.44) + UIUtil.dpToPx(context, 150) - UIUtil.dpToPx(context, 62) - UIUtil.dpToPx(context, index);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, yOffset);

        // Posting on contentView ties the 5000 ms timer to that view, which is also what
        // dismissPopup cancels it on.
        contentView.postDelayed(dismissTask, 5000);
    }

    private final Runnable dismissTask = new Runnable(){

        @Override
        public void run() {
            dismiss();
        }
    };
}
