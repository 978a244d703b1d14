/*
 * Connects the free-flow developer screen to a FreeFlowViewModel: two state strings go to the text
 * views, and two buttons forward their clicks to the model. Nothing is observed, so new state
 * shows only after the model is set again or invalidateAll runs. Each button's listener is a small
 * holder class that is created once and pointed at the current model on every bind, not made anew.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.app.developer.viewmodel.FreeFlowViewModel;

/**
 * Binds the free-flow developer layout to a FreeFlowViewModel: two texts (binding_1, binding_2)
 * show its states, phoneNumber (binding_3) is read by the model, and two buttons (binding_4,
 * binding_5) call switchTongCai and savePhoneNumber.
 */
public class ActivityFreeFlowBinding extends ViewDataBinding {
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
  public final EditText phoneNumber;
  @NonNull
  private final Button mboundView4;
  @NonNull
  private final Button mboundView5;
  @Nullable
  private FreeFlowViewModel mFreeFlowViewModel;
  /**
   * Created on the first bind with a non-null model, then reused.
   */
  private OnClickListenerImpl mFreeFlowViewModelSwitchTongCaiAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mFreeFlowViewModelSavePhoneNumberAndroidViewViewOnClickListener;
  private long mDirtyFlags = -1L;

  public ActivityFreeFlowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed fields.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    // executeBindings neither writes to nor listens on phoneNumber.
    this.phoneNumber = (EditText) bindings[3];
    this.phoneNumber.setTag(null);
    this.mboundView4 = (Button) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (Button) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Full-rebind bit; the 0x3 mask matches it as well as the model bit 0x1.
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
    // 30 is the model variable's id; other ids are reported as not set.
    if (30 == variableId) {
      setFreeFlowViewModel((FreeFlowViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFreeFlowViewModel(@Nullable FreeFlowViewModel FreeFlowViewModel) {
    this.mFreeFlowViewModel = FreeFlowViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String kingCardState = null;
    String tongCaiState = null;
    android.view.View.OnClickListener switchTongCaiListener = null;
    android.view.View.OnClickListener savePhoneNumberListener = null;
    FreeFlowViewModel freeFlowViewModel = mFreeFlowViewModel;
    // Both bits lead to the same work, so any pending bind refreshes the texts and both listeners
    // together.
    if ((dirtyFlags & 0x3L) != 0) {
      if (freeFlowViewModel != null) {
        kingCardState = freeFlowViewModel.getKingCardState();
        tongCaiState = freeFlowViewModel.getTongCaiState();
        // Creates the holder on first use, then points it at the current model; with a non-null
        // model setValue returns the holder itself.
        switchTongCaiListener = (((mFreeFlowViewModelSwitchTongCaiAndroidViewViewOnClickListener == null)
            ? (mFreeFlowViewModelSwitchTongCaiAndroidViewViewOnClickListener = new OnClickListenerImpl())
            : mFreeFlowViewModelSwitchTongCaiAndroidViewViewOnClickListener).setValue(freeFlowViewModel));
        savePhoneNumberListener = (((mFreeFlowViewModelSavePhoneNumberAndroidViewViewOnClickListener == null)
            ? (mFreeFlowViewModelSavePhoneNumberAndroidViewViewOnClickListener = new OnClickListenerImpl1())
            : mFreeFlowViewModelSavePhoneNumberAndroidViewViewOnClickListener).setValue(freeFlowViewModel));
      }
      TextViewBindingAdapter.setText(this.mboundView1, kingCardState);
      TextViewBindingAdapter.setText(this.mboundView2, tongCaiState);
      // With a null model both listeners stay null, so the buttons lose their click handlers and
      // both texts are cleared.
      this.mboundView4.setOnClickListener(switchTongCaiListener);
      this.mboundView5.setOnClickListener(savePhoneNumberListener);
    }
  }

  @NonNull
  public static ActivityFreeFlowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Only a view tagged for this layout is accepted.
    if (!"layout/activity_free_flow_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityFreeFlowBinding(bindingComponent, view);
  }

  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private FreeFlowViewModel value;

    @Override
    public void onClick(android.view.View arg0) {
      // Called only while installed on a button, which happens only after setValue was given a
      // non-null model.
      this.value.switchTongCai(arg0);
    }

    public OnClickListenerImpl setValue(FreeFlowViewModel value) {
      this.value = value;
      // Returning null for a null model keeps the holder off the button, even though its field is
      // overwritten with null.
      return value == null ? null : this;
    }
  }

  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
    private FreeFlowViewModel value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.savePhoneNumber(arg0);
    }

    public OnClickListenerImpl1 setValue(FreeFlowViewModel value) {
      this.value = value;
      // Same rule as the first holder: a null model yields no listener.
      return value == null ? null : this;
    }
  }
}
