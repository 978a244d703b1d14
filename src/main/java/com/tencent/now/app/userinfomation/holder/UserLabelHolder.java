/*
 * Shows a user's personal tags and interest tags from a UserDetailInfo message. bindData stores
 * the message and calls bindLabels, which first hides every title and label row. It then shows the
 * personal row if that list has entries, and shows one interest row for each type code whose tag
 * list is non-empty. The interest title appears only when at least one interest row was shown.
 * Because every row is hidden first, binding again with less data leaves no stale rows visible.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.UserCenterLabelItemView;

import java.util.List;

public class UserLabelHolder extends BaseHolder<NewUserCenterInfo.UserDetailInfo> {
    protected LayoutInflater layoutInflater;
    protected Context context;

    protected View personalLabelTitle;
    protected View interestLabelTitle;
    protected UserCenterLabelItemView personalLabelItem;
    protected UserCenterLabelItemView gameLabelItem;
    protected UserCenterLabelItemView sportLabelItem;
    protected UserCenterLabelItemView starLabelItem;
    protected UserCenterLabelItemView filmLabelItem;
    protected UserCenterLabelItemView placeLabelItem;
    protected UserCenterLabelItemView foodLabelItem;
    protected UserCenterLabelItemView brandLabelItem;

    /**
     * The message bound last, which bindLabels reads. bindData must set it before bindLabels is
     * called directly, or the reads of its fields fail on null.
     */
    protected NewUserCenterInfo.UserDetailInfo userDetailInfo;

    public UserLabelHolder(long uid, View rootView, Activity activity) {
        super(uid, rootView, activity);
        this.context = activity;

        personalLabelTitle = rootView.findViewById(R.id.personal_label_title);
        interestLabelTitle = rootView.findViewById(R.id.interest_label_title);

        personalLabelItem = rootView.findViewById(R.id.item_personal);
        gameLabelItem = rootView.findViewById(R.id.item_game);
        sportLabelItem = rootView.findViewById(R.id.item_sport);
        starLabelItem = rootView.findViewById(R.id.item_star);
        filmLabelItem = rootView.findViewById(R.id.item_film);

        placeLabelItem = rootView.findViewById(R.id.place_label_item);
        foodLabelItem = rootView.findViewById(R.id.food_label_item);
        brandLabelItem = rootView.findViewById(R.id.brand_label_item);

        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public void releaseActivity() {
        super.releaseActivity();
    }

    @Override
    public void bindData(NewUserCenterInfo.UserDetailInfo userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
        bindLabels();
    }

    /**
     * Reads both tag lists from userDetailInfo, hides all rows, and then reveals only the rows
     * that have data.
     */
    public void bindLabels() {
        List<String> personalLabel = userDetailInfo.personal_tags.get();
        List<NewUserCenterInfo.InterestTag> interestLabel = userDetailInfo.interest_tags.get();
        LogUtil.info("UserLabelHolder", "buildViews, personalLabel.size=" + personalLabel.size() + ", interestLabel.size=" + interestLabel.size());

        //个性化
        personalLabelTitle.setVisibility(View.GONE);
        personalLabelItem.setVisibility(View.GONE);
        // Labels are set only when the list has entries; an empty list leaves the title and the
        // row hidden.
        if (personalLabel.size() > 0) {
            personalLabelItem.setLabels(personalLabel);
            personalLabelTitle.setVisibility(View.VISIBLE);
            personalLabelItem.setVisibility(View.VISIBLE);
        }

        //兴趣标签
        interestLabelTitle.setVisibility(View.GONE);
        gameLabelItem.setVisibility(View.GONE);
        sportLabelItem.setVisibility(View.GONE);
        filmLabelItem.setVisibility(View.GONE);
        starLabelItem.setVisibility(View.GONE);

        placeLabelItem.setVisibility(View.GONE);
        foodLabelItem.setVisibility(View.GONE);
        brandLabelItem.setVisibility(View.GONE);
        if (interestLabel.size() > 0) {
            boolean hasInterest = false;
            // Type codes 1 through 7 each pick one row, and any other code is ignored. If the same
            // type appears twice, the later entry's labels replace the earlier ones.
            for (NewUserCenterInfo.InterestTag it : interestLabel) {
                int type = it.type.get();
                List<String> values = it.tag_values.get();

                // Empty value lists are skipped, so they neither show a row nor set hasInterest.
                if (values.size() == 0) {
                    continue;
                }

                switch (type) {
                    case 1: placeLabelItem.setLabels(values); placeLabelItem.setVisibility(View.VISIBLE); hasInterest = true; break;
                    case 2: foodLabelItem.setLabels(values); foodLabelItem.setVisibility(View.VISIBLE); hasInterest = true;break;
                    case 3: brandLabelItem.setLabels(values); brandLabelItem.setVisibility(View.VISIBLE); hasInterest = true;break;
                    case 4: sportLabelItem.setLabels(values); sportLabelItem.setVisibility(View.VISIBLE); hasInterest = true;break;
                    case 5: filmLabelItem.setLabels(values); filmLabelItem.setVisibility(View.VISIBLE); hasInterest = true;break;
                    case 6: starLabelItem.setLabels(values); starLabelItem.setVisibility(View.VISIBLE); hasInterest = true;break;
                    case 7: gameLabelItem.setLabels(values); gameLabelItem.setVisibility(View.VISIBLE); hasInterest = true;break;
                }
            }

            // hasInterest stays false when every tag had an empty list or an unknown type, and in
            // that case the interest title stays hidden.
            if (hasInterest) {
                interestLabelTitle.setVisibility(View.VISIBLE);
            }
        }
    }

}
