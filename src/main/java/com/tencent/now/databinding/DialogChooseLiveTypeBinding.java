/*
 * Wires the live-type choice dialog layout to a StartLiveSelectDialog, so that clicks on the live
 * option, the short-video option and the close button reach the dialog's handlers. setDialog
 * stores the dialog, sets dirty bit 0x1 and requests a rebind. executeBindings then attaches
 * cached listener holders that point at that dialog. On a full refresh (bit 0x2) it also applies
 * tinted backgrounds, chosen by drawable name, to the close button and the two option buttons. The
 * setter and the binding pass share the dirty flags, which are guarded by the object's lock.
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
import com.tencent.now.app.mainpage.widget.StartLiveSelectDialog;

public class DialogChooseLiveTypeBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // choose_container is the only view mapped by id, at slot 6. Slots 0 to 5 are filled by
    // mapBindings without an entry here.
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
  private StartLiveSelectDialog mDialog;
  private OnClickListenerImpl mDialogOnCloseClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mDialogOnShortVideoClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl2 mDialogOnStartLiveClickAndroidViewViewOnClickListener;
  /**
   * Bit 0x1 means the dialog was replaced and bit 0x2 means a full refresh. The starting value -1L
   * has every bit set.
   */
  private long mDirtyFlags = -1L;

  public DialogChooseLiveTypeBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
    // The 7 slots are the root RelativeLayout at 0, the bound options and buttons at 1 to 5, and
    // chooseContainer at 6.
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
      // Pending bits are replaced by 0x2, which rebinds the listeners (mask 0x3) and reapplies the
      // tinted backgrounds.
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
    // Only variable id 29 is handled, and any other id returns false. A non-null object of another
    // type throws ClassCastException at the cast.
    if (29 == variableId) {
      setDialog((StartLiveSelectDialog) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDialog(@Nullable StartLiveSelectDialog Dialog) {
    this.mDialog = Dialog;
    synchronized (this) {
      // Bit 0x1 alone refreshes the click listeners but not the backgrounds.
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
    android.view.View.OnClickListener dialogStartLiveClickAndroidViewViewOnClickListener = null;
    // The whole pass uses this snapshot of the dialog field.
    com.tencent.now.app.mainpage.widget.StartLiveSelectDialog dialog = mDialog;
    android.view.View.OnClickListener dialogShortVideoClickAndroidViewViewOnClickListener = null;

    // With a null dialog the three listeners stay null, so the options and the close button lose
    // click handling. For example, setDialog(null) sets 0x1, and 0x1 & 0x3 = 1, so all three views
    // receive null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (dialog != null) {
        // read dialog::onCloseClick
        dialogCloseClickAndroidViewViewOnClickListener =
            (((mDialogOnCloseClickAndroidViewViewOnClickListener == null) ? (mDialogOnCloseClickAndroidViewViewOnClickListener =
                new OnClickListenerImpl()) : mDialogOnCloseClickAndroidViewViewOnClickListener).setValue(
                dialog));
        // read dialog::onShortVideoClick
        dialogShortVideoClickAndroidViewViewOnClickListener =
            (((mDialogOnShortVideoClickAndroidViewViewOnClickListener == null) ? (mDialogOnShortVideoClickAndroidViewViewOnClickListener =
                new OnClickListenerImpl1()) : mDialogOnShortVideoClickAndroidViewViewOnClickListener).setValue(
                dialog));
        // read dialog::onStartLiveClick
        dialogStartLiveClickAndroidViewViewOnClickListener =
            (((mDialogOnStartLiveClickAndroidViewViewOnClickListener == null) ? (mDialogOnStartLiveClickAndroidViewViewOnClickListener =
                new OnClickListenerImpl2()) : mDialogOnStartLiveClickAndroidViewViewOnClickListener).setValue(
                dialog));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The click targets are the two option containers and closeButton. liveButton and
      // shortVideoButton only receive backgrounds.
      this.liveOption.setOnClickListener(dialogStartLiveClickAndroidViewViewOnClickListener);
      this.shortVideoOption.setOnClickListener(dialogShortVideoClickAndroidViewViewOnClickListener);
      this.closeButton.setOnClickListener(dialogCloseClickAndroidViewViewOnClickListener);
    }
    // The backgrounds depend on no variable, so they are set only on a full refresh (construction
    // or invalidateAll) and not on setDialog.
    if ((dirtyFlags & 0x2L) != 0) {
      com.tencent.misc.drawable.TintStateDrawable.setTintBackground(this.closeButton,
          "start_select_close_bk");
      com.tencent.misc.drawable.TintStateDrawable.setTintBackground(this.liveButton, "live_btn");
      com.tencent.misc.drawable.TintStateDrawable.setTintBackground(this.shortVideoButton,
          "short_video_btn");
    }
  }

  @NonNull
  public static DialogChooseLiveTypeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Rejects any root that does not carry this layout's tag.
    if (!"layout/dialog_choose_live_type_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogChooseLiveTypeBinding(bindingComponent, view);
  }

  /**
   * setValue points the holder at a dialog and returns itself, or returns null for a null dialog
   * so the view gets no listener. A click is sent on to onStartLiveClick.
   */
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
    private StartLiveSelectDialog value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onStartLiveClick(arg0);
    }

    public OnClickListenerImpl2 setValue(StartLiveSelectDialog value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

  /**
   * Same holder shape; a click is sent on to onShortVideoClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
    private StartLiveSelectDialog value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onShortVideoClick(arg0);
    }

    public OnClickListenerImpl1 setValue(StartLiveSelectDialog value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

  /**
   * Same holder shape; a click is sent on to onCloseClick.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private StartLiveSelectDialog value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onCloseClick(arg0);
    }

    public OnClickListenerImpl setValue(StartLiveSelectDialog value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
}
