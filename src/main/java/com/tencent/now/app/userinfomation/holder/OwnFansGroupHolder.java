/*
 * Shows the user's own fan group card: its name, member count, a flag icon and up to three member
 * avatars. The card starts hidden. bindData shows it when the response's fan_group_info message
 * has content, and fills whichever fields are present. Every tap on the card, an avatar or the
 * more button goes through onClick. onClick checks the network, opens the fan group web page that
 * FansGroupController builds for userUid, and reports the click.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.Account;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.report.ReportTask;

public class OwnFansGroupHolder extends BaseHolder<NewUserCenterInfo.GetPersonalInfoRsp> implements View.OnClickListener {

    private ViewGroup container;
    private View contentView;
    private TextView nameView;
    private TextView memberView;
    private ImageView moreButton;

    private ColorfulAvatarView groupFlag;
    private ColorfulAvatarView memberAvatar1;
    private ColorfulAvatarView memberAvatar2;
    private ColorfulAvatarView memberAvatar3;

    public OwnFansGroupHolder(long userUid, View itemView, Activity activity) {
        super(userUid, itemView, activity);
        container = (ViewGroup) itemView;
        container.setVisibility(View.GONE);
        // The card, the three avatars and the more button share this one listener, so all of them
        // open the same page.
        container.findViewById(R.id.fans_container).setOnClickListener(this);
        contentView = container.findViewById(R.id.fans_group_content);
        contentView.setBackgroundResource(R.drawable.selector_common_list_item_bkg);
        nameView = (TextView) container.findViewById(R.id.fans_name);
        memberView = (TextView) container.findViewById(R.id.fans_member);

        groupFlag = (ColorfulAvatarView) container.findViewById(R.id.fans_group_flag);
        groupFlag.setData(R.drawable.userinfo_fans_group_flag);

        memberAvatar1 = (ColorfulAvatarView) container.findViewById(R.id.group_avatar_1);
        memberAvatar2 = (ColorfulAvatarView) container.findViewById(R.id.group_avatar_2);
        memberAvatar3 = (ColorfulAvatarView) container.findViewById(R.id.group_avatar_3);

        // These defaults stay until bindData sets member avatars.
        memberAvatar1.setData(R.drawable.fans_group_default);
        memberAvatar2.setData(R.drawable.fans_group_default);
        memberAvatar3.setData(R.drawable.fans_group_default);

        memberAvatar1.setOnClickListener(this);
        memberAvatar2.setOnClickListener(this);
        memberAvatar3.setOnClickListener(this);

        moreButton = (ImageView) container.findViewById(R.id.more);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void releaseActivity() {
        super.releaseActivity();
    }

    @Override
    public void onClick(View v) {
        // Without a network, only a toast is shown; no page opens and nothing is reported.
        if (!NetworkUtil.isNetworkAvailable()) {
            UIUtil.showToast(activity.getString(R.string.network_failed), false, 0);
            return;
        }

        // Recomputed from the current account at click time; this local variable shadows the
        // inherited isSelf field.
        boolean isSelf = Account.getUid() == userUid;
        // The remaining literal arguments are forwarded unchanged to the URL builder.
        StartWebViewHelper.startWebActivity(activity, FansGroupController
                .getFansGroupUrlFrom(activity, isSelf, userUid, 1, "center", 0));

        // obj1 is 0 on one's own page and 1 otherwise.
        new ReportTask().setModule("fans_group")
                .setAction("click")
                .putInt("obj1", isSelf ? 0 : 1)
                .report();
    }

    @Override
    public void bindData(NewUserCenterInfo.GetPersonalInfoRsp rsp) {

        if (rsp == null) {
            return;
        }

        NewUserCenterInfo.FanGroupInfo ownFanGroupInfo = rsp.fan_group_info.get();
        // A null message returns without changing visibility. An empty message is hidden
        // explicitly below.
        if (ownFanGroupInfo == null) {
            LogUtil.info("OwnFansGroupHolder", "ownFanGroupInfo is null");
            return;
        }

        if (!ownFanGroupInfo.has()) {
            LogUtil.info("OwnFansGroupHolder", "ownFanGroupInfo is empty");
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        // An absent name or count field leaves its text view unchanged. For example, member_count
        // 12 displays 已经有12人加入.
        if (ownFanGroupInfo.group_name.has()) {
            nameView.setText(ownFanGroupInfo.group_name.get());
        }
        if (ownFanGroupInfo.member_count.has()) {
            memberView.setText("已经有" + ownFanGroupInfo.member_count.get() + "人加入");
        }
        // Avatars are filled in member order. With 2 members, avatars 1 and 2 are set and the
        // third shows its default drawable.
        if (ownFanGroupInfo.members.has()
                && ownFanGroupInfo.members.size() > 0) {
            memberAvatar1.setData(ownFanGroupInfo.members.get(0).avatar.get(), R.drawable.fans_group_default);
        } else {
            // The else branches reset each slot to the default, so a rebind with fewer members
            // clears avatars set by an earlier bind.
            memberAvatar1.setData(R.drawable.fans_group_default);
        }
        if (ownFanGroupInfo.members.has()
                && ownFanGroupInfo.members.size() > 1) {
            memberAvatar2.setData(ownFanGroupInfo.members.get(1).avatar.get(), R.drawable.fans_group_default);
        } else {
            memberAvatar2.setData(R.drawable.fans_group_default);
        }
        if (ownFanGroupInfo.members.has()
                && ownFanGroupInfo.members.size() > 2) {
            memberAvatar3.setData(ownFanGroupInfo.members.get(2).avatar.get(), R.drawable.fans_group_default);
        } else {
            memberAvatar3.setData(R.drawable.fans_group_default);
        }
    }
}
