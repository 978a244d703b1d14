/*
 * Runs the live-start page: it copies launch extras into a biz context, boots the module set for
 * the current screen orientation, and walks the user through runtime permissions in a fixed chain
 * of camera, audio, storage, phone state, then location. Each request step moves on when its
 * permission is already granted, shows a settings dialog when the platform says a rationale is
 * due, and otherwise asks the system with request code 10000. onRequestPermissionsResult and later
 * onResume calls pick the chain up again. Dialog clicks and exposures are logged through
 * sendReport, which tags each report with room, program and host ids.
 */
package com.tencent.tencentlive.pages.livestart;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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

public class ECLiveStartFragment extends LiveTemplateFragment implements ThreadCenter.HandlerKeyable {

    /**
     * Built in createBizModuleContext; sendReport reads roomId and programId from it, so no report
     * can be sent before that method has run.
     */
    private ECLiveStartBizContext bizContext;
    /**
     * Set in createBizModules and read in onCreateView for the root view; the cast assumes the
     * factory hands back an ECLiveStartBootBizModules subtype.
     */
    private ECLiveStartBootBizModules bootModules;
    /**
     * One dialog per permission. A non-null field makes the matching show method return at once,
     * so each settings button nulls its field to let that dialog be built again later.
     */
    private CustomizedDialog cameraDialog;
    private CustomizedDialog audioDialog;
    private CustomizedDialog locationDialog;
    private CustomizedDialog storageDialog;
    private CustomizedDialog phoneStateDialog;

    /**
     * Skips the permission re-check on the first onResume, because onCreateView has already
     * started the chain; only later resumes, such as coming back from the app settings page, call
     * checkNextPermission.
     */
    private boolean firstResume = true;

    @Override
    public BizModuleContext createBizModuleContext() {
        // Each value is read from the host Activity's launch Intent, so getActivity() must be
        // non-null here; an absent extra leaves its field null. The extra named cover fills
        // roomCover.
        bizContext = new ECLiveStartBizContext();
        bizContext.programId = getActivity().getIntent().getStringExtra("program_id");
        bizContext.source = getActivity().getIntent().getStringExtra("source");
        bizContext.programDesc = getActivity().getIntent().getStringExtra("programDesc");
        bizContext.roomId = getActivity().getIntent().getStringExtra("roomId");
        bizContext.roomCover = getActivity().getIntent().getStringExtra("cover");
        return bizContext;
    }

    /**
     * Samples the orientation from the current screen, merges the ECLiveStart config into the
     * factory's shared modules config, and only then asks the factory to create modules for
     * pageType, so the new modules are built with that config in place.
     */
    @Override
    public BootBizModules createBizModules() {
        // 1.判断横竖屏参数，使用不同的Builder
        boolean isLandscape = !UIUtil.isScreenPortrait(getActivity());

        // 2.构造模块Builder的所需参数
        Bundle builderArgs = new Bundle();
        // ECLiveStartModuleBuilder reads this same key to choose between the landscape and
        // portrait module sets.
        builderArgs.putBoolean("screen_orientation_landscape", isLandscape);

        // 3.构造ECLiveStart模块配置项
        ECLiveStartConfig config = new ECLiveStartConfig();
        // 3.1.将模块配置绑定至上下文
        getBizModulesFactory().getModulesConfig().merge(config.getBizModulesConfig());
        // 3.2.启动模块加载
        bootModules = (ECLiveStartBootBizModules) getBizModulesFactory().createBizModules(pageType, builderArgs);

        // Also kept in bootModules because onCreateView returns its root view.
        return bootModules;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Permission requests start before the modules boot. bootModules must already be set by
        // createBizModules(), or the return line throws.
        checkPermissions();
        // The permission step started just above is asynchronous (a system prompt or a dialog), so
        // module setup goes ahead without waiting for the user's answer.
        initBizModules();

        // 4.启动引擎所有模块
        return bootModules.getRootView();
    }

    /**
     * All five permissions share request code 10000, so results are matched by permission name,
     * not by code. For each returned permission a denial shows its settings dialog, while a grant
     * dismisses its dialog and re-enters the same request step, which now finds the grant and
     * moves on. For example, permissions [CAMERA] with grants [GRANTED] dismisses cameraDialog if
     * present, and requestCameraPermission falls through to requestAudioPermission. Location is
     * last in the chain, so a location grant only dismisses its dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("ECLiveStartFragment", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays are skipped; the platform can deliver them when a request is interrupted.
        if (requestCode == 10000 && permissions.length > 0 && grantResults.length > 0) {
            // index pairs each permission with the grant result at the same position.
            int index = 0;
            for (String permission : permissions) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    // Guards against a grantResults array shorter than permissions.
                    if (grantResults.length > index) {
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            // When the user has chosen not to be asked again, the system answers
                            // with a denial without showing its prompt, so this dialog with its
                            // settings button is the remaining route.
                            showLocationDialog();
                        } else if (locationDialog != null) {
                            locationDialog.dismiss();
                        }
                    }
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    if (grantResults.length > index) {
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            showCameraDialog();
                        } else {
                            if (cameraDialog != null)
                                cameraDialog.dismiss();
                            // Re-entering the camera step instead of jumping to audio lets it
                            // recheck the grant before continuing down the chain.
                            requestCameraPermission();
                        }
                    }
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    if (grantResults.length > index) {
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            showAudioDialog();
                        } else {
                            if (audioDialog != null)
                                audioDialog.dismiss();
                            requestAudioPermission();
                        }
                    }
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    if (grantResults.length > index) {
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            showStorageDialog();
                        } else {
                            if (storageDialog != null)
                                storageDialog.dismiss();
                            requestStoragePermission();
                        }
                    }
                } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    if (grantResults.length > index) {
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            showPhoneStateDialog();
                        } else {
                            if (phoneStateDialog != null)
                                phoneStateDialog.dismiss();
                            requestPhoneStatePermission();
                        }
                    }
                }
                index++;
            }
        }
    }


    /**
     * 检测权限
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("LiveFragment", "LiveStartFragment --onResume)");
        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (firstResume) {
            firstResume = false;
            return;
        }
        // Restarts from the first permission still missing, so a grant made in system settings is
        // picked up on return.
        checkNextPermission();
    }

    @Override
    public void onCreateBizModules() {

    }

    /**
     * Audio step of the chain: returns while its dialog is visible, so the user is not asked
     * twice; otherwise it shows the rationale dialog, asks the system, or, when audio is already
     * granted, goes on to the storage step.
     */
    private void requestAudioPermission() {
        Log.i("ECLiveStartFragment", "checkAudioPermission");
        if (audioDialog != null && audioDialog.isVisible()) {
            return;
        }
        // 权限没有赋予
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // 解释与如何获取该权限的对话框
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.RECORD_AUDIO)) {
                showAudioDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        10000);
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * First step of the chain, entered from checkPermissions and from camera results. A granted
     * camera permission passes straight to the audio step, so with everything already granted one
     * call runs down to the location step without any prompt.
     */
    private void requestCameraPermission() {
        Log.i("ECLiveStartFragment", "checkCameraPermission");
        if (cameraDialog != null && cameraDialog.isVisible()) {
            return;
        }
        // 权限没有赋予
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 解释与如何获取该权限的对话框
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.CAMERA)) {
                showCameraDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        10000);
            }
        } else {
            requestAudioPermission();
        }
    }

    /**
     * Last step of the chain. Unlike the other steps it has no visible-dialog guard and nothing
     * follows it, so when location is already granted the call does nothing.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 解释与如何获取该权限的对话框
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocationDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        10000);
            }
        }
    }

    /**
     * Entry into the permission chain; it returns when the fragment is not attached, because every
     * step needs getActivity().
     */
    void checkPermissions() {
        if (getActivity() == null) {
            return;
        }
        requestCameraPermission();
    }

    /**
     * Phone-state step, same pattern as the others: returns while its dialog is visible, and a
     * granted permission passes to the location step.
     */
    private void requestPhoneStatePermission() {
        Log.i("ECLiveStartFragment", "checkReadPhoneStatePermission");
        if (phoneStateDialog != null && phoneStateDialog.isVisible()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // 解释与如何获取该权限的对话框
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.READ_PHONE_STATE)) {
                showPhoneStateDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        10000);
            }
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Storage step: returns while its dialog is visible, and a granted permission passes to the
     * phone-state step.
     */
    private void requestStoragePermission() {
        Log.i("ECLiveStartFragment", "checkStoragePermission");
        if (storageDialog != null && storageDialog.isVisible()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 解释与如何获取该权限的对话框
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showStorageDialog();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10000);
            }
        } else {
            requestPhoneStatePermission();
        }
    }

    /**
     * Built with createDialog, not createDialogNoCancel like the others. Both buttons dismiss it
     * and clear the field; only the settings button opens the app settings page, and nothing is
     * reported for this dialog.
     */
    private void showLocationDialog() {
        if (locationDialog != null || getActivity() == null)
            return;
        locationDialog = DialogUtil.createDialog(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "需要有定位权限才可以获取你的位置", "取消", "去设置",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        dialog.dismiss();
                        locationDialog = null;
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        locationDialog = null;
                    }
                });
        // The field set just above keeps a second call from stacking another copy while this one
        // exists.
        locationDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Cancel reports a click with zt_str2 "1" and leaves the page through popBack. The settings
     * button dismisses, opens app settings, clears the field so a later onResume re-check can show
     * it again, and reports zt_str2 "2". Showing the dialog sends an exposure report that carries
     * only zt_str1.
     */
    private void showPhoneStateDialog() {
        if (phoneStateDialog != null || getActivity() == null)
            return;
        phoneStateDialog = DialogUtil.createDialogNoCancel(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "开播需要手机状态权限", "取消", "去设置",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        //隐私权限取消按钮埋点
                        ReportTask reportTask = BizEngineMgr.getInstance()
                                .getLiveEngine()
                                .getService(DataReportInterface.class)
                                .newReportTask()
                                .setDetail("authority_page")
                                .setCategory("权限页面")
                                .setEvent("window")
                                .setLabel("用户权限")
                                .setModule("view")
                                .setAction("权限页面弹窗点击")
                                .addKeyValue("zt_str1", "2")
                                .addKeyValue("zt_str2", "1");
                        sendReport(reportTask);
                        popBack();
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        phoneStateDialog = null;
                        //隐私权限确认按钮埋点
                        ReportTask reportTask = BizEngineMgr.getInstance()
                                .getLiveEngine()
                                .getService(DataReportInterface.class)
                                .newReportTask()
                                .setDetail("authority_page")
                                .setCategory("权限页面")
                                .setEvent("window")
                                .setLabel("用户权限")
                                .setModule("click")
                                .setAction("权限页面弹窗点击")
                                .addKeyValue("zt_str1", "2")
                                .addKeyValue("zt_str2", "2");
                        sendReport(reportTask);
                    }
                }, false);
        phoneStateDialog.show(getActivity().getSupportFragmentManager(), "");
        //隐私权限弹窗曝光埋点
        ReportTask reportTask = BizEngineMgr.getInstance()
                .getLiveEngine()
                .getService(DataReportInterface.class)
                .newReportTask()
                .setDetail("authority_page")
                .setCategory("权限页面")
                .setEvent("window")
                .setLabel("用户权限")
                .setModule("view")
                .setAction("权限页面弹窗曝光")
                .addKeyValue("zt_str1", "2");
        sendReport(reportTask);
    }

    /**
     * Same buttons and reports as the phone-state dialog, with its own field and message: cancel
     * reports zt_str2 "1" and pops back, settings reports zt_str2 "2" after opening app settings.
     */
    private void showStorageDialog() {
        if (storageDialog != null || getActivity() == null)
            return;
        storageDialog = DialogUtil.createDialogNoCancel(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "开播需要存储权限", "取消", "去设置",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        ReportTask reportTask = BizEngineMgr.getInstance()
                                .getLiveEngine()
                                .getService(DataReportInterface.class)
                                .newReportTask()
                                .setDetail("authority_page")
                                .setCategory("权限页面")
                                .setEvent("window")
                                .setLabel("用户权限")
                                .setModule("click")
                                .setAction("权限页面弹窗点击")
                                .addKeyValue("zt_str1", "2")
                                .addKeyValue("zt_str2", "1");
                        sendReport(reportTask);
                        popBack();
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        storageDialog = null;
                        //隐私权限确认按钮埋点
                        ReportTask reportTask = BizEngineMgr.getInstance()
                                .getLiveEngine()
                                .getService(DataReportInterface.class)
                                .newReportTask()
                                .setDetail("authority_page")
                                .setCategory("权限页面")
                                .setEvent("window")
                                .setLabel("用户权限")
                                .setModule("click")
                                .setAction("权限页面弹窗点击")
                                .addKeyValue("zt_str1", "2")
                                .addKeyValue("zt_str2", "2");
                        sendReport(reportTask);
                    }
                }, false);
        storageDialog.show(getActivity().getSupportFragmentManager(), "");
        ReportTask reportTask = BizEngineMgr.getInstance()
                .getLiveEngine()
                .getService(DataReportInterface.class)
                .newReportTask()
                .setDetail("authority_page")
                .setCategory("权限页面")
                .setEvent("window")
                .setLabel("用户权限")
                .setModule("view")
                .setAction("权限页面弹窗曝光")
                .addKeyValue("zt_str1", "2");
        sendReport(reportTask);
    }

    /**
     * Cancel leaves the page through popBack; the settings button dismisses, opens app settings
     * and clears the field. No reports are sent.
     */
    private void showAudioDialog() {
        if (audioDialog != null || getActivity() == null)
            return;
        audioDialog = DialogUtil.createDialogNoCancel(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "需要有麦克风权限才可以获取你的声音", "取消", "去设置",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        popBack();
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        audioDialog = null;
                    }
                }, false);
        audioDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Same shape as the audio dialog, for the camera permission.
     */
    private void showCameraDialog() {
        if (cameraDialog != null || getActivity() == null)
            return;
        cameraDialog = DialogUtil.createDialogNoCancel(getContext(), "",
                AppInfoUtil.getAppName(getActivity()) + "需要有摄像头权限才可以获取你的图像", "取消", "去设置",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        popBack();
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                        dialog.dismiss();
                        AppInfoUtil.openAppSettings(getContext());
                        cameraDialog = null;
                    }
                }, false);
        cameraDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Enters the step for the first permission, in chain order, that is still missing, first
     * dismissing the dialog of the step just before it, since reaching that branch means the
     * earlier permission is now granted. For example, with camera and audio granted but storage
     * missing, a visible audioDialog is dismissed and requestStoragePermission runs. With all five
     * granted, dismissAllDialogs runs instead.
     */
    private void checkNextPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            //没有麦克风权限
            if (cameraDialog != null && cameraDialog.isVisible()) {
                cameraDialog.dismiss();
            }
            requestAudioPermission();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //没有存储权限
            if (audioDialog != null && audioDialog.isVisible()) {
                audioDialog.dismiss();
            }
            requestStoragePermission();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            //没有手机状态权限
            if (storageDialog != null && storageDialog.isVisible()) {
                storageDialog.dismiss();
            }
            requestPhoneStatePermission();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //没有定位权限
            if (phoneStateDialog != null && phoneStateDialog.isVisible()) {
                phoneStateDialog.dismiss();
            }
            requestLocationPermission();
        } else {
            dismissAllDialogs();
        }
    }

    /**
     * Only dialogs that are currently visible are dismissed and have their fields cleared.
     */
    private void dismissAllDialogs() {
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
     * Leaves the page through the Activity's back handling; the fragment must still be attached.
     */
    private void popBack() {
        getActivity().onBackPressed();
    }

    /**
     * hostId stays 0 when loginServiceInterface.getLoginInfo() is null. roomid and program_id come from the
     * launch extras and may be null.
     */
    public void sendReport(ReportTask reportTask) {
        // The login service comes from the user engine, while the report tasks themselves come
        // from the live engine's data-report service.
        LoginServiceInterface loginServiceInterface = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        long hostId = 0;
        if (null != loginServiceInterface.getLoginInfo()) {
            hostId = loginServiceInterface.getLoginInfo().uid;
        }
        // bizContext must already be set by createBizModuleContext, or this line throws.
        reportTask.addKeyValue("roomid", bizContext.roomId);
        reportTask.addKeyValue("program_id", bizContext.programId);
        reportTask.addKeyValue("anchor", hostId);
        reportTask.send();
    }

}
