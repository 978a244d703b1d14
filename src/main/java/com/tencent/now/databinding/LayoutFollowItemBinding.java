/*
 * Binds one follow-list item to a FollowItemViewModel: four text views show its title, subtitle,
 * status and desc, and a click on the item frame calls onItemClick. setViewModel registers the
 * model as observable field 0. A property change inside the model then reaches onFieldChange,
 * which sets one bit in mDirtyFlags, and executeBindings re-reads only the getters whose masks
 * include that bit. The constructor's invalidateAll sets 0x20, which every mask contains, so the
 * first pass reads all four getters and attaches the listener.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.now.R;

public class LayoutFollowItemBinding extends ViewDataBinding implements OnClickListener.Listener {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    includedLayouts = null;
    // Slots 5 to 11 are found by view id; the constructor's count of 12 covers slots 0 to 11.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.head_img, 5);
    sViewsWithIds.put(R.id.new_flag, 6);
    sViewsWithIds.put(R.id.medal_icon, 7);
    sViewsWithIds.put(R.id.living_text, 8);
    sViewsWithIds.put(R.id.living_img, 9);
    sViewsWithIds.put(R.id.round_point, 10);
    sViewsWithIds.put(R.id.room_img, 11);
  }
  
  // views
  @NonNull
  public final android.widget.FrameLayout itemLayout;
  @Nullable
  private final android.view.View.OnClickListener itemLayoutClickListener;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.widget.TextView subtitleText;
  @NonNull
  public final com.tencent.now.app.common.widget.avatar.ColorfulAvatarView avatar;
  @NonNull
  public final com.tencent.now.app.common.widget.FrameAnimationView livingImg;
  @NonNull
  public final android.widget.TextView livingText;
  @NonNull
  public final android.widget.ImageView medalIcon;
  @NonNull
  public final android.widget.ImageView newFlag;
  @NonNull
  public final android.widget.TextView statusText;
  @NonNull
  public final com.tencent.now.widget.CircleImageView roomImg;
  @NonNull
  public final android.view.View roundPoint;
  @NonNull
  public final android.widget.TextView descText;
  /**
   * -1 marks everything dirty until the constructor's invalidateAll narrows it to 0x20.
   */
  private long mDirtyFlags = -1L;
  
  public LayoutFollowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Reserves one observable slot, used as local field id 0 by updateRegistration in
    // setViewModel.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds);
    this.itemLayout = (android.widget.FrameLayout) bindings[0];
    this.itemLayout.setTag(null);
    // The single listener uses id 1, but the callback ignores sourceId, so each click on the frame
    // reaches onItemClick.
    this.itemLayoutClickListener = new OnClickListener(this, 1);
    this.titleText = (android.widget.TextView) bindings[4];
    this.titleText.setTag(null);
    this.subtitleText = (android.widget.TextView) bindings[2];
    this.subtitleText.setTag(null);
    this.avatar = (com.tencent.now.app.common.widget.avatar.ColorfulAvatarView) bindings[5];
    this.livingImg = (com.tencent.now.app.common.widget.FrameAnimationView) bindings[9];
    this.livingText = (android.widget.TextView) bindings[8];
    this.medalIcon = (android.widget.ImageView) bindings[7];
    this.newFlag = (android.widget.ImageView) bindings[6];
    this.statusText = (android.widget.TextView) bindings[1];
    this.statusText.setTag(null);
    this.roomImg = (com.tencent.now.widget.CircleImageView) bindings[11];
    this.roundPoint = (android.view.View) bindings[10];
    this.descText = (android.widget.TextView) bindings[3];
    this.descText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 23 is accepted; any other id returns false and changes nothing.
      if (23 == variableId) {
        setViewModel((com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowItemViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowItemViewModel ViewModel) {
    // Replaces the observer on slot 0, so changes from a previously set model stop reaching this
    // binding and those from the new one start.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }
  @Nullable
  private com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowItemViewModel viewModel;
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Only local field 0 is registered; any other id returns false.
            return handleFieldChange((com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowItemViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Each known field id sets its own bit and returns true; an unknown id returns false and leaves
   * the flags alone.
   */
  private boolean handleFieldChange(com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowItemViewModel object, int fieldId) {
    // whole view model changed
    if (fieldId == 0) {
      synchronized(this) {
          // 0x1 is part of every getter mask, so a whole-object change re-reads all four texts.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // status
    else if (fieldId == 49) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // subtitle
    else if (fieldId == 16) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // desc
    else if (fieldId == 80) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // title
    else if (fieldId == 12) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    String viewModelTitle = null;
    java.lang.String viewModelStatus = null;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowItemViewModel viewModel = this.viewModel;
    java.lang.String viewModelSubtitle = null;
    java.lang.String viewModelDesc = null;

    // 0x3f is the union of all six flags; when none is set, no getter runs.
    if ((dirtyFlags & 0x3fL) != 0) {


        // Example: a status change alone leaves the flags at 0x2; 0x2 & 0x31 is 0, so the title is
        // neither read nor set, while 0x2 & 0x23 is nonzero, so only the status text is updated.
        if ((dirtyFlags & 0x31L) != 0) {
            // read viewModel.title
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }

        }
        if ((dirtyFlags & 0x23L) != 0) {
            // read viewModel.status
                if (viewModel != null) {
                    viewModelStatus = viewModel.getStatus();
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // read viewModel.subtitle
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // read viewModel.desc
                if (viewModel != null) {
                    viewModelDesc = viewModel.getDesc();
                }
        }
    }
    // The listener is attached only on the full-rebind bit, so once per invalidateAll and not on
    // each model change.
    if ((dirtyFlags & 0x20L) != 0) {
        this.itemLayout.setOnClickListener(this.itemLayoutClickListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
    }
    if ((dirtyFlags & 0x25L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
    }
    if ((dirtyFlags & 0x23L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelStatus);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.descText, viewModelDesc);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    boolean viewModelJavaLangObjectNull = false;
    // The model is read at click time; a null model makes the click do nothing, and the clicked
    // view argument is not used.
    com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowItemViewModel viewModel = this.viewModel;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onItemClick();
    }
  }
  @NonNull
  public static LayoutFollowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A missing or different tag throws before the constructor casts any slot.
    if (!"layout/layout_follow_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutFollowItemBinding(bindingComponent, view);
  }
}
// flag mapping
//   flag 0 (0x1L): viewModel
//   flag 1 (0x2L): viewModel.status
//   flag 2 (0x4L): viewModel.subtitle
//   flag 3 (0x8L): viewModel.desc
//   flag 4 (0x10L): viewModel.title
//   flag 5 (0x20L): null
// flag mapping end
