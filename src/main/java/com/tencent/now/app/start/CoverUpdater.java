/*
 * Runs the flow that lets a host choose, crop and upload a live room cover image, and shows the
 * current cover with a blurred copy behind it. init must run first, because every other method
 * uses the activity and views it stores. applyAuthData then shows the room's existing cover or a
 * default one. showCoverPicker starts the camera or album, and onActivityResult passes their
 * results to a crop screen and then to uploadCover. uploadCover sends a multipart request on a
 * background thread and posts the outcome back to the UI thread. authData, localPath,
 * coverUploaded and coverState are read and written on both threads.
 */
package com.tencent.now.app.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.common.utils.OutBuffer;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NowRequest;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.SuperviseUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.colorlog.ColorLogReportMgr;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.ilivesdk.photocomponent.activity.PhotoCropActivity;
import com.tencent.ilivesdk.photocomponent.activity.AlbumListActivity;
import com.tencent.od.app.util.BitmapUtils;
import com.tencent.od.common.util.ODFileUtil;
import com.tencent.qt.framework.network.HostNameResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CoverUpdater {
    /**
     * blurImage may be null; every method that touches it checks for null first, so the updater
     * also works without a background view.
     */
    private ImageView coverImage, blurImage;
    private Activity activity = null;
    private StartCallback callback;
    protected SlidingDialogHelper dialogHelper;
    protected String[] dialogItems;
    /**
     * Path of the cropped image. It is overwritten by each crop result (request 104) and read
     * later by the background upload task.
     */
    private String localPath = "";
    private QTXProgressDialog progressDialog;
    /**
     * Replaced whole by applyAuthData, and changed in place by setRoomInfo and by
     * parseUploadResult, which stores the uploaded file id as logoId.
     */
    private AuthChecker.AuthData authData = new AuthChecker.AuthData();
    /**
     * Becomes true when the room's existing cover loads or an upload succeeds. It decides whether
     * getCoverUrl returns a URL and whether getCoverState forces state 3.
     */
    private boolean coverUploaded = false;
    // 默认状态
    private int coverState = 0;
    private EditText inputEditText;
    /**
     * Fixed once in init. The camera writes its photo here, and the request 102 result reads it
     * back.
     */
    private String cameraFilePath;
    private int defaultCoverRes = R.drawable.default_cover;

    /**
     * The order of dialogItems must match the picker positions in showCoverPicker: 0 takes a photo
     * and 1 opens the album.
     */
    public void init(Activity activity, ImageView coverImage, ImageView blurImage,
                     EditText inputEditText, StartCallback callback) {
        this.activity = activity;
        this.coverImage = coverImage;
        this.blurImage = blurImage;
        this.callback = callback;
        this.inputEditText = inputEditText;
        dialogItems = new String[] {activity.getString(R.string.photograph),
                activity.getString(R.string.select_from_album)};
        cameraFilePath = ODFileUtil.getCameraPhotoPath();
    }

    /**
     * Stores the auth data now but changes the views only in a posted UI task, which reads the
     * field when it runs. A setRoomInfo call made before that task runs is therefore seen by it.
     * Both branches can run: roomId 0 with a non-zero logoId shows the default cover and then
     * still loads the logo.
     */
    public void applyAuthData(AuthChecker.AuthData authData) {
        this.authData = authData;
        LogUtil.info("StartLive|CoverUpdate", "run, roomid : " + this.authData.roomId + " " +
                "logoId= " + this.authData.logoId);
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                // coverState becomes 1 only when a blur view exists; without one the state is left
                // unchanged even though the default cover is shown.
                if (CoverUpdater.this.authData.roomId == 0L) {
                    CoverUpdater.this.coverImage.setBackgroundResource(defaultCoverRes);
                    if (null != CoverUpdater.this.blurImage) {

                        CoverUpdater.this.blurImage.setImageResource(R.drawable.bg_audio_default);
                        CoverUpdater.this.blurImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        CoverUpdater.this.blurImage.setImageResource(R.drawable.bg_audio_default);
                        CoverUpdater.this.coverState = 1;
                    }
                }
                if (CoverUpdater.this.authData.logoId != 0L) {
                    LogUtil.info("StartLive|CoverUpdate", "run, roomid : " + CoverUpdater
                            .this.authData.roomId + " logoId= ---111 " + CoverUpdater.this.
                            authData.logoId);

                    // The self avatar is requested only inside StartLiveActivity, and its bitmap
                    // is handed to AudioLiveBgMgr once it loads. loadCoverImage below then issues
                    // a second request into the same coverImage.
                    if (CoverUpdater.this.activity != null && CoverUpdater.this.activity instanceof StartLiveActivity) {

                        String logoUrl = UserManager.getInstance().getSelfInfo().getHeadUrl();

                        LogUtil.info("StartLive|CoverUpdate", "user avatar logoUrl: " + logoUrl);
                        ImageLoader.getInstance().displayImage(logoUrl, CoverUpdater.this.coverImage,
                                ImageUtil.getDisplayImageOptions(defaultCoverRes), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String url, View view) {

                                    }

                                    @Override
                                    public void onLoadingCancelled(String url, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String url, View view, FailReason failReason) {
                                        LogUtil.error("StartLive|CoverUpdate", "load user avatar logo url faild!!!");
                                    }

                                    @Override
                                    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                                        LogUtil.debug("StartLive|CoverUpdate", "load user avatar logo url " +
                                                "onLoadingComplete!!!");
                                        AudioLiveBgMgr.setAvatarBitmap(loadedImage);
                                    }
                                });
                    }
                    // Runs for any activity type whenever logoId is non-zero.
                    CoverUpdater.this.loadCoverImage();
                }
            }
        });
    }

    /**
     * A zero roomId is ignored, so logoId is only ever updated together with a non-zero room id.
     * Unlike applyAuthData, this changes no view.
     */
    public void setRoomInfo(long roomId, long logoId) {
        if (roomId != 0) {
            authData.roomId = roomId;
            authData.logoId = logoId;
        }
    }

    /**
     * Has a side effect: while no cover is uploaded it overwrites coverState with 3, so values set
     * earlier by a failed load are lost. Once coverUploaded is true it returns the last state set,
     * which is 0 after a success.
     */
    public int getCoverState() {
        if (!coverUploaded) {
            coverState = 3;
        }
        return coverState;
    }

    /**
     * Null until a cover is loaded or uploaded. After an upload, logoId holds the file id parsed
     * from the response, so the URL points at the new image at size 640.
     */
    public String getCoverUrl() {
        return coverUploaded ? UrlConfig.getRoomLogoUrl(authData.roomId, 640, authData
                .logoId) : null;
    }

    /**
     * One helper is reused; any dialog it is already showing is dismissed before a new one opens.
     * If the activity is not a FragmentActivity, nothing is shown.
     */
    public void showCoverPicker(final StartPreviewCtrl ctrl) {
        if (dialogHelper == null) {
            dialogHelper = new SlidingDialogHelper();
        } else {
            dialogHelper.dismissDialog();
        }
        if (activity instanceof FragmentActivity) {
            dialogHelper.createAndShowDialog(activity
                    .getFragmentManager(), dialogItems, new SlidingDialog.ItemClick() {
                @Override
                public void onItemClick(int pos) {
                    if (pos == 0) {
                        // 拍照
                        if (!ODFileUtil.isCameraAvailable()) {
                            UIUtil.showToast(activity.getString(R.string.camera_unavailable),
                                    false, Toast.LENGTH_SHORT);
                        } else {
                            Uri outputFileUri;
                            // Before handing the path to the camera, the code makes sure the file
                            // and its folder exist. It returns silently if the folder can't be
                            // made or createNewFile reports false. An IOException is only printed,
                            // and the camera is launched anyway.
                            File file = new File(cameraFilePath);
                            if (!file.exists()) {
                                File folder = file.getParentFile();
                                folder.mkdirs();
                                if (!folder.exists()) {
                                    return;
                                }
                                try {
                                    if (!file.createNewFile()) {
                                        return;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Called only when a controller was passed, before the camera app is
                            // launched.
                            if (ctrl != null) {
                                ctrl.resumePreview();
                            }
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                outputFileUri = Uri.fromFile(file);
                            } else {
                                outputFileUri = FileProvider.getUriForFile(AppRuntime.getContext(),
                                        "com.tencent.litenow.provider", file);
                            }
                            Intent captureIntent = new Intent(android.provider
                                    .MediaStore.ACTION_IMAGE_CAPTURE);
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                            // Request code 102 is matched in onActivityResult to read the photo
                            // back from cameraFilePath.
                            activity.startActivityForResult(captureIntent,
                                    102);
                        }
                    } else if (pos == 1) {
                        // Opens the album limited to a single photo; the result returns under
                        // request code 101.
                        Intent intent = new Intent(activity, AlbumListActivity.class);
                        intent.putExtra("SELECT_FOR_HEAD", true);
                        intent.putExtra("MAX_SELECT_PHOTO", 1);
                        activity.startActivityForResult(intent, 101);
                    }
                }
            });
        }
    }
    /**
     * Results chain in this order: 101 (album) or 102 (camera) leads to crop (104), which leads to
     * uploadCover. Cancelled or failed results of any kind are dropped here, so the chain stops
     * silently.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            // Only the first selected path is used, even if the list holds more.
            ArrayList<String> uploadPhotoList = data.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
            if (uploadPhotoList != null && uploadPhotoList.size() > 0) {
                Point point = BitmapUtils.decodeImageSize(uploadPhotoList.get(0));
                // A photo is rejected only when both sides are under 320. For example, 300x300 is
                // rejected but 300x1000 passes. If the size can't be read (null point), the photo
                // goes to the crop screen anyway.
                if (point != null && point.x < 320 && point.y < 320) {
                    SuperviseUtil.showTips(activity, R.string.upload_photo_error_tips);
                } else {
                    // The crop screen writes to the path given as TARGET_PATH and returns it under
                    // the same key, which the request 104 branch reads into localPath.
                    Intent cropIntent = new Intent(activity, PhotoCropActivity.class);
                    cropIntent.putExtra("SINGLE_PHOTO_PATH", uploadPhotoList.get(0));
                    cropIntent.putExtra("TARGET_PATH", ODFileUtil.getCropPhotoPath());
                    cropIntent.putExtra("MASK_SHARP_TYPE", 1);
                    cropIntent.putExtra("EDIT_WIDTH", 641);
                    cropIntent.putExtra("EDIT_HEIGHT", 641);
                    cropIntent.putExtra("TARGET_WIDTH", 641);
                    cropIntent.putExtra("TARGET_HEIGHT", 641);
                    cropIntent.putExtra("CUSTOM_TITLE", activity.getString(R
                            .string.edit_cover));
                    activity.startActivityForResult(cropIntent, 104);
                }
            }
        } else if (requestCode == 102) {
            // An empty path or a missing file ends the flow with no message.
            if (cameraFilePath.isEmpty() || !new File(cameraFilePath).exists()) {
                return;
            }
            Point point = BitmapUtils.decodeImageSize(cameraFilePath);
            // Same size rule as the album branch: the photo is rejected only when both width and
            // height are below 320.
            if (point != null && point.x < 320 && point.y < 320) {
                SuperviseUtil.showTips(activity, R.string.upload_photo_error_tips);
            } else {
                Intent cropIntent = new Intent(activity, PhotoCropActivity.class);
                cropIntent.putExtra("SINGLE_PHOTO_PATH", cameraFilePath);
                cropIntent.putExtra("TARGET_PATH", ODFileUtil.getCropPhotoPath());
                cropIntent.putExtra("MASK_SHARP_TYPE", 1);
                cropIntent.putExtra("EDIT_WIDTH", 641);
                cropIntent.putExtra("EDIT_HEIGHT", 641);
                cropIntent.putExtra("TARGET_WIDTH", 641);
                cropIntent.putExtra("TARGET_HEIGHT", 641);
                cropIntent.putExtra("CUSTOM_TITLE", activity.getString(R
                        .string.edit_cover));
                activity.startActivityForResult(cropIntent, 104);
            }
        } else if (requestCode == 104) {
            if (data == null) {
                return;
            }
            // The path may be null or point to no file; in either case no upload starts and the
            // previous cover stays.
            localPath = data.getStringExtra("TARGET_PATH");
            if (localPath != null && new File(localPath).exists()) {
                uploadCover();
            }
        }
    }
    /**
     * State 1 also sends a color-log report. This happens on a load failure and when an upload is
     * refused for a zero roomId.
     */
    private void setCoverState(int state) {
        coverState = state;
        if (state == 1) {
            ColorLogReportMgr.getInstance().report(
                    "start_live", "cover");
        }
    }

    /**
     * The cover URL is built from roomId, size 640 and logoId. On failure the default cover and
     * background return, state becomes 1 and a tip is shown. On success the cover counts as
     * uploaded.
     */
    private void loadCoverImage() {
        String logoUrl = UrlConfig.getRoomLogoUrl(
                authData
                        .roomId, 640, authData.logoId);
        LogUtil.info("StartLive|CoverUpdate", "update logoUrl: " + logoUrl);
        ImageLoader.getInstance().displayImage(logoUrl,
                coverImage, ImageUtil.getDisplayImageOptions(defaultCoverRes), new ImageLoadingListener()
                {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        CoverUpdater.this.coverImage.setBackgroundResource(defaultCoverRes);
                        if (null != CoverUpdater.this.blurImage) {

                            CoverUpdater.this.blurImage.setImageResource(R.drawable.bg_audio_default);
                            CoverUpdater.this.blurImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            CoverUpdater.this.blurImage.setImageResource(R.drawable.bg_audio_default);
                        }
                        setCoverState(1);
                        SuperviseUtil.showTips(activity, R.string.start_live_get_cover_fail);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // An existing server cover that loads counts as uploaded, so getCoverUrl
                        // returns its URL without a new upload.
                        coverUploaded = true;
                        AudioLiveBgMgr.fastBlur(bitmap,
                                new AudioLiveBgMgr.FastBlurListener() {
                                    @Override
                                    public void onBlurFinished(Bitmap bitmap) {
                                        AudioLiveBgMgr.setBlurBitmap(bitmap);
                                        setBlurredBackground(bitmap);
                                    }
                                });
                        // State 0 is set at once, without waiting for the asynchronous blur to
                        // finish.
                        setCoverState(0);
                    }
                });
    }

    /**
     * Refuses the upload when roomId is 0 or the account service is missing. The key and uin are
     * read on the calling thread before the background task is posted, so that task uses the
     * values current at this call.
     */
    private void uploadCover() {
        if (authData.roomId == 0) {
            setCoverState(1);
            UIUtil.showToast(activity.getString(R.string.start_live_alert_roomid), false);
            return;
        }
        // The account object is only checked for presence; it is not used further.
        Account account = (Account) ProtocolContext.getInstance().getService("account_service");
        if (account == null) {
            ColorLogReportMgr.getInstance().report(
                    "start_live", "cover upload fail");
            SuperviseUtil.showTips(activity, R.string.start_live_upload_cover_fail);
            return;
        }
        // The dialog is hidden later by the UI task posted on success or by onUploadFailed, so
        // every path after this point must reach one of them.
        showProgress(true);
        final byte[] a2Buffer = AccountMgr.getInstance().getA2Key();
        final long selfUin = AccountMgr.getInstance().getUin();
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.warn("StartLive|CoverUpdate", "mLocalPaht= " + localPath + " " +
                            "roomId = " + authData.roomId);
                    // Reads the whole file into the Comm field. An IOException here skips the
                    // request and ends in the catch block below.
                    String comm = buildUploadComm(localPath, authData.roomId, selfUin, a2Buffer);
                    File uploadFile = new File(localPath);

                    OkHttpClient client = new OkHttpClient();
                    client.retryOnConnectionFailure();

                    // The file part's content type comes from getMimeType, which checks the file's
                    // first bytes rather than its name.
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MediaType.parse("multipart/form-data; charset=utf-8"))
                            .addFormDataPart("Version", "1")
                            .addFormDataPart("Cmd", "1")
                            .addFormDataPart("Uin", String.valueOf(selfUin))
                            .addFormDataPart("FileName", uploadFile.getName())
                            .addFormDataPart("Comm", comm)
                            .addFormDataPart("versioncode", String.valueOf(AppConfig.getVersionCode()))
                            .addFormDataPart("client_type", String.valueOf(AppConfig.getAppId()))
                            .addFormDataPart("MIME", uploadFile.getName(), RequestBody
                                    .create(MediaType.parse(getMimeType(localPath)), uploadFile))
                            .build();

                    String url = "https://pic.service.example/cgi-bin/picupload";
                    // The URL is passed through HostNameResolver before use. In the test
                    // environment it is replaced and resolved the same way.
                    url = HostNameResolver.resovleURL(url);

                    if (DebugSwitch.isTestEnv) {
                        url = "https://test.service.example/cgi-bin/picupload";
                        url = HostNameResolver.resovleURL(url);
                    }
                    Request request = new NowRequest.Builder()
                            .url(url)
                            .post(requestBody).build();
                    long startTimestamp = System.currentTimeMillis();
                    LogUtil.debug("LivePrepare", "upload cover, url:" + url);
                    new ReportTask().setModule("Host").setAction("uploadRoomImg").report();
                    // A blocking call, which is acceptable because this runs on the background
                    // thread.
                    Response resp = client.newCall(request).execute();
                    // Success needs both an HTTP success status and a Comm header whose result
                    // code parses to 0. Parsing also updates authData.logoId.
                    if (resp != null && resp.isSuccessful()) {
                        String respComm = resp.header("Comm");
                        int code = parseUploadResult(respComm);
                        if (code == 0) {
                            LogUtil.info("StartLive|CoverUpdate", "upload success");
                            // Both flags are set on the background thread, before the UI task
                            // below runs.
                            coverUploaded = true; // 上传成功
                            setCoverState(0);
                            // Notifies the caller, then decodes the cropped file to show it. If
                            // decoding runs out of memory, the progress dialog is still hidden but
                            // no animation is shown.
                            ThreadCenter.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onResult(true);
                                    }
                                    Bitmap b = null;
                                    try {
                                        b = BitmapFactory.decodeFile(localPath);
                                    } catch (OutOfMemoryError error) {
                                        error.printStackTrace();
                                    }
                                    showProgress(false);
                                    if (b != null) {
                                        showCoverWithAnimation(b);
                                    }
                                }
                            });
                            new ReportTask().setModule("pic").setAction("change").report();
                            LogUtil.debug("LivePrepare", "upload cover succ, elapse=" +
                                    (System.currentTimeMillis() - startTimestamp));
                            new ReportTask().setModule("Host").setAction("uploadRoomImgSucc")
                                    .putLong("obj1", System.currentTimeMillis() - startTimestamp)
                                    .report();
                        } else {
                            LogUtil.info("StartLive|CoverUpdate", "upload fail");
                            ColorLogReportMgr.getInstance().report(
                                    "start_live", "cover upload fail");
                            onUploadFailed(code);
                            LogUtil.debug("LivePrepare", "upload cover return error, " +
                                    "resultCode=" + code);
                        }
                    } else {
                        LogUtil.info("StartLive|CoverUpdate", "upload fail");
                        ColorLogReportMgr.getInstance().report(
                                "start_live", "cover upload fail");
                        // -3 stands for no response object; otherwise the HTTP status code is
                        // reported.
                        int errorCode = -3;
                        if (resp != null) {
                            errorCode = resp.code();
                        }
                        onUploadFailed(errorCode);
                        LogUtil.debug("LivePrepare", "upload cover return error, " +
                                "errorCode=" + errorCode);
                        NowRequest.reportErrorCode(errorCode);
                    }
                    if (resp != null) {
                        // Closes the response body once either branch has finished with the
                        // response.
                        resp.body().close();
                    }
                } catch (IOException e) {
                    LogUtil.info("StartLive|CoverUpdate", "upload exception");
                    e.printStackTrace();
                    ColorLogReportMgr.getInstance().report(
                            "start_live", "cover upload fail");
                    // Every IOException, whether from reading the file or from the network, is
                    // reported with this one fixed code.
                    onUploadFailed(1000005);
                    LogUtil.debug("LivePrepare", "upload cover exception, " +
                            "exceptionCode=1000005");
                } finally {
                    // Runs after every outcome and restores the cover to full opacity.
                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            coverImage.setAlpha(1.0f);
                        }
                    });
                }
            }
        });
    }

    /**
     * The tip and progress changes go to the UI thread, while both reports are sent right away
     * from the calling thread, which is the upload thread.
     */
    private void onUploadFailed(int errorCode) {
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                showProgress(false);
                if (activity != null) {
                    SuperviseUtil.showTips(activity, R.string.start_live_upload_cover_fail);
                }
            }
        });
        new ReportTask().setModule("Host").setAction("uploadRoomImgFail").putInt("obj1",
                errorCode).report();
        new RTReportTask().setModuleId(61451).
                setActionId(2231173)
                .addKeyValue("desc", "upload face failed").send();
    }

    /**
     * Fades the cover out from alpha 1 to 0 and turns it from 180 to 0 degrees, both over 300 ms.
     * The new bitmap is set only when the animation ends. It is then blurred for the background,
     * and the keyboard opens on the title input.
     */
    private void showCoverWithAnimation(final Bitmap b) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(coverImage, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(coverImage, "rotationY", 180f, 0f));
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                coverImage.setAlpha(1.0f);
                coverImage.setImageBitmap(b);
                AudioLiveBgMgr.fastBlur(b, new AudioLiveBgMgr.FastBlurListener
                        () {
                    @Override
                    public void onBlurFinished(Bitmap bitmap) {
                        AudioLiveBgMgr.setBlurBitmap(bitmap);
                        setBlurredBackground(bitmap);
                    }
                });
                inputEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEditText, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * Scales the blurred bitmap to fill the background, using the larger of the two ratios. For
     * example, with a 1080-wide screen, a 1920-high view and a 100x100 bitmap, scaleX is 10.8 and
     * scaleY is 19.2. So 19.2 is used, giving 1920x1920 anchored at the top left, with the right
     * part cut off. If anything fails, CENTER_CROP is used instead.
     */
    private void setBlurredBackground(Bitmap bitmap) {
        if (blurImage != null) {
            try {
                blurImage.setScaleType(
                        ImageView.ScaleType.MATRIX);   //必须设置ScaleType为MATRIX
                Matrix mMatrix = new Matrix();
                int blurHeight = blurImage.getHeight();
                // Width comes from the screen rather than the view. Height falls back to screen
                // height when the view has not been laid out and reports 0.
                int blurWidth = DeviceManager.getScreenWidth(activity);

                // hold scale
                if (blurHeight == 0) {
                    // View not rendered yet ...
                    blurHeight = DeviceManager.getScreenHeight(activity);
                }
                float scaleY = (float) blurHeight / bitmap.getHeight();
                float scaleX = (float) blurWidth / bitmap.getWidth();
                float scale = scaleX;
                if (scaleY > scaleX) {
                    scale = scaleY;
                }
                mMatrix.postScale(scale, scale);
                mMatrix.postTranslate(0, 0);

                blurImage.setImageMatrix(mMatrix);
                blurImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                blurImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                blurImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * The order of the writes below sets the byte layout of Comm: version int, uin, roomId, key
     * length and key bytes, file bytes, size shorts, image type, file name and trailing shorts.
     * Any change of order changes the encoded value. The bytes are hex-encoded and upper-cased.
     */
    private String buildUploadComm(String path, long roomId, long selfUin, byte[] a2Buffer) throws
            IOException {
        byte[] buffer = FileUtils.readFileBytes(new File(path));
        getImageSize(path);
        OutBuffer out = new OutBuffer();
        out.writeInt(4);
        out.writeLong(selfUin);
        out.writeLong(roomId);
        // A null key is written as length 0 with no key bytes following.
        out.writeInt(a2Buffer != null ? a2Buffer.length : 0);
        if (a2Buffer != null) {
            out.writeBytes(a2Buffer);
        }
        out.writeBytes(buffer);
        out.writeBytes(buffer);
        out.writeShort(641);
        out.writeShort(641);
        // file type
        out.writeInt(getImageType(path));
        out.writeBytesWithLength(new File(path).getName().getBytes());
        out.writeShort(641);
        out.writeShort(0);
        String comm = BasicUtils.bytesToHex(out.toByteArray());
        return comm.toUpperCase();
    }

    /**
     * Decodes only the bounds, so no pixel memory is used. Returns {-1, -1} for a null path, a
     * missing file or a directory, and keeps -1 for a side that was never set because an exception
     * occurred.
     */
    public static int[] getImageSize(String filepath) {
        int[] imageSize = {-1, -1};
        if (null != filepath) {
            File file = new File(filepath);
            if (null != file && file.exists() && !file.isDirectory()) {
                InputStream mInputStream = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    mInputStream = new FileInputStream(filepath);

                    BitmapFactory.decodeStream(mInputStream, null, options);
                    imageSize[0] = options.outWidth;
                    imageSize[1] = options.outHeight;

                    mInputStream.close();
                } catch (Exception e) {
                    LogUtil.error("get", "getImageWH Exception.", e);
                }
            }
        }
        return imageSize;
    }


    /**
     * Maps the extension found from the header to a MIME type by matching without regard to case.
     * Returns null when nothing matches.
     */
    private String getMimeType(String path) {
        String[] filePrefixs = new String[] {"JPG", "JPEG", "GIF", "PNG", "BMP"};
        String[] mimes = new String[] {"image/jpeg", "image/jpeg", "image/gif", "image/png",
                "image/x-ms-bmp"};

        String mime = null;
        String fileType = getImageExtension(path);

        for (int i = 0; i < filePrefixs.length; i++) {
            if (filePrefixs[i].compareToIgnoreCase(fileType) == 0) {
                mime = mimes[i];
                break;
            }
        }
        return mime;
    }

    private int getImageType(String path) {
        int ret = 0;
        String fileType = getImageExtension(path);
        if (fileType.compareToIgnoreCase("jpg") == 0) {
            ret = 1;
        } else if (fileType.compareToIgnoreCase("gif") == 0) {
            ret = 2;
        } else if (fileType.compareToIgnoreCase("png") == 0) {
            ret = 3;
        }
        return ret;
    }

    /**
     * Reads the first three bytes, hex-encodes them and compares the result, ignoring case, with
     * the known prefixes. For example, "89504E" gives "png". Returns null if the file can't be
     * read or no prefix matches.
     */
    private String getImageExtension(String path) {
        String[] filePrefixs = new String[] {"FFD8FF", "89504E", "474946"};
        String[] fileExtensions = new String[] {"jpg", "png", "gif"};

        String fileTypeHex = null;
        String fileType = null;

        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] b = new byte[3];
            // A file shorter than three bytes leaves the remaining bytes zero.
            is.read(b, 0, b.length);
            fileTypeHex = BasicUtils.bytesToHex(b);


        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        // Any exception above leaves fileTypeHex null, which here means null is returned.
        if (fileTypeHex != null) {
            for (int i = 0; i < filePrefixs.length; i++) {
                if (filePrefixs[i].compareToIgnoreCase(fileTypeHex) == 0) {
                    fileType = fileExtensions[i];
                    break;
                }
            }
        }
        return fileType;
    }

    /**
     * An empty header returns -2. Otherwise the reads skip one int, take the result code, skip two
     * longs, then store the next long as the new logoId. If a read fails, the code returns
     * whatever was read so far: -1 if the failure came before the result code. A failure after the
     * code leaves logoId unchanged.
     */
    public int parseUploadResult(String recComm) {
        if (TextUtils.isEmpty(recComm)) {
            LogUtil.warn("StartLive|CoverUpdate", "upload comm = null");
            return -2;
        }
        byte[] recBuffer = BasicUtils.hexToBytes(recComm);
        InBuffer in = new InBuffer(recBuffer);
        int resultCode = -1;
        try {
            in.readInt();
            resultCode = in.readInt();
            in.readLong();
            in.readLong();
            long fileId = in.readLong();
            authData.logoId = fileId;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Each show creates a new dialog and replaces the stored one, so a hide call cancels only the
     * most recent dialog.
     */
    public void showProgress(boolean isShow) {
        if (isShow) {
            progressDialog = QTXProgressDialog.showProgressDialog(activity, "", 10.0f);
        } else if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * The shown code calls onResult only with true, on the UI thread, after a successful upload.
     */
    public interface StartCallback {
        void onResult(boolean success);
    }
}
