/*
 * Keeps a record card layout in sync with a RecordCardViewModel: an avatar, three text views and a
 * clickable root. setViewModel registers the model as observable slot 0. Each property
 * notification then sets one dirty bit in onViewModelChanged. executeBindings reads only the
 * getters whose bits are set and pushes the values into the text views and click listeners. In the
 * other direction, three InverseBindingListener fields, attached as text watchers on the first
 * full bind, copy edited text back into the model's setters.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.mainpage.widget.homepage.viewmodel.RecordCardViewModel;

public class LayoutRecordCardBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray sparseIdIndices = new SparseIntArray();

  static {
    // Views bound by id take slots 5 to 8; slots 1 to 4 are the views this binding writes to,
    // found through their binding tags, and slot 0 is the root, giving the 9 slots mapped below.
    sparseIdIndices.put(R.id.cover_image, 5);
    sparseIdIndices.put(R.id.content_zone, 6);
    sparseIdIndices.put(R.id.text_content_zone, 7);
    sparseIdIndices.put(R.id.divider_view, 8);
  }

  // views
  @NonNull
  public final LinearLayout contentZone;
  @NonNull
  public final ImageView coverImage;
  // variables
  @Nullable
  private RecordCardViewModel viewModel;
  @NonNull
  public final View dividerView;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final ColorfulAvatarView avatarView;
  @NonNull
  public final TextView primaryTextView;
  @NonNull
  public final LinearLayout textContentZone;
  @NonNull
  public final TextView secondaryTextView;
  @NonNull
  public final TextView tertiaryTextView;
  /**
   * Runs when primaryTextView's text changes: reads its text as a String and passes it to
   * setSecondaryText, the property executeBindings shows in this view; with no view model the edit
   * is dropped.
   */
  private InverseBindingListener primaryTextViewAndroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.secondaryText
      //         is viewModel.setSecondaryText(((String) (callbackArg_0)))
      String callbackArg_0 = TextViewBindingAdapter.getTextString(primaryTextView);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      RecordCardViewModel viewModel = LayoutRecordCardBinding.this.viewModel;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModel.setSecondaryText(callbackArg_0);
      }
    }
  };
  /**
   * Same path for secondaryTextView, writing to setFirstText, the property shown there.
   */
  private InverseBindingListener secondaryTextViewAndroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.firstText
      //         is viewModel.setFirstText(((String) (callbackArg_0)))
      String callbackArg_0 = TextViewBindingAdapter.getTextString(secondaryTextView);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      RecordCardViewModel viewModel = LayoutRecordCardBinding.this.viewModel;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModel.setFirstText(callbackArg_0);
      }
    }
  };
  /**
   * Same path for tertiaryTextView, writing to setThirdText.
   */
  private InverseBindingListener tertiaryTextViewAndroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.thirdText
      //         is viewModel.setThirdText(((String) (callbackArg_0)))
      String callbackArg_0 = TextViewBindingAdapter.getTextString(tertiaryTextView);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      RecordCardViewModel viewModel = LayoutRecordCardBinding.this.viewModel;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModel.setThirdText(callbackArg_0);
      }
    }
  };
  /**
   * Created on the first bind with a model, then reused; each pass only repoints it at the current
   * model.
   */
  private OnClickListenerImpl clickListenerImpl;
  private OnClickListenerImpl1 clickListenerImpl1;
  /**
   * Bits: 0x1 new model or all fields changed, 0x2 field 81, 0x4 field 50, 0x8 field 6, 0x10 full
   * invalidation; -1 keeps all set until the constructor narrows it to 0x10.
   */
  private long dirtyFlags = -1;

  public LayoutRecordCardBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts,
        sparseIdIndices);
    this.contentZone = (LinearLayout) bindings[6];
    this.coverImage = (ImageView) bindings[5];
    this.dividerView = (View) bindings[8];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.avatarView = (ColorfulAvatarView) bindings[2];
    this.avatarView.setTag(null);
    this.primaryTextView = (TextView) bindings[3];
    this.primaryTextView.setTag(null);
    this.textContentZone = (LinearLayout) bindings[7];
    this.secondaryTextView = (TextView) bindings[1];
    this.secondaryTextView.setTag(null);
    this.tertiaryTextView = (TextView) bindings[4];
    this.tertiaryTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 16 is bit 0x10, which every mask in executeBindings includes, so a full rebind refreshes
      // all texts and listeners and is the case that attaches the text watchers.
      dirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (66 == variableId) {
      setViewModel((RecordCardViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable RecordCardViewModel viewModel) {
    // Moves observation from the previous model to this one so its property changes reach
    // onFieldChange; with null only the old registration is dropped.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x1 makes the next pass reread every getter and rebuild the click listeners.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onViewModelChanged((RecordCardViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelChanged(RecordCardViewModel viewModel, int fieldId) {
    // Example: field id 50 sets 0x4; in executeBindings 0x4 & 0x15 is nonzero, so secondaryText is
    // reread into primaryTextView, while 0x4 & 0x13 and 0x4 & 0x19 are zero, leaving the other
    // texts as they are. True asks the base class to schedule that pass; unknown ids return false.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    } else if (81 == fieldId) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    } else if (50 == fieldId) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    } else if (6 == fieldId) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copy and clear under the lock so bits set by callbacks during this pass survive for the
      // next.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OnClickListenerImpl viewModelViewAndroidViewViewOnClickListener = null;
    // viewModel
    RecordCardViewModel viewModel = this.viewModel;
    String viewModelB = null;
    java.lang.String viewModelC = null;
    OnClickListenerImpl1 viewModelBAndroidViewViewOnClickListener = null;
    java.lang.String javaLangObjectNull = null;

    // 0x1f covers all five bits; values are read first and views written after, so each getter
    // runs at most once per pass.
    if ((dirtyFlags & 0x1fL) != 0) {

      // 0x15 = 0x10 | 0x4 | 0x1: full invalidation, field 50 or a new model.
      if ((dirtyFlags & 0x15L) != 0) {

        // read viewModel.secondaryText
        viewModelB = ((viewModel != null) ? viewModel.getSecondaryText() : null);
      }
      // Listeners depend only on the model object, so only a new model or full invalidation
      // rebuilds them; with a null model both stay null and the views below lose their click
      // handlers.
      if ((dirtyFlags & 0x11L) != 0) {

        if (viewModel != null) {
          // read viewModel::onClickCard
          viewModelViewAndroidViewViewOnClickListener = ((clickListenerImpl == null) ? (clickListenerImpl = new OnClickListenerImpl()) : clickListenerImpl).setViewModel(viewModel);
          // read viewModel::onClickAvatar
          viewModelBAndroidViewViewOnClickListener = ((clickListenerImpl1 == null) ? (clickListenerImpl1 = new OnClickListenerImpl1()) : clickListenerImpl1).setViewModel(viewModel);
        }
      }
      // 0x19 = 0x10 | 0x8 | 0x1, adding field 6.
      if ((dirtyFlags & 0x19L) != 0) {

        // read viewModel.thirdText
        viewModelC = ((viewModel != null) ? viewModel.getThirdText() : null);
      }
      // 0x13 = 0x10 | 0x2 | 0x1, adding field 81.
      if ((dirtyFlags & 0x13L) != 0) {

        // read viewModel.firstText
        javaLangObjectNull = ((viewModel != null) ? viewModel.getFirstText() : null);
      }
    }
    if ((dirtyFlags & 0x11L) != 0) {

      // The avatar and primary text share the avatar handler, while the card root uses the card
      // handler.
      this.avatarView.setOnClickListener(viewModelBAndroidViewViewOnClickListener);
      this.primaryTextView.setOnClickListener(viewModelBAndroidViewViewOnClickListener);
      this.rootLayout.setOnClickListener(viewModelViewAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      TextViewBindingAdapter.setText(this.primaryTextView, viewModelB);
    }
    if ((dirtyFlags & 0x10L) != 0) {

      // Attached only when bit 0x10 is set; the listener fields do not change, so partial passes
      // leave the watchers in place.
      TextViewBindingAdapter.setTextWatcher(this.primaryTextView, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, primaryTextViewAndroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.secondaryTextView, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, secondaryTextViewAndroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.tertiaryTextView, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, tertiaryTextViewAndroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x13L) != 0) {

      TextViewBindingAdapter.setText(this.secondaryTextView, javaLangObjectNull);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      TextViewBindingAdapter.setText(this.tertiaryTextView, viewModelC);
    }
  }

  @NonNull
  public static LayoutRecordCardBinding bind(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // A root without this layout's tag string makes bind throw with the actual tag in the message.
    if (!"layout/layout_record_card_0".equals(root.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
    return new LayoutRecordCardBinding(bindingComponent, root);
  }

  /**
   * Forwards card clicks to onClickCard; setViewModel returns null for a null model, so the view
   * gets no listener at all.
   */
  public static class OnClickListenerImpl implements View.OnClickListener {
    private RecordCardViewModel viewModel;

    public OnClickListenerImpl setViewModel(RecordCardViewModel value) {
      this.viewModel = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      this.viewModel.onClickCard(arg0);
    }
  }

  /**
   * Same for onClickAvatar.
   */
  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private RecordCardViewModel viewModel;

    public OnClickListenerImpl1 setViewModel(RecordCardViewModel value) {
      this.viewModel = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      this.viewModel.onClickAvatar(arg0);
    }
  }
}
