/*
 * Binds an UploadFailItem to a row with a title image, an icon and three click targets. Replacing
 * the item, or a change to one of its properties, sets dirtyFlags bits and requests a rebind.
 * executeBindings copies the title and icon resource out of the item and passes them to
 * UploadFailItem's static binders. The three click listeners are fixed objects created once, each
 * tagged with an id. _internalCallbackOnClick maps that id to onRetry, onFirstAction or
 * onSecondAction on whatever item is current at click time.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.now.R;
import com.tencent.now.app.followanchor.entity.UploadFailItem;

public class LayoutUploadFailItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    public final ImageView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final LinearLayout retryLayout;
    @NonNull
    private final ImageView firstButton;
    @NonNull
    private final ImageView secondButton;
    /**
     * Read at click time by _internalCallbackOnClick, so swapping the item needs no listener
     * rebind.
     */
    @Nullable
    private UploadFailItem item;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener retryClickListener;
    private long dirtyFlags = -1L;

    public LayoutUploadFailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        this.titleView = (ImageView)bindings[2];
        this.titleView.setTag((Object)null);
        this.iconView = (ImageView)bindings[3];
        this.iconView.setTag((Object)null);
        this.rootFrame = (FrameLayout)bindings[0];
        this.rootFrame.setTag((Object)null);
        this.retryLayout = (LinearLayout)bindings[1];
        this.retryLayout.setTag((Object)null);
        this.firstButton = (ImageView)bindings[4];
        this.firstButton.setTag((Object)null);
        this.secondButton = (ImageView)bindings[5];
        this.secondButton.setTag((Object)null);
        this.setRootTag(root);
        // Ids 1, 2 and 3 are the cases of the switch in _internalCallbackOnClick and must stay in
        // step with it.
        this.firstClickListener = new OnClickListener(this, 2);
        this.secondClickListener = new OnClickListener(this, 3);
        this.retryClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 passes every mask below: 8&13, 8&11 and 8&8 are all non-zero.
            this.dirtyFlags = 8L;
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
        // 86 is the only variable id handled here; other ids return false.
        if(86 == variableId) {
            this.setItem((UploadFailItem)variable);
            return handled;
        } else {
            handled = false;
            return handled;
        }
    }

    public void setItem(@Nullable UploadFailItem item) {
        // Observes the new item in slot 0 so its property changes arrive through onFieldChange.
        this.updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch(localFieldId) {
        case 0:
            changed = this.onItemChanged((UploadFailItem)object, fieldId);
        }

        return changed;
    }

    // Marks the dirty bit that belongs to the changed item property
    private boolean onItemChanged(UploadFailItem item, int fieldId) {
        boolean changed = true;
        // fieldId 0 marks the whole item (bit 1); 8 maps to bit 2, which only the title mask 11
        // reads; 83 maps to bit 4, which only the icon mask 13 reads.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
        } else if(fieldId == 8) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }
        } else if(fieldId == 83) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    @Override
    protected void executeBindings() {
        int iconRes = 0;
        String title = null;
        long flags = 0L;
        // Taken and cleared under the lock, so bits set while this pass runs survive to the next
        // pass.
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        UploadFailItem currentItem = this.item;
        if((15L & flags) != 0L) {
            // Example: an icon change sets bit 4; 4&13 is non-zero and 4&11 is zero, so only the
            // icon is fetched and rebound.
            if((flags & 13L) != 0L) {
                // With no item, iconRes stays 0 and title stays null, and both are still passed to
                // the binders.
                if(currentItem != null) {
                    iconRes = currentItem.getIconRes();
                }
            }

            if((flags & 11L) != 0L) {
                if(currentItem != null) {
                    title = currentItem.getTitle();
                }
            }
        }

        if((flags & 11L) != 0L) {
            UploadFailItem.bindTitle(this.titleView, title);
        }

        if((flags & 13L) != 0L) {
            UploadFailItem.bindIcon(this.iconView, iconRes);
        }

        // Set only on full invalidation, since these listener objects never change.
        if((flags & 8L) != 0L) {
            this.retryLayout.setOnClickListener(this.retryClickListener);
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceViewId, View callbackView) {
        boolean hasItem;
        UploadFailItem currentItem;
        // Each case does nothing while no item is set, so taps before setItem are ignored; ids
        // other than 1 to 3 match no case.
        switch(sourceViewId) {
        case 1:
            currentItem = this.item;
            hasItem = currentItem != null;
            if(hasItem) {
                currentItem.onRetry();
            }
            break;
        case 2:
            currentItem = this.item;
            hasItem = currentItem != null;
            if(hasItem) {
                currentItem.onFirstAction();
            }
            break;
        case 3:
            currentItem = this.item;
            hasItem = currentItem != null;
            if(hasItem) {
                currentItem.onSecondAction();
            }
        }

    }

    @NonNull
    public static LayoutUploadFailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUploadFailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates layout_upload_fail_item and returns its binding, cast to this
        // type.
        return (LayoutUploadFailItemBinding)DataBindingUtil.inflate(inflater, R.layout.layout_upload_fail_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutUploadFailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none, throws.
        if(!"layout/layout_upload_fail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new LayoutUploadFailItemBinding(bindingComponent, view);
        }
    }
}
