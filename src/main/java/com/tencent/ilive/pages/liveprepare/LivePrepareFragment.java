/*
 * Hosts the live-preparation page. It builds the page's module context and an orientation-specific
 * module set, then takes the user through runtime permissions in a fixed chain: camera,
 * microphone, storage, phone state, location. Each check step does one of three things: it shows
 * an explanatory dialog when the system says a rationale is due, it requests that single
 * permission with code 10000, or, when the permission is already granted, it calls the next step.
 * onRequestPermissionsResult and onResume re-enter the chain after the user answers or comes back
 * to the page. Location state reaches the modules as LocationPermissionEvent, and dialog views and
 * clicks go out as data reports through sendReport.
 */
package com.tencent.ilive.pages.liveprepare;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.AppInfoUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.events.ActivityResultEvent;
import com.tencent.ilive.pages.liveprepare.events.LocationPermissionEvent;
import com.tencent.ilive.pages.liveprepare.report.LiveStartResultReport;

public class LivePrepareFragment extends LiveTemplateFragment implements ThreadCenter.HandlerKeyable {

    private static final String FRAGMENT_TAG = "LivePrepareFragment";
    /**
     * Each dialog field, once non-null, makes its show method return early, so a dialog is built
     * at most once until the field is cleared. The settings button clears it (for location, cancel
     * does too), and dismissAllDialogs clears it when the dialog is visible.
     */
    public CustomizedDialog locationDialog;
    public CustomizedDialog cameraDialog;
    public CustomizedDialog audioDialog;
    public CustomizedDialog storageDialog;
    public CustomizedDialog phoneStateDialog;
    /**
     * Assigned in createBizModules; onCreateView returns its root view, so it must be set by then.
     */
    public LivePrepareBootBizModules bootModules;
    /**
     * Assigned in createBizModuleContext; sendReport reads liveId and title from it, so it must
     * exist before any report is sent.
     */
    public LivePrepareBizContext bizContext;
    /**
     * Lets onResume skip the re-check on the first resume, because onCreateView has already
     * started the permission chain.
     */
    public boolean firstResume = true;

    public LivePrepareFragment() {
    }

    @Override
    public BizModuleContext createBizModuleContext() {
        bizContext = new LivePrepareBizContext();
        // The launching activity's "source" extra is used. A missing or empty extra becomes "0",
        // so coverUrl is never null or empty after this. getActivity() must be non-null here.
        bizContext.coverUrl = this.getActivity().getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(bizContext.coverUrl))
            bizContext.coverUrl = "0";
        return bizContext;
    }

    @Override
    public BootBizModules createBizModules() {
        // Landscape means "not portrait". The flag goes in the bundle under the key that
        // LivePrepareModuleBuilder reads to choose the landscape or portrait module set.
        boolean isLandscape = !UIUtil.isScreenPortrait(getActivity());
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation_landscape", isLandscape);
        //配置组件初始化
        LivePrepareConfig config = new LivePrepareConfig();
        // This page's config is merged into the factory's module config before the modules are
        // created from it.
        getBizModulesFactory().getModulesConfig().merge(config.getBizModulesConfig());
        //创建主业务boot组件
        bootModules = (LivePrepareBootBizModules) getBizModulesFactory().createBizModules(pageType, bundle);
        return bootModules;
    }

    @Override
    public void onCreateBizModules() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the modules on the module event bus after base
        // handling, so modules can react without the fragment knowing their request codes.
        getModuleEvent().post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Permissions are checked before the modules are initialised, so the first request or
        // dialog starts while the page is built. The call does nothing when no activity is
        // attached.
        checkInitialPermissions();
        initBizModules();
        return bootModules.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveStartResultReport.reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(FRAGMENT_TAG, "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // All five permissions are requested with the same code 10000, so this one branch handles
        // every answer. permissions and grantResults are parallel arrays matched by position.
        if (requestCode == 10000 && permissions.length > 0 && grantResults.length > 0) {
            int position = 0;
            // Example: permissions ["CAMERA"] and grantResults [PERMISSION_GRANTED]. At position 0
            // the camera branch matches, 1 > 0 passes, cameraDialog is dismissed if present, and
            // checkCameraPermission now finds camera granted and moves on to the microphone.
            for (String permission : permissions) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    // 判断是否已授权定位
                    if (grantResults.length > position) {
                        // Granted: modules get result 0 and any denial dialog is closed. Nothing
                        // further is checked, because location is the last step of the chain.
                        if (grantResults[position] == PackageManager.PERMISSION_GRANTED) {
                            notifyLocationPermission(true);
                            if (locationDialog != null) {
                                locationDialog.dismiss();
                            }
                        } else {
                            // Denied: modules get -1, and a dialog offers to open the app
                            // settings.
                            notifyLocationPermission(false);
                            // 提示去手动设置打开权限
                            showLocationDeniedDialog();
                        }
                    }
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    // 判断是否已授权摄像头
                    if (grantResults.length > position) {
                        if (grantResults[position] == PackageManager.PERMISSION_GRANTED) {
                            if (cameraDialog != null) {
                                cameraDialog.dismiss();
                            }
                            // Re-running the camera check now finds it granted, so the chain
                            // continues to the microphone step.
                            checkCameraPermission();
                        } else {
                            // Denial shows the dialog, whose buttons either leave the page or open
                            // the app settings.
                            showCameraDialog();
                        }
                    }
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    // 判断是否已授权麦克风
                    if (grantResults.length > position) {
                        if (grantResults[position] == PackageManager.PERMISSION_GRANTED) {
                            if (audioDialog != null) {
                                audioDialog.dismiss();
                            }
                            // Re-check now passes and continues to storage.
                            checkAudioPermission();
                        } else {
                            showAudioDialog();
                        }
                    }
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    // 判断是否已授权存储
                    if (grantResults.length > position) {
                        if (grantResults[position] == PackageManager.PERMISSION_GRANTED) {
                            if (storageDialog != null) {
                                storageDialog.dismiss();
                            }
                            // Re-check now passes and continues to phone state.
                            checkStoragePermission();
                        } else {
                            showStorageDialog();
                        }
                    }
                } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    // 判断是否已授权手机状态
                    if (grantResults.length > position) {
                        if (grantResults[position] == PackageManager.PERMISSION_GRANTED) {
                            if (phoneStateDialog != null) {
                                phoneStateDialog.dismiss();
                            }
                            // Re-check now passes and continues to location.
                            checkPhoneStatePermission();
                        } else {
                            showPhoneStateDialog();
                        }
                    }
                }
                // Advances with the permissions array whether or not the entry matched a known
                // permission, keeping grantResults in step.
                position++;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(FRAGMENT_TAG, "onResume");
        Log.v("LiveFragment", "LiveStartFragment --onResume)");
        // Location is re-announced on every resume while granted, so modules see it if it was
        // enabled while the page was in the background.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            notifyLocationPermission(true);
        }

        if(firstResume) {
            firstResume = false;
        } else {
            // Later resumes, such as returning from the app settings screen, restart the chain at
            // the first permission still missing.
            checkNextPermission();
        }
    }

    /**
     * Microphone step. It does nothing while its dialog is visible. If the permission is missing,
     * it shows the dialog when the system advises a rationale and otherwise requests the
     * permission. If granted, it continues to storage.
     */
    public final void checkAudioPermission() {
        Log.i(FRAGMENT_TAG, "checkAudioPermission");
        if (null != audioDialog && audioDialog.isVisible()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.RECORD_AUDIO)) {
                showAudioDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO}, 10000);
            }
        } else {
            checkStoragePermission();
        }
    }

    /**
     * Camera step, the first in the chain. Same pattern as the other steps: nothing while its
     * dialog is visible, then dialog or request when missing, and on to the microphone when
     * granted.
     */
    public final void checkCameraPermission() {
        Log.i(FRAGMENT_TAG, "checkCameraPermission");
        if (null != cameraDialog && cameraDialog.isVisible()) {
            return;
        }
        // 判断是否已授权摄像头
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 判断是否已经拒绝过该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)) {
                showCameraDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 10000);
            }
        } else {
            checkAudioPermission();
        }
    }

    /**
     * Location step, the last in the chain. Modules get -1 before the dialog or request, so they
     * see the denied state at once. When granted they get 0, and nothing follows.
     */
    public final void checkLocationPermission() {
        Log.i(FRAGMENT_TAG, "checkLocationPermission");
        if (null != locationDialog && locationDialog.isVisible()) {
            return;
        }
        // 判断是否已授权定位
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            notifyLocationPermission(false);
            // 判断是否已经拒绝过该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocationDeniedDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10000);
            }
        } else {
            notifyLocationPermission(true);
        }
    }

    /**
     * Entry point of the chain. It is skipped while detached, because every step needs the
     * activity.
     */
    public final void checkInitialPermissions() {
        if (getActivity() == null) {
            return;
        }
        checkCameraPermission();
    }

    /**
     * Phone-state step; when granted it continues to location.
     */
    public final void checkPhoneStatePermission() {
        Log.i(FRAGMENT_TAG, "checkReadPhoneStatePermission");
        if (null != phoneStateDialog && phoneStateDialog.isVisible()) {
            return;
        }
        // 判断是否已授权手机状态
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 判断是否已经拒绝过该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_PHONE_STATE)) {
                showPhoneStateDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 10000);
            }
        } else {
            checkLocationPermission();
        }
    }

    /**
     * Storage step; when granted it continues to phone state.
     */
    public final void checkStoragePermission() {
        Log.i(FRAGMENT_TAG, "checkStoragePermission");
        if (null != storageDialog && storageDialog.isVisible()) {
            return;
        }
        // 判断是否已授权存储
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 判断是否已经拒绝过该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showStorageDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
            }
        } else {
            checkPhoneStatePermission();
        }
    }

    /**
     * Restarts the chain at the first missing permission in chain order and closes the dialog of
     * the step before it, since that permission must now be granted. With everything granted, it
     * closes all dialogs. Example: camera and microphone granted, storage missing: audioDialog is
     * dismissed if visible, then checkStoragePermission runs.
     */
    public final void checkNextPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (cameraDialog != null && cameraDialog.isVisible()) {
                cameraDialog.dismiss();
            }
            checkAudioPermission();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (audioDialog != null && audioDialog.isVisible()) {
                audioDialog.dismiss();
            }
            checkStoragePermission();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (storageDialog != null && storageDialog.isVisible()) {
                storageDialog.dismiss();
            }
            checkPhoneStatePermission();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (phoneStateDialog != null && phoneStateDialog.isVisible()) {
                phoneStateDialog.dismiss();
            }
            checkLocationPermission();
        } else {
            dismissAllDialogs();
        }
    }

    /**
     * Each field is dismissed and set to null only when its dialog is currently visible; a field
     * whose dialog is not visible is left as is.
     */
    public final void dismissAllDialogs() {
        if (cameraDialog != null && cameraDialog.isVisible()) {
            cameraDialog.dismiss();
            cameraDialog = null;
        }
        if (audioDialog != null && audioDialog.isVisible()) {
            audioDialog.dismiss();
            audioDialog = null;
        }
        if (locationDialog != null && locationDialog.isVisible()) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        if (storageDialog != null && storageDialog.isVisible()) {
            storageDialog.dismiss();
            storageDialog = null;
        }
        if (phoneStateDialog != null && phoneStateDialog.isVisible()) {
            phoneStateDialog.dismiss();
            phoneStateDialog = null;
        }

    }

    /**
     * Leaves the page through the activity's back handling. The cancel buttons of the
     * required-permission dialogs use it, so refusing one of those permissions exits.
     */
    public final void goBack() {
        getActivity().onBackPressed();
    }


    /**
     * Cancel leaves the page. Settings dismisses the dialog, opens this app's system settings and
     * clears audioDialog, so the dialog can be shown again when onResume re-checks on return.
     */
    public final void showAudioDialog() {
        if (audioDialog != null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        audioDialog = DialogUtil.createDialogNoCancel(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "需要有麦克风权限才可以获取你的声音",
                "取消", "去设置", new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        goBack();
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        audioDialog = null;
                    }
                },
                false);
        // Shown through the activity's support fragment manager with an empty tag; the field alone
        // tracks that it is showing.
        audioDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Same flow as the microphone dialog: cancel leaves the page, settings opens app settings and
     * clears cameraDialog.
     */
    public final void showCameraDialog() {
        if (cameraDialog != null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        cameraDialog = DialogUtil.createDialogNoCancel(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "需要有摄像头权限才可以获取你的图像",
                "取消", "去设置", new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        goBack();
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        cameraDialog = null;
                    }
                },
                false);
        cameraDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Unlike the other four dialogs, both buttons here only dismiss and clear the field, so
     * declining location never leaves the page. It is also built with createDialog rather than the
     * no-cancel variant.
     */
    public final void showLocationDeniedDialog() {
        if (locationDialog != null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Log.i(FRAGMENT_TAG, "showLocationPermissionDenyDialog");

        locationDialog = DialogUtil.createDialog(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "需要有定位权限才可以获取你的位置",
                "取消", "去设置", new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        dialog.dismiss();
                        locationDialog = null;
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        locationDialog = null;
                    }
                });
        locationDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Along with the dialog, this sends a "view" exposure report when shown, plus click reports
     * with zt_str2 "1" for cancel and "2" for settings, all tagged zt_str1 "2".
     */
    public final void showPhoneStateDialog() {
        if (phoneStateDialog != null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        phoneStateDialog = DialogUtil.createDialogNoCancel(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "开播需要手机状态权限",
                "取消", "去设置", new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        // The report is sent before goBack so the click is recorded before the
                        // page is left.
                        ReportTask reportTask = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                                .setDetail("authority_page").setCategory("权限页面").setEvent("window")
                                .setLabel("用户权限").setModule("view").setAction("权限页面弹窗点击")
                                .addKeyValue("zt_str1", "2").addKeyValue("zt_str2", "1");
                        sendReport(reportTask);
                        goBack();
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        phoneStateDialog = null;

                        ReportTask reportTask = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                                .setDetail("authority_page").setCategory("权限页面").setEvent("window")
                                .setLabel("用户权限").setModule("click").setAction("权限页面弹窗点击")
                                .addKeyValue("zt_str1", "2").addKeyValue("zt_str2", "2");
                        sendReport(reportTask);
                    }
                },
                false);
        phoneStateDialog.show(getActivity().getSupportFragmentManager(), "");

        // The exposure report is sent after show, once per dialog creation, since the early return
        // blocks repeats while the field is set.
        ReportTask reportTask = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                .setDetail("authority_page").setCategory("权限页面").setEvent("window").setLabel("用户权限")
                .setModule("view").setAction("权限页面弹窗曝光")
                .addKeyValue("zt_str1", "2");
        sendReport(reportTask);
    }

    /**
     * Same structure as the phone-state dialog: an exposure report on show, and click reports with
     * zt_str2 "1" for cancel and "2" for settings.
     */
    public final void showStorageDialog() {
        if (storageDialog != null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        storageDialog = DialogUtil.createDialogNoCancel(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "开播需要存储权限",
                "取消", "去设置", new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        ReportTask reportTask = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                                .setDetail("authority_page").setCategory("权限页面").setEvent("window")
                                .setLabel("用户权限").setModule("click").setAction("权限页面弹窗点击")
                                .addKeyValue("zt_str1", "2").addKeyValue("zt_str2", "1");
                        sendReport(reportTask);
                        goBack();
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        storageDialog = null;

                        ReportTask reportTask = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                                .setDetail("authority_page").setCategory("权限页面").setEvent("window")
                                .setLabel("用户权限").setModule("click").setAction("权限页面弹窗点击")
                                .addKeyValue("zt_str1", "2").addKeyValue("zt_str2", "2");
                        sendReport(reportTask);
                    }
                },
                false);
        storageDialog.show(getActivity().getSupportFragmentManager(), "");

        ReportTask reportTask = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                .setDetail("authority_page").setCategory("权限页面").setEvent("window").setLabel("用户权限")
                .setModule("view").setAction("权限页面弹窗曝光")
                .addKeyValue("zt_str1", "2");
        sendReport(reportTask);
    }

    /**
     * Maps the flag to 0 when granted and -1 when not, and posts it to the modules. Several check
     * and resume paths call this, so modules can receive the same value repeatedly.
     */
    public final void notifyLocationPermission(boolean hasGet) {
        int result = hasGet ? 0 : -1;
        getModuleEvent().post(new LocationPermissionEvent(result));
    }

    /**
     * Every report in this class passes through here. It adds roomid and program_id from
     * bizContext and the anchor uid, then sends.
     */
    public void sendReport(ReportTask reportTask) {
        //从登陆组件中获取主播uid
        LoginServiceInterface loginServiceInterface = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        // Anchor falls back to 0 when the login service has no login info.
        long anchorId = loginServiceInterface.getLoginInfo() != null
                ? loginServiceInterface.getLoginInfo().uid : 0;

        reportTask.addKeyValue("roomid", bizContext.liveId)
                .addKeyValue("program_id", bizContext.title)
                .addKeyValue("anchor", anchorId)
                .send();
    }
}
