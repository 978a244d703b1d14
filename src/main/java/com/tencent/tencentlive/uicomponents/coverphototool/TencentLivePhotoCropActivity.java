/*
 * Shows a picture in a crop region at one of three aspect ratios. On save, it writes the cropped
 * result as one or three JPEG files in the cache directory and hands their paths to the shared
 * CoverPhotoTool. Intent extras supply the picture path, ratio, crop mode and title; onCreate and
 * onNewIntent both read them, rebind the views and rebuild the LoadBitmapTask that owns the region
 * view. Saving runs triggerStartCrop, which shows a looping loading overlay and dispatches by
 * cropType to a single-file or three-file path. Both paths fill a fresh CoverInfo and end in
 * finishWithCover on success or showErrorAndReset on failure. The isCropping flag and the overlay
 * keep a second save or a back press from starting while one is running.
 */
package com.tencent.tencentlive.uicomponents.coverphototool;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.loading.LoadingFactory;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.coverphototool.covercrop.CoverInfo;
import com.tencent.ilive.covercomponent.covercrop.LoadBitmapTask;
import com.tencent.tencentlive.uicomponents.coverphototool.covercrop.PhotoCropConfig;
import com.tencent.ilive.covercomponent.covercrop.StoreFileTask;
import com.tencent.tencentlive.utils.asynctask.AsyncTaskManager;
import com.tencent.tencentlive.utils.asynctask.IAsyncTask;
import com.tencent.tencentlive.utils.asynctask.IAsyncTaskListener;
import com.tencent.tencentlive.utils.asynctask.IAsyncTaskObserver;

import java.io.File;

public class TencentLivePhotoCropActivity extends FragmentActivity {
    public String singlePhotoPath;
    public ViewGroup photoCropRootView;
    // crop types: 0 = 1:1, 3 = 3:4, 5 = 16:9, 6 = all three
    public int cropType;
    // ratio types: 1 = 1:1, 2 = 16:9, 3 = 3:4
    public int ratioType;
    /**
     * 1 means the change-picture button opens the album; any other value opens the camera.
     */
    public int photoType;
    public String titleName;
    /**
     * Filled with saved file paths and timestamps during a crop and passed back in
     * finishWithCover; triggerStartCrop replaces it with a new instance on each save.
     */
    public CoverInfo coverInfo;
    /**
     * Owns the crop region view whose getBitmap supplies the pixels to save; rebuilt whenever the
     * intent changes.
     */
    public LoadBitmapTask loadBitmapTask;
    public View loadingView;
    public LottieAnimationView loadingAnimationView;
    /**
     * Set on the first save tap and cleared only by resetLoadingState, so repeated taps while a
     * save runs are ignored; on success the activity finishes instead of clearing it.
     */
    public boolean isCropping = false;
    public ToastInterface toast;
    public CoverPhotoTool coverPhotoTool;

    /**
     * These defaults apply until readIntentExtras overwrites them; the toast service and the
     * shared CoverPhotoTool instance are looked up once, at construction.
     */
    public TencentLivePhotoCropActivity() {
        cropType = 6;
        ratioType = 1;
        photoType = 1;
        titleName = "";
        coverInfo = new CoverInfo();
        toast = BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
        coverPhotoTool = CoverPhotoTool.instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_startlive_photo_crop);
        if (getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        UIUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // Registers this activity with the shared tool before the buttons bound below can call
        // openAlbum or openCamera through it.
        coverPhotoTool.setActivity(this);
        // Extras must be read before bindViews and createLoadBitmapTask, since the title, photo
        // source and crop size all come from them.
        readIntentExtras(getIntent());
        bindViews();
        createLoadBitmapTask();
        // Reports the page view with ratioType as a string, e.g. ratioType 3 is sent as "3".
        TencentliveCoverDataReporter.reportCoverCutView(String.valueOf(ratioType));
    }

    /**
     * Missing extras fall back to photoType 1 and ratioType 1; a missing title leaves titleName
     * null, which bindViews treats like an empty title.
     */
    public final void readIntentExtras(Intent intent) {
        singlePhotoPath = intent.getStringExtra("SINGLE_PHOTO_PATH");
        photoType = intent.getIntExtra("SELECT_PHOTO_TYPE", 1);
        ratioType = intent.getIntExtra("Select_Ratio", 1);
        titleName = intent.getStringExtra("title_name");

        // -1 marks an absent CROP_TYPE extra, in which case the configured default crop type is
        // used.
        int nCropType = intent.getIntExtra("CROP_TYPE", -1);
        if (nCropType != -1) {
            cropType = nCropType;
        } else {
            cropType = PhotoCropConfig.getDefaultCropType();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A new picture or ratio can arrive while this activity is reused, so the extras, views and
     * bitmap task are all refreshed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
        bindViews();
        // The old task is deselected and dropped before a replacement is built for the new
        // picture.
        if (loadBitmapTask != null) {
            loadBitmapTask.setSelected(false);
            loadBitmapTask = null;
        }
        createLoadBitmapTask();
    }

    /**
     * Sizes the crop region from the screen width by ratioType: 1 gives a square, 2 gives 16:9 and
     * every other value gives 3:4, with the first constructor argument set to 1, 2 or 3 to match.
     * photoCropRootView is passed in, so bindViews has to run first.
     */
    public final void createLoadBitmapTask() {
        int width = 0;
        int height = 0;
        if (ratioType == 1) {
            width = UIUtil.getScreenWidth(getApplicationContext());
            this.loadBitmapTask = new LoadBitmapTask(
                    1,
                    ratioType,
                    this,
                    photoCropRootView,
                    null,
                    this.singlePhotoPath,
                    width,
                    width);
            this.loadBitmapTask.setSelected(true);
        } else if (ratioType == 2) {
            width = UIUtil.getScreenWidth(getApplicationContext());
            // Integer math rounds down: a 1080-pixel width gives 1080 * 9 / 16 = 607.
            height = width * 9 / 16;
            this.loadBitmapTask = new LoadBitmapTask(
                    2,
                    this.ratioType,
                    this,
                    photoCropRootView,
                    null,
                    this.singlePhotoPath,
                    width,
                    height);
            this.loadBitmapTask.setSelected(true);
        } else {
            width = UIUtil.getScreenWidth(getApplicationContext());
            // For a 1080-pixel width, 1080 * 4 / 3 = 1440.
            height = width * 4 / 3;
            this.loadBitmapTask = new LoadBitmapTask(
                    3,
                    this.ratioType,
                    this,
                    photoCropRootView,
                    null,
                    this.singlePhotoPath,
                    width,
                    height);
            this.loadBitmapTask.setSelected(true);
        }
    }

    /**
     * Runs on every new intent too, so the title and the photo source behind the change-picture
     * button follow the latest extras.
     */
    public void bindViews() {
        photoCropRootView = findViewById(R.id.photocrop_rootview);
        loadingView = findViewById(R.id.fl_loading);
        loadingAnimationView = findViewById(R.id.iv_loading);
        TextView titleText = findViewById(R.id.live_cover_title_id);
        // Without a title extra, the text is chosen by ratioType: 1 and 3 get their own labels and
        // any other value gets the 16:9 label.
        if (TextUtils.isEmpty(titleName)) {
            if (ratioType == 1) {
                titleText.setText("1:1直播封面");
            } else if (ratioType == 3) {
                titleText.setText("3:4直播封面");
            } else {
                titleText.setText("16:9直播封面");
            }
        } else {
            titleText.setText(titleName);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" reports the save click; the change-picture button below reports "1".
                TencentliveCoverDataReporter.reportCoverCutClick("2");
                triggerStartCrop();
            }
        });

        findViewById(R.id.change_pic_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentliveCoverDataReporter.reportCoverCutClick("1");
                if (photoType == 1) {
                    coverPhotoTool.openAlbum();
                } else {
                    coverPhotoTool.openCamera();
                }
            }
        });
    }

    /**
     * Entry point for the save button; the isCropping check stops a second tap while a save is
     * running. cropType 0, 3 and 5 save one file, and 6 saves all three ratios.
     */
    public final void triggerStartCrop() {
        if (isCropping) {
            return;
        }
        isCropping = true;
        showLoading();
        // A fresh CoverInfo keeps paths from an earlier failed attempt out of this result.
        coverInfo = new CoverInfo();
        if (cropType == 0) {
            handleSingleCropPhoto();
        } else if (cropType == 5) {
            handleSingleCropPhoto();
        } else if (cropType == 3) {
            handleSingleCropPhoto();
        } else if (cropType == 6) {
            handleMutliCropPhoto();
        }
    }

    /**
     * Saves the region bitmap as one JPEG named after its ratio and the current time. It records
     * the path and time in CoverInfo before the write starts and finishes the activity on success.
     */
    public final void handleSingleCropPhoto() {
        // If the task or its region view is missing there is nothing to save, so the overlay is
        // hidden and saving is re-enabled.
        if (this.loadBitmapTask == null || this.loadBitmapTask.getRegionView() == null) {
            resetLoadingState();
            Log.e("LiveStartPhotoCropActiv", "loadBitmapTask or region view is null");
            return;
        }

        try {
            Bitmap srcBitmap = this.loadBitmapTask.getRegionView().getBitmap();
            long curTimeMillis = System.currentTimeMillis();
            String targetFilePath = "";
            // cropType 0 is 1:1 and 3 is 3:4; the else branch covers 5, the only other value that
            // reaches this method.
            if (cropType == 0) {
                targetFilePath = (new File(getCacheDir(), "ilive_cover_1_1" + curTimeMillis + ".jpg")).getAbsolutePath();
                coverInfo.mnPhotoFilePaht = targetFilePath;
                coverInfo.roomLogoTime = curTimeMillis;
            } else if (cropType == 3) {
                targetFilePath = (new File(getCacheDir(), "ilive_cover_3_4" + curTimeMillis + ".jpg")).getAbsolutePath();
                coverInfo.mnPhotoFilePaht3 = targetFilePath;
                coverInfo.roomLogoTime3 = curTimeMillis;
            } else {
                targetFilePath = (new File(getCacheDir(), "ilive_cover_16_9" + curTimeMillis + ".jpg")).getAbsolutePath();
                coverInfo.mnPhotoFilePath16 = targetFilePath;
                coverInfo.roomLogoTime16 = curTimeMillis;
            }

            // On failure the error text is toasted and the overlay reset, leaving the user on this
            // screen to retry.
            StoreFileTask storeFileTask = new StoreFileTask(srcBitmap, targetFilePath);
            storeFileTask.execute(new StoreFileTask.OnStorePhotoCallback() {
                @Override
                public void onFail(String err) {
                    Log.e("LiveStartPhotoCropActiv", "handleSingleCropPhoto onFail " + err);
                    showErrorAndReset(err);
                }

                @Override
                public void onSuccess(String filePath) {
                    finishWithCover();
                }
            });
        } catch (OutOfMemoryError e) {
            // Extracting or storing a full-size bitmap can exhaust memory; catching it shows a
            // message and re-enables saving instead of crashing.
            Log.e("LiveStartPhotoCropActiv", "handleSingleCropPhoto OutOfMemoryError: " + e);
            showErrorAndReset("内存不足");
        }
    }

    /**
     * Produces all three covers from one region bitmap. ratioType tells which ratio the region
     * view already has (1 is 1:1, 3 is 3:4, anything else 16:9), and cropBitmap cuts the other two
     * from it. The three writes are tasks of an AsyncTaskManager whose observer calls
     * finishWithCover in onFinish.
     */
    public final void handleMutliCropPhoto() {
        if (this.loadBitmapTask == null || this.loadBitmapTask.getRegionView() == null) {
            resetLoadingState();
            Log.e("LiveStartPhotoCropActiv", "loadBitmapTask or region view is null");
            return;
        }
        try {
            Bitmap srcBitmap1 = null;
            Bitmap srcBitmap2 = null;
            Bitmap srcBitmap3 = null;
            if (ratioType == 1) {
                srcBitmap1 = this.loadBitmapTask.getRegionView().getBitmap();
                // cropBitmap codes ratios as 0, 3 and 5 for 1:1, 3:4 and 16:9, unlike the 1, 3, 2
                // that ratioType uses for the same shapes.
                srcBitmap2 = cropBitmap(srcBitmap1, 0, 3);
                srcBitmap3 = cropBitmap(srcBitmap1, 0, 5);
            } else if (ratioType == 3) {
                srcBitmap2 = this.loadBitmapTask.getRegionView().getBitmap();
                srcBitmap1 = cropBitmap(srcBitmap2, 3, 0);
                srcBitmap3 = cropBitmap(srcBitmap2, 3, 5);
            } else {
                srcBitmap3 = this.loadBitmapTask.getRegionView().getBitmap();
                srcBitmap1 = cropBitmap(srcBitmap3, 5, 0);
                srcBitmap2 = cropBitmap(srcBitmap3, 5, 3);
            }

            // Each name carries its own ratio prefix, so the three files stay distinct even when
            // the timestamps match.
            String targetFilePath1 = (new File(getCacheDir(), "ilive_cover_1_1_" + System.currentTimeMillis() + ".jpg")).getAbsolutePath();
            final StoreFileTask task1 = new StoreFileTask(srcBitmap1, targetFilePath1);
            String targetFilePath2 = (new File(getCacheDir(), "ilive_cover_3_4_" + System.currentTimeMillis() + ".jpg")).getAbsolutePath();
            final StoreFileTask task2 = new StoreFileTask(srcBitmap2, targetFilePath2);
            String targetFilePath3 = (new File(getCacheDir(), "ilive_cover_16_9_" + System.currentTimeMillis() + ".jpg")).getAbsolutePath();
            final StoreFileTask task3 = new StoreFileTask(srcBitmap3, targetFilePath3);

            // Each task passes its own ratio code, so storeAndNotify writes the path into the
            // matching CoverInfo field.
            new AsyncTaskManager().addTask(new IAsyncTask() {
                @Override
                public void execute(IAsyncTaskListener callback) {
                    storeAndNotify(task1, 0, callback);
                }
            }).addTask(new IAsyncTask() {
                @Override
                public void execute(IAsyncTaskListener callback) {
                    storeAndNotify(task2, 3, callback);
                }
            }).addTask(new IAsyncTask() {
                @Override
                public void execute(IAsyncTaskListener callback) {
                    storeAndNotify(task3, 5, callback);
                }
            }).setObserver(new IAsyncTaskObserver() {
                @Override
                public void onFinish() {
                    finishWithCover();
                }
            }).start();
        } catch (OutOfMemoryError e) {
            Log.e("LiveStartPhotoCropActiv", "handleMutliCropPhoto OutOfMemoryError：" + e);
            showErrorAndReset("内存不足");
        }
    }

    /**
     * On success, writes the returned path and the current time into the CoverInfo field for ratio
     * (0 is 1:1, 3 is 3:4, any other value 16:9), then signals completion through callback. On
     * failure it shows the error, resets the overlay and does not call callback.
     */
    public final void storeAndNotify(StoreFileTask task, final int ratio, final IAsyncTaskListener callback) {
        task.execute(new StoreFileTask.OnStorePhotoCallback() {
            @Override
            public void onFail(String err) {
                Log.e("LiveStartPhotoCropActiv", "storePhotoAndFinish onFail " + err);
                showErrorAndReset(err);
            }

            @Override
            public void onSuccess(String filePath) {
                if (ratio == 0) {
                    coverInfo.mnPhotoFilePaht = filePath;
                    coverInfo.roomLogoTime = System.currentTimeMillis();
                } else if (ratio == 3) {
                    coverInfo.mnPhotoFilePaht3 = filePath;
                    coverInfo.roomLogoTime3 = System.currentTimeMillis();
                } else {
                    coverInfo.mnPhotoFilePath16 = filePath;
                    coverInfo.roomLogoTime16 = System.currentTimeMillis();
                }
                callback.onComplete();
            }
        });
    }

    /**
     * Undoes showLoading and clears isCropping so the save button works again; every failure path
     * in this class goes through here.
     */
    public final void resetLoadingState() {
        this.isCropping = false;
        loadingAnimationView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    public final void showErrorAndReset(String err) {
        resetLoadingState();
        toast.showToast(err);
    }

    /**
     * Shows the overlay and loops the blue loading animation with no repeat limit; while the
     * overlay is visible, back presses are ignored.
     */
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimationView.setAnimation(LoadingFactory.getBlueAnimationPath());
        loadingAnimationView.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimationView.playAnimation();
    }

    // ratio codes: 0 = 1:1, 3 = 3:4, 5 = 16:9; returns null if cropping fails
    public final Bitmap cropBitmap(Bitmap bitmap, int scaleRatio, int resultRatio) {
        // Center-crops bitmap from the scaleRatio shape to the resultRatio shape, keeping the full
        // length of the side they share. Example: a 1080x1440 (3:4) source cut to 1:1 gives a
        // 1080x1080 region starting at y = (1440 - 1080) / 2 = 180.
        float startX = 0.0F;
        float startY = 0.0F;
        float srcWidth = (float) bitmap.getWidth();
        float srcHeigth = (float) bitmap.getHeight();
        float dstWidth = srcWidth;
        float dstHeight = srcHeigth;
        // With a zero dimension there is no region to compute, so the source comes back uncropped.
        if (srcWidth == 0.0F || srcHeigth == 0.0F) {
            return bitmap;
        }

        // From a square, 3:4 keeps the full height and narrows the width (1080 wide gives 810 at
        // startX 135); 16:9 keeps the full width and shortens the height (607.5 at startY 236.25).
        if (scaleRatio == 0) {
            if (resultRatio == 3) {
                dstWidth = srcHeigth * 3f / 4f;
                startX = (srcWidth - dstWidth) / 2;
            } else {
                dstHeight = srcWidth * 9f / 16f;
                startY = (srcHeigth - dstHeight) / 2;
            }
        } else if (scaleRatio == 3) {
            if (resultRatio == 0) {
                dstHeight = srcWidth;
                startY = (srcHeigth - srcWidth) / 2;
            } else {
                dstHeight = srcWidth * 9f / 16f;
                startY = (srcHeigth - dstHeight) / 2;
            }
        } else {
            if (resultRatio == 0) {
                dstWidth = srcHeigth;
                startX = (srcWidth - srcHeigth) / 2;
            } else {
                dstWidth = srcHeigth * 3f / 4f;
                startX = (srcWidth - dstWidth) / 2;
            }
        }

        Bitmap crop_bitmap = bitmap;
        try {
            // Casting to int truncates the fractional offsets and sizes, e.g. 607.5 becomes 607
            // and 236.25 becomes 236.
            crop_bitmap = Bitmap.createBitmap(bitmap, (int) startX, (int) startY, (int) dstWidth, (int) dstHeight, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            crop_bitmap = null;
        }
        return crop_bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (coverPhotoTool != null) {
            coverPhotoTool.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Delivers the result by calling the tool's onActivityResult directly with request code 104,
     * RESULT_OK and the CoverInfo under COVER_INFO_KEY, then closes this screen.
     */
    public final void finishWithCover() {
        Intent intent = new Intent();
        intent.putExtra("COVER_INFO_KEY", coverInfo);
        coverPhotoTool.onActivityResult(104, RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A visible loading overlay means a save is running, so back is ignored until it ends.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }
}
