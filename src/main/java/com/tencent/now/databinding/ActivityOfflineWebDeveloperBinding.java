/*
 * Gives callers direct access to the offline-web developer layout's views. The constructor maps
 * the inflated tree into eight EditText and Button fields plus the root LinearLayout, ties the
 * binding to the root and schedules a first rebind. A view model can be stored through setVariable
 * or setViewModel. executeBindings only consumes the pending flags, so no view takes text or
 * listeners from that model, and callers work with the public view fields themselves.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.now.R;
import com.tencent.now.app.developer.viewmodel.OfflineWebViewModel;

public class ActivityOfflineWebDeveloperBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each entry maps a layout id to its slot in the array mapBindings returns. Slot 0 is the
    // root, so the slots run from 0 to 8, which matches the count of 9 passed in the constructor.
    sViewsWithIds.put(R.id.business_id, 1);
    sViewsWithIds.put(R.id.cancel_btn, 2);
    sViewsWithIds.put(R.id.business_ids, 3);
    sViewsWithIds.put(R.id.download_btn, 4);
    sViewsWithIds.put(R.id.open_url, 5);
    sViewsWithIds.put(R.id.cancel_html5, 6);
    sViewsWithIds.put(R.id.cancel_temp, 7);
    sViewsWithIds.put(R.id.open_offline, 8);
  }

  @NonNull
  public final EditText businessId;
  @NonNull
  public final EditText businessIds;
  @NonNull
  public final Button cancelBtn;
  @NonNull
  public final Button cancelHtml5;
  @NonNull
  public final Button cancelTemp;
  @NonNull
  public final Button downloadBtn;
  @NonNull
  public final Button openOffline;
  @NonNull
  public final Button openUrl;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private OfflineWebViewModel mViewModel;
  /**
   * -1L has every bit set, so the binding counts as pending from the start, until the
   * constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityOfflineWebDeveloperBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
    // The casts below depend on each slot holding the view type declared for its id. Slot 0 is the
    // root LinearLayout and slots 1 to 8 are the ids registered above.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.businessId = (EditText) bindings[1];
    this.businessIds = (EditText) bindings[3];
    this.cancelBtn = (Button) bindings[2];
    this.cancelHtml5 = (Button) bindings[6];
    this.cancelTemp = (Button) bindings[7];
    this.downloadBtn = (Button) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's layout tag has been checked by bind and is cleared here. setRootTag then attaches
    // this binding to the root.
    this.mboundView0.setTag(null);
    this.openOffline = (Button) bindings[8];
    this.openUrl = (Button) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment replaces any pending bits with 0x2 instead of adding to them.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero value, including the initial -1L, means a rebind is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 27 is accepted, and any other id returns false with nothing stored. A
    // non-null object of another type throws ClassCastException at the cast.
    if (27 == variableId) {
      setViewModel((OfflineWebViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable OfflineWebViewModel ViewModel) {
    // Only stores the reference. No dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call registers 0 observable fields, so there is no field change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Reading and zeroing under the lock means a bit set concurrently is kept for the next pass
      // instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ActivityOfflineWebDeveloperBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Rejects any root that does not carry this layout's tag, so a binding cannot be built over a
    // different layout.
    if (!"layout/activity_offline_web_developer_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityOfflineWebDeveloperBinding(bindingComponent, view);
  }
}
