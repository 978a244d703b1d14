/*
 * Handles choosing a cover photo: it checks camera, phone-state and storage permissions in a
 * chain, lets the user pick the album or the camera, rejects very small images, and hands the
 * chosen file to a crop activity. The host activity is set through setActivity and is expected to
 * forward its onActivityResult and onRequestPermissionsResult calls here. Results are matched by
 * request code: 101 album, 102 camera, 104 crop info, 10000 permissions. cropType, selectRatio,
 * selectPhotoType and photoPath are stored when an intent is launched and read when its result
 * arrives. The outcome reaches the caller through the CoverPhotoFileListener.
 */
package com.tencent.tencentlive.uicomponents.coverphototool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.AppInfoUtil;
import com.tencent.falco.utils.BitmapUtil;
import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.ilive.R;
import com.tencent.ilive.covercomponent.dialog.SelectPhotoDialog;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.photocomponent.PhotoComponentManager;
import com.tencent.ilivesdk.photocomponent.activity.AlbumListActivity;
import com.tencent.tencentlive.uicomponents.coverphototool.covercrop.CoverInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CoverPhotoTool {

    /**
     * Shared instance created at class initialization, so the engine services read by the
     * constructor must already be available when this class is first used.
     */
    public static CoverPhotoTool instance = new CoverPhotoTool();
    /**
     * Host for every dialog and intent. The permission checks pass it on without a null check, so
     * setActivity must be called before them.
     */
    public FragmentActivity activity;

    /**
     * Absolute path of the camera output file, saved by openCamera so that the request-102 result
     * can read the picture from here.
     */
    public String photoPath;
    public ToastInterface toast;

    /**
     * Ratio and crop type are stored by the entry methods and only read in startCrop, which
     * forwards them to the crop activity.
     */
    public int selectRatio;
    public int cropType = -1;//裁图类型
    /**
     * Set to 1 by openAlbum and 2 by openCamera, then passed to the crop screen.
     */
    public int selectPhotoType = 1;//选择照片的类型，拍照还是相册

    /**
     * Permission dialog last created; it is kept so a second dialog is not stacked on a visible
     * one, and so a later grant can dismiss it.
     */
    public CustomizedDialog customDialog;
    public CoverPhotoFileListener fileListener;
    public DataReportInterface dataReport;
    /**
     * Sent to the crop activity as a string, so the default 0 arrives as "0".
     */
    public long roomId = 0;
    public String programId;
    /**
     * Replaced by the crop result for request 104, and becomes null if that result lacks the
     * extra.
     */
    public CoverInfo coverInfo = new CoverInfo();
    public String titleName;

    public CoverPhotoTool() {
        programId = "example_live_android_tool";
        // Toast and data report are looked up once here, while the album component gets an adapter
        // that looks up its image loader and toast on every call.
        toast = BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
        dataReport = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
        PhotoComponentManager.getInstance().setAdapter(new PhotoComponentManager.PhotoComponentAdapter() {
            @Override
            public ImageLoaderInterface getImageLoader() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(ImageLoaderInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
            }
        });
    }

    /**
     * Each new host clears titleName, so setTitleName must be called after setActivity.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        clearTitle();
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Returns true only when storage write permission is already held. Otherwise it shows the
     * rationale dialog or requests the permission with code 10000 and returns false, leaving the
     * outcome to onRequestPermissionsResult.
     */
    public final boolean checkStoragePermission() {
        boolean bRet = false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog("开播需要访问手机内部存储权限");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
            }
        } else {
            bRet = true;
        }
        return bRet;
    }

    /**
     * Runs the permission chain and drops its result; it opens nothing by itself.
     */
    public void startCameraFlow() {
        checkCameraPermission();
    }

    public void clearTitle() {
        titleName = null;
    }

    public void openAlbum() {
        selectPhotoType = 1;
        if (activity != null) {
            // Album limited to one photo; its result comes back with request code 101.
            Intent intent = new Intent(activity, AlbumListActivity.class);
            intent.putExtra("SELECT_FOR_HEAD", true);
            intent.putExtra("MAX_SELECT_PHOTO", 1);
            activity.startActivityForResult(intent, 101);
        }
    }

    /**
     * One-button dialog whose button only dismisses it; shown when a picked image is too small.
     */
    public final void showPhotoSizeError() {
        if (activity != null) {
            CustomizedDialog dialog = DialogUtil.createOneBtnDialog(activity, "",
                    activity.getString(R.string.upload_photo_size_error_tips),
                    activity.getString(R.string.ok), new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                            dialog.dismiss();
                        }
                    });
            dialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    public void openCamera() {
        selectPhotoType = 2;
        if (activity != null) {
            // The camera is refused with a toast unless external storage is mounted.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                toast.showToast(activity.getString(R.string.camera_unavailable));
                return;
            }
            try {
                // The same temp file in the app's private files directory is reused for every
                // shot.
                final File file = new File(activity.getFilesDir(), "tmp_photo.jpg");
                if(!file.exists()){
                    file.createNewFile();
                }
                photoPath = file.getAbsolutePath();
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, AppInfoUtil.getPackageName(activity) + ".provider", file);
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                List<ResolveInfo> resInfoList = activity.getPackageManager()
                        .queryIntentActivities(intentCamera, PackageManager.MATCH_DEFAULT_ONLY);
                // Every app that can handle the capture intent gets read and write access to the
                // URI, so whichever camera app runs can write the file.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intentCamera, 102);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Middle link of the chain: returns true only if phone-state permission is held and, through
     * checkStoragePermission, storage permission is held too.
     */
    public final boolean checkPhoneStatePermission() {
        boolean bRet = false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                showPermissionDialog("开播需要读取手机状态权限");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 10000);
            }
        } else {
            bRet = checkStoragePermission();
        }
        return bRet;
    }

    /**
     * Start of the chain camera, then phone state, then storage. Each check runs only once the
     * previous permission is held, so true means all three are granted. At most one permission is
     * requested or explained per call.
     */
    public final boolean checkCameraPermission() {
        boolean bRet = false; // false表示没权限，异常流程需要显示异常窗口并监听请求结果
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 先判断有没有权限 ，没有权限就请求，有权限就往下走
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                // 权限被拒绝但没勾不再提醒
                showPermissionDialog("需要有摄像头权限才可以获取你的图像");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 10000);
            }
        } else {
            bRet = checkPhoneStatePermission();
        }
        return bRet;
    }

    public final void showPermissionDialog(String msg) {
        // Returns early while a permission dialog is visible, so repeated denials do not stack
        // dialogs.
        if (customDialog != null && customDialog.isVisible()) {
            return;
        }
        if (activity != null) {
            // listener1 dismisses the dialog and finishes the host activity; listener2 dismisses
            // it and opens the app's system settings.
            final CustomizedDialog.OnDialogBtnClickListener listener1 = new CustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                    dialog.dismiss();
                    activity.finish();
                }
            };
            final CustomizedDialog.OnDialogBtnClickListener listener2 = new CustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                    dialog.dismiss();
                    AppInfoUtil.openAppSettings(activity);
                }
            };
            String appName = AppInfoUtil.getAppName(activity);
            // Falls back to a fixed name when the app name cannot be read; the shown message is
            // the app name followed by msg.
            if (appName == null) {
                appName = "看点直播";
            }
            customDialog = DialogUtil.createDialogNoCancel(activity, "", appName + msg, "取消", "去设置",
                    listener1, listener2, false);
            customDialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * Opens the album/camera chooser only when all three permissions are held. Otherwise the chain
     * has already started a request or dialog, and this method returns; nothing reopens the
     * chooser after a grant.
     */
    public void showSelectPhotoDialog(int selectRatio, int cropType) {
        if (!checkCameraPermission()) {
            return;
        }
        if (activity != null) {
            // Stored before the chooser opens because startCrop, reached later through
            // onActivityResult, reads these fields.
            this.cropType = cropType;
            this.selectRatio = selectRatio;
            KeyboardUtil.hideKeyboard(activity);
            TencentLiveSelectPhotoDialog dialog = new TencentLiveSelectPhotoDialog();
            dialog.setListener(new SelectPhotoDialog.OnSelectPhotoListener() {
                @Override
                public void onSelectPhoto() {
                    openAlbum();
                }

                @Override
                public void onTakePhoto() {
                    openCamera();
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    public void setFileListener(CoverPhotoFileListener coverPhotoFileListener) {
        this.fileListener = coverPhotoFileListener;
    }

    /**
     * Dispatches on request code. Any result other than RESULT_OK is ignored, so a cancelled pick
     * or crop never reaches the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CoverModule", "onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            if (data == null) return;
            // Only the first path is used, since the album was opened with a one-photo limit.
            List<String> path = data.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
            if (path != null && path.size() > 0) {
                Point point = BitmapUtil.getImageSize(path.get(0));
                // Rejects only when both sides are under 320. For example, 300x200 is rejected
                // while 300x500 goes on to cropping, and an image whose size cannot be read is
                // cropped anyway.
                if (point != null && point.x < 320 && point.y < 320) {
                    showPhotoSizeError();
                    return;
                }
                startCrop(path.get(0));
            }
        } else if (requestCode == 102) { // 相机拍照回调
            Log.i("CoverModule", "photoPath: " + photoPath);
            // The capture intent returns no path, so the path saved by openCamera is checked
            // instead.
            if (photoPath == null || photoPath.isEmpty()) {
                Log.i("CoverModule", "photoPath isEmpty");
                return;
            }
            File file = new File(photoPath);
            if (!file.exists()) {
                Log.i("CoverModule", "photoPath not exist");
                return;
            }
            Point point = BitmapUtil.getImageSize(photoPath);
            Log.i("CoverModule", "point: " + point);
            if (point != null && point.x < 320 && point.y < 320) {
                showPhotoSizeError();
                return;
            }
            startCrop(photoPath);
        } else if (requestCode == 104) {
            if (data == null) return;
            // The crop result becomes the current cover and is marked edited before the listener
            // is told. A missing extra reports failure code -100 instead.
            coverInfo = (CoverInfo) data.getSerializableExtra("COVER_INFO_KEY");
            if (coverInfo != null) {
                coverInfo.edit = true;
                if (this.fileListener != null) {
                    fileListener.onPhotoStoreSuccess(coverInfo);
                }
            } else {
                if (this.fileListener != null) {
                    fileListener.onPhotoStoreFailed(-100, "photo process failed");
                }
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("CoverModule", "onRequestPermissionsResult");
        // Only code 10000 is handled, and empty arrays end processing early.
        if (requestCode != 10000 || permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }
        // index pairs each permission with its entry in the parallel grantResults array.
        int index = 0;
        // In every branch a denial shows that permission's rationale dialog again, while a grant
        // closes any dialog and restarts the chain from that permission.
        for (String per : permissions) {
            if (Manifest.permission.CAMERA.equals(per)) {
                if (grantResults.length > index) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog("需要有摄像头权限才可以获取你的图像");
                    } else {
                        if (customDialog != null) customDialog.dismiss();
                        // Rechecking continues the chain; for example, a camera grant leads
                        // straight to the phone-state request if that permission is still missing.
                        checkCameraPermission();
                    }
                }
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(per)) {
                if (grantResults.length > index) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog("开播需要访问手机内部存储权限");
                    } else {
                        if (customDialog != null) customDialog.dismiss();
                        checkStoragePermission();
                    }
                }
            } else if (Manifest.permission.READ_PHONE_STATE.equals(per)) {
                if (grantResults.length > index) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog("开播需要读取手机状态权限");
                    } else {
                        if (customDialog != null) customDialog.dismiss();
                        checkPhoneStatePermission();
                    }
                }
            }
            ++index;
        }
    }

    /**
     * Starts the crop screen with plain startActivity, passing the stored ratio, crop type, photo
     * type, title and ids as extras.
     */
    public final void startCrop(String originPath) {
        if (activity != null) {
            Intent intent = new Intent(activity, TencentLivePhotoCropActivity.class);
            intent.putExtra("SINGLE_PHOTO_PATH", originPath);
            intent.putExtra("ROOM_ID", String.valueOf(roomId));
            intent.putExtra("PROGRAM_ID", programId);
            intent.putExtra("CROP_TYPE", cropType);
            intent.putExtra("Select_Ratio", selectRatio);
            intent.putExtra("SELECT_PHOTO_TYPE", selectPhotoType);
            // May be null, because setActivity clears it.
            intent.putExtra("title_name", titleName);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开相册的功能，不需要申请读写权限
     * 封面裁图的比例
     *
     * @param selectRatio 裁图的比例
     * @param cropType    裁图后的加工类型
     */
    public void selectPhotoFromAlbum(int selectRatio, int cropType) {
        // Unlike showSelectPhotoDialog, this skips the permission chain and the chooser, and does
        // nothing without an activity.
        if (activity != null) {
            this.cropType = cropType;
            this.selectRatio = selectRatio;
            KeyboardUtil.hideKeyboard(activity);
            openAlbum();
        }
    }

    /**
     * Frees nothing; the activity, listener and cover info stay on the shared instance until they
     * are replaced.
     */
    public void release() {
    }

}
