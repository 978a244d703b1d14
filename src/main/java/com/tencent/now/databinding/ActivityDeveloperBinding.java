/*
 * Binds the developer settings screen's views to eighteen optional model objects and keeps them in
 * step as models are set. The constructor pulls each view out of the inflated root, clears its tag
 * and schedules a first full pass. Each setter stores its model, sets one bit in mDirtyFlags under
 * the object lock and requests a rebind. executeBindings later takes and clears those bits and
 * rewrites only the views whose bit, or the full-rebind bit, is set. Toggle items get boolean
 * flags read from the models, and plain items get small reusable listener objects that forward
 * clicks to model methods.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.app.developer.viewmodel.CommonTestViewModel;
import com.tencent.now.app.developer.viewmodel.DataReportCheckModel;
import com.tencent.now.app.developer.viewmodel.DevEnvViewModel;
import com.tencent.now.app.developer.viewmodel.FPSViewModel;
import com.tencent.now.app.developer.viewmodel.ForbiddenWebViewModel;
import com.tencent.now.app.developer.viewmodel.HttpSwitchViewModel;
import com.tencent.now.app.developer.viewmodel.MediaPerformanceModel;
import com.tencent.now.app.developer.viewmodel.OtherViewModel;
import com.tencent.now.app.developer.viewmodel.PayEnvViewModel;
import com.tencent.now.app.developer.viewmodel.PerformanceViewModel;
import com.tencent.now.app.developer.viewmodel.PushAllModel;
import com.tencent.now.app.developer.viewmodel.ReactModeModel;
import com.tencent.now.app.developer.viewmodel.ReactNativeDevMode;
import com.tencent.now.app.developer.viewmodel.WebDebugInfoViewModel;
import com.tencent.now.app.developer.viewmodel.WebViewProxyViewModel;
import com.tencent.now.app.developer.viewmodel.WnsEnvViewModel;
import com.tencent.now.app.developer.viewmodel.YaoyiyaoModel;
import com.tencent.now.app.developer.viewmodel.avsdkEnvViewModel;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;

/**
 * Extends ViewDataBinding, whose requestRebind schedules executeBindings. The state that changes
 * over time is the model fields, the cached listeners and mDirtyFlags.
 */
public class ActivityDeveloperBinding extends ViewDataBinding {

  /**
   * There are no included layouts, so mapBindings has no nested bindings to create and the
   * constructor passes this null straight through.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps a view id to a slot of the bindings array. Only developerSettingLayout is found by id.
   * The other slots are filled from the views' tags, which the constructor then clears.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Listener cache. Each listener is created on the first pass that has its model and is then
   * reused, with setValue swapping the model it forwards to. The letters do not follow the Impl
   * numbers: listenerG holds OnClickListenerImpl6, listenerC holds Impl2, listenerN holds Impl13.
   */
  private OnClickListenerImpl listenerA;
  private OnClickListenerImpl1 listenerB;
  private OnClickListenerImpl2 listenerC;
  private OnClickListenerImpl3 listenerD;
  private OnClickListenerImpl4 listenerE;
  private OnClickListenerImpl5 listenerF;
  private OnClickListenerImpl6 listenerG;
  private OnClickListenerImpl7 listenerH;
  private OnClickListenerImpl8 listenerI;
  private OnClickListenerImpl9 listenerJ;
  private OnClickListenerImpl10 listenerK;
  private OnClickListenerImpl11 listenerL;
  private OnClickListenerImpl12 listenerM;
  private OnClickListenerImpl13 listenerN;
  /**
   * Bits 0x1 to 0x20000 each belong to one model setter, in the order the setters appear, and
   * 0x40000 marks a full rebind. The value starts at -1, with every bit set, until the
   * constructor's invalidateAll replaces it with 0x40000.
   */
  private long mDirtyFlags = -1L;
  /**
   * Each view field is assigned once in the constructor from a fixed slot of the bindings array.
   * For example, wnsEnvItem comes from slot 1 and titleText from slot 30.
   */
  @NonNull
  public final SettingItemView settingItemA;
  @NonNull
  public final ToggleSettingItemView toggleItemB;
  @NonNull
  public final SettingItemView settingItemC;
  @NonNull
  public final SettingItemView settingItemD;
  @NonNull
  public final ToggleSettingItemView toggleItemE;
  @NonNull
  public final LinearLayout developerSettingLayout;
  @NonNull
  public final SettingItemView settingItemG;
  @NonNull
  public final ToggleSettingItemView toggleItemH;
  @NonNull
  public final ToggleSettingItemView toggleItemI;
  @NonNull
  public final ToggleSettingItemView toggleItemJ;
  @NonNull
  public final ToggleSettingItemView toggleItemK;
  @NonNull
  public final SettingItemView settingItemL;
  /**
   * Slot 0 is the root passed to the constructor. After its tag is cleared, nothing else here
   * touches it.
   */
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final SettingItemView settingItemM;
  @NonNull
  public final SettingItemView settingItemN;
  @NonNull
  public final SettingItemView settingItemO;
  @NonNull
  public final SettingItemView settingItemP;
  @NonNull
  public final SettingItemView settingItemQ;
  @NonNull
  public final SettingItemView settingItemR;
  @NonNull
  public final ToggleSettingItemView reactModeItem;
  @NonNull
  public final ToggleSettingItemView payEnvItem;
  @NonNull
  public final ToggleSettingItemView performanceItem;
  @NonNull
  public final SettingItemView pushAllConfigItem;
  @NonNull
  public final ToggleSettingItemView pushAllEnvItem;
  @NonNull
  public final SettingItemView settingItemX;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ToggleSettingItemView rnDevItem;
  @NonNull
  public final SettingItemView settingItemAA;
  @NonNull
  public final ToggleSettingItemView webDebugInfoItem;
  @NonNull
  public final ToggleSettingItemView webProxyItem;
  @NonNull
  public final ToggleSettingItemView wnsEnvItem;
  @NonNull
  public final ToggleSettingItemView yaoyiyaoItem;
  /**
   * Models are nullable and start null. Each is written only by its setter and read only by
   * executeBindings. A null model binds its toggles to false and leaves its click targets with no
   * listener.
   */
  @Nullable
  private DataReportCheckModel dataReportCheckModel;
  @Nullable
  private PayEnvViewModel payEnvViewModel;
  @Nullable
  private ReactNativeDevMode reactNativeDevMode;
  @Nullable
  private FPSViewModel fpsViewModel;
  @Nullable
  private WebDebugInfoViewModel webDebugInfoViewModel;
  @Nullable
  private WebViewProxyViewModel webViewProxyViewModel;
  @Nullable
  private HttpSwitchViewModel httpSwitchViewModel;
  @Nullable
  private WnsEnvViewModel wnsEnvViewModel;
  @Nullable
  private avsdkEnvViewModel avsdkEnvViewModel;
  @Nullable
  private PerformanceViewModel performanceViewModel;
  @Nullable
  private MediaPerformanceModel mediaPerformanceModel;
  @Nullable
  private CommonTestViewModel commonTestViewModel;
  @Nullable
  private ForbiddenWebViewModel forbiddenWebViewModel;
  @Nullable
  private DevEnvViewModel devEnvViewModel;
  @Nullable
  private ReactModeModel reactModeModel;
  @Nullable
  private YaoyiyaoModel yaoyiyaoModel;
  @Nullable
  private OtherViewModel otherViewModel;
  @Nullable
  private PushAllModel pushAllModel;

  static {
    // Slot 31 is the last of the 32 slots that mapBindings is asked for, so indices 0 to 30 hold
    // the tagged views.
    sViewsWithIds.put(com.tencent.now.R.id.developer_setting, 31);
  }

  /**
   * The root must be inflated from the matching layout. bind checks the root's tag before calling
   * here, but direct callers get no such check.
   */
  public ActivityDeveloperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The final 0 is the number of observable fields this binding tracks, which is why
    // onFieldChange has nothing to handle.
    super(bindingComponent, root, 0);
    // The count of 32 must cover every slot index read below, up to 31 for the view found through
    // sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
    this.settingItemA = (SettingItemView) bindings[18];
    // Clearing the tag after lookup frees the view's tag for other use. developerSettingLayout is
    // the only mapped view whose tag is left as it is.
    this.settingItemA.setTag(null);
    this.toggleItemB = (ToggleSettingItemView) bindings[3];
    this.toggleItemB.setTag(null);
    this.settingItemC = (SettingItemView) bindings[20];
    this.settingItemC.setTag(null);
    this.settingItemD = (SettingItemView) bindings[24];
    this.settingItemD.setTag(null);
    this.toggleItemE = (ToggleSettingItemView) bindings[2];
    this.toggleItemE.setTag(null);
    this.developerSettingLayout = (LinearLayout) bindings[31];
    this.settingItemG = (SettingItemView) bindings[17];
    this.settingItemG.setTag(null);
    this.toggleItemH = (ToggleSettingItemView) bindings[11];
    this.toggleItemH.setTag(null);
    this.toggleItemI = (ToggleSettingItemView) bindings[10];
    this.toggleItemI.setTag(null);
    this.toggleItemJ = (ToggleSettingItemView) bindings[9];
    this.toggleItemJ.setTag(null);
    this.toggleItemK = (ToggleSettingItemView) bindings[15];
    this.toggleItemK.setTag(null);
    this.settingItemL = (SettingItemView) bindings[22];
    this.settingItemL.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.settingItemM = (SettingItemView) bindings[23];
    this.settingItemM.setTag(null);
    this.settingItemN = (SettingItemView) bindings[21];
    this.settingItemN.setTag(null);
    this.settingItemO = (SettingItemView) bindings[25];
    this.settingItemO.setTag(null);
    this.settingItemP = (SettingItemView) bindings[27];
    this.settingItemP.setTag(null);
    this.settingItemQ = (SettingItemView) bindings[26];
    this.settingItemQ.setTag(null);
    this.settingItemR = (SettingItemView) bindings[29];
    this.settingItemR.setTag(null);
    this.reactModeItem = (ToggleSettingItemView) bindings[7];
    this.reactModeItem.setTag(null);
    this.payEnvItem = (ToggleSettingItemView) bindings[6];
    this.payEnvItem.setTag(null);
    this.performanceItem = (ToggleSettingItemView) bindings[13];
    this.performanceItem.setTag(null);
    this.pushAllConfigItem = (SettingItemView) bindings[5];
    this.pushAllConfigItem.setTag(null);
    this.pushAllEnvItem = (ToggleSettingItemView) bindings[4];
    this.pushAllEnvItem.setTag(null);
    this.settingItemX = (SettingItemView) bindings[19];
    this.settingItemX.setTag(null);
    this.titleText = (TextView) bindings[30];
    this.titleText.setTag(null);
    this.rnDevItem = (ToggleSettingItemView) bindings[8];
    this.rnDevItem.setTag(null);
    this.settingItemAA = (SettingItemView) bindings[28];
    this.settingItemAA.setTag(null);
    this.webDebugInfoItem = (ToggleSettingItemView) bindings[14];
    this.webDebugInfoItem.setTag(null);
    this.webProxyItem = (ToggleSettingItemView) bindings[12];
    this.webProxyItem.setTag(null);
    this.wnsEnvItem = (ToggleSettingItemView) bindings[1];
    this.wnsEnvItem.setTag(null);
    this.yaoyiyaoItem = (ToggleSettingItemView) bindings[16];
    this.yaoyiyaoItem.setTag(null);
    // Marks the root as belonging to this binding before the first pass is scheduled.
    setRootTag(root);
    // Schedules the first full pass. Without it, no view would get a listener, a check state or
    // the forced GONE visibility until some setter ran.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so pending model bits are dropped. That is harmless
        // because 0x40000 is part of every guard in executeBindings. For example, a pending 0x2
        // becomes 0x40000, and the pay env guard 0x40002 still matches it.
        mDirtyFlags = 0x40000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true from any setter call or invalidateAll until the next executeBindings clears
        // the flags. There are no child bindings whose state would also need checking.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
        setDataReportCheckModel((DataReportCheckModel) variable);
    }
    else if (54 == variableId) {
        setPayEnvViewModel((PayEnvViewModel) variable);
    }
    else if (68 == variableId) {
        setReactNativeDevMode((ReactNativeDevMode) variable);
    }
    else if (26 == variableId) {
        setFpsViewModel((FPSViewModel) variable);
    }
    else if (95 == variableId) {
        setWebDebugInfoViewModel((WebDebugInfoViewModel) variable);
    }
    else if (96 == variableId) {
        setWebViewProxyViewModel((WebViewProxyViewModel) variable);
    }
    else if (25 == variableId) {
        setHttpSwitchViewModel((HttpSwitchViewModel) variable);
    }
    else if (97 == variableId) {
        setWnsEnvViewModel((WnsEnvViewModel) variable);
    }
    else if (51 == variableId) {
        setAvsdkEnvViewModel((avsdkEnvViewModel) variable);
    }
    else if (55 == variableId) {
        setPerformanceViewModel((PerformanceViewModel) variable);
    }
    else if (1 == variableId) {
        setMediaPerformanceModel((MediaPerformanceModel) variable);
    }
    else if (10 == variableId) {
        setCommonTestViewModel((CommonTestViewModel) variable);
    }
    else if (24 == variableId) {
        setForbiddenWebViewModel((ForbiddenWebViewModel) variable);
    }
    else if (19 == variableId) {
        setDevEnvViewModel((DevEnvViewModel) variable);
    }
    else if (62 == variableId) {
        setReactModeModel((ReactModeModel) variable);
    }
    else if (98 == variableId) {
        setYaoyiyaoModel((YaoyiyaoModel) variable);
    }
    else if (53 == variableId) {
        setOtherViewModel((OtherViewModel) variable);
    }
    else if (2 == variableId) {
        setPushAllModel((PushAllModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * All the setters share this pattern: store the model, OR its bit into mDirtyFlags under the
   * object lock, notify with the variable's id, and request a rebind. Several setter calls made
   * before the pass runs merge into one executeBindings with all their bits set.
   */
  public void setDataReportCheckModel(@Nullable DataReportCheckModel DataReportCheckModel) {
    this.dataReportCheckModel = DataReportCheckModel;
    // This lock pairs with the one in executeBindings. A bit set here is either taken by the pass
    // that snapshots it or kept for the next pass.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  /**
   * Bit 0x2 drives only payEnvItem's check state.
   */
  public void setPayEnvViewModel(@Nullable PayEnvViewModel PayEnvViewModel) {
    this.payEnvViewModel = PayEnvViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(54);
    super.requestRebind();
  }
  /**
   * Bit 0x4 drives only rnDevItem's check state.
   */
  public void setReactNativeDevMode(@Nullable ReactNativeDevMode ReactNativeDevMode) {
    this.reactNativeDevMode = ReactNativeDevMode;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(68);
    super.requestRebind();
  }
  /**
   * Bit 0x8 drives only toggleItemK's check state.
   */
  public void setFpsViewModel(@Nullable FPSViewModel FPSViewModel) {
    this.fpsViewModel = FPSViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }
  /**
   * Bit 0x10 drives only webDebugInfoItem's check state.
   */
  public void setWebDebugInfoViewModel(@Nullable WebDebugInfoViewModel WebDebugInfoViewModel) {
    this.webDebugInfoViewModel = WebDebugInfoViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(95);
    super.requestRebind();
  }
  /**
   * Bit 0x20 drives only webProxyItem's check state.
   */
  public void setWebViewProxyViewModel(@Nullable WebViewProxyViewModel WebViewProxyViewModel) {
    this.webViewProxyViewModel = WebViewProxyViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(96);
    super.requestRebind();
  }
  /**
   * Bit 0x40 drives only toggleItemJ's check state.
   */
  public void setHttpSwitchViewModel(@Nullable HttpSwitchViewModel HttpSwitchViewModel) {
    this.httpSwitchViewModel = HttpSwitchViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  /**
   * Bit 0x80 drives only wnsEnvItem's check state.
   */
  public void setWnsEnvViewModel(@Nullable WnsEnvViewModel WnsEnvViewModel) {
    this.wnsEnvViewModel = WnsEnvViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(97);
    super.requestRebind();
  }
  /**
   * Bit 0x100 drives only toggleItemB's check state.
   */
  public void setAvsdkEnvViewModel(@Nullable avsdkEnvViewModel AvsdkEnvViewModel) {
    this.avsdkEnvViewModel = AvsdkEnvViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }
  /**
   * Bit 0x200 drives only performanceItem's check state.
   */
  public void setPerformanceViewModel(@Nullable PerformanceViewModel PerformanceViewModel) {
    this.performanceViewModel = PerformanceViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }
  /**
   * Bit 0x400 drives only the click listener of settingItemM.
   */
  public void setMediaPerformanceModel(@Nullable MediaPerformanceModel MediaPerformanceModel) {
    this.mediaPerformanceModel = MediaPerformanceModel;
    synchronized(this) {
        mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  /**
   * Bit 0x800 drives only the click listener of settingItemD.
   */
  public void setCommonTestViewModel(@Nullable CommonTestViewModel CommonTestViewModel) {
    this.commonTestViewModel = CommonTestViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  /**
   * Bit 0x1000 drives two toggles, toggleItemH and toggleItemI, from two getters on the same
   * model.
   */
  public void setForbiddenWebViewModel(@Nullable ForbiddenWebViewModel ForbiddenWebViewModel) {
    this.forbiddenWebViewModel = ForbiddenWebViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1000L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }
  /**
   * Bit 0x2000 drives only toggleItemE's check state.
   */
  public void setDevEnvViewModel(@Nullable DevEnvViewModel DevEnvViewModel) {
    this.devEnvViewModel = DevEnvViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }
  /**
   * Bit 0x4000 drives only reactModeItem's check state.
   */
  public void setReactModeModel(@Nullable ReactModeModel ReactModeModel) {
    this.reactModeModel = ReactModeModel;
    synchronized(this) {
        mDirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(62);
    super.requestRebind();
  }
  /**
   * Bit 0x8000 drives only yaoyiyaoItem's check state.
   */
  public void setYaoyiyaoModel(@Nullable YaoyiyaoModel YaoyiyaoModel) {
    this.yaoyiyaoModel = YaoyiyaoModel;
    synchronized(this) {
        mDirtyFlags |= 0x8000L;
    }
    notifyPropertyChanged(98);
    super.requestRebind();
  }
  /**
   * Bit 0x10000 drives eleven click listeners at once: ten on setting items and one on titleText.
   */
  public void setOtherViewModel(@Nullable OtherViewModel OtherViewModel) {
    this.otherViewModel = OtherViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10000L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }
  /**
   * Bit 0x20000 drives both pushAllEnvItem's check state and pushAllConfigItem's visibility.
   */
  public void setPushAllModel(@Nullable PushAllModel PushAllModel) {
    this.pushAllModel = PushAllModel;
    synchronized(this) {
        mDirtyFlags |= 0x20000L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing here reacts to a change inside a model. The
    // views refresh only when the model is set again or invalidateAll runs.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and the clear happen together under the lock. A setter that runs during this
    // pass sets its bit on the fresh zero and gets a pass of its own.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Models are copied to locals once, so the whole pass works from one set even if a setter
    // replaces a field while it runs.
    DataReportCheckModel dataReportCheckModel = this.dataReportCheckModel;
    PayEnvViewModel payEnvViewModel = this.payEnvViewModel;
    ReactNativeDevMode reactNativeDevMode = this.reactNativeDevMode;
    FPSViewModel fpsViewModel = this.fpsViewModel;
    WebDebugInfoViewModel webDebugInfoViewModel = this.webDebugInfoViewModel;
    WebViewProxyViewModel webViewProxyViewModel = this.webViewProxyViewModel;
    HttpSwitchViewModel httpSwitchViewModel = this.httpSwitchViewModel;
    WnsEnvViewModel wnsEnvViewModel = this.wnsEnvViewModel;
    avsdkEnvViewModel avsdkEnvViewModel = this.avsdkEnvViewModel;
    PerformanceViewModel performanceViewModel = this.performanceViewModel;
    MediaPerformanceModel mediaPerformanceModel = this.mediaPerformanceModel;
    CommonTestViewModel commonTestViewModel = this.commonTestViewModel;
    ForbiddenWebViewModel forbiddenWebViewModel = this.forbiddenWebViewModel;
    // Declared early because the push block below both reads and assigns it.
    boolean pushAllModelTestEnvEnabled = false;
    DevEnvViewModel devEnvViewModel = this.devEnvViewModel;
    ReactModeModel reactModeModel = this.reactModeModel;
    YaoyiyaoModel yaoyiyaoModel = this.yaoyiyaoModel;
    OtherViewModel otherViewModel = this.otherViewModel;
    PushAllModel pushAllModel = this.pushAllModel;

    // bit 0x40000L is set by invalidateAll(); the lower bits mark the changed variables
    OnClickListenerImpl6 dataReportCheckModelHandleClickAndroi;
    // A clean bit or a null model yields a null listener, which is still passed to settingItemR's
    // setOnClickListener when the bit is set.
    if ((dirtyFlags & 0x40001L) != 0 && dataReportCheckModel != null) {
        if (listenerG == null) {
            listenerG = new OnClickListenerImpl6();
        }
        dataReportCheckModelHandleClickAndroi = listenerG.setValue(dataReportCheckModel);
    }
    else {
        dataReportCheckModelHandleClickAndroi = null;
    }
    // Each toggle value falls back to false when its bit is clean or its model is null, and it is
    // written only when the bit is set. For example, setPayEnvViewModel(null) sets 0x2, so this
    // evaluates to false and payEnvItem is bound to false.
    boolean payEnvViewModelSandboxEnabled = (dirtyFlags & 0x40002L) != 0 && payEnvViewModel != null ? payEnvViewModel.getSandboxEnabled() : false;
    boolean reactNativeDevModeDevModeEnabled = (dirtyFlags & 0x40004L) != 0 && reactNativeDevMode != null ? reactNativeDevMode.devModeEnabled : false;
    boolean fpsViewModelFpsEnabled = (dirtyFlags & 0x40008L) != 0 && fpsViewModel != null ? fpsViewModel.fpsEnabled : false;
    boolean webDebugInfoViewModelWebDebugInfoEnabled = (dirtyFlags & 0x40010L) != 0 && webDebugInfoViewModel != null ? webDebugInfoViewModel.webDebugInfoEnabled : false;
    boolean webViewProxyViewModelWebProxyEnabled = (dirtyFlags & 0x40020L) != 0 && webViewProxyViewModel != null ? webViewProxyViewModel.webProxyEnabled : false;
    boolean httpSwitchViewModelHttpSwitchEnabled = (dirtyFlags & 0x40040L) != 0 && httpSwitchViewModel != null ? httpSwitchViewModel.getHttpSwitchEnabled() : false;
    boolean wnsEnvViewModelWnsEnvEnabled = (dirtyFlags & 0x40080L) != 0 && wnsEnvViewModel != null ? wnsEnvViewModel.getWnsEnvEnabled() : false;
    boolean avsdkEnvViewModelAvsdkEnvEnabled = (dirtyFlags & 0x40100L) != 0 && avsdkEnvViewModel != null ? avsdkEnvViewModel.getAvsdkEnvEnabled() : false;
    boolean performanceViewModelPerformanceTestEnabled = (dirtyFlags & 0x40200L) != 0 && performanceViewModel != null ? performanceViewModel.performanceTestEnabled : false;
    OnClickListenerImpl2 mediaPerformanceModelHandleClickAndroi;
    // Same listener pattern, used for settingItemM. A null media model removes that item's
    // listener.
    if ((dirtyFlags & 0x40400L) != 0 && mediaPerformanceModel != null) {
        if (listenerC == null) {
            listenerC = new OnClickListenerImpl2();
        }
        mediaPerformanceModelHandleClickAndroi = listenerC.setValue(mediaPerformanceModel);
    }
    else {
        mediaPerformanceModelHandleClickAndroi = null;
    }
    OnClickListenerImpl3 commonTestViewModelHandleClickAndroi;
    // Same listener pattern, used for settingItemD and bit 0x800.
    if ((dirtyFlags & 0x40800L) != 0 && commonTestViewModel != null) {
        if (listenerD == null) {
            listenerD = new OnClickListenerImpl3();
        }
        commonTestViewModelHandleClickAndroi = listenerD.setValue(commonTestViewModel);
    }
    else {
        commonTestViewModelHandleClickAndroi = null;
    }
    if ((dirtyFlags & 0x40000L) != 0 && (dirtyFlags & 0x40000L) != 0) {
        dirtyFlags |= 0x200000L;
    }
    boolean forbiddenWebViewModelWebBlocked;
    boolean forbiddenWebViewModelForbiddenEnabled;
    // Both getters are read from the same model in one step, so toggleItemH and toggleItemI are
    // always rebound together.
    if ((dirtyFlags & 0x41000L) != 0 && forbiddenWebViewModel != null) {
        forbiddenWebViewModelForbiddenEnabled = forbiddenWebViewModel.isForbiddenEnabled();
        forbiddenWebViewModelWebBlocked = forbiddenWebViewModel.isWebBlocked();
    }
    else {
        forbiddenWebViewModelForbiddenEnabled = false;
        forbiddenWebViewModelWebBlocked = false;
    }
    boolean devEnvViewModelDevEnvEnabled = (dirtyFlags & 0x42000L) != 0 && devEnvViewModel != null ? devEnvViewModel.isDevEnvEnabled() : false;
    boolean reactModeModelReactModeEnabled = (dirtyFlags & 0x44000L) != 0 && reactModeModel != null ? reactModeModel.reactModeEnabled : false;
    boolean yaoyiyaoModelYaoyiyaoEnabled = (dirtyFlags & 0x48000L) != 0 && yaoyiyaoModel != null ? yaoyiyaoModel.yaoyiyaoEnabled : false;
    OnClickListenerImpl1 sendLogDialogAndroidViewView;
    OnClickListenerImpl appInfoInformationAndroid;
    OnClickListenerImpl5 configDebugAndroidViewView;
    OnClickListenerImpl4 jsbridgeTestWithRnAndroid;
    OnClickListenerImpl8 jsbridgeTestAndroidViewView;
    OnClickListenerImpl7 quickJumpAndroidViewView;
    OnClickListenerImpl9 addressAndroid;
    OnClickListenerImpl10 coverageTimestampAndroid;
    OnClickListenerImpl11 offlineWebAndroid;
    OnClickListenerImpl12 freeFlowAndroid;
    OnClickListenerImpl13 restartAppAndroid;
    // One bit decides all eleven listeners, so replacing this model rewires every one of these
    // items together. A null model removes all eleven listeners.
    if ((dirtyFlags & 0x50000L) != 0 && otherViewModel != null) {
        if (listenerA == null) {
            // Each cached listener is created on the first pass that has a model and is only
            // retargeted afterwards.
            listenerA = new OnClickListenerImpl();
        }
        appInfoInformationAndroid = listenerA.setValue(otherViewModel);
        if (listenerB == null) {
            listenerB = new OnClickListenerImpl1();
        }
        sendLogDialogAndroidViewView = listenerB.setValue(otherViewModel);
        if (listenerE == null) {
            listenerE = new OnClickListenerImpl4();
        }
        jsbridgeTestWithRnAndroid = listenerE.setValue(otherViewModel);
        if (listenerF == null) {
            listenerF = new OnClickListenerImpl5();
        }
        configDebugAndroidViewView = listenerF.setValue(otherViewModel);
        if (listenerH == null) {
            listenerH = new OnClickListenerImpl7();
        }
        quickJumpAndroidViewView = listenerH.setValue(otherViewModel);
        if (listenerI == null) {
            listenerI = new OnClickListenerImpl8();
        }
        jsbridgeTestAndroidViewView = listenerI.setValue(otherViewModel);
        if (listenerJ == null) {
            listenerJ = new OnClickListenerImpl9();
        }
        addressAndroid = listenerJ.setValue(otherViewModel);
        if (listenerK == null) {
            listenerK = new OnClickListenerImpl10();
        }
        coverageTimestampAndroid = listenerK.setValue(otherViewModel);
        if (listenerL == null) {
            listenerL = new OnClickListenerImpl11();
        }
        offlineWebAndroid = listenerL.setValue(otherViewModel);
        if (listenerM == null) {
            listenerM = new OnClickListenerImpl12();
        }
        freeFlowAndroid = listenerM.setValue(otherViewModel);
        if (listenerN == null) {
            listenerN = new OnClickListenerImpl13();
        }
        restartAppAndroid = listenerN.setValue(otherViewModel);
    }
    else {
        appInfoInformationAndroid = null;
        sendLogDialogAndroidViewView = null;
        jsbridgeTestWithRnAndroid = null;
        configDebugAndroidViewView = null;
        quickJumpAndroidViewView = null;
        jsbridgeTestAndroidViewView = null;
        addressAndroid = null;
        coverageTimestampAndroid = null;
        offlineWebAndroid = null;
        freeFlowAndroid = null;
        restartAppAndroid = null;
    }
    int pushAllModelTestEnvEnabled_Visible;
    // Driven by bit 0x20000. One value sets both the check state of pushAllEnvItem and whether
    // pushAllConfigItem is shown.
    if ((dirtyFlags & 0x60000L) != 0) {
        // A null push model leaves the flag at its false default, which hides pushAllConfigItem
        // and unchecks pushAllEnvItem.
        if (pushAllModel != null) {
            pushAllModelTestEnvEnabled = pushAllModel.getTestEnvEnabled();
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            if (pushAllModelTestEnvEnabled) {
                dirtyFlags |= 0x100000L;
            }
            else {
                dirtyFlags |= 0x80000L;
            }
        }
        // 0 is View.VISIBLE and 8 is View.GONE. For example, a test env flag of false hides
        // pushAllConfigItem.
        pushAllModelTestEnvEnabled_Visible = pushAllModelTestEnvEnabled ? 0x0 : 0x8;
    }
    else {
        // These defaults are never written to a view, because the only block that uses them has
        // the same 0x60000 guard.
        pushAllModelTestEnvEnabled = false;
        pushAllModelTestEnvEnabled_Visible = 0;
    }

    // Written under the same mask that built the listeners, so a null listener from a null model
    // clears each item's handler.
    if ((dirtyFlags & 0x50000L) != 0) {
        this.settingItemA.setOnClickListener(appInfoInformationAndroid);
        this.settingItemC.setOnClickListener(addressAndroid);
        this.settingItemG.setOnClickListener(sendLogDialogAndroidViewView);
        this.settingItemL.setOnClickListener(freeFlowAndroid);
        this.settingItemN.setOnClickListener(offlineWebAndroid);
        this.settingItemO.setOnClickListener(configDebugAndroidViewView);
        this.settingItemP.setOnClickListener(jsbridgeTestWithRnAndroid);
        this.settingItemQ.setOnClickListener(jsbridgeTestAndroidViewView);
        this.settingItemX.setOnClickListener(quickJumpAndroidViewView);
        this.titleText.setOnClickListener(restartAppAndroid);
        this.settingItemAA.setOnClickListener(coverageTimestampAndroid);
    }
    // Runs only on a full rebind. It hides these items no matter what the models say, while their
    // check states and handlers below are still bound. settingItemA, settingItemG, pushAllConfigItem,
    // settingItemX, toggleItemI, toggleItemJ and titleText keep the visibility set in the layout.
    if ((dirtyFlags & 0x40000L) != 0) {
        this.toggleItemB.setVisibility(View.GONE);
        this.settingItemC.setVisibility(View.GONE);
        this.settingItemD.setVisibility(View.GONE);
        this.toggleItemE.setVisibility(View.GONE);
        this.toggleItemH.setVisibility(View.GONE);
        this.toggleItemK.setVisibility(View.GONE);
        this.settingItemL.setVisibility(View.GONE);
        this.settingItemM.setVisibility(View.GONE);
        this.settingItemN.setVisibility(View.GONE);
        this.settingItemO.setVisibility(View.GONE);
        this.settingItemP.setVisibility(View.GONE);
        this.settingItemQ.setVisibility(View.GONE);
        this.settingItemR.setVisibility(View.GONE);
        this.reactModeItem.setVisibility(View.GONE);
        this.payEnvItem.setVisibility(View.GONE);
        this.performanceItem.setVisibility(View.GONE);
        this.pushAllEnvItem.setVisibility(View.GONE);
        this.rnDevItem.setVisibility(View.GONE);
        this.settingItemAA.setVisibility(View.GONE);
        this.webDebugInfoItem.setVisibility(View.GONE);
        this.webProxyItem.setVisibility(View.GONE);
        this.wnsEnvItem.setVisibility(View.GONE);
        this.yaoyiyaoItem.setVisibility(View.GONE);
    }
    // The letter-named fields do not show which model drives which item. Here toggleItemB follows the avsdk
    // env flag, and each guard below names the bit of its model.
    if ((dirtyFlags & 0x40100L) != 0) {
        // WnsEnvViewModel.bindToggleCheck is the single static routine called for every toggle in
        // this pass, whichever model the flag comes from.
        WnsEnvViewModel.bindToggleCheck(this.toggleItemB, avsdkEnvViewModelAvsdkEnvEnabled);
    }
    if ((dirtyFlags & 0x40800L) != 0) {
        // A null value here removes the listener from settingItemD.
        this.settingItemD.setOnClickListener(commonTestViewModelHandleClickAndroi);
    }
    if ((dirtyFlags & 0x42000L) != 0) {
        WnsEnvViewModel.bindToggleCheck(this.toggleItemE, devEnvViewModelDevEnvEnabled);
    }
    if ((dirtyFlags & 0x41000L) != 0) {
        // toggleItemH gets the forbidden flag and toggleItemI gets the web-blocked flag, both from
        // ForbiddenWebViewModel.
        WnsEnvViewModel.bindToggleCheck(this.toggleItemH, forbiddenWebViewModelForbiddenEnabled);
        WnsEnvViewModel.bindToggleCheck(this.toggleItemI, forbiddenWebViewModelWebBlocked);
    }
    if ((dirtyFlags & 0x40040L) != 0) {
        // toggleItemJ follows the http switch flag.
        WnsEnvViewModel.bindToggleCheck(this.toggleItemJ, httpSwitchViewModelHttpSwitchEnabled);
    }
    if ((dirtyFlags & 0x40008L) != 0) {
        // toggleItemK follows the fps flag.
        WnsEnvViewModel.bindToggleCheck(this.toggleItemK, fpsViewModelFpsEnabled);
    }
    if ((dirtyFlags & 0x40400L) != 0) {
        // settingItemM gets the media performance click handler, or none.
        this.settingItemM.setOnClickListener(mediaPerformanceModelHandleClickAndroi);
    }
    if ((dirtyFlags & 0x40001L) != 0) {
        // settingItemR gets the data report check click handler, or none.
        this.settingItemR.setOnClickListener(dataReportCheckModelHandleClickAndroi);
    }
    if ((dirtyFlags & 0x44000L) != 0) {
        // reactModeItem follows ReactModeModel, and rnDevItem below follows ReactNativeDevMode.
        // They are different models on different bits.
        WnsEnvViewModel.bindToggleCheck(this.reactModeItem, reactModeModelReactModeEnabled);
    }
    if ((dirtyFlags & 0x40002L) != 0) {
        // payEnvItem follows the pay sandbox flag.
        WnsEnvViewModel.bindToggleCheck(this.payEnvItem, payEnvViewModelSandboxEnabled);
    }
    if ((dirtyFlags & 0x40200L) != 0) {
        // performanceItem follows the performance test flag.
        WnsEnvViewModel.bindToggleCheck(this.performanceItem, performanceViewModelPerformanceTestEnabled);
    }
    if ((dirtyFlags & 0x60000L) != 0) {
        // pushAllConfigItem is not in the full-rebind hide list, so this is the only code that changes
        // its visibility.
        this.pushAllConfigItem.setVisibility(pushAllModelTestEnvEnabled_Visible);
        // Uses the same flag read that set the visibility above, so the check state and visibility
        // cannot disagree within a pass.
        WnsEnvViewModel.bindToggleCheck(this.pushAllEnvItem, pushAllModelTestEnvEnabled);
    }
    if ((dirtyFlags & 0x40004L) != 0) {
        // rnDevItem follows devModeEnabled of ReactNativeDevMode.
        WnsEnvViewModel.bindToggleCheck(this.rnDevItem, reactNativeDevModeDevModeEnabled);
    }
    if ((dirtyFlags & 0x40010L) != 0) {
        // webDebugInfoItem follows the web debug info flag, webProxyItem the web proxy flag,
        // wnsEnvItem the WNS env flag and yaoyiyaoItem the yaoyiyao flag.
        WnsEnvViewModel.bindToggleCheck(this.webDebugInfoItem, webDebugInfoViewModelWebDebugInfoEnabled);
    }
    if ((dirtyFlags & 0x40020L) != 0) {
        WnsEnvViewModel.bindToggleCheck(this.webProxyItem, webViewProxyViewModelWebProxyEnabled);
    }
    if ((dirtyFlags & 0x40080L) != 0) {
        WnsEnvViewModel.bindToggleCheck(this.wnsEnvItem, wnsEnvViewModelWnsEnvEnabled);
    }
    if ((dirtyFlags & 0x48000L) != 0) {
        WnsEnvViewModel.bindToggleCheck(this.yaoyiyaoItem, yaoyiyaoModelYaoyiyaoEnabled);
    }
  }

  @NonNull
  public static ActivityDeveloperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if(!"layout/activity_developer_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityDeveloperBinding(bindingComponent, view);
  }

  /**
   * All the listener classes share one shape. setValue stores a model and returns this, or null
   * for a null model, so the caller can pass the result straight to setOnClickListener. onClick
   * forwards the clicked view to one model method without a null check, and executeBindings
   * attaches an instance only after giving it a non-null model.
   */
  public static class OnClickListenerImpl13 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl13 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to titleText rather than to a setting item.
        value.restartApp(view);
    }
  }

  public static class OnClickListenerImpl12 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl12 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemL.
        value.openFreeFlow(view);
    }
  }

  public static class OnClickListenerImpl11 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl11 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemN.
        value.openOfflineWeb(view);
    }
  }

  public static class OnClickListenerImpl10 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl10 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemAA.
        value.deleteCoverageTimestamp(view);
    }
  }

  public static class OnClickListenerImpl9 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl9 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemC.
        value.clearLbsAddress(view);
    }
  }

  public static class OnClickListenerImpl8 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl8 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemQ.
        value.openJsbridgeTest(view);
    }
  }

  public static class OnClickListenerImpl7 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl7 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemX.
        value.openQuickJump(view);
    }
  }

  public static class OnClickListenerImpl6 implements View.OnClickListener {
    private DataReportCheckModel value;

    public OnClickListenerImpl6 setValue(DataReportCheckModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemR, and driven by bit 0x1 rather than by the other model's bit.
        value.handleClick(view);
    }
  }

  public static class OnClickListenerImpl5 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl5 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemO.
        value.openConfigDebug(view);
    }
  }

  public static class OnClickListenerImpl4 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl4 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemP.
        value.openJsbridgeTestWithRn(view);
    }
  }

  public static class OnClickListenerImpl3 implements View.OnClickListener {
    private CommonTestViewModel value;

    public OnClickListenerImpl3 setValue(CommonTestViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemD, and driven by bit 0x800.
        value.handleClick(view);
    }
  }

  public static class OnClickListenerImpl2 implements View.OnClickListener {
    private MediaPerformanceModel value;

    public OnClickListenerImpl2 setValue(MediaPerformanceModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemM, and driven by bit 0x400.
        value.handleClick(view);
    }
  }

  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl1 setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemG.
        value.showSendLogDialog(view);
    }
  }

  public static class OnClickListenerImpl implements View.OnClickListener {
    private OtherViewModel value;

    public OnClickListenerImpl setValue(OtherViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        // Bound to settingItemA.
        value.openAppInformation(view);
    }
  }
}
