/*
 * Binds the record-view layout: it looks up eleven views, holds an optional RecordVideoViewModel
 * and, on each binding pass, wires clicks on the content frame to that model's onClickContent.
 * setViewModel stores the model, marks bit 0x1 and schedules a pass; invalidateAll marks bit 0x2;
 * executeBindings acts when either bit is set. The click listener object is created once and
 * retargeted on every pass, and a null model leaves the frame with no listener.
 */
package com.tencent.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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
import com.tencent.shortvideoplayer.viewmodel.RecordVideoViewModel;
import com.tencent.videoplayer.R;

public class LayoutRecordViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views looked up by resource id land in slots 2 to 10 of the bindings array; slots 0 and
        // 1, the root and the content frame, are not in this table and have their tags cleared in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_info, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.nick_name, 4);
        sViewsWithIds.put(R.id.extra_info, 5);
        sViewsWithIds.put(R.id.close_icon_black, 6);
        sViewsWithIds.put(R.id.close_icon_white, 7);
        sViewsWithIds.put(R.id.fl_watch_record, 8);
        sViewsWithIds.put(R.id.iv_watch_record, 9);
        sViewsWithIds.put(R.id.tv_watch_record, 10);
    }

    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView closeIconBlack;
    @NonNull
    public final ImageView closeIconWhite;
    @NonNull
    public final TextView extraInfoText;
    @NonNull
    public final LinearLayout watchRecordContainer;
    @NonNull
    public final CircleImageView headerImage;
    @NonNull
    public final ImageView watchRecordIcon;
    @NonNull
    public final TextView nickNameText;
    @NonNull
    public final FrameLayout watchFrame;
    @NonNull
    public final RelativeLayout titleInfoLayout;
    @NonNull
    public final TextView watchRecordText;

    @Nullable
    private RecordVideoViewModel mViewModel;
    private OnClickListenerImpl mOnClickContentFrameImpl;
    /**
     * Starts at -1 so that every bit is set until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public LayoutRecordViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.contentFrame = ((FrameLayout) (bindings[1]));
        this.contentFrame.setTag(null);
        this.closeIconBlack = ((ImageView) (bindings[6]));
        this.closeIconWhite = ((ImageView) (bindings[7]));
        this.extraInfoText = ((TextView) (bindings[5]));
        this.watchRecordContainer = ((LinearLayout) (bindings[8]));
        this.headerImage = ((CircleImageView) (bindings[3]));
        this.watchRecordIcon = ((ImageView) (bindings[9]));
        this.nickNameText = ((TextView) (bindings[4]));
        this.watchFrame = ((FrameLayout) (bindings[0]));
        this.watchFrame.setTag(null);
        this.titleInfoLayout = ((RelativeLayout) (bindings[2]));
        this.watchRecordText = ((TextView) (bindings[10]));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is distinct from the 0x1 set by setViewModel, but both fall inside the 0x3
            // mask that executeBindings tests.
            mDirtyFlags = 2L;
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
            setViewModel((RecordVideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RecordVideoViewModel ViewModel) {
        // The model is stored before the flag is raised, so the scheduled pass reads the new
        // value; the model itself is not observed, so its later changes need another setViewModel
        // or invalidateAll to take effect.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setViewModel that arrives after
            // this point raises the flag again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecordVideoViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnClickContent = null;

        // Example: after invalidateAll (flags 0x2) with a non-null model, the cached listener is
        // pointed at that model and set on the frame; with a null model the local stays null and
        // the frame's click listener is removed.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {

            if (mOnClickContentFrameImpl == null) {
                mOnClickContentFrameImpl = new OnClickListenerImpl();
            }
            viewModelOnClickContent = mOnClickContentFrameImpl.setValue(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentFrame.setOnClickListener(viewModelOnClickContent);
        }
    }

    @NonNull
    public static LayoutRecordViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_record_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRecordViewBinding(bindingComponent, view);
    }

    /**
     * Holds the current view model and forwards clicks to its onClickContent; the same instance is
     * reused across passes rather than allocated each time.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private RecordVideoViewModel value;

        public OnClickListenerImpl setValue(RecordVideoViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller hand the result straight to
            // setOnClickListener, which then clears the listener; value is therefore never null
            // while the listener is installed.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickContent(arg0);
        }
    }
}
