/*
 * Binds the layout_colorful_avatar layout to a ColorfulAvatarViewModel. The static inflate and
 * bind methods create an instance around a root view, and the constructor pulls the root frame,
 * head icon and VIP logo out of the view tree. A dirty-flag word guarded by the instance lock
 * tracks pending work: invalidateAll and onChangeAvatar set bits, requestRebind asks the base
 * class to schedule executeBindings, and executeBindings takes and clears the bits.
 */
package com.tencent.misc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.misc.BR;
import com.tencent.misc.R;
import com.tencent.now.app.common.widget.avatar.viewmodel.ColorfulAvatarViewModel;
import com.tencent.now.widget.CircleImageView;

public class LayoutColorfulAvatarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private ColorfulAvatarViewModel mAvatar;
    /**
     * Bit 0x1 means the avatar object reported a change and bit 0x2 means a full rebind was
     * requested; starting at -1 marks everything pending until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CircleImageView civHeadIcon;
    @NonNull
    public final FrameLayout flAvatar;
    @NonNull
    public final ImageView ivVipLogo;

    static {
        sViewsWithIds.put(R.id.civ_head_icon, 1);
        sViewsWithIds.put(com.tencent.av.R.id.iv_vip_logo, 2);
    }

    public LayoutColorfulAvatarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 1 tells the base class there is one observable local field, the avatar,
        // which reaches onFieldChange as local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.civHeadIcon = (CircleImageView)bindings[1];
        this.flAvatar = (FrameLayout)bindings[0];
        this.flAvatar.setTag(null);
        this.ivVipLogo = (ImageView)bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any pending 0x1 bit is folded into the full-rebind
                // request.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the value of BR.avatar; for any other id the method returns false and leaves the id
        // to the caller.
        if (7 == variableId) {
            setAvatar((ColorfulAvatarViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAvatar(@Nullable ColorfulAvatarViewModel Avatar) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mAvatar = Avatar;
    }

    @Nullable
    public ColorfulAvatarViewModel getAvatar() {
        return mAvatar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeAvatar((ColorfulAvatarViewModel) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeAvatar(ColorfulAvatarViewModel Avatar, int fieldId) {
        switch (fieldId) {
            // Only a BR._all notification marks the avatar dirty; a change to a single named
            // property returns false and leaves the flags as they are.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the same lock means a change reported while bindings run
            // lands in the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LayoutColorfulAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutColorfulAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutColorfulAvatarBinding)DataBindingUtil.inflate(inflater, com.tencent.av.R.layout.layout_colorful_avatar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutColorfulAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutColorfulAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then goes through bind so the root tag check
        // still applies.
        return bind(inflater.inflate(com.tencent.av.R.layout.layout_colorful_avatar, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutColorfulAvatarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutColorfulAvatarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the expected tag, including one whose tag is null, is rejected with a
        // RuntimeException before any field is read.
        if (!"layout/layout_colorful_avatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutColorfulAvatarBinding(bindingComponent, view);
    }
}
