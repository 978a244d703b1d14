/*
 * Shows the privilege dialogs over the current top activity and reports a mate_expert pop_view
 * event each time one is shown, with obj2 set to 0 for the guide, 1 for auth success and 2 for
 * auth fail. The Once variants record in a per-account SharedPreferences file that their dialog
 * was shown, and skip it afterwards. The preferences object is opened lazily and cached in a
 * static field, so reset must be called when the account changes.
 */
package com.tencent.facevalue.module.privilege.logic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.facevalue.module.privilege.dialog.PrivilegeAuthFailDialog;
import com.tencent.facevalue.module.privilege.dialog.PrivilegeAuthSuccessDialog;
import com.tencent.facevalue.module.privilege.dialog.PrivilegeGuideDialog;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.report.ReportTask;

public class PrivilegeDialogMgr
{
    /**
     * Opened for whichever uid is signed in at first use, and stays bound to that account until
     * reset.
     */
    private static SharedPreferences prefs = null;

    // Preferences are kept per account
    private static void ensurePrefs()
    {
        if (null == prefs)
        {
            long cur = AppRuntime.getAccount().getUid();
            // Uid 0 uses the plain name, and any other uid is added as a suffix. For example, uid
            // 12345 opens privilege_dialog_pref_12345.
            String dbName = cur == 0 ? "privilege_dialog_pref" : "privilege_dialog_pref_" + cur;
            prefs = AppRuntime.getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Forces the file to be reopened for the current account, so the shown flags of a previous
     * account are not reused.
     */
    public static void reset()
    {
        prefs = null;
        ensurePrefs();
    }


    public static void showGuideDialogOnce()
    {
        ensurePrefs();
        // The flag is written only when a top activity existed, so a call made with no activity
        // leaves the guide pending for a later call.
        if (prefs.getBoolean("GUIDE_DIALOG_SHOWN", false))
        {
            LogUtil.info("PrivilegeDialogMgr", "firstShowGuideDialog already shown");
        }
        else if (null != AppRuntime.getActivityMgr().getTopActivity())
        {
            // -1 asks PrivilegeGuideDialog for the full six-page guide.
            PrivilegeDialogMgr.showGuideDialog(-1);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("GUIDE_DIALOG_SHOWN", true);
            edit.apply();
        }
    }

    /**
     * Shows the guide every time, without reading or setting the shown flag. Index -1 gives the
     * full guide and 0 to 4 give a single page. Nothing is shown or reported when there is no top
     * activity.
     */
    public static void showGuideDialog(int index)
    {
        ensurePrefs();
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (null != activity)
        {
            PrivilegeGuideDialog dialog = new PrivilegeGuideDialog();

            Bundle args = new Bundle();
            args.putInt("GUIDE_DEFAULT_INDEX", index);

            dialog.setArguments(args);

            dialog.show(activity.getFragmentManager(), "");

            User user = UserManager.getInstance().getSelfInfo();
            // obj1 is 1 for a male user or when no self info is loaded, and 2 otherwise. The two
            // auth dialogs use the same mapping.
            int obj1 = user == null || user.gender == Gender.male ? 1 : 2;
            new ReportTask().setModule("mate_expert").setAction("pop_view").putInt("obj1", obj1).putInt("obj2", 0).report();
        }
    }

    /**
     * As with the guide, the flag is set only after the dialog has actually been shown over a top
     * activity.
     */
    public static void showAuthSuccessDialogOnce()
    {
        ensurePrefs();
        if (prefs.getBoolean("AUTH_SUCCESS_DIALOG_SHOWN", false))
        {
            LogUtil.info("PrivilegeDialogMgr", "showAuthSuccessDialog already shown");
        }
        else
        {
            Activity activity = AppRuntime.getActivityMgr().getTopActivity();
            if (null != activity)
            {
                PrivilegeAuthSuccessDialog dialog = new PrivilegeAuthSuccessDialog();
                dialog.show(activity.getFragmentManager(), "");
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("AUTH_SUCCESS_DIALOG_SHOWN", true);
                edit.apply();

                User user = UserManager.getInstance().getSelfInfo();
                int obj1 = user == null ? 1 : user.gender == Gender.male ? 1 : 2;
                new ReportTask().setModule("mate_expert").setAction("pop_view").putInt("obj1", obj1).putInt("obj2", 1).report();
            }
        }
    }

    public static void showAuthFailDialogOnce()
    {
        ensurePrefs();
        if (prefs.getBoolean("AUTH_FAIL_DIALOG_SHOWN", false))
        {
            LogUtil.info("PrivilegeDialogMgr", "showAuthFailDialog already shown");
        }
        else
        {
            Activity activity = AppRuntime.getActivityMgr().getTopActivity();
            if (null != activity)
            {
                PrivilegeAuthFailDialog dialog = new PrivilegeAuthFailDialog();
                dialog.show(activity.getFragmentManager(), "");
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("AUTH_FAIL_DIALOG_SHOWN", true);
                edit.apply();

                User user = UserManager.getInstance().getSelfInfo();
                int obj1 = user == null || user.gender == Gender.male ? 1 : 2;
                new ReportTask().setModule("mate_expert").setAction("pop_view").putInt("obj1", obj1).putInt("obj2", 2).report();
            }
        }
    }
}
