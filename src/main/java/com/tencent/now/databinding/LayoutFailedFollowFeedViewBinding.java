/*
 * Shows a failed follow feed message: a root LinearLayout holds an inner clickable LinearLayout
 * and a TextView, bound to a FailedFollowFeedViewModel. setViewModel stores the model and
 * schedules a rebind. executeBindings copies the model's text field into the TextView and, on a
 * full rebind, attaches a click callback that forwards to the model's onClick. The model is never
 * registered for change notices and onFieldChange always returns false, so new text appears only
 * after setViewModel or invalidateAll.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.app.mainpage.widget.homepage.viewmodel.FailedFollowFeedViewModel;

public class LayoutFailedFollowFeedViewBinding extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  
  @Nullable
  private final View.OnClickListener mCallback2;
  
  /**
   * Bit 0x1 marks a new model and 0x2 a full rebind; the constructor's invalidateAll sets the
   * value to 0x2.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final LinearLayout mboundView0;
  
  @NonNull
  private final LinearLayout mboundView1;
  
  @NonNull
  private final TextView mboundView2;
  
  @Nullable
  private FailedFollowFeedViewModel viewModel;
  
  public LayoutFailedFollowFeedViewBinding(@NonNull DataBindingComponent component, @NonNull View view) {
    super(component, view, 0);
    // No id table is passed, so all three slots hold bound views: the root at 0, the clickable
    // layout at 1 and the text at 2.
    Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout)bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView)bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(view);
    this.mCallback2 = new OnClickListener(this, 1);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutFailedFollowFeedViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    if ("layout/layout_failed_follow_feed_view_0".equals(view.getTag()))
      return new LayoutFailedFollowFeedViewBinding(component, view); 
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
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
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean bool = true;
    if (21 == variableId) {
      setViewModel((FailedFollowFeedViewModel)variable);
      return bool;
    } 
    return false;
  }
  
  public void setViewModel(@Nullable FailedFollowFeedViewModel viewModel) {
    // The model is stored without being registered, so later changes inside it are not seen until
    // this setter is called again.
    this.viewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    FailedFollowFeedViewModel model = this.viewModel;
    String text = null;
    // Either bit refreshes the text; with no model it stays null, and setText then clears the
    // view.
    if ((dirtyFlags & 0x3L) != 0L && model != null) {
      text = model.text;
    }
    // The callback reads the model at click time, so it is attached once on the full rebind and
    // not again when the model changes.
    if ((0x2L & dirtyFlags) != 0L) {
      this.mboundView1.setOnClickListener(this.mCallback2);
    }
    if ((dirtyFlags & 0x3L) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView2, text);
    }
  }
  
  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    // sourceId and view are ignored since only one callback exists; a click with no model does
    // nothing.
    FailedFollowFeedViewModel failedFollowFeedViewModel = this.viewModel;
    if (failedFollowFeedViewModel != null)
      failedFollowFeedViewModel.onClick(); 
  }
}
