/*
 * Shows a user's profile summary rows from a personal-info protobuf response: id, a combined
 * gender/age line, verification, hometown, signature, fan and follow counts, charm and spending,
 * school, job and one-to-one rating. The constructor looks up each CommonListItemView, styles it
 * and hides rows whose bit is set in profileFlags, and it keeps the whole root hidden until
 * bindData finds basic info. bindData then fills the text and toggles row visibility.
 * updateRelationCounts and refreshSelfInfo later overwrite parts of the same rows, from fresh
 * counts or from the logged-in account, so whichever runs last wins. onClick sends taps on the id,
 * fans, follow, charm and rating rows to the clipboard, a relationship list or a web page.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;
import com.tencent.now.app.userinfomation.dialog.ConstellationWheelSlidingDialog;
import com.tencent.now.app.userinfomation.dialog.MarriedWheelSlidingDialog;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;
import com.tencent.now.app.web.SingleTransparentTitleWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.onetoone.OneToOneHaiWan;

public class UserInfoHolder extends BaseHolder<NewUserCenterInfo.GetPersonalInfoRsp> implements View.OnClickListener {
    /**
     * Bit set of NowUserProfileConfig flags, where a set bit hides the matching row; for example,
     * FLAG_FANS hides fansNumItem. It is kept as a field so bindData can reapply the rating row's
     * flag on every bind.
     */
    private long profileFlags;

    private CommonListItemView explicitIdItem;
    private CommonListItemView genderItem;
    private CommonListItemView idcardConfirmItem;
    private CommonListItemView locationItem;
    private CommonListItemView signatureItem;

    private CommonListItemView fansNumItem;
    private CommonListItemView subscribeNumItem;
    private CommonListItemView charmValueItem;
    private CommonListItemView consumeValueItem;

    private CommonListItemView jobItem;
    private CommonListItemView schoolItem;
    private CommonListItemView oneToOneRatingItem;

    /**
     * Hides the root first so no empty rows show before bindData runs. Each row gets a 14sp right
     * text and 16dp content padding. The "more" view is hidden on most rows but stays on
     * idcardConfirmItem, fansNumItem, subscribeNumItem and charmValueItem.
     */
    public UserInfoHolder(long uid, long profileFlags, View rootView, Activity activity) {
        super(uid, rootView, activity);
        rootView.setVisibility(View.GONE);
        this.profileFlags = profileFlags;

        explicitIdItem = rootView.findViewById(R.id.explicit_id);
        // The right side shows a fixed prompt, while the content text receives the id in bindData
        // and is what onClick copies.
        explicitIdItem.rightTextView.setText("点击复制");
        explicitIdItem.rightTextView.setTextSize(14.0f);
        explicitIdItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        explicitIdItem.setOnClickListener(this);
        explicitIdItem.findViewById(R.id.more).setVisibility(View.GONE);
        // This is the only place the id row's visibility is set, so a set flag hides it for the
        // holder's whole lifetime.
        if ((NowUserProfileConfig.FLAG_EXPLICIT_ID & profileFlags) != 0) {
            explicitIdItem.setVisibility(View.GONE);
        }

        genderItem = rootView.findViewById(R.id.gender);
        genderItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        genderItem.findViewById(R.id.more).setVisibility(View.GONE);

        idcardConfirmItem = rootView.findViewById(R.id.idcard_confirm);
        idcardConfirmItem.rightTextView.setTextSize(14.0f);
        idcardConfirmItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));

        locationItem = rootView.findViewById(R.id.location);
        locationItem.rightTextView.setTextSize(14.0f);
        locationItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        locationItem.findViewById(R.id.more).setVisibility(View.GONE);

        signatureItem = rootView.findViewById(R.id.mask);
        signatureItem.rightTextView.setTextSize(14.0f);
        signatureItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        signatureItem.findViewById(R.id.more).setVisibility(View.GONE);

        fansNumItem = rootView.findViewById(R.id.fans_num);
        fansNumItem.rightTextView.setTextSize(14.0f);
        fansNumItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        fansNumItem.setOnClickListener(this);
        // bindData and updateRelationCounts change only this row's text, so hiding it here is
        // permanent; the same holds for the subscribe and charm rows below.
        if ((NowUserProfileConfig.FLAG_FANS & profileFlags) != 0) {
            fansNumItem.setVisibility(View.GONE);
        }

        subscribeNumItem = rootView.findViewById(R.id.subscribe_num);
        subscribeNumItem.rightTextView.setTextSize(14.0f);
        subscribeNumItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        subscribeNumItem.setOnClickListener(this);
        if ((NowUserProfileConfig.FLAG_SUBSCRIBE & profileFlags) != 0) {
            subscribeNumItem.setVisibility(View.GONE);
        }

        charmValueItem = rootView.findViewById(R.id.charm_value);
        charmValueItem.rightTextView.setTextSize(14.0f);
        charmValueItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        charmValueItem.setOnClickListener(this);
        if ((NowUserProfileConfig.FLAG_CHARM & profileFlags) != 0) {
            charmValueItem.setVisibility(View.GONE);
        }

        consumeValueItem = rootView.findViewById(R.id.consume_value);
        consumeValueItem.rightTextView.setTextSize(14.0f);
        consumeValueItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        consumeValueItem.findViewById(R.id.more).setVisibility(View.GONE);

        jobItem = rootView.findViewById(R.id.job);
        jobItem.rightTextView.setTextSize(14.0f);
        jobItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        jobItem.findViewById(R.id.more).setVisibility(View.GONE);

        schoolItem = rootView.findViewById(R.id.school);
        schoolItem.rightTextView.setTextSize(14.0f);
        schoolItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        schoolItem.findViewById(R.id.more).setVisibility(View.GONE);

        oneToOneRatingItem = rootView.findViewById(R.id.one_to_one_rating);
        oneToOneRatingItem.rightTextView.setText("点击复制");
        oneToOneRatingItem.rightTextView.setTextSize(14.0f);
        oneToOneRatingItem.contentTextView.setCompoundDrawablePadding(DeviceManager.dip2px(activity, 16));
        oneToOneRatingItem.setOnClickListener(this);
        oneToOneRatingItem.findViewById(R.id.more).setVisibility(View.GONE);
        // Unlike the rows above, bindData recomputes this row's visibility from the same flag, so
        // the flag is honoured again on every bind.
        if ((NowUserProfileConfig.FLAG_ONE_TO_ONE_RATING & profileFlags) != 0) {
            oneToOneRatingItem.setVisibility(View.GONE);
        }

        View dividerLine = rootView.findViewById(R.id.divider_line);
        // Setting any one of the fans, charm or subscribe flags hides the divider; all three do
        // not have to be set.
        if (((NowUserProfileConfig.FLAG_FANS | NowUserProfileConfig.FLAG_CHARM | NowUserProfileConfig.FLAG_SUBSCRIBE) & profileFlags) != 0) {
            dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the rows that registered this listener in the constructor. Every target
     * except the id row needs the network, so when the network is down those taps show a toast and
     * return before the switch.
     */
    @Override
    public void onClick(View v) {
        if (R.id.explicit_id != v.getId()) {
            if (!NetworkUtil.isNetworkAvailable()) {
                UIUtil.showToast(activity.getString(R.string.network_failed), false, 0);
                return;
            }
        }

        switch (v.getId()) {
            case R.id.explicit_id:
                //复制Now号到剪切板.
                ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService can return null; in that case nothing is copied and no success
                // toast shows.
                if (cm != null) {
                    // Copies the id row's current content text, which is the value bindData last
                    // wrote there.
                    cm.setPrimaryClip(ClipData.newPlainText("text", explicitIdItem.contentTextView.getText()));
                    UIUtil.showToast(explicitIdItem.getContext().getString(R.string.clipboard_succeed), false, 2);
                }
                break;
            case R.id.fans_num:
                // Opens the relationship list for this profile's uid, passing type 2 here and type
                // 1 for the follow row below, then reports the click.
                activity.startActivity(new Intent(activity, RelationshipListActivity.class)
                    .putExtra("uin", this.userUid)
                    .putExtra("type", 2));

                new ReportTask().setModule("fans_list").setAction("click").report();
                break;
            case R.id.subscribe_num:
                activity.startActivity(new Intent(activity, RelationshipListActivity.class)
                    .putExtra("uin", this.userUid)
                    .putExtra("type", 1));

                new ReportTask().setModule("follow_list").setAction("click").report();
                break;
            case R.id.charm_value:
                // url starts as null, so an empty config value and a ConfigNotExistException both
                // fall through to the built-in ranking page below.
                String url = null;
                try {
                    // Reads a remote config value with an empty default. Because the uid is
                    // appended with "&", the configured value must already carry a query string.
                    String configUrl = AppRuntime.getCscMgr().getConfig("2103", "");
                    if (!TextUtils.isEmpty(configUrl) && !configUrl.equals("")) {
                        url = configUrl + "&uin=" + userUid;
                        LogUtil.info("REACT_URL", "url is " + url);
                    }
                } catch (ConfigNotExistException ex) {
                    ex.printStackTrace();
                }

                // The built-in page with the uid appended last; for example, uid 123 ends the URL
                // with uin=123.
                if (url == null) {
                    url = "https://now.qq.com/mobile/app/nowranklist.html?_bid=2797&type=2&uin=" + userUid;
                }

                Intent intent = new Intent(activity, SingleTransparentTitleWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("hide_title_left", true);
                intent.putExtra("show_loading", true);
                StartWebViewHelper.startWebActivity(activity, intent);
                // obj1 is 0 when the viewer is looking at their own profile and 1 for anyone
                // else's.
                new ReportTask().setModule("charm").setAction("click").putInt("obj1", isSelf ? 0 : 1).report();
                break;
            case R.id.one_to_one_rating:
                Intent intent1 = new Intent(activity, WebActivity.class);
                // A fixed page that receives no uid, so every profile opens the same address.
                intent1.putExtra("url", "https://now.qq.com/app/1v1chat/index.html?_bid=3004");
                StartWebViewHelper.startWebActivity(activity, intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void releaseActivity() {
        super.releaseActivity();
    }

    /**
     * Fills every row from the response. It returns early when the response or its basic info is
     * missing, which leaves the root hidden as the constructor set it. The remaining sub-messages
     * are used without their own has() check.
     */
    @Override
    public void bindData(NewUserCenterInfo.GetPersonalInfoRsp getPersonalInfoRsp) {
        LogUtil.info("UserInfoHolder", "setDataAndNotify");
        if (getPersonalInfoRsp == null) {
            LogUtil.info("UserInfoHolder", "GetPersonalInfoRsp is null!");
            return;
        }

        NewUserCenterInfo.UserBasicInfo userBasicInfo = getPersonalInfoRsp.user_basic_info.get();
        NewUserCenterInfo.FanGroupInfo fanGroupInfo = getPersonalInfoRsp.fan_group_info.get();
        NewUserCenterInfo.FollowRelation followRelation = getPersonalInfoRsp.follow_relation.get();
        NewUserCenterInfo.GiftCharmInfo giftCharmInfo = getPersonalInfoRsp.gift_charm.get();
        NewUserCenterInfo.UserDetailInfo userDetailInfo = getPersonalInfoRsp.user_detail_info.get();

        // If basic info is missing, nothing is shown and every row keeps the state the constructor
        // gave it.
        if(userBasicInfo == null || !userBasicInfo.has()) {
            LogUtil.info("UserInfoHolder", "userInfo is null");
            return;
        }

        if (itemView != null) { itemView.setVisibility(View.VISIBLE); }

        if (userBasicInfo.explicit_uid.has()) {
            // explicit_uid is boxed to Integer so %d prints it in decimal.
            explicitIdItem.contentTextView.setText(String.format("%d", Integer.valueOf(userBasicInfo.explicit_uid.get())));
        }

        // genderStr collects gender, age, constellation and mood, each followed by a space. For
        // example, gender 1, age "25" and constellation 3 produce the first gender label, "25 ",
        // then CONSTELLATION_ITEMS[2] plus a space.
        String genderStr = "";
        if(userBasicInfo.user_gender.get() == 1) {
            genderStr = "男 ";
        }
        else if(userBasicInfo.user_gender.get() == 2) {
            genderStr = "女 ";
        }
        else {
            LogUtil.info("UserInfoHolder", "user_gender unkown!");
        }


        if(userDetailInfo.age.has() && !TextUtils.isEmpty(userDetailInfo.age.get())) {
            genderStr += userDetailInfo.age.get() + " ";
        }

        // The constellation value is 1-based, so 1..12 maps to CONSTELLATION_ITEMS indexes 0..11;
        // any other value is skipped so the array is never indexed out of range.
        if(userDetailInfo.constellation.has() && userDetailInfo.constellation.get() >= 1
                && userDetailInfo.constellation.get() <= 12)
            genderStr +=  ConstellationWheelSlidingDialog.CONSTELLATION_ITEMS[userDetailInfo.constellation.get()-1] + " ";

        // The same 1-based mapping applies here: mood values 1..4 become MARRIED_ITEMS indexes
        // 0..3.
        if(userDetailInfo.make_friend_mood.has() && userDetailInfo.make_friend_mood.get() >= 1
                && userDetailInfo.make_friend_mood.get() <= 4) {
            genderStr += MarriedWheelSlidingDialog.MARRIED_ITEMS[userDetailInfo.make_friend_mood.get()-1] + " ";
        }

        // The string is empty only when the gender is unknown and no age, constellation or mood
        // was added, and then the row is hidden.
        if(!TextUtils.isEmpty(genderStr)) {
            genderItem.contentTextView.setText(genderStr);
        }
        else {
            genderItem.setVisibility(View.GONE);
        }

        // Any nonzero authentication value shows the verified text with the tail view hidden; zero
        // or an unset value hides the whole row.
        if(userBasicInfo.authentication.has() && userBasicInfo.authentication.get() != 0){
            idcardConfirmItem.contentTextView.setText("已实名认证");
            idcardConfirmItem.tailView.setVisibility(View.GONE);
        } else {
            idcardConfirmItem.setVisibility(View.GONE);
        }

        // qq_home_town takes priority: it is parsed by SelectHometown and joined with "-". If that
        // parse yields an empty name, the row is hidden even when the plain hometown is set. The
        // plain hometown string is used only when qq_home_town is absent or empty.
        if(userDetailInfo.qq_home_town.has() && userDetailInfo.qq_home_town.get() != null
                && !TextUtils.isEmpty(userDetailInfo.qq_home_town.get())) {
            locationItem.setVisibility(View.VISIBLE);
            SelectHometownMgr.SelectHometown selectHometown = new SelectHometownMgr.SelectHometown();
            selectHometown.parse(userDetailInfo.qq_home_town.get());
            if(!TextUtils.isEmpty(selectHometown.getFullName("-"))) {
                locationItem.contentTextView.setText(selectHometown.getFullName("-"));
                locationItem.setVisibility(View.VISIBLE);
            } else {
                locationItem.setVisibility(View.GONE);
            }
        } else if(userDetailInfo.hometown.has() && userDetailInfo.hometown.get() != null
                && !TextUtils.isEmpty(userDetailInfo.hometown.get())) {
            locationItem.setVisibility(View.VISIBLE);
            locationItem.contentTextView.setText(userDetailInfo.hometown.get());
        } else {
            locationItem.setVisibility(View.GONE);
        }

        // The signature is stored as bytes and decoded as UTF-8 both for the empty check and for
        // display.
        if(userBasicInfo.signature.has() && userBasicInfo.signature.get() != null
                && !TextUtils.isEmpty(userBasicInfo.signature.get().toStringUtf8())) {
            signatureItem.contentTextView.setText(userBasicInfo.signature.get().toStringUtf8());
            signatureItem.setVisibility(View.VISIBLE);
        } else {
            signatureItem.setVisibility(View.GONE);
        }

        // Missing relation data shows zero. formatCount shortens values of 10000 and above, and
        // updateRelationCounts may later replace this text.
        if(followRelation != null && followRelation.total_fans.has()) {
           fansNumItem.contentTextView.setText(formatCount(followRelation.total_fans.get()) + "个粉丝");
        } else {
            fansNumItem.contentTextView.setText("0个粉丝");
        }

        if(followRelation != null && followRelation.total_follows.has()) {
            subscribeNumItem.contentTextView.setText(formatCount(followRelation.total_follows.get()) + "个关注");
        } else {
            subscribeNumItem.contentTextView.setText("0个关注");
        }

        // When gift/charm info is absent, both the charm and the spending rows keep whatever text
        // they already had, unlike the fan and follow rows, which fall back to zero.
        if(giftCharmInfo != null && giftCharmInfo.has()) {
            charmValueItem.contentTextView.setText(formatCount(giftCharmInfo.charm.get()) + "魅力值");
            consumeValueItem.contentTextView.setText("消费" + formatCount(giftCharmInfo.gift_total.get()) + "金币");
        }

        String schoolStr = "";
        if(userDetailInfo.school.has()) {
            schoolStr = userDetailInfo.school.get();
        }
        if(!TextUtils.isEmpty(schoolStr)) {
            schoolItem.contentTextView.setText(schoolStr);
            schoolItem.setVisibility(View.VISIBLE);
        } else {
            schoolItem.setVisibility(View.GONE);
        }

        // iJob starts at -1 so an unset career fails the range check below. The >= 1 bound also
        // excludes index 0 of job_items. For example, career 2 with company "X" shows "X "
        // followed by jobs[2], while an empty company leaves only a leading space.
        int iJob = -1;
        if(userDetailInfo.make_friend_career.has()) {
            iJob = userDetailInfo.make_friend_career.get();
        }
        String companyStr = "";
        if(userDetailInfo.company.has()) {
            companyStr = userDetailInfo.company.get();
        }

        String[] jobs = activity.getResources().getStringArray(R.array.job_items);
        if(iJob >= 1 && iJob < jobs.length) {
            jobItem.contentTextView.setText(companyStr + " " + jobs[iJob]);
            jobItem.setVisibility(View.VISIBLE);
        } else {
            jobItem.setVisibility(View.GONE);
        }

        // 1v1
        OneToOneHaiWan.User1v1EvaluateInfo oneToOneInfo = new OneToOneHaiWan.User1v1EvaluateInfo();
        // personal_tags_1v1 carries a serialized User1v1EvaluateInfo that is decoded here. If
        // decoding fails, the error is logged and the rating row is left as the constructor and
        // earlier binds set it.
        try {
            oneToOneInfo.mergeFrom(userDetailInfo.personal_tags_1v1.get().toByteArray());
            LogUtil.info("UserInfoHolder", "anchor points =  " + oneToOneInfo.eval_anchor.eval_points.get() + ", anchor times =  "
                    +oneToOneInfo.eval_anchor.eval_times.get() + ", user points =  "+ oneToOneInfo.eval_fan.eval_points.get() +
                    ", user times =  " + oneToOneInfo.eval_fan.eval_times.get());
            // Visibility is reset from the flag on every bind, so a row hidden by an earlier bind
            // with no evaluations can reappear.
            oneToOneRatingItem.setVisibility((NowUserProfileConfig.FLAG_ONE_TO_ONE_RATING & profileFlags) != 0 ? View.GONE : View.VISIBLE);
            // When neither the anchor nor the fan evaluation is present, the row is hidden
            // regardless of the flag.
            if(!oneToOneInfo.eval_anchor.has() && !oneToOneInfo.eval_fan.has()) {
                oneToOneRatingItem.setVisibility(View.GONE);
            } else if(oneToOneInfo.eval_anchor.eval_points.get() > 0 && oneToOneInfo.eval_anchor.eval_times.get() > 0) {
                float rating = oneToOneInfo.eval_anchor.eval_points.get() * 1.0f /oneToOneInfo.eval_anchor.eval_times.get();
                oneToOneRatingItem.rightTextView.setText(String.format("%.1f", rating) + "分");
            } else if(oneToOneInfo.eval_fan.eval_points.get() > 0 && oneToOneInfo.eval_fan.eval_times.get() > 0) {
                float rating = oneToOneInfo.eval_fan.eval_points.get() * 1.0f /oneToOneInfo.eval_fan.eval_times.get();
                oneToOneRatingItem.rightTextView.setText(String.format("%.1f", rating) + "分");
            } else {
                // This branch covers evaluations that are present but have no positive points or
                // times, and it shows fixed placeholder text.
                oneToOneRatingItem.rightTextView.setText("暂未收到评价");
            }

        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.error("UserInfoHolder", "personal_tags_1v1 ex: " + e);
        }
    }

    /**
     * Overwrites the follow and fan rows with fresh counts, formatted by BasicUtils.formatNum
     * instead of formatCount. A count of zero or below shows zero.
     */
    public void updateRelationCounts(int followNums, int fansNums) {
        if(followNums > 0 ) {
            subscribeNumItem.contentTextView.setText(BasicUtils.formatNum(followNums) + "个关注");
        } else {
            subscribeNumItem.contentTextView.setText("0个关注");
        }

        if(fansNums > 0 ) {
            fansNumItem.contentTextView.setText(BasicUtils.formatNum(fansNums) + "个粉丝");
        } else {
            fansNumItem.contentTextView.setText("0个粉丝");
        }
    }

    /**
     * Runs only when someone is logged in, an account user exists and this holder shows the
     * viewer's own profile. A known gender replaces bindData's combined line with the bare gender
     * label, and a non-empty location overwrites the location row. An unknown gender or empty
     * location leaves those rows unchanged, but an empty signature hides its row.
     */
    public void refreshSelfInfo() {
        if(!AppRuntime.getLoginManager().isLoggedIn()) {
            LogUtil.info("UserInfoHolder", "no Logined!");
            return;
        }

        User user = AccountMgr.getInstance().getUser();
        if (user == null || !isSelf) { return; }

        if ((user.getGender() == Gender.female || user.getGender() == Gender.male) && genderItem != null) {
            genderItem.setVisibility(View.VISIBLE);
            genderItem.contentTextView.setText(user.getGender() == Gender.female ? "女" : "男");
        }

        if(!TextUtils.isEmpty(user.getLocation())) {
            locationItem.setVisibility(View.VISIBLE);
            locationItem.contentTextView.setText(user.getLocation());
        }

        if (!TextUtils.isEmpty(user.getSignature())) {
            signatureItem.contentTextView.setText(user.getSignature());
            signatureItem.setVisibility(View.VISIBLE);
        } else {
            signatureItem.setVisibility(View.GONE);
        }
    }

    /**
     * Counts below 10000 print as plain integers. Larger counts are divided by 10000 and printed
     * to one decimal with a suffix; for example, 12345 becomes 1.2345, which prints as "1.2" plus
     * the suffix.
     */
    private String formatCount(int count) {
        if(count < 10000)
            return Integer.toString(count);

        double num = ((double) count ) / 10000;
        return String.format("%.1f万", num);
    }
}
