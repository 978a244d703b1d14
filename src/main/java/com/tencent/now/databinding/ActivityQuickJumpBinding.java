/*
 * Binds the quick-jump developer layout to a QuickJumpViewModel in both directions. setViewModel
 * stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings then copies the user
 * id, room id and URL into three EditTexts and wires four buttons to the model's handlers through
 * reusable listener holders. Edits flow back through three InverseBindingListeners, which are
 * installed only on a full refresh (bit 0x2) and call the matching setter. The dirty flags are
 * shared between the setters and the binding pass and are read and cleared under the object's
 * lock.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.now.R;
import com.tencent.now.app.developer.viewmodel.QuickJumpViewModel;

public class ActivityQuickJumpBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only notity_content is registered by id, at slot 8. Slots 0 to 7 are filled by mapBindings
    // without an entry here.
    sViewsWithIds.put(R.id.notity_content, 8);
  }

  /**
   * This view has no binding expression, so executeBindings never touches it. Callers use it
   * directly.
   */
  @NonNull
  public final EditText notifyContent;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final EditText mboundView1;
  @NonNull
  private final Button mboundView2;
  @NonNull
  private final EditText mboundView3;
  @NonNull
  private final Button mboundView4;
  @NonNull
  private final EditText mboundView5;
  @NonNull
  private final Button mboundView6;
  @NonNull
  private final Button mboundView7;
  @Nullable
  private QuickJumpViewModel mViewModel;
  /**
   * Each holder is created on the first pass with a non-null model and reused on later passes,
   * retargeted through setValue.
   */
  private OnClickListenerImpl mViewModelOpenWebPageAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mViewModelJumpToUserCenterAndroidViewViewOnClickListener;
  private OnClickListenerImpl2 mViewModelJumpToRoomAndroidViewViewOnClickListener;
  private OnClickListenerImpl3 mViewModelSendTestNotificationAndroidViewViewOnClickListener;
  // Two-way binding: push edited text back into the view model
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(mboundView1);
      // Copying the field to a local keeps the null check and the setter call on the same object
      // even if setViewModel runs in between.
      QuickJumpViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setUserId(text);
      }
    }
  };
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(mboundView3);
      QuickJumpViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setRoomId(text);
      }
    }
  };
  private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(mboundView5);
      QuickJumpViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setUrl(text);
      }
    }
  };
  /**
   * Bit 0x1 means the view model was replaced and bit 0x2 means a full refresh from invalidateAll.
   * The starting value -1L has every bit set.
   */
  private long mDirtyFlags = -1L;

  public ActivityQuickJumpBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
    // The 9 slots are the root LinearLayout at 0, the seven bound EditTexts and Buttons at 1 to 7,
    // and notifyContent at 8.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (Button) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (Button) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (EditText) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (Button) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (Button) bindings[7];
    this.mboundView7.setTag(null);
    this.notifyContent = (EditText) bindings[8];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Pending bits are replaced by 0x2, which triggers both the value bindings (mask 0x3) and
      // the text-watcher installation.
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
    // Only id 61 is handled, and any other id returns false. A non-null object that is not a
    // QuickJumpViewModel throws ClassCastException.
    if (61 == variableId) {
      setViewModel((QuickJumpViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable QuickJumpViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x1 alone refreshes the texts and click listeners but does not reinstall the text
      // watchers.
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding learn that variable 61 changed before the rebind is scheduled.
    notifyPropertyChanged(61);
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
      // Taking and zeroing the flags under the lock keeps a bit set by a concurrent setter for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelUrl = null;
    android.view.View.OnClickListener viewModelOpenWebPageAndroidViewViewOnClickListener = null;
    java.lang.String viewModelUserId = null;
    java.lang.String viewModelRoomId = null;
    android.view.View.OnClickListener viewModelSendTestNotificationAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelJumpToUserCenterAndroidViewViewOnClickListener = null;
    // The whole pass uses this snapshot, so a model swapped mid-pass is applied on the following
    // pass.
    com.tencent.now.app.developer.viewmodel.QuickJumpViewModel viewModel = mViewModel;
    android.view.View.OnClickListener viewModelJumpToRoomAndroidViewViewOnClickListener = null;

    // Mask 0x3 matches either a new view model or a full refresh. With a null model every local
    // stays null, so the texts are cleared and the buttons lose their listeners. For example,
    // setViewModel(null) sets 0x1, and 0x1 & 0x3 = 1, so setText and setOnClickListener both
    // receive null.
    if ((dirtyFlags & 0x3L) != 0) {
      // Each handler comes from its cached holder, created on first use and pointed at the current
      // model. Because the model is non-null here, setValue returns the holder itself.
      if (viewModel != null) {
        // read viewModel.url
        viewModelUrl = viewModel.getUrl();
        // read viewModel::openWebPage
        viewModelOpenWebPageAndroidViewViewOnClickListener =
            (((mViewModelOpenWebPageAndroidViewViewOnClickListener == null) ? (mViewModelOpenWebPageAndroidViewViewOnClickListener =
                new OnClickListenerImpl()) : mViewModelOpenWebPageAndroidViewViewOnClickListener).setValue(
                viewModel));
        // read viewModel.userId
        viewModelUserId = viewModel.getUserId();
        // read viewModel::sendTestNotification
        viewModelSendTestNotificationAndroidViewViewOnClickListener =
            (((mViewModelSendTestNotificationAndroidViewViewOnClickListener == null) ? (mViewModelSendTestNotificationAndroidViewViewOnClickListener =
                new OnClickListenerImpl3()) : mViewModelSendTestNotificationAndroidViewViewOnClickListener).setValue(
                viewModel));
        // read viewModel::jumpToUserCenter
        viewModelJumpToUserCenterAndroidViewViewOnClickListener =
            (((mViewModelJumpToUserCenterAndroidViewViewOnClickListener == null) ? (mViewModelJumpToUserCenterAndroidViewViewOnClickListener =
                new OnClickListenerImpl1()) : mViewModelJumpToUserCenterAndroidViewViewOnClickListener).setValue(
                viewModel));
        // read viewModel.roomId
        viewModelRoomId = viewModel.getRoomId();
        // read viewModel::jumpToRoom
        viewModelJumpToRoomAndroidViewViewOnClickListener =
            (((mViewModelJumpToRoomAndroidViewViewOnClickListener == null) ? (mViewModelJumpToRoomAndroidViewViewOnClickListener =
                new OnClickListenerImpl2()) : mViewModelJumpToRoomAndroidViewViewOnClickListener).setValue(
                viewModel));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
      // rebinding does not fire the inverse listener again with the same value.
      TextViewBindingAdapter.setText(this.mboundView1, viewModelUserId);
      this.mboundView2.setOnClickListener(viewModelOpenWebPageAndroidViewViewOnClickListener);
      TextViewBindingAdapter.setText(this.mboundView3, viewModelRoomId);
      this.mboundView4.setOnClickListener(viewModelJumpToRoomAndroidViewViewOnClickListener);
      TextViewBindingAdapter.setText(this.mboundView5, viewModelUrl);
      this.mboundView6.setOnClickListener(viewModelJumpToUserCenterAndroidViewViewOnClickListener);
      this.mboundView7.setOnClickListener(
          viewModelSendTestNotificationAndroidViewViewOnClickListener);
    }
    // Watchers are installed only when bit 0x2 is set, which happens on the first pass after
    // construction or after invalidateAll. A later setViewModel leaves them in place, and they
    // read mViewModel at edit time in any case.
    if ((dirtyFlags & 0x2L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.mboundView1,
          (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, mboundView1androidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.mboundView3,
          (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, mboundView3androidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.mboundView5,
          (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, mboundView5androidTextAttrChanged);
    }
  }

  @NonNull
  public static ActivityQuickJumpBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Rejects any root that does not carry this layout's tag.
    if (!"layout/activity_quick_jump_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityQuickJumpBinding(bindingComponent, view);
  }

  /**
   * setValue points the holder at a model and returns itself, or returns null for a null model so
   * the button gets no listener. A click passes the clicked view on to jumpToUserCenter.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
    private QuickJumpViewModel value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.jumpToUserCenter(arg0);
    }

    public OnClickListenerImpl1 setValue(QuickJumpViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

  /**
   * Same holder shape as the others; a click is sent on to jumpToRoom on the stored model.
   */
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
    private QuickJumpViewModel value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.jumpToRoom(arg0);
    }

    public OnClickListenerImpl2 setValue(QuickJumpViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

  /**
   * Same holder shape; a click is sent on to sendTestNotification on the stored model.
   */
  public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
    private QuickJumpViewModel value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.sendTestNotification(arg0);
    }

    public OnClickListenerImpl3 setValue(QuickJumpViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

  /**
   * Same holder shape; a click is sent on to openWebPage on the stored model.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private QuickJumpViewModel value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.openWebPage(arg0);
    }

    public OnClickListenerImpl setValue(QuickJumpViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
}
