/*
 * Binds a subscribe-recommendation item, a LinearLayout holding a selectable circular avatar, a
 * nickname text and an extra-info text, and exposes those views as fields. bind checks the root's
 * layout tag, then the constructor maps the tree and requests a full bind. A view model passed
 * through setVariable or setViewModel is stored in a field. The dirty flags record invalidation
 * and whole-model change callbacks, and executeBindings resets them without setting any view
 * property.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.SubscribeRecommend.viewmodel.SimpleRecommendSubscribeItemViewModel;
import com.tencent.now.app.common.widget.avatar.SelectableCircleAvatarView;

public class LayoutSimpleRecommendSubscribeItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray sparseIdIndices = new SparseIntArray();

  static {
    // Slot 0 is the root and these ids fill slots 1 to 3, the 4 slots mapped in the constructor.
    sparseIdIndices.put(R.id.avatar, 1);
    sparseIdIndices.put(R.id.nick_name, 2);
    sparseIdIndices.put(R.id.extra_info, 3);
  }

  // views
  @NonNull
  public final SelectableCircleAvatarView avatarView;
  @NonNull
  public final TextView extraInfoView;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView nickNameView;
  @Nullable
  private SimpleRecommendSubscribeItemViewModel viewModel;
  private long dirtyFlags = -1;

  public LayoutSimpleRecommendSubscribeItemBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One observable slot, slot 0, is reserved for the view model.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts,
        sparseIdIndices);
    this.avatarView = (SelectableCircleAvatarView) bindings[1];
    this.extraInfoView = (TextView) bindings[3];
    this.rootLayout = (LinearLayout) bindings[0];
    // Only the root's tag is cleared; the children are found by id, and their tags are left as
    // they are.
    this.rootLayout.setTag(null);
    this.nickNameView = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 2 is the full-invalidation bit; 0x1 is the bit onViewModelChanged sets. The initial -1 is
      // narrowed to 2 here.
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
    // 71 is the view-model id; any other id returns false so a caller can tell the variable does
    // not belong to this layout, and a value of the wrong type fails in the cast.
    if (71 == variableId) {
      setViewModel((SimpleRecommendSubscribeItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable SimpleRecommendSubscribeItemViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onViewModelChanged((SimpleRecommendSubscribeItemViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelChanged(SimpleRecommendSubscribeItemViewModel viewModel, int fieldId) {
    // Only field id 0, meaning all properties changed, marks the binding dirty and returns true;
    // any specific property id returns false and sets nothing.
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
      // Taking and zeroing the flags under the lock makes hasPendingBindings report false
      // afterwards, until a callback or invalidateAll sets a bit again.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @NonNull
  public static LayoutSimpleRecommendSubscribeItemBinding bind(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Throws with the actual tag in the message when the view was not inflated from this layout.
    if (!"layout/layout_simple_recommend_subscribe_item_0".equals(root.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
    return new LayoutSimpleRecommendSubscribeItemBinding(bindingComponent, root);
  }
}
