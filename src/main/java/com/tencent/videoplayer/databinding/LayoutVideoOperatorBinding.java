/*
 * Binds the playback controls overlay: it looks up 24 views, observes a PlayOperationViewModel
 * and, on each binding pass, sets text colors, icon drawables and the bottom mask background from
 * the model's page type. It also attaches five click listeners that forward to the model's
 * onClickLike, onClickComment, onClickMore, openRoom and onClickReTransmission. setViewModel
 * registers the model for change notifications, stores it and marks bit 0x1; a change to property
 * 52 marks 0x2; invalidateAll marks 0x4. executeBindings reapplies the appearance when any of
 * these bits is set but reattaches the listeners only for 0x1 or 0x4. A null model counts as page
 * type 0 and leaves every control with no click listener.
 */
package com.tencent.videoplayer.databinding;

import android.content.res.ColorStateList;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.danmaku.DanMuParentView;
import com.tencent.danmaku.DanMuView;
import com.tencent.shortvideoplayer.viewmodel.PlayOperationViewModel;
import com.tencent.shortvideoplayer.widget.LikeAniView;
import com.tencent.videoplayer.R;

public class LayoutVideoOperatorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by resource id fill slots 17 to 23, and one of these ids comes from a
        // different R class; slots 0 to 16 hold the root and the model-bound views, which the
        // constructor untags after lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.like_ani_view, 17);
        sViewsWithIds.put(com.tencent.now.R.id.shortvideo_danmaku_parent, 18);
        sViewsWithIds.put(R.id.shortvideo_danmaku_container, 19);
        sViewsWithIds.put(R.id.story_like_icon_black, 20);
        sViewsWithIds.put(R.id.story_like_icon, 21);
        sViewsWithIds.put(R.id.story_openroom, 22);
        sViewsWithIds.put(R.id.free_flow_flag, 23);
    }

    @NonNull
    public final LinearLayout bottomMaskLayout;
    @NonNull
    public final LinearLayout shareLayout;
    @NonNull
    public final TextView freeFlowFlag;
    @NonNull
    public final LikeAniView likeAniView;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final LinearLayout likeLayout;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final DanMuView danMuView;
    @NonNull
    public final DanMuParentView danMuParentView;
    @NonNull
    public final TextView commentCountText;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final ImageView commentIconBlack;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final ImageView likeIconBlack;
    @NonNull
    public final TextView moreTextView;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView moreIconBlack;
    @NonNull
    public final LinearLayout openRoomLayout;
    @NonNull
    public final TextView shareCountText;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView shareIconBlack;
    @NonNull
    public final TextView openRoomText;

    /**
     * The current model, read once into a local at the start of each pass.
     */
    @Nullable
    private PlayOperationViewModel mViewModel;
    /**
     * Cached listener instances, one per control, created lazily in executeBindings and retargeted
     * with setValue.
     */
    private OnClickListenerImpl mViewModelOnClickLikeAndroidViewViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnClickCommentAndroidViewViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnClickMoreAndroidViewViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOpenRoomAndroidViewViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnClickReTransmissionAndroidViewViewAndroidViewViewOnClickListener;
    /**
     * Starts at -1 so that every bit is set until the constructor's invalidateAll replaces it with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public LayoutVideoOperatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local observable field, id 0, which setViewModel uses to watch the
        // model.
        super(bindingComponent, root, 1);
        // There are 24 slots and bindings[0] is the root frame; each cast below must match the
        // view type at its slot in the layout, or the constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.bottomMaskLayout = ((LinearLayout) (bindings[1]));
        this.bottomMaskLayout.setTag(null);
        this.shareLayout = ((LinearLayout) (bindings[2]));
        this.shareLayout.setTag(null);
        this.freeFlowFlag = ((TextView) (bindings[23]));
        this.likeAniView = ((LikeAniView) (bindings[17]));
        this.commentLayout = ((LinearLayout) (bindings[6]));
        this.commentLayout.setTag(null);
        this.likeLayout = ((LinearLayout) (bindings[12]));
        this.likeLayout.setTag(null);
        this.rootFrame = ((FrameLayout) (bindings[0]));
        this.rootFrame.setTag(null);
        this.moreLayout = ((LinearLayout) (bindings[8]));
        this.moreLayout.setTag(null);
        this.danMuView = ((DanMuView) (bindings[19]));
        this.danMuParentView = ((DanMuParentView) (bindings[18]));
        this.commentCountText = ((TextView) (bindings[5]));
        this.commentCountText.setTag(null);
        this.commentIcon = ((ImageView) (bindings[4]));
        this.commentIcon.setTag(null);
        this.commentIconBlack = ((ImageView) (bindings[3]));
        this.commentIconBlack.setTag(null);
        this.likeCountText = ((TextView) (bindings[7]));
        this.likeCountText.setTag(null);
        this.likeIcon = ((ImageView) (bindings[21]));
        this.likeIconBlack = ((ImageView) (bindings[20]));
        this.moreTextView = ((TextView) (bindings[15]));
        this.moreTextView.setTag(null);
        this.moreIcon = ((ImageView) (bindings[14]));
        this.moreIcon.setTag(null);
        this.moreIconBlack = ((ImageView) (bindings[13]));
        this.moreIconBlack.setTag(null);
        this.openRoomLayout = ((LinearLayout) (bindings[22]));
        this.shareCountText = ((TextView) (bindings[11]));
        this.shareCountText.setTag(null);
        this.shareIcon = ((ImageView) (bindings[10]));
        this.shareIcon.setTag(null);
        this.shareIconBlack = ((ImageView) (bindings[9]));
        this.shareIconBlack.setTag(null);
        this.openRoomText = ((TextView) (bindings[16]));
        this.openRoomText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 makes both the appearance block (mask 0x7) and the listener block (mask 0x5)
            // run on the next pass.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 15: binding variable id of the view model
        if (15 == variableId) {
            setViewModel((PlayOperationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PlayOperationViewModel ViewModel) {
        // Registering before storing moves change tracking to the new model, so that its property
        // changes arrive in onFieldChange under local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies the observers of this binding object, then schedules a pass that runs
        // executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the view model, is registered; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((PlayOperationViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(PlayOperationViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated like a new model (bit 0x1), so both the listeners and the
            // appearance are refreshed.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // 52: id of a bindable property of the view model
            case 52:
                // Bit 0x2 refreshes colors and drawables only; the listeners stay as they are
                // because the listener block tests 0x5.
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        // Any other property returns false, so nothing is flagged and no pass is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means that flags set during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable shareIconBlackDrawable = null;
        ColorStateList shareCountTextColor = null;
        Drawable commentIconBlackDrawable = null;
        PlayOperationViewModel viewModel = mViewModel;
        Drawable commentIconDrawable = null;
        OnClickListenerImpl viewModelOnClickLikeAndroidViewView = null;
        Drawable shareIconDrawable = null;
        OnClickListenerImpl1 viewModelOnClickCommentAndroidViewView = null;
        OnClickListenerImpl2 viewModelOnClickMoreAndroidViewView = null;
        Drawable moreIconDrawable = null;
        ColorStateList likeCountTextColor = null;
        ColorStateList moreTextViewColor = null;
        Drawable bottomMaskBackground = null;
        ColorStateList commentCountTextColor = null;
        OnClickListenerImpl3 viewModelOpenRoomAndroidViewView = null;
        OnClickListenerImpl4 viewModelOnClickReTransmissionAndroidViewView = null;
        Drawable moreIconBlackDrawable = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Listeners are resolved only when bit 0x1 or 0x4 is set and a model exists; with a
            // null model all five locals stay null, and the listener block below then removes
            // every click listener.
            if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                // Each listener is allocated once and then retargeted by setValue, so repeated
                // passes reuse the same five objects.
                if (mViewModelOnClickLikeAndroidViewViewAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickLikeAndroidViewViewAndroidViewViewOnClickListener =
                            new OnClickListenerImpl();
                }
                viewModelOnClickLikeAndroidViewView =
                        mViewModelOnClickLikeAndroidViewViewAndroidViewViewOnClickListener.setValue(viewModel);
                if (mViewModelOnClickCommentAndroidViewViewAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickCommentAndroidViewViewAndroidViewViewOnClickListener =
                            new OnClickListenerImpl1();
                }
                viewModelOnClickCommentAndroidViewView =
                        mViewModelOnClickCommentAndroidViewViewAndroidViewViewOnClickListener.setValue(viewModel);
                if (mViewModelOnClickMoreAndroidViewViewAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickMoreAndroidViewViewAndroidViewViewOnClickListener =
                            new OnClickListenerImpl2();
                }
                viewModelOnClickMoreAndroidViewView =
                        mViewModelOnClickMoreAndroidViewViewAndroidViewViewOnClickListener.setValue(viewModel);
                if (mViewModelOpenRoomAndroidViewViewAndroidViewViewOnClickListener == null) {
                    mViewModelOpenRoomAndroidViewViewAndroidViewViewOnClickListener =
                            new OnClickListenerImpl3();
                }
                viewModelOpenRoomAndroidViewView =
                        mViewModelOpenRoomAndroidViewViewAndroidViewViewOnClickListener.setValue(viewModel);
                if (mViewModelOnClickReTransmissionAndroidViewViewAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickReTransmissionAndroidViewViewAndroidViewViewOnClickListener =
                            new OnClickListenerImpl4();
                }
                viewModelOnClickReTransmissionAndroidViewView =
                        mViewModelOnClickReTransmissionAndroidViewViewAndroidViewViewOnClickListener.setValue(viewModel);
            }

            // A null model counts as page type 0, so the controls take the page-type-0 look before
            // any model is set.
            int ViewModelFMPageType;
            if (viewModel != null) {
                ViewModelFMPageType = viewModel.getPageType();
            } else {
                ViewModelFMPageType = 0;
            }
            boolean ViewModelFMPageTypeAUTHORINFO;
            // The two tests are independent: type 0 decides the main icons, the text colors and
            // the mask, and type 1 decides the second icon set (commentIconBlack, shareIconBlack,
            // moreIconBlack); any other type fails both and gets the black variants everywhere.
            ViewModelFMPageTypeAUTHORINFO = ViewModelFMPageType == 0;
            boolean ViewModelFMPageTypeDETAIL;
            ViewModelFMPageTypeDETAIL = ViewModelFMPageType == 1;
            // The branch bits go only into the local copy and never into mDirtyFlags; the setter
            // blocks below test just the low three bits.
            if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModelFMPageTypeAUTHORINFO) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModelFMPageTypeDETAIL) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800000L;
                }
            }
            // Worked example for page type 1: shareCountText gets story_black, shareIcon gets
            // icon_share_black and the mask gets record_bottom_mask_white, while shareIconBlack
            // below gets icon_share. Page type 0 gives story_white, icon_share, record_bottom_mask
            // and icon_share_black.
            shareCountTextColor = ViewModelFMPageTypeAUTHORINFO ?
                    getColorStateListFromResource(shareCountText, R.color.story_white)
                    :
                    getColorStateListFromResource(shareCountText, R.color.story_black);
            commentIconDrawable = ViewModelFMPageTypeAUTHORINFO ?
                    getDrawableFromResource(commentIcon, R.drawable.icon_comment)
                    :
                    getDrawableFromResource(commentIcon, R.drawable.icon_comment_black);
            shareIconDrawable = ViewModelFMPageTypeAUTHORINFO ?
                    getDrawableFromResource(shareIcon, R.drawable.icon_share)
                    :
                    getDrawableFromResource(shareIcon, R.drawable.icon_share_black);
            moreIconDrawable = ViewModelFMPageTypeAUTHORINFO ?
                    getDrawableFromResource(moreIcon, R.drawable.icon_more)
                    :
                    getDrawableFromResource(moreIcon, R.drawable.icon_more_black);
            likeCountTextColor = ViewModelFMPageTypeAUTHORINFO ?
                    getColorStateListFromResource(likeCountText, R.color.story_white)
                    :
                    getColorStateListFromResource(likeCountText, R.color.story_black);
            moreTextViewColor = ViewModelFMPageTypeAUTHORINFO ?
                    getColorStateListFromResource(moreTextView, R.color.story_white)
                    :
                    getColorStateListFromResource(moreTextView, R.color.story_black);
            bottomMaskBackground = ViewModelFMPageTypeAUTHORINFO ?
                    getDrawableFromResource(bottomMaskLayout, R.drawable.record_bottom_mask)
                    :
                    getDrawableFromResource(bottomMaskLayout, R.drawable.record_bottom_mask_white);
            commentCountTextColor = ViewModelFMPageTypeAUTHORINFO ?
                    getColorStateListFromResource(commentCountText, R.color.story_white)
                    :
                    getColorStateListFromResource(commentCountText, R.color.story_black);
            // The second icon set shows the non-black drawables only for page type 1; for page
            // type 0 and any other value it gets the black ones.
            shareIconBlackDrawable = ViewModelFMPageTypeDETAIL ?
                    getDrawableFromResource(shareIconBlack, R.drawable.icon_share)
                    :
                    getDrawableFromResource(shareIconBlack, R.drawable.icon_share_black);
            commentIconBlackDrawable = ViewModelFMPageTypeDETAIL ?
                    getDrawableFromResource(commentIconBlack, R.drawable.icon_comment)
                    :
                    getDrawableFromResource(commentIconBlack, R.drawable.icon_comment_black);
            moreIconBlackDrawable = ViewModelFMPageTypeDETAIL ?
                    getDrawableFromResource(moreIconBlack, R.drawable.icon_more)
                    :
                    getDrawableFromResource(moreIconBlack, R.drawable.icon_more_black);
        }
        // Appearance setters run on any of bits 0x1, 0x2 or 0x4, so a property-52 change on its
        // own re-reads the page type and recolors the controls.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter.setBackground(this.bottomMaskLayout, bottomMaskBackground);
            this.commentCountText.setTextColor(commentCountTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.commentIcon, commentIconDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.commentIconBlack, commentIconBlackDrawable);
            this.likeCountText.setTextColor(likeCountTextColor);
            this.moreTextView.setTextColor(moreTextViewColor);
            ImageViewBindingAdapter.setImageDrawable(this.moreIcon, moreIconDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.moreIconBlack, moreIconBlackDrawable);
            this.shareCountText.setTextColor(shareCountTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.shareIcon, shareIconDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.shareIconBlack, shareIconBlackDrawable);
        }
        // Listeners are reapplied only for 0x1 or 0x4; passing null removes a view's listener,
        // which is what a null model produces.
        if ((dirtyFlags & 0x5L) != 0) {
            this.commentLayout.setOnClickListener(viewModelOnClickCommentAndroidViewView);
            this.likeLayout.setOnClickListener(viewModelOnClickLikeAndroidViewView);
            this.moreLayout.setOnClickListener(viewModelOnClickMoreAndroidViewView);
            // The open-room handler goes on openRoomText, not on openRoomLayout.
            this.openRoomText.setOnClickListener(viewModelOpenRoomAndroidViewView);
            this.shareLayout.setOnClickListener(viewModelOnClickReTransmissionAndroidViewView);
        }
    }

    @NonNull
    public static LayoutVideoOperatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, is
        // rejected with a RuntimeException.
        if (!"layout/layout_video_operator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutVideoOperatorBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks on moreLayout to onClickMore. Like the four listener classes below, setValue
     * returns null for a null model so that the view's listener is cleared, and executeBindings
     * calls it only with a non-null model, so value is set whenever onClick can fire.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private PlayOperationViewModel value;

        public OnClickListenerImpl2 setValue(PlayOperationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickMore(arg0);
        }
    }

    /**
     * Attached to openRoomText and forwards to openRoom.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private PlayOperationViewModel value;

        public OnClickListenerImpl3 setValue(PlayOperationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openRoom(arg0);
        }
    }

    /**
     * Attached to shareLayout and forwards to onClickReTransmission.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private PlayOperationViewModel value;

        public OnClickListenerImpl4 setValue(PlayOperationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickReTransmission(arg0);
        }
    }

    /**
     * Attached to commentLayout and forwards to onClickComment.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PlayOperationViewModel value;

        public OnClickListenerImpl1 setValue(PlayOperationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickComment(arg0);
        }
    }

    /**
     * Attached to likeLayout and forwards to onClickLike.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PlayOperationViewModel value;

        public OnClickListenerImpl setValue(PlayOperationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickLike(arg0);
        }
    }
}
