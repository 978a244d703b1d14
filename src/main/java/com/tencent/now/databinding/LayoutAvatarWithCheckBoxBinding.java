/*
 * Binds a circular avatar image and a selection check mark inside a frame layout to a
 * SelectableCircleAvatarViewModel with Android data binding. The constructor looks up the three
 * views, creates one click callback and calls invalidateAll, so the first executeBindings pass
 * attaches that callback to the root frame. Clicks look up whichever model setViewModel stored
 * last and forward to its onClick. mDirtyFlags is guarded by synchronized blocks and records what
 * changed between setViewModel, onFieldChange and executeBindings.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.avatar.viewmodel.SelectableCircleAvatarViewModel;
import com.tencent.now.widget.CircleImageView;

public class LayoutAvatarWithCheckBoxBinding extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  @NonNull
  public final CircleImageView avatarImage;
  
  @Nullable
  private final View.OnClickListener mCallback1;
  
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2. Bit 0x1 marks
   * a new or changed model, and 0x2 marks a full rebind.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final FrameLayout mboundView0;
  
  @NonNull
  public final ImageView selectedCheckBox;
  
  @Nullable
  private SelectableCircleAvatarViewModel viewModel;
  
  static {
    // Maps views that have no binding expression to slots in the array mapBindings fills: the
    // avatar goes to slot 1 and the check box to slot 2, with the root frame in slot 0.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.selected_check_box, 2);
  }
  
  public LayoutAvatarWithCheckBoxBinding(@NonNull DataBindingComponent component, @NonNull View view) {
    super(component, view, 1);
    Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
    this.avatarImage = (CircleImageView)bindings[1];
    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.selectedCheckBox = (ImageView)bindings[2];
    setRootTag(view);
    this.mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutAvatarWithCheckBoxBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Only a view carrying this layout's tag is accepted; any other tag, including null, throws
    // with that tag in the message.
    if ("layout/layout_avatar_with_check_box_0".equals(view.getTag()))
      return new LayoutAvatarWithCheckBoxBinding(component, view); 
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }
  
  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    // The model is read at click time, so replacing the model needs no new listener; with no model
    // set, the click is dropped.
    SelectableCircleAvatarViewModel model = this.viewModel;
    if (model != null)
      model.onClick(); 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool;
      if (this.mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      } 
      return bool;
    }
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    return onViewModelChanged((SelectableCircleAvatarViewModel)object, fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean bool = true;
    if (69 == variableId) {
      setViewModel((SelectableCircleAvatarViewModel)variable);
      return bool;
    } 
    return false;
  }
  
  public void setViewModel(@Nullable SelectableCircleAvatarViewModel viewModel) {
    // Registers the model under local field id 0, which is the only id onFieldChange forwards.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(69);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    SelectableCircleAvatarViewModel model = this.viewModel;
    // Only a full rebind (0x2) attaches the listener. A model change sets only 0x1 and leaves the
    // view as it is, because the callback looks up the model itself.
    if ((dirtyFlags & 0x2L) != 0L) {
      this.mboundView0.setOnClickListener(this.mCallback1);
    }
  }
  
  private boolean onViewModelChanged(SelectableCircleAvatarViewModel model, int fieldId) {
    // Field id 0 means the whole model changed, so the model is marked dirty and true is returned
    // to get a rebind; every other field id returns false.
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }
}
