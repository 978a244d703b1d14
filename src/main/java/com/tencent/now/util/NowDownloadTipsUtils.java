/*
 * Shows a two-button dialog asking the user to download the full app. One button only dismisses
 * the dialog. The other opens a download web page through a VIEW intent and then dismisses.
 * showFullVersionTip only supplies a fixed message.
 */
package com.tencent.now.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.now.app.AppRuntime;
import com.tencent.qui.NowDialogUtil;

public class NowDownloadTipsUtils
{
    public static void showFullVersionTip(Activity activity)
    {
        String downloadMsg = "你当前使用的是极速版，开播或发动态需下载完整版";
        showDownloadDialog(activity, downloadMsg);
    }
    
    public static void showDownloadDialog(Context context, String message)
    {
        NowDialogUtil.createDialog(context, "", message, "取消", "去下载",
                new android.content.DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) 
                    {
                        dialog.dismiss();
                    }
                },
                new  android.content.DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) 
                    {
                        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.now&ckey=YOUR_CKEY");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // The activity is started from the application context rather than from an
                        // Activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // BROWSABLE limits the match to activities that may be opened from a link,
                        // such as a web browser.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        AppRuntime.getContext().startActivity(intent);
                        dialog.dismiss();
                    }
                }).show();
    }
}
