/*
 * Builds and drives an anchor info bar for a live room. onCreate inflates a ViewStub, looks up the
 * head image, name, follow and core data views, and hands the root view to a CoreDataManager that
 * owns the statistics row. The public setters then write to those views, and core data and like
 * counts pass straight through to that manager. Clicks go to an optional AnchorInfoCallback, which
 * is read at click time. The adapter must be set before onCreate, while the view setters, data
 * updates and onDestroy need onCreate to have run first, because every view field stays null until
 * then.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponent;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoAdapter;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoCallback;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoComponent;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.CoreDataItem;

import java.util.ArrayList;

public class AnchorInfoComponentImpl extends UIBaseComponent implements AnchorInfoComponent {

    public Context context;

    public AnchorInfoAdapter adapter;

    public AnchorInfoCallback callback;

    public View anchorInfoContainer;

    public View anchorInfoView;

    public RelativeLayout rootView;

    public ImageView headImage;

    public TextView nickNameText;

    public TextView extInfoText;

    public Button followButton;

    public ImageView followedImage;

    public FrameLayout followLayout;

    public ValueAnimator sizeAnimator;

    public Animation scaleAnimation;

    public View nameLayout;

    public int defaultWidth;

    public int defaultHeight;

    public CoreDataManager coreDataManager;

    /**
     * Static accessors let other classes in this package read the component's callback and follow
     * views; FollowedImageScaleListener reads the followed image and the follow layout through
     * them.
     */
    public static AnchorInfoCallback getCallback(AnchorInfoComponentImpl impl) {
        return impl.callback;
    }

    public static ImageView getFollowedImage(AnchorInfoComponentImpl impl) {
        return impl.followedImage;
    }

    public static FrameLayout getFollowLayout(AnchorInfoComponentImpl impl) {
        return impl.followLayout;
    }

    public final void initSizeAndAnimation(){
        // Converts the default sizes from dp to pixels using the context stored in onCreate; at a
        // density of 2.0, 46 dp gives about 92 px and 24 dp about 48 px.
        defaultWidth = UIUtil.dpToPx(context, 46.0f);
        defaultHeight = UIUtil.dpToPx(context, 24.0f);
        // Scales from 0 to 1.1 on both axes around the view's center, so the view grows from
        // nothing to slightly over full size in 500 ms.
        scaleAnimation = new ScaleAnimation(0, 1.1f, 0, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(500);
    }

    /**
     * Only valid after onCreate, because followLayout is dereferenced without a null check.
     */
    public final void cancelAnimations(){
        if (null != scaleAnimation){
            scaleAnimation.cancel();
        }
        // Clearing the layout's animation stops any animation attached to it, even one not held in
        // scaleAnimation.
        followLayout.clearAnimation();
        if (null != sizeAnimator){
            sizeAnimator.cancel();
        }
    }

    /**
     * The callback is read at click time, so setCallback may come before or after onCreate.
     */
    public final void bindClickListeners(){
        // Each listener only forwards the click to the callback, and a click is ignored while no
        // callback is set.
        anchorInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback){
                    callback.onAnchorInfoClick();
                }
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback){
                    callback.onFollowClick();
                }
            }
        });

        // The core data row is looked up in rootView again here; it is the same layout_core_data
        // view that CoreDataManager shows and hides.
        rootView.findViewById(R.id.layout_core_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback){
                    callback.onCoreDataClick();
                }
            }
        });

    }

    /*******************************************************************************
     *******************AnchorInfoComponent接口实现********************************
     *******************************************************************************/

    @Override
    public void setAdapter(AnchorInfoAdapter adapter) {
        // Call this before onCreate. CoreDataManager keeps the adapter given at construction, so a
        // later call does not reach it.
        this.adapter = adapter;
    }

    @Override
    public void setCoreDataVisibility(int visibility) {
        // The cast requires the parent of anchorInfoView to be a RelativeLayout; any other parent
        // would throw ClassCastException.
        ViewGroup.LayoutParams layoutParams = anchorInfoView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsNice = (RelativeLayout.LayoutParams)layoutParams;

        // Resize the anchor info area before toggling the core data row
        layoutParamsNice.height = UIUtil.dpToPx(anchorInfoView.getContext(), 40.0f);

        // The 40 dp height and the padding of 5 dp on the left and 4 dp on the right are applied
        // on every call, whatever visibility is passed, so hiding the row still leaves the anchor
        // area at this size.
        anchorInfoView.setPadding(UIUtil.dpToPx(anchorInfoView.getContext(), 5.0f), 0, UIUtil.dpToPx(anchorInfoView.getContext(), 4.0f), 0);

        // Setting the same params object back makes the view lay itself out again with the new
        // height.
        anchorInfoView.setLayoutParams(layoutParams);

        coreDataManager.setVisibility(visibility);
    }

    @Override
    public void setNameVisibility(int visibility){
        nameLayout.setVisibility(visibility);
    }

    @Override
    public void setCallback(AnchorInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setNickName(String name) {
        // Setting a name also forces the whole container visible.
        anchorInfoContainer.setVisibility(View.VISIBLE);
        nickNameText.setText(name);
    }

    /*******************************************************************************
     *******************AnchorInfoComponent接口实现********************************
     *******************************************************************************/


    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);

        // contentView must be a ViewStub. A ViewStub inflates only once, so onCreate can run only
        // once.
        ViewStub viewStub = (ViewStub)contentView;
        viewStub.setLayoutResource(R.layout.anchor_info_layout);
        // Stored before initSizeAndAnimation runs, because that method needs it for the dp
        // conversion.
        context = contentView.getContext();

        rootView = (RelativeLayout)viewStub.inflate();
        anchorInfoContainer = rootView.findViewById(R.id.anchor_info_view);
        anchorInfoView = rootView.findViewById(R.id.anchor_info);
        headImage = (ImageView) rootView.findViewById(R.id.iv_head);
        nickNameText = (TextView) rootView.findViewById(R.id.tv_nick_name);
        extInfoText = (TextView) rootView.findViewById(R.id.tv_anchor_ext_info);
        followButton = (Button) rootView.findViewById(R.id.btn_anchor_follow);
        followedImage = (ImageView) rootView.findViewById(R.id.img_anchor_followed);
        followLayout = (FrameLayout) rootView.findViewById(R.id.layout_anchor_follow);
        nameLayout = rootView.findViewById(R.id.layout_anchor_name);

        // Built after inflation so that it can find the core data views in rootView, and given
        // whatever adapter has been set up to this point.
        coreDataManager = new CoreDataManager(rootView, adapter);


        // These two calls run last, once every view field they touch has been assigned.
        bindClickListeners();
        initSizeAndAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs onCreate to have run, since followLayout and coreDataManager are used without null
        // checks.
        cancelAnimations();
        coreDataManager.release();
    }

    /**
     * Uses the same drawable for the empty, loading and failed states, caches images in memory and
     * on disk, and resets the view before each load.
     */
    public final DisplayImageOptions createDisplayOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .setImageEmptyResId(resId)
                .setImageLoadingResId(resId)
                .setImageFailResId(resId)
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .setResetViewBeforeLoading(true)
                .build();
    }

    @Override
    public void loadHeadImage(String url) {
        // The image loader comes from the base component, and every fallback state shows the
        // default head drawable.
        getImageLoader().displayImage(url, headImage,
                createDisplayOptions(R.drawable.ilive_default_head_img));
    }

    @Override
    public void updateCoreData(ArrayList<CoreDataItem> coreDataView) {
        // Both this call and setRoomLikeCount go straight to CoreDataManager, so they need
        // onCreate to have created it first.
        coreDataManager.updateCoreData(coreDataView);
    }

    @Override
    public void setRoomLikeCount(long likeCount) {
        coreDataManager.setRoomLikeCount(likeCount);
    }
}
