/*
 * Binds a PlayOperationViewModel to a header layout: a title text, a description text, an avatar,
 * a clickable frame, a follow text and the root layout's visibility. The view model is observed as
 * local field 0. Its property changes, setViewModel and invalidateAll each set bits in dirtyFlags
 * and then request a rebind. executeBindings later takes and clears those bits under the object
 * lock and refreshes only the views whose bits are set. Four nested listener classes each hold the
 * view model and forward one kind of click to it; their instances are created once and reused on
 * later passes.
 */
package com.tencent.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.widget.CircleImageView;
import com.tencent.shortvideoplayer.viewmodel.PlayOperationViewModel;
import com.tencent.videoplayer.R;

public class StoryHeadBlockBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that have ids their slots in the bindings array, so the constructor can reach
     * them even though no expression binds them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView blackLine;
    @NonNull
    public final FrameLayout clickableFrame;
    @NonNull
    public final ImageView closeIconBlack;
    @NonNull
    public final ImageView closeIconWhite;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView followText;
    @NonNull
    public final ImageView followSuccessIcon;
    @NonNull
    public final LinearLayout followSuccessParent;
    @NonNull
    public final FrameLayout headInfoMask;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final LinearLayout videoInfoLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Created lazily in executeBindings and reused afterwards; each pass only points them at the
     * current view model.
     */
    private OnClickListenerImpl headClickListener;
    private OnClickListenerImpl1 nameClickListener;
    private OnClickListenerImpl2 followClickListener;
    private OnClickListenerImpl3 avatarClickListener;
    /**
     * Pending-update bits: 1 for a new or wholly changed view model, 2, 4, 8 and 16 for single
     * properties, and 32 from invalidateAll. It starts as -1 (all bits set) until the
     * constructor's invalidateAll replaces it with 32.
     */
    private long dirtyFlags = -1;
    @Nullable
    private PlayOperationViewModel viewModel;

    // Views that have ids but no binding expressions
    static {
        sViewsWithIds.put(R.id.head_info_mask, 6);
        sViewsWithIds.put(com.tencent.now.R.id.black_line, 7);
        sViewsWithIds.put(R.id.ll_video_info, 8);
        sViewsWithIds.put(R.id.followsuccessparent, 9);
        sViewsWithIds.put(R.id.followsuccess, 10);
        sViewsWithIds.put(R.id.close_icon_black, 11);
        sViewsWithIds.put(R.id.close_icon_white, 12);
    }

    public StoryHeadBlockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observable slot, local field 0, which setViewModel uses for the
        // view model.
        super(bindingComponent, root, 1);
        // Walks the root's hierarchy once and fills 13 slots: 0 to 5 are views with binding
        // expressions, and 6 to 12 are the views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.blackLine = (TextView) bindings[7];
        this.clickableFrame = (FrameLayout) bindings[5];
        // The views with expressions carry tags that mapBindings uses to find them; each is
        // cleared with setTag(null) once its view is stored.
        this.clickableFrame.setTag(null);
        this.closeIconBlack = (ImageView) bindings[11];
        this.closeIconWhite = (ImageView) bindings[12];
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.followText = (TextView) bindings[4];
        this.followText.setTag(null);
        this.followSuccessIcon = (ImageView) bindings[10];
        this.followSuccessParent = (LinearLayout) bindings[9];
        this.headInfoMask = (FrameLayout) bindings[6];
        this.avatarImage = (CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.videoInfoLayout = (LinearLayout) bindings[8];
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Sets bit 32 so that the first executeBindings refreshes every bound view.
        invalidateAll();
    }

    @NonNull
    public static StoryHeadBlockBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root carrying this layout's tag is accepted. Any other tag, including null, makes
        // equals return false, and a RuntimeException is thrown.
        if ("layout/story_head_block_0".equals(view.getTag())) {
            return new StoryHeadBlockBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 32 is part of every mask that executeBindings tests
            // (33, 39, 41, 49, 63), so it alone forces a full refresh.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
        // 15 is the view model's variable id, the same one passed to notifyPropertyChanged in
        // setViewModel. Any other id returns false to report that it was not handled.
        case 15:
            setViewModel((PlayOperationViewModel) variable);
            return true;
        default:
            return false;
        }
    }

    public void setViewModel(@Nullable PlayOperationViewModel ViewModel) {
        // Registers the new model as observable slot 0, replacing any earlier registration there,
        // so that its property changes arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 1 appears in every mask in executeBindings, so a new model refreshes all views.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            // Slot 0 is the only one registered, so every other local field id is ignored.
            return markDirtyField((PlayOperationViewModel) object, fieldId);
        default:
            return false;
        }
    }

    private boolean markDirtyField(PlayOperationViewModel object, int fieldId) {
        // Field id 0 means the whole object changed and is handled like a new view model. The
        // others map to one bit each: 36 to 2 and 34 to 4 (root visibility), 50 to 8 (description
        // text), and 20 to 16 (title text). An unlisted id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 20) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        String descriptionTextJavaLangStringViewModelMShareText = null;
        int isFollowedViewVISIBLEViewGONE = 0;
        String titleTextJavaLangStringViewModelIconText = null;
        boolean viewModelIsFollowed = false;
        boolean viewModelIsCloseMode = false;
        // Copies and clears the bits under the lock. Changes that arrive while views are being
        // updated set fresh bits, which a later pass handles.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlayOperationViewModel viewModel = this.viewModel;
        OnClickListenerImpl headClickListenerInViewModelAndroidxDatabindingViewDataBindingNull = null;
        OnClickListenerImpl1 nameClickListenerViewModelAndroidxDatabindingViewDataBindingNull = null;
        OnClickListenerImpl2 followClickListenerViewModelAndroidxDatabindingViewDataBindingNull = null;
        OnClickListenerImpl3 avatarClickListenerViewModelAndroidxDatabindingViewDataBindingNull = null;
        // 63 covers bits 1 to 32. Bits 64 to 512 are set only in the local copy during this pass
        // and are never stored back.
        if ((dirtyFlags & 63) != 0) {
            // Listeners are rebound only when the model itself changes (bit 1) or on a full
            // refresh (bit 32). With a null model they stay null, so the setOnClickListener calls
            // below remove any existing listeners.
            if ((dirtyFlags & 33) != 0 && viewModel != null) {
                OnClickListenerImpl onClickListenerImpl;
                if (this.headClickListener == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.headClickListener = onClickListenerImpl;
                } else {
                    onClickListenerImpl = this.headClickListener;
                }
                headClickListenerInViewModelAndroidxDatabindingViewDataBindingNull = onClickListenerImpl.setAndroidxDatabindingViewDataBindingNull(viewModel);
                OnClickListenerImpl1 onClickListenerImpl1;
                if (this.nameClickListener == null) {
                    onClickListenerImpl1 = new OnClickListenerImpl1();
                    this.nameClickListener = onClickListenerImpl1;
                } else {
                    onClickListenerImpl1 = this.nameClickListener;
                }
                nameClickListenerViewModelAndroidxDatabindingViewDataBindingNull = onClickListenerImpl1.setAndroidxDatabindingViewDataBindingNull(viewModel);
                OnClickListenerImpl2 onClickListenerImpl2;
                if (this.followClickListener == null) {
                    onClickListenerImpl2 = new OnClickListenerImpl2();
                    this.followClickListener = onClickListenerImpl2;
                } else {
                    onClickListenerImpl2 = this.followClickListener;
                }
                followClickListenerViewModelAndroidxDatabindingViewDataBindingNull = onClickListenerImpl2.setAndroidxDatabindingViewDataBindingNull(viewModel);
                OnClickListenerImpl3 onClickListenerImpl3;
                if (this.avatarClickListener == null) {
                    onClickListenerImpl3 = new OnClickListenerImpl3();
                    this.avatarClickListener = onClickListenerImpl3;
                } else {
                    onClickListenerImpl3 = this.avatarClickListener;
                }
                avatarClickListenerViewModelAndroidxDatabindingViewDataBindingNull = onClickListenerImpl3.setAndroidxDatabindingViewDataBindingNull(viewModel);
            }
            // 39 is 1|2|4|32: the root's visibility depends on close mode and on follow state.
            if ((dirtyFlags & 39) != 0) {
                if (viewModel != null) {
                    viewModelIsCloseMode = viewModel.isCloseMode();
                }
                // Records the branch in local bit 512 (close mode) or bit 256 (not close mode);
                // bit 256 later gates the isFollowed read.
                if ((dirtyFlags & 39) != 0) {
                    if (viewModelIsCloseMode) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
            }
            if ((dirtyFlags & 49) != 0 && viewModel != null) {
                titleTextJavaLangStringViewModelIconText = viewModel.getIconText();
            }
            if ((dirtyFlags & 41) != 0 && viewModel != null) {
                descriptionTextJavaLangStringViewModelMShareText = viewModel.getShareText();
            }
        }
        // isFollowed is read only when not in close mode, because close mode alone already decides
        // visibility.
        if ((dirtyFlags & 256) != 0 && viewModel != null) {
            viewModelIsFollowed = viewModel.isFollowed();
        }
        if ((dirtyFlags & 39) != 0) {
            int i;
            // Close mode forces the followed value to true, which hides the root. For example,
            // close mode false with isFollowed false gives 0 (View.VISIBLE), while close mode true
            // gives 8 (View.GONE) whatever isFollowed returns.
            if (viewModelIsCloseMode) {
                viewModelIsFollowed = true;
            }
            if ((dirtyFlags & 39) != 0) {
                if (viewModelIsFollowed) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if (viewModelIsFollowed) {
                i = 8;
            } else {
                i = 0;
            }
            isFollowedViewVISIBLEViewGONE = i;
        }
        // The description text gets the listener that calls onNameClick; the frame, follow text
        // and avatar get the head, follow and avatar listeners.
        if ((dirtyFlags & 33) != 0) {
            this.clickableFrame.setOnClickListener(headClickListenerInViewModelAndroidxDatabindingViewDataBindingNull);
            this.followText.setOnClickListener(followClickListenerViewModelAndroidxDatabindingViewDataBindingNull);
            this.avatarImage.setOnClickListener(avatarClickListenerViewModelAndroidxDatabindingViewDataBindingNull);
            this.descriptionText.setOnClickListener(nameClickListenerViewModelAndroidxDatabindingViewDataBindingNull);
        }
        // Title shows the icon text on bits 1, 16 or 32; with a null model it is set to null.
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextJavaLangStringViewModelIconText);
        }
        // Description shows the share text on bits 1, 8 or 32; with a null model it is set to
        // null.
        if ((dirtyFlags & 41) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, descriptionTextJavaLangStringViewModelMShareText);
        }
        if ((dirtyFlags & 39) != 0) {
            this.rootLayout.setVisibility(isFollowedViewVISIBLEViewGONE);
        }
    }

    /**
     * Forwards a click to onHeadClick on the stored model. The setter returns null for a null
     * model, so its result can go straight to setOnClickListener and clear the listener. The three
     * classes below follow the same pattern.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PlayOperationViewModel viewModel;

        public OnClickListenerImpl setAndroidxDatabindingViewDataBindingNull(PlayOperationViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.viewModel.onHeadClick(arg0);
        }
    }

    /**
     * Forwards clicks to onNameClick; it is bound to descriptionText.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PlayOperationViewModel viewModel;

        public OnClickListenerImpl1 setAndroidxDatabindingViewDataBindingNull(PlayOperationViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.viewModel.onNameClick(arg0);
        }
    }

    /**
     * Forwards clicks to onFollowClick; it is bound to followText.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private PlayOperationViewModel viewModel;

        public OnClickListenerImpl2 setAndroidxDatabindingViewDataBindingNull(PlayOperationViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.viewModel.onFollowClick(arg0);
        }
    }

    /**
     * Forwards clicks to onAvatarClick; it is bound to avatarImage.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private PlayOperationViewModel viewModel;

        public OnClickListenerImpl3 setAndroidxDatabindingViewDataBindingNull(PlayOperationViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.viewModel.onAvatarClick(arg0);
        }
    }
}
