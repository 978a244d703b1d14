/*
 * Shows four strings from an AppInfoViewModel on the app information screen. setAppInfoViewModel
 * sets bit 0x1 and schedules a rebind; executeBindings reads the four getters and writes them to
 * the texts. The binding observes no fields and onFieldChange always returns false, so later
 * changes inside the model reach the screen only when a model is set again or invalidateAll runs.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.app.developer.viewmodel.AppInfoViewModel;

/**
 * Binds the app information layout to an AppInfoViewModel: four text views (binding_1 to
 * binding_4) show its values; hiddenView (binding_5) takes no value.
 */
public class ActivityAppinfoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;
  @NonNull
  public final View hiddenView;
  @Nullable
  private AppInfoViewModel mAppInfoViewModel;
  private long mDirtyFlags = -1L;

  public ActivityAppinfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed fields: nothing is registered for change events.
    super(bindingComponent, root, 0);
    // Finds the six tagged views; each tag is then reset to null.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.hiddenView = (View) bindings[5];
    this.hiddenView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit; 0x1 marks a newly set model.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 5 is the id of the model variable; other ids are reported as not set.
    if (5 == variableId) {
      setAppInfoViewModel((AppInfoViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAppInfoViewModel(@Nullable AppInfoViewModel AppInfoViewModel) {
    this.mAppInfoViewModel = AppInfoViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners of this binding that variable 5 changed.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is never a change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String versionName = null;
    String versionCode = null;
    String clientVersion = null;
    String uid = null;
    AppInfoViewModel appInfoViewModel = mAppInfoViewModel;
    // The mask 0x3 covers both bits, so any pending bind rewrites all four texts; there is no
    // per-text split.
    if ((dirtyFlags & 0x3L) != 0) {
      if (appInfoViewModel != null) {
        versionName = appInfoViewModel.getVersionName();
        versionCode = appInfoViewModel.getVersionCode();
        clientVersion = appInfoViewModel.getClientVersion();
        uid = appInfoViewModel.getUid();
      }
      // With a null model the values stay null, so setting a null model clears all four texts.
      TextViewBindingAdapter.setText(this.mboundView1, versionName);
      TextViewBindingAdapter.setText(this.mboundView2, versionCode);
      TextViewBindingAdapter.setText(this.mboundView3, clientVersion);
      TextViewBindingAdapter.setText(this.mboundView4, uid);
    }
  }

  @NonNull
  public static ActivityAppinfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Refuses a root that lacks this layout's tag.
    if (!"layout/activity_appinfo_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityAppinfoBinding(bindingComponent, view);
  }
}
