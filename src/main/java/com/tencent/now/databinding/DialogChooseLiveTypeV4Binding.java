/*
 * Wires the V4 live-type choice layout to a StartLiveSelectDialogV4 through the same view tree as
 * the non-V4 binding. The live option is routed to onDownloadAlertClick, the short-video option to
 * onVideoDownloadClick and the close button to onCloseClick. setDialog stores the dialog, sets
 * dirty bit 0x1 and requests a rebind, and executeBindings attaches cached listener holders that
 * point at it. On a full refresh (bit 0x2) it also applies tinted backgrounds by drawable name.
 * The dirty flags are shared between the setter and the binding pass under the object's lock.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.now.R;
import com.tencent.now.app.mainpage.widget.StartLiveSelectDialogV4;

public class DialogChooseLiveTypeV4Binding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // choose_container is the only view mapped by id, at slot 6. The bound views in slots 0 to 5
    // need no entry here.
    sViewsWithIds.put(R.id.choose_container, 6);
  }

  @NonNull
  public final LinearLayout chooseContainer;
  @NonNull
  public final View closeButton;
  @NonNull
  public final View liveButton;
  @NonNull
  public final LinearLayout liveOption;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final View shortVideoButton;
  @NonNull
  public final LinearLayout shortVideoOption;
  @Nullable
  private StartLiveSelectDialogV4 mDialog;
  private OnClickListenerImpl mDialogOnCloseClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mDialogOnVideoDownloadClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl2 mDialogOnDownloadAlertClickAndroidViewViewOnClickListener;
  /**
   * Bit 0x1 means the dialog was replaced and bit 0x2 means a full refresh. The starting value -1L
   * has every bit set.
   */
  private long mDirtyFlags = -1L;

  public DialogChooseLiveTypeV4Binding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
    // The 7 slots are the root RelativeLayout at 0, the options and buttons at 1 to 5, and
    // chooseContainer at 6. Each cast below depends on that layout.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.chooseContainer = (LinearLayout) bindings[6];
    this.liveOption = (LinearLayout) bindings[1];
    this.liveOption.setTag(null);
    this.shortVideoOption = (LinearLayout) bindings[3];
    this.shortVideoOption.setTag(null);
    this.closeButton = (View) bindings[5];
    this.closeButton.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.liveButton = (View) bindings[2];
    this.liveButton.setTag(null);
    this.shortVideoButton = (View) bindings[4];
    this.shortVideoButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Pending bits are replaced by 0x2, which rebinds the listeners and reapplies the
      // backgrounds.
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
    // Only variable id 29 is handled, and any other id returns false. A non-null object that is
    // not a StartLiveSelectDialogV4 throws ClassCastException.
    if (29 == variableId) {
      setDialog((StartLiveSelectDialogV4) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDialog(@Nullable StartLiveSelectDialogV4 Dialog) {
    this.mDialog = Dialog;
    synchronized (this) {
      // Bit 0x1 alone refreshes the listeners but leaves the backgrounds as they are.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(29);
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
      // Zeroing under the lock keeps a bit set concurrently for the next pass.
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener dialogCloseClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener dialogDownloadAlertClickAndroidViewViewOnClickListener = null;
    com.tencent.now.app.mainpage.widget.StartLiveSelectDialogV4 dialog = mDialog;
    android.view.View.OnClickListener dialogVideoDownloadClickAndroidViewViewOnClickListener = null;

    // With a null dialog all three listeners stay null, so the views lose click handling. For
    // example, setDialog(null) sets 0x1, and 0x1 & 0x3 = 1, so the three views receive null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (dialog != null) {
        // read dialog::onCloseClick
        dialogCloseClickAndroidViewViewOnClickListener =
            (((mDialogOnCloseClickAndroidViewViewOnClickListener == null) ? (mDialogOnCloseClickAndroidViewViewOnClickListener =
                new OnClickListenerImpl()) : mDialogOnCloseClickAndroidViewViewOnClickListener).setValue(
                dialog));
        // read dialog::onVideoDownloadClick
        dialogVideoDownloadClickAndroidViewViewOnClickListener =
            (((mDialogOnVideoDownloadClickAndroidViewViewOnClickListener == null) ? (mDialogOnVideoDownloadClickAndroidViewViewOnClickListener =
                new OnClickListenerImpl1()) : mDialogOnVideoDownloadClickAndroidViewViewOnClickListener).setValue(
                dialog));
        // read dialog::onDownloadAlertClick
        dialogDownloadAlertClickAndroidViewViewOnClickListener =
            (((mDialogOnDownloadAlertClickAndroidViewViewOnClickListener == null) ? (mDialogOnDownloadAlertClickAndroidViewViewOnClickListener =
                new OnClickListenerImpl2()) : mDialogOnDownloadAlertClickAndroidViewViewOnClickListener).setValue(
                dialog));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The live option opens the download alert handler, not a start-live handler, and the
      // short-video option goes to the video download handler.
      this.liveOption.setOnClickListener(dialogDownloadAlertClickAndroidViewViewOnClickListener);
      this.shortVideoOption.setOnClickListener(
          dialogVideoDownloadClickAndroidViewViewOnClickListener);
      this.closeButton.setOnClickListener(dialogCloseClickAndroidViewViewOnClickListener);
    }
    // The backgrounds depend on no variable, so they are set only on construction or
    // invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      com.tencent.misc.drawable.TintStateDrawable.setTintBackground(this.closeButton,
          "start_select_close_bk");
      com.tencent.misc.drawable.TintStateDrawable.setTintBackground(this.liveButton, "live_btn");
      com.tencent.misc.drawable.TintStateDrawable.setTintBackground(this.shortVideoButton,
          "short_video_btn");
    }
  }

  @NonNull
  public static DialogChooseLiveTypeV4Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Rejects any root that does not carry this V4 layout's tag.
    if (!"layout/dialog_choose_live_type_v4_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogChooseLiveTypeV4Binding(bindingComponent, view);
  }

  /**
   * setValue points the holder at a dialog and returns itself, or returns null for a null dialog
   * so no listener is set. A click is sent on to onDownloadAlertClick.
   */
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
    private StartLiveSelectDialogV4 value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onDownloadAlertClick(arg0);
    }

    public OnClickListenerImpl2 setValue(StartLiveSelectDialogV4 value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

  /**
   * Same holder shape; a click is sent on to onVideoDownloadClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
    private StartLiveSelectDialogV4 value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onVideoDownloadClick(arg0);
    }

    public OnClickListenerImpl1 setValue(StartLiveSelectDialogV4 value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

  /**
   * Same holder shape; a click is sent on to onCloseClick.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private StartLiveSelectDialogV4 value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onCloseClick(arg0);
    }

    public OnClickListenerImpl setValue(StartLiveSelectDialogV4 value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
}
