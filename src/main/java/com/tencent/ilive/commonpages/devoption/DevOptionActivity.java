/*
 * Builds a debug settings page whose switches and fields store developer options, and whose log
 * button exports and shares logs. onCreate reads the release flag and engine services, initViews
 * looks up the views, and the bind methods attach listeners. bindTargetEnvButton reads testEnv, so
 * it must run after bindTestEnvSwitch. Options are kept three ways: marker files whose existence
 * means "on" (test environment, player setting, lite SDK), SPUtil preference stores, and the
 * static DevSetting.roomList. Export runs exportLogsForDay on an IO thread, and on success
 * shareLogToQq sends the resulting zip through a share intent.
 */
package com.tencent.ilive.commonpages.devoption;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.DevOptUtil;
import com.tencent.falco.utils.FileUtil;
import com.tencent.falco.utils.SPUtil;
import com.tencent.falco.utils.ZlibUtil;
import com.tencent.ilive.base.page.activity.LiveActivity;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.live_base.R;
import com.tencent.wns.debug.WnsTracer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Debug调试项目展示页
 */
public class DevOptionActivity extends LiveActivity implements View.OnClickListener {

    public ImageView backButton;          // 返回按钮
    public Switch testEnvSwitch;          // 测试、正式环境开关
    public Switch liteSdkSwitch;          // 是否使用轻量的SDK
    public Switch playerChooseSwitch;     // 播放器选择开关
    /**
     * Reflects the beacon_real_time flag in the dev_option store.
     */
    public Switch beaconSwitch;
    public Button targetTestEnvButton;
    public EditText targetTestEnvEdit;
    /**
     * Last value saved through the target-environment button; it is written only while testEnv is
     * true.
     */
    public String targetTestEnv;

    public Button sendLogButton;          // 发送日志按钮
    public TextView versionText;          // 版本号显示
    public RelativeLayout roomListSet;
    public RadioGroup formatChooseGroup;  // 视频格式选择
    public Switch floatWindowSwitch;      // 小窗播放功能开关
    public Switch backgroundPlaySwitch;   // 后台播放开关
    public Switch floatWindowBackgroundSwitch;
    public Switch finishPlaySwitch;

    /**
     * Read from the launching intent's isFinalRelease extra in onCreate; when true, initViews
     * hides the test-only rows.
     */
    public boolean finalRelease = false;        // 是否是平台的正式版
    /**
     * Mirrors whether the test-environment marker file exists; set in bindTestEnvSwitch and
     * checked by the target-environment button.
     */
    public boolean testEnv;               // 是否切换到测试环境
    /**
     * Mirrors whether the player-setting marker file exists; updated by the player switch
     * listener.
     */
    public boolean playerSettingOn;       // 是否开启播放器设置
    /**
     * Starts from DevOptUtil.isLiteSdk and is updated by the lite SDK switch listener.
     */
    public boolean liteSdkOn;             // 是否使用轻量SDK
    /**
     * Store named dev_option, holding VIDEO_FORMAT and beacon_real_time.
     */
    public SPUtil prefs;                  // 配置持久化模块

    public AppGeneralInfoService generalInfoService;
    public ToastInterface toastService;
    public HostProxyInterface hostProxy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_options);

        // Must be read before initViews, which uses it to hide rows.
        finalRelease = getIntent().getBooleanExtra("isFinalRelease", false);
        generalInfoService = BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class);
        toastService = BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
        hostProxy = BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class);
        // Must be assigned before initViews, which reads VIDEO_FORMAT from it.
        prefs = SPUtil.getInstance(this, "dev_option");
        initPage();

        initViews();
        bindBackClick();          // 返回按钮
        // Runs before bindTargetEnvButton, which depends on the testEnv value set here.
        bindTestEnvSwitch();      // 测试环境开关
        bindPlayerChooseSwitch(); // 播放器选择
        bindLiteSdkSwitch();      // 是否使用轻量SDK
        bindBeaconSwitch();
        bindFloatWindowSwitch();  // 小窗播放功能
        bindFloatBackgroundSwitch();
        bindBackgroundPlaySwitch(); // 后台播放
        bindFinishPlaySwitch();   // 结束页小窗播放
        bindTargetEnvButton();
    }

    /**
     * 初始化页面Views
     */
    public final void initViews() {
        backButton = findViewById(R.id.dev_page_back_btn);
        testEnvSwitch = findViewById(R.id.dev_opt_test_env_switch);
        beaconSwitch = findViewById(R.id.beacon_switch);
        liteSdkSwitch = findViewById(R.id.dev_opt_lite_sdk_switch);
        playerChooseSwitch = findViewById(R.id.player_choose_switch);
        sendLogButton = findViewById(R.id.dev_opt_sendlog);
        versionText = findViewById(R.id.ilive_version_text);
        formatChooseGroup = findViewById(R.id.format_choose_group);
        roomListSet = findViewById(R.id.roomlist_set);
        targetTestEnvEdit = findViewById(R.id.et_target_test_env);
        targetTestEnvButton = findViewById(R.id.btn_target_test_env);
        floatWindowSwitch = findViewById(R.id.float_window_switch);
        floatWindowBackgroundSwitch = findViewById(R.id.float_window_background_show_switch);
        backgroundPlaySwitch = findViewById(R.id.background_play_switch);
        finishPlaySwitch = findViewById(R.id.finish_play_switch);

        // 1: rtmp, 2: flv
        if (prefs.getInt("VIDEO_FORMAT", 1) == 2) {
            formatChooseGroup.check(R.id.format_choose_flv);
        } else {
            formatChooseGroup.check(R.id.format_choose_rtmp);
        }

        // Attached after the initial check, so restoring the saved format does not write it back;
        // ids other than the two buttons are ignored.
        formatChooseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.format_choose_rtmp) {
                    prefs.putInt("VIDEO_FORMAT", 1);
                } else if (checkedId == R.id.format_choose_flv) {
                    prefs.putInt("VIDEO_FORMAT", 2);
                }
            }
        });

        // Temporary state: bindTestEnvSwitch later resets it from the marker file before attaching
        // its listener, so this call fires no listener.
        testEnvSwitch.setChecked(true);
        roomListSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the current static room list when it is non-empty,
                // and the confirmed text replaces that static value.
                DialogHelper.showEditDialog(DevOptionActivity.this, "房间列表", "确定", DevSetting.roomList,
                        new DialogHelper.DlgListener() {
                            @Override
                            public void onInput(String input) {
                                DevSetting.roomList = input;
                            }
                        });
            }
        });
        versionText.setText("直播中台版本号：1.6.5.10159-examplelivetool-master");
        sendLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedBackClickView(v);
            }
        });
        // 线上版本隐藏开关
        if (finalRelease) {
            findViewById(R.id.dev_opt_test_env_switch_rl).setVisibility(View.GONE);
            findViewById(R.id.beacon_switch_rl).setVisibility(View.GONE);
            findViewById(R.id.player_choose_switch_rl).setVisibility(View.GONE);
            findViewById(R.id.format_choose_group_rl).setVisibility(View.GONE);
            roomListSet.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a three-item picker. The tapped index (0 today, 1 yesterday, 2 the day before) is the
     * number of days back passed to exportLogsForDay.
     */
    public void onFeedBackClickView(View view) {
       String[] stringsItem = {"今天", "昨天", "前天"};
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setTitle("选择要发送的log");
       builder.setItems(stringsItem, new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               // exportLogsForDay does file I/O, so subscribeOn runs it on the IO scheduler, and
               // observeOn delivers the result to the main thread, where the toast and share
               // intent are started.
               Observable.create(new ObservableOnSubscribe<Boolean>() {
                   @Override
                   public void subscribe(ObservableEmitter<Boolean> emitter) {
                       boolean b = DevOptionActivity.this.exportLogsForDay(which);
                       // Emits exactly one result and then completes.
                       emitter.onNext(b);
                       emitter.onComplete();
                   }
               }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<Boolean>() {
                   @Override
                   public void onError(Throwable th) {
                       Toast.makeText(DevOptionActivity.this, "导出日志失败", Toast.LENGTH_SHORT).show();
                   }

                   @Override
                   public void onComplete() {
                   }

                   @Override
                   public void onNext(Boolean aBoolean) {
                        // True means the zip was written, so it is handed to the share step.
                        if (aBoolean) {
                            shareLogToQq();
                        } else {
                            Toast.makeText(DevOptionActivity.this, "导出日志失败", Toast.LENGTH_SHORT).show();
                        }
                   }

                   @Override
                   public void onSubscribe(Disposable b) {
                   }
               });
           }
       });
       AlertDialog dialog = builder.create();
       dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
           public void onDismiss(DialogInterface dialog) {

           }
       });
       dialog.show();
    }

    /**
     * 通过QQ分享导出的日志
     */
    public final void shareLogToQq() {
        // Queries text/plain ACTION_SEND handlers and picks the first whose package or activity
        // name contains the matched substring. It attaches the zip written by exportLogsForDay and
        // opens a chooser for that package only.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        boolean isHasMobileQQ = false;

        //找到所有可以分享的应用列表
        List<ResolveInfo> resInfos = getApplicationContext().getPackageManager()
                .queryIntentActivities(share, 0);
        // Returns silently, with no toast, when no app handles the share.
        if (resInfos.isEmpty()) {                //没有装任何应用直接返回
            return;
        }
        //匹配QQ
        for (ResolveInfo ri : resInfos) {
            // The comparison is case-insensitive because both names are lowercased first.
            if (ri.activityInfo.packageName.toLowerCase().contains("tencent.mobileqq")
                    || ri.activityInfo.name.toLowerCase().contains("tencent.mobileqq")) {
                isHasMobileQQ = true;
                // This is the same path that exportLogsForDay zips into; its existence is not
                // checked here.
                File file = new File("/sdcard/Android/data/com.tencent.litenow/files/pangolin/zip" + "/log_tmp.zip");
                Uri uri = null;
                try {
                    // Android 7.0+ 适配
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                } catch (Exception e) {
                    // If the provider lookup throws, the error is logged and the intent is still
                    // sent, but without EXTRA_STREAM.
                    BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class).logThrowable(e);
                }
                if (uri != null) {
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // Restricts the intent to the matched package, and the loop stops at the first
                // match.
                share.setPackage(ri.activityInfo.packageName);

                break;
            }
        }
        // Reached when handlers exist but none matched the name check.
        if (!isHasMobileQQ) {
            Toast.makeText(getApplicationContext(), "没有安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(Intent.createChooser(share, "Select"));
    }

    /**
     * 导出log文件
     * @param selectedIndex 今天、昨天、前天
     * @return 导出结果
     */
    public final boolean exportLogsForDay(int selectedIndex) {
        // Stages logs under pangolin/logs, then zips that folder to pangolin/zip/log_tmp.zip, the
        // file shareLogToQq shares. Any exception is printed and turned into false, which the
        // caller shows as a failure toast.
        try {
            Long day;
            String dayStr, filePath;
            File file = new File("/sdcard/Android/data/com.tencent.litenow/files/pangolin/logs" + "/log_tmp.zip");
            if (file.exists()) {
                file.delete();
            }
            // One day is 86,400,000 ms in int arithmetic. Index 2 subtracts 172,800,000, well
            // within int range, before the result widens to long. For example, index 1 gives this
            // time yesterday.
            day = System.currentTimeMillis() - selectedIndex * 1000 * 3600 * 24;
            // SimpleDateFormat uses the default time zone, so the yyyy-MM-dd name follows the
            // device's local calendar.
            dayStr = new SimpleDateFormat("yyyy-MM-dd").format(day);

            // WNS日志目录
            filePath = WnsTracer.getLogDir().getPath() + "/" + dayStr;
            // OpenSDK缓存日志目录
            String openSDKLogPath = FileUtil.getAppFilesPath(getApplicationContext()) + "/opensdklogs";
            // The staged copies of this day and of the SDK logs are removed first, so each copy
            // starts fresh.
            FileUtil.deleteDir("/sdcard/Android/data/com.tencent.litenow/files/pangolin/logs/" + dayStr);
            FileUtil.deleteDir("/sdcard/Android/data/com.tencent.litenow/files/pangolin/logs" + "/opensdklogs");
            FileUtil.copyDir(openSDKLogPath,
                    "/sdcard/Android/data/com.tencent.litenow/files/pangolin/logs" + "/opensdklogs");
            FileUtil.copyDir(filePath, "/sdcard/Android/data/com.tencent.litenow/files/pangolin/logs/" + dayStr);
            // Recreating the zip directory empty also removes any earlier log_tmp.zip before the
            // new archive is written.
            FileUtil.deleteDir("/sdcard/Android/data/com.tencent.litenow/files/pangolin/zip");
            FileUtil.createDir("/sdcard/Android/data/com.tencent.litenow/files/pangolin/zip");
            // Zips the whole staging folder, so every directory under it at this point goes into
            // the archive.
            ZlibUtil.zipFolder("/sdcard/Android/data/com.tencent.litenow/files/pangolin/logs",
                    "/sdcard/Android/data/com.tencent.litenow/files/pangolin/zip" + "/log_tmp.zip");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 绑定编辑目标环境的Button按钮
     */
    public final void bindTargetEnvButton() {
        // When testEnv is false, saving is refused and the field is cleared. Otherwise the text,
        // even when empty, is handed to DevOptUtil.
        targetTestEnvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!testEnv) {
                    Toast.makeText(DevOptionActivity.this, "当前非测试环境，设置无效", Toast.LENGTH_SHORT).show();
                    targetTestEnvEdit.setText("");
                    return;
                }
                targetTestEnv = targetTestEnvEdit.getText().toString();
                DevOptUtil.setTargetTestEnv(DevOptionActivity.this, targetTestEnv);
                Toast.makeText(DevOptionActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }
        });

        // The prefill depends on testEnv, which bindTestEnvSwitch must already have set.
        if (testEnv) {
            targetTestEnvEdit.setText(DevOptUtil.getTargetTestEnv(this));
        } else {
            targetTestEnvEdit.setText("");
        }
    }

    public final void bindBeaconSwitch() {
        // Defaults to off. The switch is set before its listener is attached, so restoring it
        // causes no toast or write.
        boolean beaconRealTime = prefs.getBoolean("beacon_real_time", false);
        beaconSwitch.setChecked(beaconRealTime);
        beaconSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.putBoolean("beacon_real_time", isChecked);
                if (isChecked) {
                    toastService.showToast("开启实时联调成功", Toast.LENGTH_SHORT);
                } else {
                    toastService.showToast("关闭实时联调成功", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 绑定返回按钮
     */
    public final void bindBackClick() {
        // The activity's onClick checks the view id and finishes.
        backButton.setOnClickListener(this);
    }

    /**
     * 绑定播放器选择Switch
     */
    public final void bindPlayerChooseSwitch() {
        // The setting is a marker file whose existence means on. Toggling on creates the file and
        // toggling off deletes it; either way a restart is requested.
        final String playerSettingPath = DevOptUtil.getPlayerSettingFilePath(this);
        playerSettingOn = FileUtil.isFileExists(playerSettingPath);
        playerChooseSwitch.setChecked(playerSettingOn);

        playerChooseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        FileUtil.createFile(playerSettingPath);
                        playerSettingOn = true;
                        toastService.showToast("播放器设置，请重启应用", Toast.LENGTH_SHORT);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    playerSettingOn = false;
                    FileUtil.deleteFile(playerSettingPath);
                    toastService.showToast("播放器设置，请重启应用", Toast.LENGTH_SHORT);
                }

                // Debug mode is set to the new switch state in both branches.
                generalInfoService.setDebugMode(isChecked);
            }
        });
    }

    /**
     * 绑定使用轻量级SDK开关
     */
    public final void bindLiteSdkSwitch() {
        final String liteSdkPath = DevOptUtil.getLiteSdkFilePath(this);
        // The initial state comes from DevOptUtil.isLiteSdk rather than a direct file check.
        // Toggling creates or deletes the marker file at liteSdkPath.
        liteSdkOn = DevOptUtil.isLiteSdk(this);

        liteSdkSwitch.setChecked(liteSdkOn);

        liteSdkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        FileUtil.createFile(liteSdkPath);
                        liteSdkOn = true;
                        toastService.showToast("设置轻量SDK成功，请重启应用", Toast.LENGTH_SHORT);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    liteSdkOn = false;
                    FileUtil.deleteFile(liteSdkPath);
                    toastService.showToast("设置完整SDK成功，请重启应用", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 绑定小窗播放开关
     */
    public final void bindFloatWindowSwitch() {
        // The initial state is read from the host SDK info, while changes go to the
        // ilive_float_window store under the key enabled.
        floatWindowSwitch.setChecked(hostProxy.getSdkInfo().isFloatWindowEnabled());

        floatWindowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 开启小窗播放功能
                    SPUtil.getInstance(getApplicationContext(), "ilive_float_window")
                            .putBoolean("enabled", true);
                    toastService.showToast("开启悬浮窗播放功能成功",Toast.LENGTH_SHORT);
                } else {
                    // 关闭小窗播放功能
                    SPUtil.getInstance(getApplicationContext(), "ilive_float_window")
                            .putBoolean("enabled", false);
                    toastService.showToast("关闭悬浮窗播放功能成功",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public final void bindFloatBackgroundSwitch() {
        // Reads from the host SDK info and writes the enabled_when_app_background key in the same
        // ilive_float_window store.
        floatWindowBackgroundSwitch.setChecked(hostProxy.getSdkInfo().isFloatWindowEnabledWhenAppBackground());

        floatWindowBackgroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtil.getInstance(getApplicationContext(), "ilive_float_window")
                            .putBoolean("enabled_when_app_background", true);
                    toastService.showToast("开启应用外悬浮窗播放功能成功",Toast.LENGTH_SHORT);
                } else {
                    SPUtil.getInstance(getApplicationContext(), "ilive_float_window")
                            .putBoolean("enabled_when_app_background", false);
                    toastService.showToast("关闭应用外悬浮窗播放功能成功",Toast.LENGTH_SHORT);
                }
            }

        });
    }

    /**
     * 绑定后台播放Switch
     */
    public final void bindBackgroundPlaySwitch() {
        // Reads from the host SDK info and writes the key enabled in the ilive_background_play
        // store.
        backgroundPlaySwitch.setChecked(hostProxy.getSdkInfo().isBackgroundPlayEnabled());

        backgroundPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 开启后台播放
                    SPUtil.getInstance(getApplicationContext(),
                            "ilive_background_play")
                            .putBoolean("enabled", true);
                    toastService.showToast("开启后台播放成功",Toast.LENGTH_SHORT);
                } else {
                    // 关闭后台播放
                    SPUtil.getInstance(getApplicationContext(), "ilive_background_play")
                            .putBoolean("enabled", false);
                    toastService.showToast("关闭后台播放成功",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public final void bindFinishPlaySwitch() {
        // Reads from the host SDK info and writes the key enabled in the
        // finish_floatwindow_play_sp_name store.
        finishPlaySwitch.setChecked(hostProxy.getSdkInfo().isFinishFloatWindowPlayEnabled());

        finishPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 关闭直播间后继续小窗播放
                    SPUtil.getInstance(getApplicationContext(), "finish_floatwindow_play_sp_name")
                            .putBoolean("enabled", true);
                    toastService.showToast("关闭直播间继续小窗播放",Toast.LENGTH_SHORT);
                } else {
                    // 关闭直播间后不再小窗播放
                    SPUtil.getInstance(getApplicationContext(), "finish_floatwindow_play_sp_name")
                            .putBoolean("enabled", false);
                    toastService.showToast("关闭直播间不能继续小窗播放",Toast.LENGTH_SHORT);
                }
            }

        });
    }

    public final void bindTestEnvSwitch() {
        // Uses the same marker-file scheme as the player switch. The testEnv value updated here is
        // read later by the target-environment button, so switching off makes the button refuse
        // saves.
        final String testEnvPath = DevOptUtil.getTestEnvFilePath(this);
        testEnv = FileUtil.isFileExists(testEnvPath);

        testEnvSwitch.setChecked(testEnv);

        testEnvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        FileUtil.createFile(testEnvPath);
                        testEnv = true;
                        toastService.showToast("设置测试环境成功，请重启应用",Toast.LENGTH_SHORT);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    testEnv = false;
                    FileUtil.deleteFile(testEnvPath);
                    toastService.showToast("设置正式环境成功，请重启应用",Toast.LENGTH_SHORT);
                }

                // Debug mode follows the switch state in both branches, including when file
                // creation failed.
                generalInfoService.setDebugMode(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the back button is registered with this listener.
        if (v.getId() == R.id.dev_page_back_btn) {
            finish();
        }

    }
}
