/*
 * Binds a layout whose RelativeLayout root holds a tag text view between two divider views, and
 * exposes those child views as fields. bind checks the root's layout tag and builds the binding.
 * The constructor maps the view tree into an index array and requests a full bind. A view model
 * passed through setVariable or setViewModel is kept in a field. Dirty bits are set by
 * invalidateAll and by whole-model change callbacks, and executeBindings clears them without
 * writing any view property.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.SubscribeRecommend.viewmodel.RecommendSubscribeTypeItemViewModel;

public class LayoutRecommendSubscribeTypeItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray sparseIdIndices = new SparseIntArray();

  static {
    // Slot 0 is the root, so these ids fill slots 1 to 3, matching the 4 slots passed to
    // mapBindings below.
    sparseIdIndices.put(R.id.split_left, 1);
    sparseIdIndices.put(R.id.recommend_tag, 2);
    sparseIdIndices.put(R.id.split_right, 3);
  }

  // views
  @NonNull
  public final TextView recommendTag;
  @NonNull
  public final View splitLeft;
  @NonNull
  public final View splitRight;
  @NonNull
  private final RelativeLayout rootLayout;
  @Nullable
  private RecommendSubscribeTypeItemViewModel viewModel;
  private long dirtyFlags = -1;

  public LayoutRecommendSubscribeTypeItemBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One observable slot, slot 0, is reserved for the view model.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts,
        sparseIdIndices);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recommendTag = (TextView) bindings[2];
    this.splitLeft = (View) bindings[1];
    this.splitRight = (View) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 2 is the full-invalidation bit and 0x1 is the view-model bit set in onViewModelChanged;
      // the initial -1, with every bit set, is narrowed to 2 here.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 78 is the view-model variable id; other ids return false so the caller knows the variable is
    // not handled, and a value of the wrong type fails in the cast.
    if (78 == variableId) {
      setViewModel((RecommendSubscribeTypeItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable RecommendSubscribeTypeItemViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onViewModelChanged((RecommendSubscribeTypeItemViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelChanged(RecommendSubscribeTypeItemViewModel viewModel, int fieldId) {
    // Field id 0 means the whole observable changed, so the bit is set and true asks for a rebind;
    // other ids are ignored.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and zeroing under the lock keeps bits set during this pass for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @NonNull
  public static LayoutRecommendSubscribeTypeItemBinding bind(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // A root inflated from another layout, or with no tag, makes bind throw with its actual tag in
    // the message.
    if (!"layout/layout_recommend_subscribe_type_item_0".equals(root.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
    return new LayoutRecommendSubscribeTypeItemBinding(bindingComponent, root);
  }
}
