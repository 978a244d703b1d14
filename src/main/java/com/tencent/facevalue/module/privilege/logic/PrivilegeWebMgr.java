/*
 * Opens the privilege web pages in a new activity started from the current top activity, passing
 * the page address in the url extra through StartWebViewHelper. Each method does nothing when
 * there is no top activity.
 */
package com.tencent.facevalue.module.privilege.logic;

import android.app.Activity;
import android.content.Intent;

import com.tencent.facevalue.module.privilege.PrivilegeWebActivity;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;

public class PrivilegeWebMgr
{
    public static void openPrivilegeWeb()
    {
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (null != activity)
        {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", "https://web.example/app/face_priviledge/index.html?_wv=16777216&_bid=3122");
            StartWebViewHelper.startWebActivity(activity, intent);
        }
    }

    /**
     * Same page as openPrivilegeWeb, with fromId added as the from query value; for example, 3
     * yields from=3.
     */
    public static void openPrivilegeWebFrom(int fromId)
    {
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (null != activity)
        {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", "https://web.example/app/face_priviledge/index.html?_wv=16777216&_bid=3122&from=" + fromId);
            StartWebViewHelper.startWebActivity(activity, intent);
        }
    }

    /**
     * The like-me page opens in PrivilegeWebActivity rather than the generic WebActivity.
     */
    public static void openLikeMeWeb()
    {
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (null != activity)
        {
            Intent intent = new Intent(activity, PrivilegeWebActivity.class);
            intent.putExtra("url", "https://web.example/app/face_priviledge/like-me.html?_bid=3122&from=1");
            StartWebViewHelper.startWebActivity(activity, intent);
        }
    }


}
