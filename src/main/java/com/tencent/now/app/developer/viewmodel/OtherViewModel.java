/*
 * Backs the developer screen's buttons with click handlers that open debug activities, hand test
 * pages to the app's tnow URI handler, clear stored values and restart the app. Each handler
 * receives the clicked View and ignores it. Handlers that null-check the held Context do nothing
 * once release() has cleared it. Log sharing runs in two steps: showSendLogDialog zips one day's
 * log folder into a fixed temporary archive, then shareLogFile attaches that archive to a send
 * intent aimed at the first matching installed app.
 */
package com.tencent.now.app.developer.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.ZlibUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.developer.AppInformationActivity;
import com.tencent.now.app.developer.ConfigDebugActivity;
import com.tencent.now.app.developer.FreeFlowActivity;
import com.tencent.now.app.developer.OfflineWebActivity;
import com.tencent.now.app.developer.QuickJumpActivity;
import com.tencent.now.app.startup.LauncherActivity;
import com.tencent.proxyinner.activity.FinishActivityEvent;
import com.tencent.wns.client.WnsClientLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class OtherViewModel {
    /**
     * Set by the constructor and cleared by release(); the guarded handlers below read it for
     * every dialog, intent and package-manager query.
     */
    Context context;
    public OtherViewModel(Context context) {
        this.context = context;
    }

    /**
     * After this call every handler that checks the context for null becomes a no-op, and the
     * object no longer references the Context.
     */
    public void release() {
        context = null;
    }

    public void showSendLogDialog(View view) {
        if (context != null) {
            // The picked item's index (0, 1 or 2) is used below as a number of days to step back
            // from now, so the order of these entries matters.
            String[] items = {"今天", "昨天", "前天"};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("选择要发送的log");
            builder.setItems(items, (dialogInterface, i) -> {
                try {
                    // Removes any archive left from an earlier pick so the zip is rebuilt at the
                    // same fixed path that shareLogFile reads.
                    new File(WnsClientLog.getLogDir().getPath() + "/log_tmp.zip").delete();
                    // Steps back i whole days in milliseconds; for i = 2 that is 2 * 1000 * 3600 *
                    // 24 = 172,800,000, which still fits in int before it is subtracted from the
                    // long time.
                    Long timeFile = System.currentTimeMillis() - i * 1000 * 3600 * 24;
                    // Log folders are named by date as yyyy-MM-dd in the default time zone, so the
                    // offset selects exactly one folder name.
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(timeFile);
                    ZlibUtil.zipFolder(WnsClientLog.getLogDir().getPath() + "/" + today, WnsClientLog.getLogDir().getPath() + "/log_tmp.zip");
                } catch (Exception e) {
                    // Any exception from the delete, format or zip step lands here, and the toast
                    // reports that there is no log for that day.
                    Toast.makeText(AppRuntime.getContext(), "没有这一天的log", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // Called after the try block whether or not zipping succeeded, so it shares
                // whatever file exists at the temporary path.
                shareLogFile();
            });
            AlertDialog alert = builder.create();
            // Every dismissal, whether an item was picked or the dialog was cancelled, posts a
            // FinishActivityEvent through EventCenter.
            alert.setOnDismissListener(dialogInterface -> EventCenter.post(new FinishActivityEvent()));
            alert.show();
        }
    }

    /**
     * Finds activities that accept a plain-text ACTION_SEND and takes the first whose package or
     * class name contains the matched substring. It attaches the zip to the intent and opens a
     * chooser limited to that package. If nothing matches it shows a toast instead, and if no
     * activity accepts the intent at all it does nothing.
     */
    private void shareLogFile() {
        if (context != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            boolean hasQQ = false;
            //通过查询本地安装QQ应用程序获取resInfo的值，如果有直接激活

            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    // Both names are lowercased first, so the substring match ignores case.
                    if (info.activityInfo.packageName.toLowerCase().contains("tencent.mobileqq") || info.activityInfo.name.toLowerCase().contains("tencent.mobileqq")) {
                        File file = new File(WnsClientLog.getLogDir().getPath() + "/log_tmp.zip");
                        Uri fileuri = null;
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                fileuri = FileProvider.getUriForFile(context, "com.tencent.litenow.provider", file);
                            } else {
                                fileuri = Uri.fromFile(file);
                            }
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                        // If building the URI failed, the intent is still sent, just without the
                        // attachment.
                        if (fileuri != null) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileuri);
                        }
                        // Pinning the package limits the chooser to the matched app's targets, and
                        // the break keeps the first match.
                        shareIntent.setPackage(info.activityInfo.packageName);
                        hasQQ = true;
                        break;
                    }

                }
                if (!hasQQ) {
                    Toast.makeText(AppRuntime.getContext(), "没有安装QQ", Toast.LENGTH_SHORT).show();
                } else {
                    context.startActivity(Intent.createChooser(shareIntent, "Select"));
                }
            }
        }
    }

    public void openAppInformation(View view) {
        if (context != null) {
            Intent intent = new Intent(context, AppInformationActivity.class);
            context.startActivity(intent);
        }
    }

    public void openQuickJump(View view) {
        if (context != null) {
            Intent intent = new Intent(context, QuickJumpActivity.class);
            context.startActivity(intent);
        }
    }

    public void openFreeFlow(View view) {
        Intent intent = new Intent(context, FreeFlowActivity.class);
        context.startActivity(intent);
    }

    public void openOfflineWeb(View view) {
        Intent intent = new Intent(context, OfflineWebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Overwrites the stored LBS.ADDRESS value with an empty string and confirms with a toast; it
     * runs even after release().
     */
    public void clearLbsAddress(View view) {
        StoreMgr.put("LBS.ADDRESS", "");
        Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
    }

    public void openConfigDebug(View view) {
        if (context != null) {
            Intent intent = new Intent(context, ConfigDebugActivity.class);
            context.startActivity(intent);
        }
    }

    public void openJsbridgeTest(View view) {
        if (context != null) {
            // Passes the test page's URI to the app's URI handler with a null second argument
            // instead of starting an activity directly.
            AppRuntime.getTNowHandler().handle(Uri.parse("tnow://openpage/web?url=https://web.example/testplatform/apitest/index.html?title=JsbridgeTest"), null);
        }
    }

    public void openJsbridgeTestWithRn(View view) {
        if (context != null) {
            // Same as openJsbridgeTest except that the query also carries rn_test=1.
            AppRuntime.getTNowHandler().handle(Uri.parse("tnow://openpage/web?url=https://web.example/testplatform/apitest/index.html?title=JsbridgeTest&rn_test=1"), null);
        }
    }

    /**
     *  删除覆盖率时间戳
     */
    public void deleteCoverageTimestamp(View view) {
        if (context != null) {
            // Builds <external storage root>/androidcoverage/timestamp and deletes that single
            // file.
            String sdDir = Environment.getExternalStorageDirectory().getPath() + File.separator;
            Util.deleteFile(sdDir + "androidcoverage" + File.separator + "timestamp");
        }
    }

    public void restartApp(View view) {
        if (context != null) {
            // In plugin mode only the hosting activity is finished; the context must be a
            // FragmentActivity here or the cast throws.
            if (BasicUtils.isPluginMode()) {
                ((FragmentActivity) context).finish();
            } else {
                // Order matters: shut down the runtime, queue a LauncherActivity launch with
                // CLEAR_TOP, finish all tracked activities, then end the process with
                // System.exit(0).
                AppRuntime.shutdown();
                Intent intent = new Intent(context,
                        LauncherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                AppRuntime.getActivityMgr().finishAllActivities();
                System.exit(0);
            }
        }
    }
}
