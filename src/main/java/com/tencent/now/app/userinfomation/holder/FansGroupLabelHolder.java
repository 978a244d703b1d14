/*
 * Renders the fan groups a user has joined as a row of badge images. bindData reads the
 * joined_fan_group list from the personal-info response and clears the container. For each entry
 * that has a logo, it draws a bitmap through MedalInfoMgr and adds it as a plain View sized to
 * that bitmap. Tapping the row opens the medal wall web page for userUid at the fans position and
 * reports a click event. The container starts hidden and becomes visible only once a non-empty
 * list arrives.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.userinfomation.userpage.MultiItemViewGroup;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;

import java.util.List;

public class FansGroupLabelHolder extends BaseHolder<NewUserCenterInfo.GetPersonalInfoRsp> {

    private MultiItemViewGroup labelContainer;
    private int bitmapSize;

    /**
     * When true, bindData shows the built-in sample labels below and ignores the response entries.
     */
    private boolean useDefaultLabels = false;
    //默认标签
    private int[] defaultGroupLevels = { 10, 5, 12, 6, 3, 2, 15, 96};
    /**
     * Paired by index with defaultGroupLevels. Both arrays need at least eight entries because
     * addDefaultLabels loops a fixed eight times.
     */
    private String[] defaultGroupNames = { "乐舞团", "乐舞团", "芭比", "金刚芭比团", "金刚芭比", "芭比", "乐舞团", "芭比"};

    public FansGroupLabelHolder(long userUid, View itemView, Activity activity) {
        super(userUid, itemView, activity);
        labelContainer = (MultiItemViewGroup) itemView.findViewById(R.id.multi_content);
        labelContainer.setVisibility(View.GONE);
        // Size argument passed to MedalInfoMgr.createFansGroupBitmap for every label, real or
        // sample.
        bitmapSize = 15;
    }

    @Override
    public void releaseActivity() {
        super.releaseActivity();
    }

    @Override
    public void bindData(NewUserCenterInfo.GetPersonalInfoRsp rsp) {

        if (rsp == null) {
            return;
        }

        List<NewUserCenterInfo.JoinedFansGroup> joinedFansGroup
                = rsp.joined_fan_group.get();
        if (joinedFansGroup == null) {
            LogUtil.info("FansGroupLabelHolder", "joinedFansGroup is null");
            return;
        }

        if (labelContainer == null) {
            return;
        }

        if (joinedFansGroup.size() > 0) {
            labelContainer.setVisibility(View.VISIBLE);
        }


        // Cleared on each bind so that rebinding a recycled holder does not stack labels from the
        // previous data. The two log lines record the child count before and after filling.
        labelContainer.removeAllViews();
        LogUtil.info("FansGroupLabelHolder", "multi group has child is " + labelContainer.getChildCount());

        // A new listener replaces the previous one on every bind. The URL is built at click time
        // from the medal_wall_url format with userUid, then &position=fans is appended.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("show_loading", true);
                intent.putExtra("hide_title_divider", true);
                intent.putExtra("url", String.format(activity.getString(R.string.medal_wall_url), userUid)+"&position=fans");
                StartWebViewHelper.startWebActivity(activity, intent);

                // obj1 is 0 when the viewer is on their own page and 1 otherwise.
                new ReportTask().setModule("fans_group")
                        .setAction("join_click")
                        .putInt("obj1", isSelf ? 0 : 1)
                        .report();
            }
        });

        if (useDefaultLabels) {
            addDefaultLabels();
        } else {
            int groupLevel;
            String fansGroupName;
            int bg;
            int frame;

            LogUtil.info("FansGroupLabelHolder", "label num is " + joinedFansGroup.size());

            for (NewUserCenterInfo.JoinedFansGroup fansGroup : joinedFansGroup) {
                groupLevel = fansGroup.fan_group_level.get();
                NewUserCenterInfo.FanGroupLogo fanGroupLogo = fansGroup.fan_group_logo.get();
                // Entries without a logo are skipped, so the number of labels added can be lower
                // than the logged list size.
                if (fanGroupLogo != null) {
                    fansGroupName = fanGroupLogo.fan_group_name.get().toStringUtf8();
                    bg = fanGroupLogo.fan_group_bg.get();
                    frame = fanGroupLogo.fan_group_frame.get();
                    addLabel(groupLevel, fansGroupName, bg, frame);
                }
            }
        }

        LogUtil.info("FansGroupLabelHolder", "multi group has child is " + labelContainer.getChildCount());
    }

    private void addLabel(int groupLevel, String fansGroupName, int bg, int frame) {

        // The bitmap's own width and height become the view's layout size, so each label is
        // exactly as large as the drawn badge.
        Bitmap bitmap = MedalInfoMgr.createFansGroupBitmap(groupLevel, fansGroupName, bg, frame, bitmapSize);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        View labelView = new View(labelContainer.getContext());
        labelView.setLayoutParams(new FrameLayout.LayoutParams(
                width, height));
        labelView.setBackground(new BitmapDrawable(bitmap));

        labelContainer.addView(labelView);
    }

    private void addDefaultLabels() {
        // Sample labels pass 0 for both background and frame.
        for (int i = 0; i < 8; i++) {
            addLabel(defaultGroupLevels[i], defaultGroupNames[i], 0, 0);
        }
    }
}
