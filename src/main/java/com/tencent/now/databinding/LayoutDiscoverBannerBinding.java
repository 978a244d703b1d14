/*
 * Holds typed references to a LooperViewPager and a left edge view inside a RelativeLayout, with
 * no variables and no bound expressions. The constructor resolves the three views and calls
 * invalidateAll, which sets a single dirty bit. executeBindings only clears that bit, so
 * hasPendingBindings still reports correctly before and after the first pass.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.now.R;
import com.tencent.now.app.mainpage.widget.homepage.LooperViewPager;

public class LayoutDiscoverBannerBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  @NonNull
  public final View leftEdgeView;
  
  /**
   * Starts with every bit set; invalidateAll in the constructor replaces it with 1, so
   * hasPendingBindings stays true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final RelativeLayout mboundView0;
  
  @NonNull
  public final LooperViewPager viewPager;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    // The pager goes to slot 1 and the edge view to slot 2 of the array mapBindings fills; slot 0
    // holds the root layout.
    sparseIntArray.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.left_edge_view, 2);
  }
  
  public LayoutDiscoverBannerBinding(@NonNull DataBindingComponent component, @NonNull View view) {
    super(component, view, 0);
    Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
    this.leftEdgeView = (View)bindings[2];
    this.viewPager = (LooperViewPager)bindings[1];
    this.mboundView0 = (RelativeLayout)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutDiscoverBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    if ("layout/layout_discover_banner_0".equals(view.getTag()))
      return new LayoutDiscoverBannerBinding(component, view); 
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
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
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id and value without storing either, and returns true every time.
    return true;
  }
  
  @Override
  protected void executeBindings() {
    // With nothing to bind, resetting the flags under the lock is the whole pass.
    synchronized (this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
  }
}
