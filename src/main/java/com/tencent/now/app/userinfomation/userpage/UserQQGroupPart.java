/*
 * Shows a QQ number next to a follow button. Tapping the button reports a group_join click and
 * hands the activity and QQ number to JumpQQUtil to open the group. setQQId supplies the number,
 * group code and activity, and the click uses whatever values it last stored.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.userinfomation.logic.JumpQQUtil;
import com.tencent.now.framework.report.ReportTask;

public class UserQQGroupPart extends LinearLayout
{

    private TextView qqIdView;
    private long qqId;
    private long groupCode;
    private Activity activity;

    public UserQQGroupPart(Context context)
    {
        super(context);
        initView(context);
    }

    public UserQQGroupPart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public UserQQGroupPart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.layout_user_center_qq, this);
        qqIdView = (TextView) findViewById(R.id.qq_user_center_id);
        findViewById(R.id.qq_user_center_follow).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                joinQQGroup();
            }
        });
    }

    /**
     * Stores the values read by joinQQGroup and shows qqId as plain decimal text.
     */
    public void setQQId(long qqId, long groupCode, Activity activity)
    {
        this.qqId = qqId;
        this.groupCode = groupCode;
        this.activity = activity;
        String qqIdText = qqId + "";
        qqIdView.setText(qqIdText);
    }

    private void joinQQGroup()
    {
        // The report carries obj1 = 1, the QQ number as obj2 and groupCode as obj3; only qqId and
        // the activity are passed on to the jump.
        new ReportTask().setModule("group_join").setAction("click").putInt("obj1", 1).putLong("obj2", qqId).putLong("obj3", groupCode).report();
        JumpQQUtil.jumpToQQGroup(activity, qqId);
    }
}
