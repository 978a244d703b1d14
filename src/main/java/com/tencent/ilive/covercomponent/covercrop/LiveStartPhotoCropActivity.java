/*
 * Lets the user crop one picked photo into up to three cover shapes (square, 16:9 and 3:4) and
 * returns the resulting CoverInfo to the caller. onCreate reads the photo path and binds the
 * views. It then lets the adapter's layout mode decide which ratio previews appear, and starts one
 * LoadBitmapTask per ratio; each task's region view holds that ratio's current crop. Saving is a
 * chain: the square is always written first and each file is handed to
 * CoverComponentImpl.storeFileCallback. onUploadSuccess, reached through the static
 * CoverComponentImpl.uploadCallback, then picks the next ratio or finishes. The field cropRatio
 * ties each callback to the file in flight, and isSaving together with the loading overlay keeps a
 * second chain from starting.
 */
package com.tencent.ilive.covercomponent.covercrop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.covercomponent.CoverComponentImpl;
import com.tencent.ilive.covercomponent.CoverDataReporter;
import com.tencent.ilive.covercomponent.R;
import com.tencent.ilive.covercomponent_interface.StoreFileTaskCallback;
import com.tencent.ilive.covercomponent_interface.model.CoverInfo;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.loading.LoadingFactory;

import java.io.File;

import org.json.JSONObject;

/**
 * 启播封面
 */
public class LiveStartPhotoCropActivity extends FragmentActivity implements UploadCoverCallback {
    private static final String TAG = "LiveStartPhotoCropActiv";

    /**
     * Intent extra key the caller fills with the path of the photo to crop; it is read once, in
     * readPhotoPath.
     */
    public static final String SINGLE_PHOTO_PATH = "SINGLE_PHOTO_PATH";
    /**
     * Result Intent key under which finishWithCoverResult stores coverInfo.
     */
    public static final String COVER_INFO_KEY = "COVER_INFO_KEY";

    /**
     * 保存的文件名
     */
    private static final String FILE_NAME_1_1 = "ilive_cover_1_1.jpg";
    /**
     * The names are fixed, so each save overwrites the previous file of the same ratio in the
     * cache directory.
     */
    private static final String FILE_NAME_3_4 = "ilive_cover_3_4.jpg";
    private static final String FILE_NAME_16_9 = "ilive_cover_16_9.jpg";

    //视图
    public TextView        tipsText;
    /**
     * Strip holding the ratio thumbnails; applyLayoutMode makes it INVISIBLE in the single-ratio
     * modes 0, 3 and 5.
     */
    public View bottomLayout;
    public ImageView       ratio16x9Image, ratio3x4Image, ratio1x1Image;
    public View            ratio16x9Stroke, ratio3x4Stroke, ratio1x1Stroke;
    public TextView        ratio16x9Text, ratio3x4Text, ratio1x1Text;
    public View ratio16x9Layout;
    public View ratio3x4Layout;
    public View ratio1x1Layout;
    /**
     * Overlay shown while a save chain runs; its visibility also makes onBackPressed ignore the
     * back key.
     */
    public View            loadingLayout;
    public LottieAnimationView loadingAnimation;
    public ViewGroup rootView;

    public String photoPath;

    /**
     * Set on the first save tap and cleared by hideLoading or by the dialog's back button, so
     * repeated taps cannot start two chains.
     */
    public boolean isSaving = false;
    /**
     * Selected ratio: 1 is square, 2 is 16:9 and 3 is 3:4, the same numbering that
     * updateRatioSelection and the LoadBitmapTask constructors use.
     */
    public int ratioType = 1;
    /**
     * Filled field by field as each upload succeeds. It is replaced with a fresh instance before
     * every chain, so values from a failed attempt are not returned.
     */
    public CoverInfo coverInfo = new CoverInfo();
    // 封面类型，及布局样式。
    public int layoutMode = 6;

    // 当前正在上传的裁剪比例
    public String cropRatio;

    /**
     * Created in createBitmapTasks after applyLayoutMode has run, so they are still null during
     * the first updateRatioSelection call; that call checks for null before touching them.
     */
    public LoadBitmapTask bitmapTask16x9, bitmapTask3x4, bitmapTask1x1;
    /**
     * Both are taken from CoverComponentImpl.adapter in onCreate and used by the failure paths of
     * the save methods.
     */
    public ToastInterface toast;
    public LogInterface logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity closes at once instead of trying to rebuild its crop state.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_startlive_photo_crop);

        //沉浸式全屏布局
        if (getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        //设置状态栏颜色
        UIUtil.setStatusBarColor(this, Color.TRANSPARENT);

        // The adapter must already be set on CoverComponentImpl. The steps below must run in
        // order: views are bound before applyLayoutMode touches them, and applyLayoutMode sets
        // ratioType before createBitmapTasks passes it to each task.
        toast = CoverComponentImpl.adapter.getToast();
        logger = CoverComponentImpl.adapter.getLogger();

        //从Intent中读取将要裁剪的图片的路径
        readPhotoPath();

        //绑定视图及控件交互
        bindViews();

        //展示文案
        applyLayoutMode();

        //先异步载入原图，转化为bitmap
        createBitmapTasks();

        // 注册上传结果回调
        CoverComponentImpl.uploadCallback = this;
    }

    /**
     * 设置不同的文案。
     */
    public final void applyLayoutMode() {
        layoutMode = CoverComponentImpl.adapter.getCoverLayoutMode();
        // The mode decides which thumbnails stay visible and which ratio starts selected: 0 is
        // square only, 1 is square and 3:4, 2 is square and 16:9, 3 is 3:4 only, 4 is 16:9 and
        // 3:4, 5 is 16:9 only, and any other value shows all three. The same numbers steer
        // onSaveClicked and onUploadSuccess.
        switch (layoutMode) {
            case 0:
                tipsText.setText("可手动调整封面显示范围");
                bottomLayout.setVisibility(View.INVISIBLE);
                updateRatioSelection(1);
                break;
            case 1:
                tipsText.setText("封面将以两种比例展示，点击可调整裁剪效果");
                bottomLayout.setVisibility(View.VISIBLE);
                ratio16x9Layout.setVisibility(View.GONE);
                // With 16:9 gone, the 3:4 thumbnail is recentered by using center gravity and
                // clearing its left margin.
                FrameLayout.LayoutParams ratio3x4Params = (FrameLayout.LayoutParams)ratio3x4Layout.getLayoutParams();
                ratio3x4Params.gravity = Gravity.CENTER;
                ratio3x4Params.leftMargin = 0;
                ratio3x4Layout.setLayoutParams(ratio3x4Params);
                updateRatioSelection(1);
                break;
            case 2:
                tipsText.setText("封面将以两种比例展示，点击可调整裁剪效果");
                bottomLayout.setVisibility(View.VISIBLE);
                ratio3x4Layout.setVisibility(View.GONE);
                updateRatioSelection(1);
                break;
            case 3:
                tipsText.setText("可手动调整封面显示范围");
                bottomLayout.setVisibility(View.INVISIBLE);
                updateRatioSelection(3);
                break;
            case 4:
                tipsText.setText("封面将以两种比例展示，点击可调整裁剪效果");
                bottomLayout.setVisibility(View.VISIBLE);
                ratio1x1Layout.setVisibility(View.GONE);
                // With the square gone, both remaining thumbnails use center gravity. In a
                // FrameLayout the 97dp right margin shifts 16:9 that far left of center, so it
                // sits beside the centered 3:4.
                FrameLayout.LayoutParams ratio16x9Params = (FrameLayout.LayoutParams)ratio16x9Layout.getLayoutParams();
                ratio16x9Params.gravity = Gravity.CENTER;
                ratio16x9Params.rightMargin = UIUtil.dpToPx(ratio16x9Layout.getContext(), 97f);
                ratio16x9Layout.setLayoutParams(ratio16x9Params);
                FrameLayout.LayoutParams ratio3x4Params2 = (FrameLayout.LayoutParams)ratio3x4Layout.getLayoutParams();
                ratio3x4Params2.gravity = Gravity.CENTER;
                ratio3x4Params2.leftMargin = 0;
                ratio3x4Layout.setLayoutParams(ratio3x4Params2);
                updateRatioSelection(2);
                break;
            case 5:
                tipsText.setText("可手动调整封面显示范围");
                bottomLayout.setVisibility(View.INVISIBLE);
                updateRatioSelection(2);
                break;
            default:
                tipsText.setText("封面将以三种比例展示，点击可调整裁剪效果");
                bottomLayout.setVisibility(View.VISIBLE);
                updateRatioSelection(1);
                break;
        }
    }


    /**
     * 读取图片的路径
     */
    public final void readPhotoPath() {
        // Null if the caller left out the extra; the path is passed unchanged to each
        // LoadBitmapTask.
        photoPath = getIntent().getStringExtra(SINGLE_PHOTO_PATH);
    }

    /**
     * 异步读取的图片
     */
    public final void createBitmapTasks() {
        //先显示方型
        int screenWidth = UIUtil.getScreenWidth(getApplicationContext());
        // The square target is screen width by screen width, for example 1080 by 1080.
        bitmapTask1x1 = new LoadBitmapTask(1, ratioType, this, rootView, ratio1x1Image, photoPath, screenWidth, screenWidth);
        // Each task receives the current ratioType in its constructor and is flagged unselected
        // here; a later thumbnail tap marks one through updateRatioSelection.
        bitmapTask1x1.setSelected(false);

        //再显示16：9
        int screenWidth16_9 = UIUtil.getScreenWidth(getApplicationContext());
        // Integer arithmetic: a width of 1080 gives 1080 * 9 / 16 = 607, with the .5 truncated.
        int screenHeight16_9 = screenWidth16_9 * 9 / 16;
        bitmapTask16x9 = new LoadBitmapTask(2, ratioType, this, rootView, ratio16x9Image, photoPath, screenWidth16_9, screenHeight16_9);
        bitmapTask16x9.setSelected(false);

        //再显示34比例
        int screenWidth3_4 = UIUtil.getScreenWidth(getApplicationContext());
        // Divides before multiplying, so the width is first truncated to a multiple of 3: 1080
        // gives 360 * 4 = 1440, and 1081 gives the same 1440.
        int screenHeight3_4 = screenWidth3_4 / 3 * 4;
        bitmapTask3x4 = new LoadBitmapTask(3, ratioType, this, rootView, ratio3x4Image, photoPath, screenWidth3_4, screenHeight3_4);
        bitmapTask3x4.setSelected(false);
    }

    /**
     * 显示中心加载视图
     */
    public final void startLoadingAnimation() {
        loadingLayout.setVisibility(View.VISIBLE);

        // The animation restarts endlessly until hideLoading hides the overlay.
        loadingAnimation.setAnimation(LoadingFactory.getBlueAnimationPath());
        loadingAnimation.setRepeatMode(LottieDrawable.RESTART);
        loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
        loadingAnimation.playAnimation();
    }

    /**
     * 关闭载入中心进度视图
     */
    public final void hideLoading() {
        // Clearing isSaving here means every failure path that hides the overlay also lets the
        // user tap save again.
        isSaving = false;
        loadingAnimation.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
    }


    /**
     * 绑定各种视图的控件
     */
    public void bindViews() {
        rootView = (ViewGroup) findViewById(R.id.photocrop_rootview);

        //图片裁切比例展示区域
        ratio1x1Image = (ImageView) findViewById(R.id.iv_ratio_1_1);
        ratio16x9Image = (ImageView) findViewById(R.id.iv_ratio_16_9);
        ratio3x4Image = (ImageView) findViewById(R.id.iv_ratio_3_4);

        ratio1x1Stroke = findViewById(R.id.view_ratio_1_1_stroke);
        ratio16x9Stroke = findViewById(R.id.view_ratio_16_9_stroke);
        ratio3x4Stroke = findViewById(R.id.view_ratio_3_4_stroke);

        ratio1x1Text = (TextView) findViewById(R.id.tv_ratio_1_1);
        ratio16x9Text = (TextView) findViewById(R.id.tv_ratio_16_9);
        ratio3x4Text = (TextView) findViewById(R.id.tv_ratio_3_4);

        //加载效果视图及提示视图
        loadingLayout = findViewById(R.id.fl_loading);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.iv_loading);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        bottomLayout = findViewById(R.id.fl_bottom);

        //返回按钮
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result.
                finish();
            }
        });
        //完成按钮
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report call below runs even when onSaveClicked returns early because a save
                // is already running.
                onSaveClicked();
                // 裁剪确定
                CoverDataReporter.getInstance().reportCutClick(4);
            }
        });

        //1：1按钮响应，切换并显示界面
        ratio1x1Layout = findViewById(R.id.ll_ratio_1_1);
        // Each thumbnail tap selects its ratio through updateRatioSelection and reports its own
        // number to reportCutClick; the save button reports 4.
        ratio1x1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRatioSelection(1);
                // 选择裁剪方图
                CoverDataReporter.getInstance().reportCutClick(1);
            }
        });

        //16：9按钮响应，切换并显示界面
        ratio16x9Layout = findViewById(R.id.ll_ratio_16_9);
        ratio16x9Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRatioSelection(2);
                // 裁剪16x9
                CoverDataReporter.getInstance().reportCutClick(2);
            }
        });

        //34按钮响应，切换并显示界面
        ratio3x4Layout = findViewById(R.id.ll_ratio_3_4);
        ratio3x4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRatioSelection(3);
                // 裁剪3x4
                CoverDataReporter.getInstance().reportCutClick(3);
            }
        });
    }

    /**
     * Starts the save chain. Single-ratio modes 0, 3 and 5 skip confirmation; the other modes show
     * a dialog whose confirm button starts the same chain.
     */
    public void onSaveClicked() {
        if (isSaving) {
            return;
        }
        isSaving = true;

        // Default dialog text, used for the three-ratio default mode; modes 1, 2 and 4 switch to
        // photo_crop_tip_two.
        String btnTwo = getString(R.string.photo_crop_tip);
        if(layoutMode == 0
           || layoutMode == 3
           || layoutMode == 5
        ) {
            // 只展示一种比例时直接保存
            startLoadingAnimation();
            coverInfo = new CoverInfo();
            saveSquareCoverFile();
        } else {
            switch (layoutMode) {
                case 1:
                case 2:
                case 4:
                    btnTwo = getString(R.string.photo_crop_tip_two);
                    break;
            }
            // 弹出提示框
            DialogUtil.createDialog(this, null, btnTwo, "返回", "完成",
                    new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                            // Backing out of the dialog clears isSaving so the save button works
                            // again.
                            isSaving = false;
                            dialog.dismiss();
                            CoverDataReporter.getInstance().reportCutWindowClick(2);
                        }
                    },
                    new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                            dialog.dismiss();
                            startLoadingAnimation();
                            coverInfo = new CoverInfo();
                            saveSquareCoverFile();
                            CoverDataReporter.getInstance().reportCutWindowClick(1);
                        }
                    }
            ).show(getSupportFragmentManager(), "");
            // Reported as soon as the dialog is shown, before the user picks a button.
            CoverDataReporter.getInstance().reportCutWindowView();
        }

    }

    /**
     * Writes the square cover to the cache and hands its path to storeFileCallback tagged "raw";
     * the next ratio waits for onUploadSuccess. Any early exit hides the overlay so the user can
     * retry.
     */
    public final void saveSquareCoverFile() {
        if (bitmapTask1x1 == null || bitmapTask1x1.getRegionView() == null) {
            hideLoading();
            logger.e(TAG, "loadBitmapTask_1_1 or region view is null");
            return;
        }

        // Set before writing so that onUploadSuccess fills the roomLogo fields and chooses the
        // next step.
        cropRatio = "CropRatio_1_1";
        try {
            Bitmap saveBitmap = bitmapTask1x1.getRegionView().getBitmap();
            // In modes 3 and 5 the square thumbnail is not offered, so the square is cut from the
            // center of the visible crop instead of being taken from the square task.
            if (layoutMode == 3) {
                // 只有3x4时，方图从3x4中心裁剪
                Bitmap orignalBitmap = bitmapTask3x4.getRegionView().getBitmap();
                saveBitmap = centerCropSquare(orignalBitmap);
            } else if (layoutMode == 5) {
                // 只有16x9时，方图从16x9中心裁剪
                Bitmap orignalBitmap = bitmapTask16x9.getRegionView().getBitmap();
                saveBitmap = centerCropSquare(orignalBitmap);
            }

            String filePath = new File(getCacheDir(), FILE_NAME_1_1).getAbsolutePath();
            StoreFileTask storeFileTask = new StoreFileTask(saveBitmap, filePath);
            // On success the path is only handed on; the overlay stays up until the upload
            // callback arrives.
            storeFileTask.execute(new StoreFileTask.OnStorePhotoCallback() {
                @Override
                public void onFail(String errorInfo) {
                    logger.e(TAG, "storeFileTask_1_1 onFail " + errorInfo);
                    reportCropCancel();
                    hideLoading();
                    toast.showToast(errorInfo);
                }

                @Override
                public void onSuccess(String filePath) {
                    StoreFileTaskCallback callback = CoverComponentImpl.storeFileCallback;
                    if (callback != null) {
                        callback.onFileStored("raw", filePath);
                    }
                }
            });
        } catch (OutOfMemoryError error) {
            // Running out of memory while getting or cropping the bitmap ends the chain the same
            // way a write failure does: cancel report, hidden overlay and a toast.
            logger.e(TAG, "storeFileTask_1_1 OutOfMemoryError " + error);
            reportCropCancel();
            hideLoading();
            toast.showToast("内存不足");
        }
    }

    /**
     * Returns the largest centered square of the bitmap. A 1080x607 input gives left (1080-607)/2
     * = 236.5, truncated to 236, with top 0 and side 607. A 1080x1440 input gives top 180 and side
     * 1080. A zero width or height returns the input unchanged, and a failed createBitmap returns
     * null.
     */
    public final Bitmap centerCropSquare(Bitmap orignalBitmap) {
        float originalsWidth  = orignalBitmap.getWidth();
        float originalsHeight = orignalBitmap.getHeight();

        if(originalsWidth == 0 || originalsHeight == 0) {
            return orignalBitmap;
        }

        float left = 0;
        float top = 0;
        float sliceBitmapWidth = originalsWidth;
        float sliceBitmapHeight = originalsHeight;
        if (originalsWidth > originalsHeight) {
            sliceBitmapWidth = originalsHeight;
            sliceBitmapHeight = originalsHeight;

            left = (originalsWidth - originalsHeight) / (float)2;
            top = 0;
        } else if (originalsWidth <= originalsHeight) {
            sliceBitmapWidth = originalsWidth;
            sliceBitmapHeight = originalsWidth;

            left = 0;
            top = (originalsHeight - originalsWidth) / (float)2;
        }

        Bitmap sliceBitmap = null;
        try {
            // A null matrix with filtering off copies the region as it is, without scaling.
            sliceBitmap = Bitmap.createBitmap (orignalBitmap, (int)left, (int)top, (int)sliceBitmapWidth, (int)sliceBitmapHeight, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            sliceBitmap = null;
        }

        return sliceBitmap ;
    }
    /**
     * Works like the square step but tags the file "16:9"; it follows the square in every mode
     * except 0, 1 and 3.
     */
    public final void saveCover16x9() {
        if (bitmapTask16x9 == null || bitmapTask16x9.getRegionView() == null) {
            hideLoading();
            logger.e(TAG, "handleStoreFile_16_9 or region view is null");
            return;
        }

        cropRatio = "CropRatio_16_9";
        try {
            Bitmap bitmap = bitmapTask16x9.getRegionView().getBitmap();
            String filePath = new File(getCacheDir(), FILE_NAME_16_9).getAbsolutePath();
            StoreFileTask storeFileTask = new StoreFileTask(bitmap, filePath);
            storeFileTask.execute(new StoreFileTask.OnStorePhotoCallback() {
                @Override
                public void onFail(String errorInfo) {
                    logger.e(TAG, "storeFileTask_16_9 onFail " + errorInfo);
                    reportCropCancel();
                    hideLoading();
                    toast.showToast(errorInfo);
                }

                @Override
                public void onSuccess(String filePath) {
                    StoreFileTaskCallback callback = CoverComponentImpl.storeFileCallback;
                    if (callback != null) {
                        callback.onFileStored("16:9", filePath);
                    }
                }
            });
        } catch (OutOfMemoryError error) {
            logger.e(TAG, "storeFileTask_16_9 OutOfMemoryError " + error);
            reportCropCancel();
            hideLoading();
            toast.showToast("内存不足");
        }
    }

    /**
     * The last file of each chain that includes 3:4, stored under the tag "4:3". It follows the
     * square in modes 1 and 3, or follows 16:9 in mode 4 and the default mode.
     */
    public final void saveCover3x4() {
        if (bitmapTask3x4 == null || bitmapTask3x4.getRegionView() == null) {
            hideLoading();
            logger.e(TAG, "loadBitmapTask_3_4 or region view is null");
            return;
        }
        cropRatio = "CropRatio_3_4";
        try {
            Bitmap bitmap = bitmapTask3x4.getRegionView().getBitmap();
            String filePath = new File(getCacheDir(), FILE_NAME_3_4).getAbsolutePath();
            StoreFileTask storeFileTask = new StoreFileTask(bitmap, filePath);
            storeFileTask.execute(new StoreFileTask.OnStorePhotoCallback() {
                @Override
                public void onFail(String errorInfo) {
                    reportCropCancel();
                    hideLoading();
                    logger.e(TAG, "storeFileTask_3_4 onFail " + errorInfo);
                    toast.showToast(errorInfo);
                }

                @Override
                public void onSuccess(String filePath) {
                    StoreFileTaskCallback callback = CoverComponentImpl.storeFileCallback;
                    if (callback != null) {
                        callback.onFileStored("4:3", filePath);
                    }
                }
            });
        } catch (OutOfMemoryError error) {
            reportCropCancel();
            hideLoading();
            logger.e(TAG, "handleStoreFile_3_4 OutOfMemoryError " + error);
            toast.showToast("内存不足");
        }
    }

    /**
     * Restyles all three thumbnails as unselected, then highlights the one for index and flags its
     * task as selected. The other two thumbnails are refreshed from their region views' current
     * bitmaps so they show the latest crop, but only when both region views exist. Any index other
     * than 1, 2 or 3 leaves all three unselected.
     */
    public final void updateRatioSelection(int index) {
        ratioType = index;
        // 选择裁剪类型

        ratio1x1Text.setTextColor(Color.WHITE);
        ratio16x9Text.setTextColor(Color.WHITE);
        ratio3x4Text.setTextColor(Color.WHITE);

        ratio1x1Stroke.setVisibility(View.GONE);
        ratio16x9Stroke.setVisibility(View.GONE);
        ratio3x4Stroke.setVisibility(View.GONE);

        ratio1x1Image.setBackground(null);
        ratio16x9Image.setBackground(null);
        ratio3x4Image.setBackground(null);

        // Null until createBitmapTasks runs, as during the applyLayoutMode call in onCreate.
        if (bitmapTask1x1 != null) {
            bitmapTask1x1.setSelected(false);
            bitmapTask16x9.setSelected(false);
            bitmapTask3x4.setSelected(false);
        }

        if (index == 1) {
            if (bitmapTask1x1 != null) {
                bitmapTask1x1.setSelected(true);
            }

            if (bitmapTask3x4 != null && bitmapTask3x4.getRegionView() != null && bitmapTask16x9 != null && bitmapTask16x9.getRegionView() != null) {
                Bitmap bitmap = bitmapTask3x4.getRegionView().getBitmap();
                ratio3x4Image.setImageBitmap(bitmap);
                bitmap = bitmapTask16x9.getRegionView().getBitmap();
                ratio16x9Image.setImageBitmap(bitmap);
            }
            ratio1x1Text.setTextColor(getResources().getColor(R.color.app_theme_color));
            ratio1x1Stroke.setVisibility(View.VISIBLE);
            ratio1x1Image.setBackgroundResource(R.drawable.bg_start_live_crop_ratio);
        } else if (index == 2) {
            if (bitmapTask16x9 != null) {
                bitmapTask16x9.setSelected(true);
            }

            if (bitmapTask1x1 != null && bitmapTask1x1.getRegionView() != null && bitmapTask3x4 != null && bitmapTask3x4.getRegionView() != null) {
                Bitmap bitmap = bitmapTask1x1.getRegionView().getBitmap();
                ratio1x1Image.setImageBitmap(bitmap);
                bitmap = bitmapTask3x4.getRegionView().getBitmap();
                ratio3x4Image.setImageBitmap(bitmap);
            }
            ratio16x9Text.setTextColor(getResources().getColor(R.color.app_theme_color));
            ratio16x9Stroke.setVisibility(View.VISIBLE);
            ratio16x9Image.setBackgroundResource(R.drawable.bg_start_live_crop_ratio);
        } else if (index == 3) {
            if (bitmapTask3x4 != null) {
                bitmapTask3x4.setSelected(true);
            }

            if (bitmapTask16x9 != null && bitmapTask16x9.getRegionView() != null && bitmapTask1x1 != null && bitmapTask1x1.getRegionView() != null) {
                Bitmap bitmap = bitmapTask1x1.getRegionView().getBitmap();
                ratio1x1Image.setImageBitmap(bitmap);
                bitmap = bitmapTask16x9.getRegionView().getBitmap();
                ratio16x9Image.setImageBitmap(bitmap);
            }
            ratio3x4Text.setTextColor(getResources().getColor(R.color.app_theme_color));
            ratio3x4Stroke.setVisibility(View.VISIBLE);
            ratio3x4Image.setBackgroundResource(R.drawable.bg_start_live_crop_ratio);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible overlay means a chain is running, so the back key is ignored rather than
        // leaving mid-upload without a result.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        CoverDataReporter.getInstance().reportCutPageView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance's registration
        // survives this one being destroyed.
        if (CoverComponentImpl.uploadCallback == this) {
            CoverComponentImpl.uploadCallback = null;
        }
    }

    /**
     * 上传失败要重试
     */
    @Override
    public void onUploadFail() {
        // Hides the overlay and clears isSaving; the next save tap restarts the chain from the
        // square with a fresh coverInfo.
        showUploadError();
        reportCropCancel();
    }

    public final void reportCropCancel() {
        CoverDataReporter.getInstance().reportCutResult(2);
    }

    /**
     * 显示上传失败
     */
    public final void showUploadError() {
        hideLoading();
        toast.showToast("封面上传失败，请重试");
    }

    /**
     * 上传成功后继续保存下一种比例，或者结束
     */
    @Override
    public void onUploadSuccess(JSONObject data) {
        // A null payload is ignored: no field is set and no next step starts.
        if (data == null) {
            return;
        }
        // The chain by layoutMode: 0 saves the square only; 1 and 3 save the square then 3:4; 2
        // and 5 save the square then 16:9; 4 and the default save the square, 16:9, then 3:4. Each
        // step stores the url and timestamp from the payload.
        switch (cropRatio) {
            case "CropRatio_1_1":
                // optString and optLong return defaults for missing keys instead of throwing.
                coverInfo.roomLogo = data.optString("url");
                coverInfo.roomLogoTime = data.optLong("timestamp");
                if (layoutMode == 0) {
                    finishWithCoverResult();
                } else if (layoutMode == 1 || layoutMode == 3) {
                    saveCover3x4();
                } else {
                    saveCover16x9();
                }
                break;
            case "CropRatio_3_4":
                coverInfo.roomLogo_3_4 = data.optString("url");
                coverInfo.roomLogo_3_4_Time = data.optLong("timestamp");
                finishWithCoverResult();
                break;
            case "CropRatio_16_9":
                coverInfo.roomLogo_16_9 = data.optString("url");
                coverInfo.roomLogo_16_9_Time = data.optLong("timestamp");
                if (layoutMode == 0
                   || layoutMode == 2
                   || layoutMode == 5
                ) {
                    finishWithCoverResult();
                } else {
                    saveCover3x4();
                }
                break;
        }
    }

    /**
     * 封面选取完成
     */
    public final void finishWithCoverResult() {
        // Reports the result code 1 on completion, while the failure paths report 2 through
        // reportCropCancel.
        CoverDataReporter.getInstance().reportCutResult(1);
        Intent data = new Intent();
        data.putExtra(COVER_INFO_KEY, coverInfo);
        // Only this path sets RESULT_OK; the close button and the back key finish without setting
        // any result.
        setResult(RESULT_OK, data);
        finish();
    }
}
