/*
 * Binds a topic item layout by locating its cover area, cover image, playback and eye icons, a
 * "more" zone with its text, and a description text. It exposes these views as fields for callers
 * to fill in. It declares no variables and observes nothing. Its dirty flag therefore only records
 * that the full bind requested by the constructor is pending, until executeBindings clears it.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.R;

public class LayoutTopicItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray sparseIdIndices = new SparseIntArray();

  static {
    // These ids fill slots 1 to 7 after the root in slot 0, matching the 8 slots mapped below.
    sparseIdIndices.put(R.id.cover_image_zone, 1);
    sparseIdIndices.put(R.id.cover_image, 2);
    sparseIdIndices.put(R.id.play_back_icon, 3);
    sparseIdIndices.put(R.id.more_zone, 4);
    sparseIdIndices.put(R.id.eye_icon, 5);
    sparseIdIndices.put(R.id.more_text, 6);
    sparseIdIndices.put(R.id.text_describe, 7);
  }

  // views
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final RelativeLayout coverImageZone;
  @NonNull
  public final ImageView eyeIcon;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView moreText;
  @NonNull
  public final RelativeLayout moreZone;
  @NonNull
  public final ImageView playBackIcon;
  @NonNull
  public final TextView describeText;
  private long dirtyFlags = -1;

  public LayoutTopicItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots: with no variables there is nothing to register.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts,
        sparseIdIndices);
    this.coverImage = (ImageView) bindings[2];
    this.coverImageZone = (RelativeLayout) bindings[1];
    this.eyeIcon = (ImageView) bindings[5];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.moreText = (TextView) bindings[6];
    this.moreZone = (RelativeLayout) bindings[4];
    this.playBackIcon = (ImageView) bindings[3];
    this.describeText = (TextView) bindings[7];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Full invalidation is bit 0x1; the initial -1 is narrowed to it here.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        // True from construction, or from any later invalidateAll, until executeBindings runs.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with nothing registered, no field change can call for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Zeroing the flag under the lock is what lets hasPendingBindings return false after the
      // first pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @NonNull
  public static LayoutTopicItemBinding bind(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // A root without this layout's tag string makes bind throw with the actual tag in the message.
    if (!"layout/layout_topic_item_0".equals(root.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
    return new LayoutTopicItemBinding(bindingComponent, root);
  }
}
