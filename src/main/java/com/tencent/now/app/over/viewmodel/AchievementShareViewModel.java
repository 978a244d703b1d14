/*
 * Drives a data-bound achievement card. show stores the share data, paints a rounded two-color
 * gradient, pushes a title and at most two content lines through bindable properties, loads the
 * center image and posts a 3D rotation of the card. onShareClick opens a single share dialog
 * fragment using the stored ShareInfo, activity and roomId, and reports the click. hideView slides
 * the root view out, hides it and then calls the close listener. show must run before
 * onShareClick, otherwise the click only shows an error toast. setRoomId should also be called
 * first, since roomId otherwise stays 0.
 */
package com.tencent.now.app.over.viewmodel;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.redpacket.data.ShareInfo;
import com.tencent.now.app.common.widget.redpacket.logic.OnCloseListener;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.over.data.AchievementImgInfo;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.databinding.AchievementShareLayoutBinding;
import com.tencent.now.framework.report.ReportTask;

import java.util.List;

/**
 * 成就分享ViewModel
 */
public class AchievementShareViewModel extends BaseObservable {
    /**
     * Shared by all instances: RGB_565 uses two bytes per pixel instead of four, the same
     * placeholder covers empty, loading and failed loads, and a loaded image fades in over 200 ms.
     */
    public static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.achievement_default_img)
            .showImageOnLoading(R.drawable.achievement_default_img)
            .showImageOnFail(R.drawable.achievement_default_img)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();

    // ui data
    private String summary;
    private String firstLine;
    private String secondLine;

    // share data
    private ShareInfo shareInfo;

    private AchievementShareLayoutBinding binding;
    private Activity activity;
    private OnCloseListener closeListener;

    public AchievementShareViewModel(final Context context, AchievementShareLayoutBinding binding) {
        this.binding = binding;
        // The card starts fully transparent; the animator loaded in startRotateAnimation is later
        // targeted at this same view.
        this.binding.achievementCard.setAlpha(0);
    }

    @Bindable
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
        // notifyPropertyChanged takes the generated binding id of this property, so the fixed id
        // must match its getter or bound views will not refresh.
        notifyPropertyChanged(81);
    }

    @Bindable
    public String getFirstLine() {
        return firstLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
        notifyPropertyChanged(16);
    }

    @Bindable
    public String getSecondLine() {
        return secondLine;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
        notifyPropertyChanged(17);
    }

    public void show(Activity activity,
                     String summary,
                     List<String> contentLines,
                     AchievementImgInfo imgInfo,
                     ShareInfo shareInfo,
                     OnCloseListener closeListener){
        // imgInfo must be non-null because its fields are read right away; the share info,
        // listener and activity are kept for later clicks and animations.
        this.shareInfo = shareInfo;
        this.closeListener = closeListener;
        this.activity = activity;

        // 背景颜色
        applyGradientBackground(imgInfo.startColor, imgInfo.endColor, imgInfo.orientationType);

        // 标题
        setSummary(summary);
        // 内容
        if (contentLines != null && contentLines.size() > 0) {
            // Only the first two entries are used: a three-line list sets lines one and two and
            // drops the third, while a null or empty list keeps the previous lines.
            for (int i = 0; i < contentLines.size(); i++) {
                if (i == 0) {
                    setFirstLine(contentLines.get(0));
                } else if (i == 1) {
                    setSecondLine(contentLines.get(1));
                }
            }

        }
        // 中间的图片
        if (!TextUtils.isEmpty(imgInfo.imageUrl)) {
            // The load runs only for a non-empty URL; otherwise the image view is left as it was.
            ImageLoader.getInstance().displayImage(imgInfo.imageUrl, binding.achievementImage, DISPLAY_OPTIONS);

        }
        // 整个卡片的3D旋转动画
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                // The posted task reads activity, which show has already stored above.
                startRotateAnimation();
            }
        });
    }

    public void onRootClick() {
        LogUtil.info("AchievementShareViewModel", "onRootClick");
    }

    public void onShareClick() {
        // Covers a share click before show or with null share info; the user sees a toast instead
        // of a dialog.
        if (shareInfo == null || activity == null) {
            UIUtil.showToast(R.string.over_share_info_error, false);
            return;
        } else {
            FragmentManager manager = activity.getFragmentManager();
            // A fragment already registered under this tag means a share dialog is open, so a
            // second tap does nothing.
            if (manager.findFragmentByTag("achievement_share_fragment")!=null)
                return;
            ShareDelegate shareDelegate = new ShareDelegate(activity, null);
            // roomId is 0 unless setRoomId was called before this click.
            shareDelegate.setRoomInfo(roomId, 0L);
            shareDelegate.setShareInfo(9,
                    false,
                    shareInfo.title,
                    shareInfo.desc,
                    shareInfo.imageUrl,
                    shareInfo.targetUrl,
                    shareInfo.extraData);
            LiveShareDialogFragment liveShareDialogFragment = new LiveShareDialogFragment();
            liveShareDialogFragment.setShareDelegate(shareDelegate);
            liveShareDialogFragment.show(manager, "achievement_share_fragment");
            // Each dialog that actually opens is reported once, with obj1 = 0.
            new ReportTask().setModule("show_end")
                    .setAction("pop_click")
                    .putInt("obj1", 0)
                    .report();
        }
    }

    public void hideView() {
        // The root is set to GONE and the close listener runs only when the 200 ms slide ends, not
        // when it starts.
        YoYo.with(Techniques.SlideOutDown)
                .duration(200L)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        binding.achievementRoot.setVisibility(View.GONE);
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                    }
                })
                .playOn(binding.achievementRoot);
    }

    /**
     * The animator is inflated from resources on each call and started on the card.
     */
    private void startRotateAnimation() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(activity,
                R.animator.rotate_anim);
        set.setTarget(binding.achievementCard);
        set.start();

        // 改变视角距离
        float scale = DeviceManager.getScreenDensity(AppRuntime.getContext());
        // Distance scales with screen density so the perspective looks alike across screens, for
        // example density 3.0 gives 24000; it is set after start and applies to the following
        // frames.
        binding.achievementCard.setCameraDistance(8000 * scale);
    }

    /**
     * A gradient between the two colors, with corners of 6 dp converted to pixels; setBackground
     * exists only from API 16, so older versions use setBackgroundDrawable.
     */
    private void applyGradientBackground(int startColor, int endColor, int orientationType){
        int []colors = {startColor, endColor};
        GradientDrawable gradientDrawable = new GradientDrawable(getGradientOrientation(orientationType), colors);
        float px = DeviceManager.dip2px(AppRuntime.getContext(), 6);
        gradientDrawable.setCornerRadius(px);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            binding.achievementCard.setBackgroundDrawable(gradientDrawable);
        } else {
            binding.achievementCard.setBackground(gradientDrawable);
        }
    }

    /**
     * Types 0 to 7 turn the gradient direction 45 degrees counterclockwise per step, starting from
     * left-to-right: type 2 gives 90 degrees (BOTTOM_TOP) and type 4 gives RIGHT_LEFT. Any other
     * value falls back to BL_TR, the same as type 1.
     */
    private GradientDrawable.Orientation getGradientOrientation(int type){
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BL_TR;
        switch (type) {
            case 0:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 1:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 6:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 7:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
        }
        return orientation;
    }

    /**
     * Read only by onShareClick.
     */
    private long roomId;
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
