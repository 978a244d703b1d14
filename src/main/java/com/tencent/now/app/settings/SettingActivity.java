/*
 * Runs the system settings screen: each row starts its own settings activity, and some rows also
 * send a click report. Logout goes through a one-item sliding dialog. When logout completes, the
 * callback finishes every activity, starts the login action and exits the process. The
 * background-playback toggle mirrors a boolean stored in the "saveUser" preferences. onResume
 * reads DebugSwitch.enabled and Bugly's upgrade info to show a developer entry and a red dot on
 * the About row.
 */
package com.tencent.now.app.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.module.login.HuaYangLoginActivity;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.DeveloperActivity;
import com.tencent.now.app.freeflow.FreeFlowGlobal;
import com.tencent.now.app.privatemessage.activity.PMSettingActivity;
import com.tencent.now.app.pushsetting.activity.CommonSettingActivity;
import com.tencent.now.app.share.ShareUtils;
import com.tencent.now.app.userinfomation.activity.BlackListActivity;
import com.tencent.now.app.userinfomation.activity.LiveEffectsSettingActivity;
import com.tencent.now.framework.login.OnLogoutResult;
import com.tencent.now.framework.report.ReportTask;

public class SettingActivity extends LiveCommonTitleActivity implements ThreadCenter.HandlerKeyable {

    private SettingItemView aboutItem;

    /**
     * NEW_TASK allows the call from a context that is not an activity. CLEAR_TOP reuses an
     * existing instance in the task and finishes the activities above it.
     */
    public static void startSettingActivity(Context context) {
        Intent i = new Intent();
        i.setClass(context, SettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(getString(R.string.setting_system));
        initViews();
    }

    private void initViews() {
        initSettingItems();

        findViewById(R.id.zhuXiaoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has a single item, the logout wording, under the title text.
                new SlidingDialogHelper().createAndShowDialog(getFragmentManager(),
                        new String[]{getString(R.string.strZhuXiao)},
                        getString(R.string.titleWording), new SlidingDialog.ItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // Position 0 is the only item, so any other value does nothing.
                                if (position == 0) {
                                    logout();
                                }
                            }
                        }, new SlidingDialog.ShowDialogFinish() {

                            @Override
                            public void onFinishShow(SparseArray<TextView> views) {
                                // Views are keyed by item position. The null check covers a dialog
                                // that has not created view 0.
                                TextView tv = views.get(0);
                                if (tv != null) {
                                    // Tints the logout item with a fixed opaque ARGB color.
                                    tv.setTextColor(0xFFFF554C);
                                }
                            }
                        });
            }
        });
    }

    private void logout() {
        Intent i = new Intent(this, HuaYangLoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // onLogout finishes all tracked activities, starts the login screen by its action string
        // through the application context, then ends the process with System.exit(0).
        AppRuntime.getLoginManager().logout(new OnLogoutResult() {

            @Override
            public void onLogout() {
                String i = "litenow.app.login";
                Intent intent = new Intent(i);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getActivityMgr().finishAllActivities();
                // The application context is not an activity, so this start depends on the
                // NEW_TASK flag set just above.
                AppRuntime.getContext().startActivity(intent);
                System.exit(0);
            }
        });
        // Runs as soon as the logout request returns, without waiting for onLogout.
        ShareUtils.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by tapping the version text on the About screen. Checking it on every
        // resume shows the entry on return without recreating this activity, and each resume
        // installs a new listener that replaces the last one.
        if (DebugSwitch.enabled == true) {
            View debugView = findViewById(R.id.debug);
            debugView.setVisibility(View.VISIBLE);
            debugView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SettingActivity.this, DeveloperActivity.class);
                    startActivity(i);
                }
            });
        }

        // The red dot is only added here; no path in this class hides it again.
        if (Beta.getUpgradeInfo() != null) {
            aboutItem.setRightDetailIconResource(R.drawable.red_dot);
            aboutItem.setRightDetailIconVisible(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from onCreate before onResume, so aboutItem is assigned before onResume reads it.
     */
    private void initSettingItems() {
        findViewById(R.id.common_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, CommonSettingActivity.class);
                startActivity(intent);
                // The report is sent after the activity start is requested, on every tap.
                new ReportTask().setModule("push").setAction("click").report();
            }
        });


        aboutItem = (SettingItemView) findViewById(R.id.about);
        if (aboutItem != null) {
            aboutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                    startActivity(intent);
                }
            });
        }
        //帮助中心
        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        //私信屏蔽设置
        findViewById(R.id.message_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, PMSettingActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.disallow_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, BlackListActivity.class));
                new ReportTask().setModule("black").setAction("click").report();
            }
        });
        findViewById(R.id.effects_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, LiveEffectsSettingActivity.class);
                startActivity(intent);
            }
        });

        ToggleSettingItemView tongCaiView = (ToggleSettingItemView) findViewById(R.id.free_flow_setting);
        // This row is hidden, yet its listener still passes the checked state to FreeFlowGlobal if
        // it is ever clicked.
        tongCaiView.setVisibility(View.GONE);
        tongCaiView.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView item) {
                FreeFlowGlobal.setTongCaiState(item.checked);
            }
        });


        final ToggleSettingItemView avPlayBackgroundView = (ToggleSettingItemView) findViewById(R.id.background_avplay_toggleview);
        avPlayBackgroundView.setVisibility(View.VISIBLE);
        final SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(AppRuntime.getContext(), "saveUser");
        // Reads the background-playback flag from the "saveUser" preferences; it defaults to false
        // when never stored.
        boolean isPauseAVPlayBackground = preferenceUtil.getSharedPreferences().getBoolean("isPauseAVPlayBackground_key", false);
        // The stored value is applied before the item listener below is installed, so a change
        // fired by setCheck does not write the value back.
        if (isPauseAVPlayBackground)
            avPlayBackgroundView.setCheck(true);
        else
            avPlayBackgroundView.setCheck(false);
        avPlayBackgroundView.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView item) {
                // item.checked already holds the new state, because ToggleSettingItemView updates
                // it before calling this listener.
                preferenceUtil.getEditor().putBoolean("isPauseAVPlayBackground_key", item.checked);
                preferenceUtil.getEditor().commit();
            }
        });


    }

}
