/*
 * Binds a layout whose root is a single RelativeLayout and holds a MusicConfigViewModel reference
 * without pushing any of its data into views. The base class is told there are no observed fields,
 * and setViewModel only stores the object. executeBindings merely clears the dirty bits, so a
 * rebind has no visible effect beyond making hasPendingBindings return false.
 */
package com.tencent.accompany.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DialogMusicConfigBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.tencent.now.app.music.viewmodel.MusicConfigViewModel mViewModel;

    public DialogMusicConfigBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One binding slot is mapped, and index 0 is the root view itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the only bit this class sets, and any nonzero value keeps
            // hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is accepted; every other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (11 == variableId) {
            setViewModel((com.tencent.now.app.music.viewmodel.MusicConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.tencent.now.app.music.viewmodel.MusicConfigViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, since no view reads the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogMusicConfigBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Fails fast unless the view carries this layout's tag, so a view inflated from another
        // layout cannot be bound here.
        if (!"layout/dialog_music_config_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogMusicConfigBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
