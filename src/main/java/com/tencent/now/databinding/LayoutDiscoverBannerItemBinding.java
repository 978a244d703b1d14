/*
 * Binds one discovery banner card to a DiscoveryBannerViewItemModel in both directions with
 * Android data binding. setViewModel and the model's own change notices set bits in mDirtyFlags.
 * executeBindings then copies the title, name and desc into three TextViews, and points three
 * cached click listener objects at the model for the action button, avatar, title and root layout.
 * Three InverseBindingListener fields send text the user edits back to the model's setters. Bit
 * 0x1 means the model itself changed, 0x2, 0x4 and 0x8 mark desc, name and title, and 0x10 marks a
 * full rebind.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.mainpage.widget.homepage.viewmodel.DiscoveryBannerViewItemModel;

public class LayoutDiscoverBannerItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  @NonNull
  public final Button actionButton;
  
  @NonNull
  public final RelativeLayout bottomZone;
  
  @NonNull
  public final ColorfulAvatarView avatar;
  
  @NonNull
  public final ImageView coverImage;
  
  @NonNull
  public final RelativeLayout coverZone;
  
  @NonNull
  public final TextView descText;
  
  @NonNull
  public final View dividerLine;
  
  @NonNull
  public final ImageView logoIcon;
  
  /**
   * Runs when descText's text changes after its watcher is attached. It reads the current string
   * and passes it to setDesc, and does nothing while no model is set.
   */
  private InverseBindingListener descTextandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
        String str = TextViewBindingAdapter.getTextString(LayoutDiscoverBannerItemBinding.this.descText);
        DiscoveryBannerViewItemModel discoveryBannerViewItemModel = LayoutDiscoverBannerItemBinding.this.viewModel;
        if (discoveryBannerViewItemModel != null)
          discoveryBannerViewItemModel.setDesc(str); 
      }
    };
  
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10, which passes
   * every mask test in executeBindings on the first pass.
   */
  private long mDirtyFlags = -1L;
  
  /**
   * Listener objects are created on first use and then repointed at each new model by setValue, so
   * a rebind reuses them instead of allocating new ones.
   */
  private OnClickListenerImpl mRootLayoutAvatarClickAndroidViewViewOnClickListener;
  
  private OnClickListenerImpl1 mRootLayoutAvatarClickAndroidViewViewOnClickListener1;
  
  private OnClickListenerImpl2 mRootLayoutAvatarClickAndroidViewViewOnClickListener2;
  
  @NonNull
  public final RelativeLayout rootLayout;
  
  @NonNull
  public final View rightEdgeView;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    // Views with no expression get slots 6 to 11; slots 0 to 5 are the bound views read in the
    // constructor.
    sparseIntArray.put(R.id.cover_zone, 6);
    sViewsWithIds.put(R.id.cover_image, 7);
    sViewsWithIds.put(R.id.divider_line, 8);
    sViewsWithIds.put(R.id.logo_icon, 9);
    sViewsWithIds.put(R.id.bottom_zone, 10);
    sViewsWithIds.put(R.id.right_edge_view, 11);
  }
  
  /**
   * Works like the desc watcher but for nameText and setName. Reading nameText before its
   * declaration is legal because the read happens only when onChange runs.
   */
  private InverseBindingListener nameTextandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
        String str = TextViewBindingAdapter.getTextString(LayoutDiscoverBannerItemBinding.this.nameText);
        DiscoveryBannerViewItemModel discoveryBannerViewItemModel = LayoutDiscoverBannerItemBinding.this.viewModel;
        if (discoveryBannerViewItemModel != null)
          discoveryBannerViewItemModel.setName(str); 
      }
    };
  
  @NonNull
  public final TextView nameText;
  
  /**
   * Pushes edited titleText content to setTitle, with the same null-model check.
   */
  private InverseBindingListener titleTextandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
        String str = TextViewBindingAdapter.getTextString(LayoutDiscoverBannerItemBinding.this.titleText);
        DiscoveryBannerViewItemModel discoveryBannerViewItemModel = LayoutDiscoverBannerItemBinding.this.viewModel;
        if (discoveryBannerViewItemModel != null)
          discoveryBannerViewItemModel.setTitle(str); 
      }
    };
  
  @NonNull
  public final TextView titleText;
  
  @Nullable
  private DiscoveryBannerViewItemModel viewModel;
  
  public LayoutDiscoverBannerItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
    super(component, view, 1);
    // Twelve slots: the root at 0, the five bound views at 1 to 5, and the six id-mapped views at
    // 6 to 11.
    Object[] bindings = mapBindings(component, view, 12, sIncludes, sViewsWithIds);
    this.actionButton = (Button)bindings[5];
    this.actionButton.setTag(null);
    this.bottomZone = (RelativeLayout)bindings[10];
    this.coverImage = (ImageView)bindings[7];
    this.coverZone = (RelativeLayout)bindings[6];
    this.descText = (TextView)bindings[1];
    this.descText.setTag(null);
    this.dividerLine = (View)bindings[8];
    this.avatar = (ColorfulAvatarView)bindings[3];
    this.avatar.setTag(null);
    this.logoIcon = (ImageView)bindings[9];
    this.nameText = (TextView)bindings[2];
    this.nameText.setTag(null);
    this.rightEdgeView = (View)bindings[11];
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (TextView)bindings[4];
    this.titleText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutDiscoverBannerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    if ("layout/layout_discover_banner_item_0".equals(view.getTag()))
      return new LayoutDiscoverBannerItemBinding(component, view); 
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 16L;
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
    switch (localFieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    return onViewModelChanged((DiscoveryBannerViewItemModel)object, fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean bool = true;
    // Only variable id 37 is handled. A value of another type throws ClassCastException, and any
    // other id returns false.
    if (37 == variableId) {
      setViewModel((DiscoveryBannerViewItemModel)variable);
      return bool;
    } 
    return false;
  }
  
  public void setViewModel(@Nullable DiscoveryBannerViewItemModel viewModel) {
    // Registers the model under local field id 0, which is why onFieldChange forwards only
    // localFieldId 0.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    DiscoveryBannerViewItemModel model = this.viewModel;
    OnClickListenerImpl avatarClickListener = null;
    String name = null;
    String desc = null;
    String title = null;
    OnClickListenerImpl1 itemClickListener = null;
    OnClickListenerImpl2 actionClickListener = null;
    // 0x1f covers all five bits. Each inner mask is 0x10 (full rebind) plus 0x1 (model replaced)
    // plus the bit of one property. For example, field id 79 sets 0x4, so only the 0x15 test
    // passes and only the name is read again.
    if ((0x1fL & dirtyFlags) != 0L) {
      // With no model, the three listener locals stay null, so the setOnClickListener calls below
      // clear the old listeners rather than leaving them pointed at the previous model.
      if ((0x11L & dirtyFlags) != 0L && model != null) {
        OnClickListenerImpl listenerImpl;
        if (this.mRootLayoutAvatarClickAndroidViewViewOnClickListener == null) {
          listenerImpl = new OnClickListenerImpl();
          this.mRootLayoutAvatarClickAndroidViewViewOnClickListener = listenerImpl;
        } else {
          listenerImpl = this.mRootLayoutAvatarClickAndroidViewViewOnClickListener;
        }
        // setValue stores the model and returns the same object, which is never null here because
        // the model was checked.
        avatarClickListener = listenerImpl.setValue(model);
        OnClickListenerImpl1 listenerImpl1;
        if (this.mRootLayoutAvatarClickAndroidViewViewOnClickListener1 == null) {
          listenerImpl1 = new OnClickListenerImpl1();
          this.mRootLayoutAvatarClickAndroidViewViewOnClickListener1 = listenerImpl1;
        } else {
          listenerImpl1 = this.mRootLayoutAvatarClickAndroidViewViewOnClickListener1;
        }
        itemClickListener = listenerImpl1.setValue(model);
        OnClickListenerImpl2 listenerImpl2;
        if (this.mRootLayoutAvatarClickAndroidViewViewOnClickListener2 == null) {
          listenerImpl2 = new OnClickListenerImpl2();
          this.mRootLayoutAvatarClickAndroidViewViewOnClickListener2 = listenerImpl2;
        } else {
          listenerImpl2 = this.mRootLayoutAvatarClickAndroidViewViewOnClickListener2;
        }
        actionClickListener = listenerImpl2.setValue(model);
      }
      // A property is read only when its own bit, a model change or a full rebind is set.
      // Otherwise the local stays null, and the matching setText below is skipped by the same
      // mask.
      if ((0x15L & dirtyFlags) != 0L && model != null) {
        name = model.getName();
      }
      if ((0x13L & dirtyFlags) != 0L && model != null) {
        desc = model.getDesc();
      }
      if ((0x19L & dirtyFlags) != 0L && model != null) {
        title = model.getTitle();
      }
    }
    // Listeners change only with the model itself (0x1) or a full rebind (0x10). The title text
    // shares the avatar listener, so tapping either one calls onAvatarClick.
    if ((0x11L & dirtyFlags) != 0L) {
      this.actionButton.setOnClickListener(actionClickListener);
      this.avatar.setOnClickListener(avatarClickListener);
      this.titleText.setOnClickListener(avatarClickListener);
      this.rootLayout.setOnClickListener(itemClickListener);
    }
    if ((0x19L & dirtyFlags) != 0L) {
      TextViewBindingAdapter.setText(this.titleText, title);
    }
    // Text watchers are attached only once, on the first full rebind
    if ((0x10L & dirtyFlags) != 0L) {
      TextViewBindingAdapter.setTextWatcher(this.titleText, (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.titleTextandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.nameText, (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.nameTextandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.descText, (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.descTextandroidTextAttrChanged);
    }
    if ((0x15L & dirtyFlags) != 0L) {
      TextViewBindingAdapter.setText(this.nameText, name);
    }
    if ((0x13L & dirtyFlags) != 0L) {
      TextViewBindingAdapter.setText(this.descText, desc);
    }
  }
  
  /**
   * Maps the model's change notices to dirty bits: field id 0 marks the whole model, 81 marks desc
   * (0x2), 79 marks name (0x4) and 50 marks title (0x8). Each known id returns true so a rebind
   * follows; any other id returns false and changes nothing.
   */
  private boolean onViewModelChanged(DiscoveryBannerViewItemModel model, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    if (fieldId == 81) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    if (fieldId == 79) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    if (fieldId == 50) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  
  /**
   * Forwards clicks to onAvatarClick on the stored model. setValue returns null for a null model,
   * so no listener is installed without a model.
   */
  public static class OnClickListenerImpl implements View.OnClickListener {
    private DiscoveryBannerViewItemModel model;
    
    @Override
    public void onClick(View view) {
      this.model.onAvatarClick(view);
    }
    
    public OnClickListenerImpl setValue(DiscoveryBannerViewItemModel value) {
      this.model = value;
      return (value == null) ? null : this;
    }
  }
  
  /**
   * Same shape as OnClickListenerImpl but forwards to onItemClick; it is installed on the root
   * layout.
   */
  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private DiscoveryBannerViewItemModel model;
    
    @Override
    public void onClick(View view) {
      this.model.onItemClick(view);
    }
    
    public OnClickListenerImpl1 setValue(DiscoveryBannerViewItemModel value) {
      this.model = value;
      return (value == null) ? null : this;
    }
  }
  
  /**
   * Forwards to onActionClick and is installed on the action button.
   */
  public static class OnClickListenerImpl2 implements View.OnClickListener {
    private DiscoveryBannerViewItemModel model;
    
    @Override
    public void onClick(View view) {
      this.model.onActionClick(view);
    }
    
    public OnClickListenerImpl2 setValue(DiscoveryBannerViewItemModel value) {
      this.model = value;
      return (value == null) ? null : this;
    }
  }
}
