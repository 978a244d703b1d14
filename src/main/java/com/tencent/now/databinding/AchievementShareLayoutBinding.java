/*
 * Keeps the achievement share card's views in step with an observable view model. Setting the
 * model, or a change event from it, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes the flags under the lock and updates only the views whose bits are
 * set. The binding observes the model, so property changes after setViewModel reach the views
 * without another call.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.app.over.viewmodel.AchievementShareViewModel;

/**
 * Binds the achievement share card to an AchievementShareViewModel. The root (achievementRoot)
 * calls onRootClick; the card (binding_1) holds the image (binding_2) and three texts bound to
 * summary, firstLine and secondLine (binding_3 to binding_5), which follow the model's property
 * changes (ids 81, 16, 17); binding_6 calls onShareClick and binding_7 hideView.
 */
public class AchievementShareLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  public final FrameLayout achievementRoot;
  @NonNull
  public final LinearLayout achievementCard;
  @NonNull
  public final ImageView achievementImage;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final View mboundView6;
  @NonNull
  private final View mboundView7;
  @Nullable
  private AchievementShareViewModel mViewModel;
  /**
   * 0x1 the view model, 0x2 summary, 0x4 firstLine, 0x8 secondLine, 0x10 a full rebind.
   */
  private long mDirtyFlags = -1L;

  public AchievementShareLayoutBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 1 is the count of observed fields; slot 0 is the view model, registered in setViewModel.
    super(bindingComponent, root, 1);
    // Finds the eight views by the tags the layout gave them; each tag is then reset to null.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.achievementRoot = (FrameLayout) bindings[0];
    this.achievementRoot.setTag(null);
    this.achievementCard = (LinearLayout) bindings[1];
    this.achievementCard.setTag(null);
    this.achievementImage = (ImageView) bindings[2];
    this.achievementImage.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (View) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (View) bindings[7];
    this.mboundView7.setTag(null);
    setRootTag(root);
    // Schedules the first full bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces instead of ORing: 0x10 alone matches every mask in executeBindings.
      mDirtyFlags = 0x10L;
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
    // 100 is the id of the layout's view model variable; any other id is left unset and reported
    // as false.
    if (100 == variableId) {
      setViewModel((AchievementShareViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AchievementShareViewModel ViewModel) {
    // Moves observation from the old model to this one under local field id 0, the only id
    // onFieldChange accepts.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(100);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    long flag;
    // Field id 0 means every property of the model changed, so it maps to the model bit, which
    // every mask includes.
    if (fieldId == 0) {
      flag = 0x1L;
    } else if (fieldId == 81) {
      flag = 0x2L;
    } else if (fieldId == 16) {
      flag = 0x4L;
    } else if (fieldId == 17) {
      flag = 0x8L;
    } else {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    // A true result makes the base class schedule a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and zeroing the flags under the lock means a change that arrives during this bind
      // sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final AchievementShareViewModel viewModel = mViewModel;
    String summary = null;
    String firstLine = null;
    String secondLine = null;
    // All three values are read whenever a model is set, even when their bits are clean; with no
    // model they stay null, so the texts are cleared.
    if (viewModel != null) {
      summary = viewModel.getSummary();
      firstLine = viewModel.getFirstLine();
      secondLine = viewModel.getSecondLine();
    }
    if ((dirtyFlags & 0x13L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView3, summary);
    }
    // Example: a change to property 16 sets 0x4; 0x4 & 0x15 is nonzero, while 0x4 & 0x13 and 0x4 &
    // 0x19 are zero, so only this text is updated.
    if ((dirtyFlags & 0x15L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView4, firstLine);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView5, secondLine);
    }
    // Listeners are replaced only when the model itself is set or on a full bind; each one
    // captures the model of that pass.
    if ((dirtyFlags & 0x11L) != 0) {
      this.achievementRoot.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          viewModel.onRootClick();
        }
      });
      this.mboundView6.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          viewModel.onShareClick();
        }
      });
      this.mboundView7.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          viewModel.hideView();
        }
      });
    }
  }

  @NonNull
  public static AchievementShareLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The root must carry this layout's tag, so a view from another layout is refused.
    if (!"layout/achievement_share_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AchievementShareLayoutBinding(bindingComponent, view);
  }
}
