/*
 * Binds the playback activity layout, which has no variables or expressions: the constructor looks
 * up six views, by resource id and as the root, and exposes them as final fields for the host code
 * to use directly. A binding pass only clears the dirty flag.
 */
package com.tencent.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.shortvideoplayer.utils.FitXImageView;
import com.tencent.shortvideoplayer.widget.DragFrameLayout;
import com.tencent.shortvideoplayer.widget.StuffContainerView;
import com.tencent.videoplayer.R;

public class QqstoryPlayVideoActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 5; slot 0 is the root drag frame, which is not in this table and
        // has its tag cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alpha_bg_view, 1);
        sViewsWithIds.put(R.id.draglayout, 2);
        sViewsWithIds.put(R.id.preBgView, 3);
        sViewsWithIds.put(R.id.loading_mask, 4);
        sViewsWithIds.put(R.id.video_player, 5);
    }

    @NonNull
    public final View alphaBgView;
    @NonNull
    public final DragFrameLayout dragFrameLayout;
    @NonNull
    public final RelativeLayout dragContainer;
    @NonNull
    public final View loadingMask;
    @NonNull
    public final FitXImageView preBgImage;
    @NonNull
    public final StuffContainerView videoPlayer;

    /**
     * Starts at -1, then the constructor's invalidateAll sets it to 1; hasPendingBindings stays
     * true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public QqstoryPlayVideoActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local observable fields are reserved, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.alphaBgView = ((View) (bindings[1]));
        this.dragFrameLayout = ((DragFrameLayout) (bindings[0]));
        this.dragFrameLayout.setTag(null);
        this.dragContainer = ((RelativeLayout) (bindings[2]));
        this.loadingMask = ((View) (bindings[4]));
        this.preBgImage = ((FitXImageView) (bindings[3]));
        this.videoPlayer = ((StuffContainerView) (bindings[5]));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // Any variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A pass does nothing but clear the flag under the lock, which ends the pending state.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static QqstoryPlayVideoActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws a
        // RuntimeException before the constructor casts its slots.
        if (!"layout/qqstory_play_video_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QqstoryPlayVideoActivityBinding(bindingComponent, view);
    }
}
