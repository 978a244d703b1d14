/*
 * Binds a RelatedLiveViewModel to a frame holding a logo image, an animation view and one text
 * view that shows the model's viewer text. A click anywhere on the root frame goes through a
 * single fixed listener to the model's onItemClick. Model swaps set dirty bit 1, property change
 * 94 sets bit 2, and invalidateAll sets bit 4. executeBindings reads and clears these bits under
 * the lock and refreshes only what they select.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.FrameAnimationView;
import com.tencent.now.app.over.viewmodel.RelatedLiveViewModel;
import com.tencent.now.widget.CircleImageView;

public class RelatedLiveLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameAnimationView animationView;
    @NonNull
    public final CircleImageView logoImage;
    @NonNull
    public final TextView titleView;
    @Nullable
    private RelatedLiveViewModel viewModel;
    /**
     * Created once with callback id 1 and attached to rootLayout on full invalidation; clicks on
     * it reach _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    // Views without bindings, mapped to their index in the bindings array
    static {
        // logoImage and animationView are found by id and have no binding, so the constructor does
        // not clear their tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.logo_img, 2);
        viewIds.put(R.id.living_img, 3);
    }

    public RelatedLiveLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.animationView = (FrameAnimationView)bindings[3];
        this.logoImage = (CircleImageView)bindings[2];
        this.titleView = (TextView)bindings[1];
        this.titleView.setTag((Object)null);
        this.setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 satisfies both masks used in executeBindings (4&7 and 4&4), so the first bind sets
            // the text and attaches the click listener.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // 4 is the only variable id handled; other ids return false.
        if(4 == variableId) {
            this.setViewModel((RelatedLiveViewModel)variable);
            return handled;
        } else {
            handled = false;
            return handled;
        }
    }

    public void setViewModel(@Nullable RelatedLiveViewModel viewModel) {
        // Moves observation slot 0 to the new model so its property changes arrive via
        // onFieldChange.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch(localFieldId) {
        case 0:
            changed = this.onViewModelChanged((RelatedLiveViewModel)object, fieldId);
        }

        return changed;
    }

    // Marks the dirty bit that belongs to the changed view model property
    private boolean onViewModelChanged(RelatedLiveViewModel ViewModel, int fieldId) {
        boolean changed = true;
        // fieldId 0 means all properties (bit 1) and 94 sets bit 2; other ids return false and
        // cause no rebind.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
        } else if(fieldId == 94) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    @Override
    protected void executeBindings() {
        long flags = 0L;
        String viewerText = null;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        RelatedLiveViewModel model = this.viewModel;
        // Any dirty bit rereads the text; with no model, viewerText stays null and the text is
        // cleared. Example: fieldId 94 gives flags 2; 2&7 is non-zero while 2&4 is zero, so only
        // the text updates.
        if((flags & 7L) != 0L && model != null) {
            viewerText = model.getViewerText();
        }

        // The listener never changes, so it is attached only on full invalidation.
        if((flags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }

        if((flags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewerText);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceViewId, View callbackView) {
        // The model is read at click time, so a click with no model set does nothing; sourceViewId
        // is not checked because only one callback exists.
        RelatedLiveViewModel model = this.viewModel;
        boolean hasModel = model != null;
        if(hasModel) {
            model.onItemClick();
        }

    }

    @NonNull
    public static RelatedLiveLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, or with no tag, throws instead of binding.
        if(!"layout/related_live_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new RelatedLiveLayoutBinding(bindingComponent, view);
        }
    }
}
