/*
 * Shows the medal-wall section of a user page: a nobility medal row, and an activity medal row
 * with up to three icons and a count. The constructor wires both rows and their "more" buttons to
 * onClick. On the signed-in user's own page it also shows the section with a placeholder prompt.
 * bindData fills the rows through bindActivityMedals and bindNobilityMedal; each returns whether
 * it found a usable medal, and those results decide visibility. onClick opens either the nobility
 * page (URL from remote config, else a built-in address) or the medal wall page in a WebActivity
 * via openWebPage, then reports the click.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.hy.kernel.account.Account;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;

import java.util.List;

public class MedalWallHolder extends BaseHolder<NewUserCenterInfo.GetPersonalInfoRsp> implements View.OnClickListener {

    /**
     * 一般不用
     */
    private int medalSlots = 0;

    private View activityContainer;
    private ViewGroup container;
    private View nobilityContainer;
    private ColorfulAvatarView nobilityIcon;
    private TextView nobilityName;
    private ColorfulAvatarView activityIcon1;
    private ColorfulAvatarView activityIcon2;
    private ColorfulAvatarView activityIcon3;
    private TextView activityNum;

    /**
     * True when userUid equals the signed-in uid. It decides placeholder display and the obj1
     * values in reports.
     */
    private boolean isOwnPage = false;

    /**
     * Indexed 0 to 2 by bindActivityMedals, which caps its loop at three to stay inside this
     * array.
     */
    private ColorfulAvatarView[] activityIcons;

    public MedalWallHolder(long userUid, View itemView, Activity activity) {
        super(userUid, itemView, activity);
        container = (ViewGroup) itemView;
        container.setVisibility(View.GONE);
        nobilityContainer = container.findViewById(R.id.nobility_medal_container);
        nobilityContainer.setBackgroundResource(R.drawable.selector_common_list_item_bkg);
        nobilityContainer.setOnClickListener(this);
        activityContainer = container.findViewById(R.id.activity_medal_container);
        activityContainer.setBackgroundResource(R.drawable.selector_common_list_item_bkg);
        activityContainer.setOnClickListener(this);

        container.findViewById(R.id.nobility_medal_more).setOnClickListener(this);
        container.findViewById(R.id.activity_medal_more).setOnClickListener(this);

        nobilityIcon = (ColorfulAvatarView) container.findViewById(R.id.nobility_medal_icon);
        nobilityName = (TextView) container.findViewById(R.id.nobility_medal_name);

        // On one's own page the section is visible from the start with the unlit nobility prompt,
        // before any data arrives. Other users' pages stay hidden until bindData finds a medal.
        if (userUid == Account.getUid()) {
            container.setVisibility(View.VISIBLE);
            nobilityName.setText("点亮贵族勋章");
            nobilityIcon.setData(R.drawable.nobility_default);
        }

        activityIcon1 = (ColorfulAvatarView) container.findViewById(R.id.activity_medal_icon1);
        activityIcon2 = (ColorfulAvatarView) container.findViewById(R.id.activity_medal_icon2);
        activityIcon3 = (ColorfulAvatarView) container.findViewById(R.id.activity_medal_icon3);
        activityNum = (TextView) container.findViewById(R.id.activity_medal_num);

        // Default images remain on any icon slot that bindActivityMedals does not fill. For
        // example, with one medal, icons 2 and 3 keep this default.
        activityIcon1.setData(R.drawable.activity_medal_default);
        activityIcon2.setData(R.drawable.activity_medal_default);
        activityIcon3.setData(R.drawable.activity_medal_default);

        activityIcons = new ColorfulAvatarView[]{activityIcon1, activityIcon2, activityIcon3};

        if (userUid == Account.getUid()) {
            isOwnPage = true;
        }
    }

    @Override
    public void onClick(View v) {
        // The two click branches are independent checks, so a view id matching neither does
        // nothing.
        if ((v.getId() == R.id.nobility_medal_container
                || v.getId() == R.id.nobility_medal_more)) {
            //贵族勋章 2716
            String tempUrl = null;
            try {
                // The config value is tried first. An empty value, or a missing key caught below,
                // leaves tempUrl null, which selects the fixed address.
                String url = AppRuntime.getCscMgr().getConfig("2104", "");
                if (!TextUtils.isEmpty(url) && !url.equals("")) {
                    tempUrl = url;
                    LogUtil.info("REACT_URL", "url is " + url);
                }
            } catch (ConfigNotExistException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (tempUrl == null) {
                tempUrl = "https://live.example/app/nobdrive/index.html?_bid=2716&_wv=16778245&_webviewpreload=1";
            }

            long uid = Account.getUid();
            // For another user's page that user's uid is appended as &u=. On one's own page no uid
            // is added.
            if (uid != userUid) {
                tempUrl += "&u=" + userUid;
            }

            openWebPage(tempUrl);


            // obj1 is 0 on one's own page and 1 otherwise. The activity branch below reports 1 and
            // 2 instead.
            new ReportTask().setModule("vip")
                    .setAction("click")
                    .putInt("obj1", isOwnPage ? 0 : 1).report();
        }

        if (v.getId() == R.id.activity_medal_container
                || v.getId() == R.id.activity_medal_more) {
            // Uses the same medal_wall_url format as the fan group label row; the two are told
            // apart only by the position suffix.
            openWebPage(String.format(activity.getString(R.string.medal_wall_url), userUid)+"&position=activity");
            new ReportTask().setModule("medal")
                    .setAction("click")
                    .putInt("obj1", isOwnPage ? 1 : 2).report();
        }
    }

    @Override
    public void bindData(NewUserCenterInfo.GetPersonalInfoRsp rsp) {

        if (rsp == null) {
            LogUtil.info("OwnFansGroupHolder", "rsp is null");
            return;
        }

        // One's own page with no nobility data shows the prompt here, because the early return
        // below may skip the remaining steps.
        if (!rsp.nobility_medal_info.has() && isOwnPage && nobilityName != null) {
            LogUtil.info("OwnFansGroupHolder", "no nobility info");

            container.setVisibility(View.VISIBLE);
            nobilityContainer.setVisibility(View.VISIBLE);
            nobilityName.setText("点亮贵族勋章");
            nobilityIcon.setData(R.drawable.nobility_default);
        }

        // With neither field present, nothing else is bound, so another user's section stays
        // hidden.
        if (!rsp.activity_medal_info.has()
                && !rsp.nobility_medal_info.has()) {
            LogUtil.info("OwnFansGroupHolder", "no medal info");
            return;
        }

        // Both helpers run before any visibility decision. Each returns false for null or empty
        // data instead of throwing.
        boolean hasActivityMedal = bindActivityMedals(rsp.activity_medal_info.get());
        boolean hasNobilityMedal = bindNobilityMedal(rsp.nobility_medal_info.get());

        // Another user's section stays hidden unless at least one medal was found. One's own page
        // continues so the nobility row can show its prompt.
        if (!hasActivityMedal && !hasNobilityMedal && !isOwnPage) {
            return;
        }

        container.setVisibility(View.VISIBLE);

        if (hasActivityMedal) {
            activityContainer.setVisibility(View.VISIBLE);
            activityContainer.setOnClickListener(this);
        }

        // The nobility row appears on one's own page even without a medal, falling back to the
        // default icon and prompt text.
        if (hasNobilityMedal || isOwnPage) {
            nobilityContainer.setVisibility(View.VISIBLE);
            nobilityContainer.setOnClickListener(this);
            if (!hasNobilityMedal && isOwnPage) {
                nobilityName.setText("点亮贵族勋章");
                nobilityIcon.setData(R.drawable.nobility_default);
            }
        }
    }

    @Override
    public void releaseActivity() {
        super.releaseActivity();
    }

    private boolean bindActivityMedals(NewUserCenterInfo.ActivityMedalInfo activityMedalInfo) {

        int medalNum ;
        List<NewUserCenterInfo.MedalInfo> medalsInfo;

        if (activityMedalInfo == null) {
            LogUtil.info("OwnFansGroupHolder", "no medal info 1");
            return false;
        }

        medalNum = activityMedalInfo.medal_num.get();
        medalsInfo = activityMedalInfo.medal_info.get();

        // A zero count or an empty list both count as no medal. The number shown later comes from
        // medal_num, not from the list size.
        if (medalNum == 0 || medalsInfo == null || medalsInfo.size() == 0) {
            LogUtil.info("OwnFansGroupHolder", "no medal info 2");
            return false;
        }

        // At most three icons are filled. For example, a list of five with medal_num 5 fills all
        // three icons and shows 已获得勋章 (5).
        int configNum = medalsInfo.size() >= 3 ? 3 : medalsInfo.size();

        for (int i = 0; i < configNum; i++) {
            activityIcons[i].setData(buildMedalUrl(medalsInfo.get(i).medal_id.get(), medalsInfo.get(i).medal_version.get()), R.drawable.activity_medal_default);
            activityIcons[i].setVisibility(View.VISIBLE);
        }

        activityNum.setText("已获得勋章 ("+medalNum+")");

        return true;
    }

    private boolean bindNobilityMedal(NewUserCenterInfo.MedalInfo nobilityMedalInfo) {

        if (nobilityMedalInfo == null) {
            LogUtil.info("OwnFansGroupHolder", "no nobility info");
            return false;
        }

        // A medal_id of 0 counts as no nobility medal, so the caller can fall back to the prompt
        // on one's own page.
        if (nobilityMedalInfo.medal_id.get() == 0) {
            LogUtil.info("OwnFansGroupHolder", "medal_id is 0");
            return false;
        }

        nobilityIcon.setData(buildMedalUrl(nobilityMedalInfo.medal_id.get(), nobilityMedalInfo.medal_version.get()), R.drawable.nobility_default);
        String medalName = nobilityMedalInfo.medal_name.get();
        nobilityName.setText(medalName);

        return true;
    }

    /**
     * The holder's activity is both the Intent's context and the launcher passed to
     * StartWebViewHelper.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("show_loading", true);
        intent.putExtra("hide_title_divider", true);
        intent.putExtra("url", url);
        StartWebViewHelper.startWebActivity(activity, intent);
    }

    /**
     * Concatenates the medal_url resource prefix, "bigger_", the id, ".png?version=" and the
     * version. For example, id 7 and version 3 give prefix + bigger_7.png?version=3.
     */
    private String buildMedalUrl(int id, int version) {
        StringBuilder builder = new StringBuilder();

        builder.append(AppRuntime.getContext().getString(R.string.medal_url));
        builder.append("bigger_");
        builder.append(id).append(".png")
                .append("?version=")
                .append(version);

        return builder.toString();
    }
}
