/*
 * Builds the bottom-sheet gift picker for a live room: tabbed gift pages (combo, extra, drawn
 * custom, repository and nobility) inside a ViewPager, with a balance and recharge bar. Callers
 * set the room context, gift data proxy, recharge info and an optional preselected gift id before
 * the dialog is created. onCreateDialog then inflates the layout, and bindViews wires the
 * extensions, the pages, the recharge bar, the gift queries and the send button, in that order.
 * The current choice lives in selectedGift, which the page callbacks, the sketch pad and the send
 * path all share. sendGiftWithSeq checks preconditions and balance, reports, calls the proxy and
 * listens for one PresentGiftEvent to refresh the balance, dismiss or show an error. onDestroyView
 * removes the notification subscriptions and lifecycle callbacks registered while binding.
 */
package com.tencent.now.app.videoroom;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.liveroom.utils.ErrorUtil;
import com.tencent.hy.module.room.NobilityLevelEvent;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.hy.module.roomlist.PresentGiftEvent;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.common.widget.FrameAnimationView;
import com.tencent.now.app.common.widget.HListView.AdapterView;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;
import com.tencent.now.app.common.widget.apng.APngImageView;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.giftplugin.GiftLogic;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.userinfomation.data.AccountBalanceData;
import com.tencent.now.app.videoroom.Event.GiftDialogStatusEvent;
import com.tencent.now.app.videoroom.Event.LinkMicGiftShowEvent;
import com.tencent.now.app.videoroom.Event.ReceiveGiftUserInfoChangeEvent;
import com.tencent.now.app.videoroom.chargedialog.RechargeWebDialog;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.guide.follow.DismissEvent;
import com.tencent.now.app.videoroom.logic.OnSelectRichGiftPager;
import com.tencent.now.app.videoroom.logic.OnShowGiftEvent;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.ClassifyPagerGiftsView;
import com.tencent.now.app.videoroom.widget.CommonGiftWordingView;
import com.tencent.now.app.videoroom.widget.CommonPageGiftView;
import com.tencent.now.app.videoroom.widget.CustomPageGiftView;
import com.tencent.now.app.videoroom.widget.SketchPadView;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示送礼物的对话框
 */
public class GiftDialog extends BaseDialogFragment implements ThreadCenter.HandlerKeyable {

  private static final String TAG = "GiftDialog";
  /**
   * Preference key read by showNewUserGuide. It defaults to true, so the drawing guide plays only
   * until that method writes false on the first display.
   */
  private static final String FIRST_USE_GIFT_CUSTOM_GIFT = "first_use_custom_gift";

  private final int pageType = 2;
  private final int invalidIndex = -1;

  private GiftLogic.OnGiftDialogStateListener dialogStateListener;
  RoomContext roomContext;
  /**
   * Pre-built page views keyed by tab type (the GIFT_PAGE_* values). The pager adapter looks pages
   * up here instead of inflating them per position, so a tab type missing from this map gives a
   * null page.
   */
  private Map<Integer, View> pageViews = new HashMap<>();
  public static boolean isShowing = false;
  private CommonPageGiftView combGiftPage;
  private CommonPageGiftView extraGiftPage;
  private LinkMicGiftConfigs linkMicGiftConfigs;
  private CustomPageGiftView customGiftPage;
  private CommonPageGiftView nobilityGiftPage;
  private CommonPageGiftView repositoryGiftPage;          //礼物直通车
  private NewPagerSlidingTabStrip tabStrip;

  /**
   * Gift to preselect when the lists arrive. It stays Integer.MIN_VALUE until setGiftId is called.
   * loadGiftList searches the combo, extra, custom and nobility pages for it in that order.
   */
  private long giftId = Integer.MIN_VALUE;
  private View wordingView;                            //贵族页的文案
  private CommonGiftWordingView giftWordingView;       //礼物直通车页的文案

  private View dialogView;
  private ViewPager giftPager;
  private FrameLayout sketchPadContainer;
  private FrameLayout giftContainer;
  private TextView balanceText;
  private LinearLayout balanceBar;
  private TextView chargeText;
  private APngImageView rechargeIcon;

  private View sendButton;   //发送按钮
  private View clearAllButton;
  private LinearLayout hintLayout;
  private FrameAnimationView newUserGuideView;
  private SketchPadView sketchPad;
  /**
   * True between showSketchPad and the closing DismissEvent. onDismiss uses it so that it only
   * posts a closing event when an opening one was posted.
   */
  private boolean sketchPadShown = false;
  /**
   * Stays -1 until onRedIdReceived stores a time. The repository tab saves it to preferences only
   * when it is positive.
   */
  private long repositoryUpdateTime = -1;  //礼物直通车的数据的上次刷新时间

  /**
   * Gift chosen on any page. The page click callbacks and onCustomGiftSelected set it,
   * resetSelection clears it, and every send path reads it.
   */
  private GiftInfo selectedGift;
  private RechargeHelper.RechargeInfo rechargeInfo;
  /**
   * Ordered tab list that drives the pager. initTabs fills a default list and updateTabInfos
   * replaces it with the server's list. Pager positions are indexes into this list.
   */
  private List<GiftService.OnQueryGiftInfoListener.TabInfo> tabInfos;
  private GiftDataProxy giftDataProxy;

  /**
   * Time of the last accepted recharge click, used by the 500 ms debounce in onRechargeClick.
   */
  private long lastRechargeClickTime = 0;
  /**
   * Value reported as obj1 on recharge clicks. setupRecharge maps rechargeInfo.type 0, 1 and 2 to
   * 1, 2 and 3, and anything else to 4.
   */
  private int rechargeType = 4;

  /**
   * Built from the fragment arguments in initExtensions. It is null until bindViews runs, which is
   * why onResume and several send steps test it.
   */
  private GiftStateConfig giftStateConfig;

  /**
   * Must be set before the dialog is created, because bindViews dismisses the dialog at once when
   * no room context is present.
   */
  public void setRoomContext(RoomContext context) {
    this.roomContext = context;
  }

  public void setRechargeInfo(RechargeHelper.RechargeInfo info) {
    rechargeInfo = info;
  }

  public void setDialogStateListener(GiftLogic.OnGiftDialogStateListener l) {
    dialogStateListener = l;
  }

  /**
   * The arguments carry room_id 0. initExtensions later builds GiftStateConfig from this same
   * bundle.
   */
  public static GiftDialog newInstance() {
    GiftDialog dlg = new GiftDialog();
    Bundle bundle = new Bundle();
    bundle.putInt("room_id", 0);
    dlg.setArguments(bundle);
    return dlg;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Refreshes the link-mic gift configuration as soon as the fragment is created, before any
    // view exists.
    linkMicGiftConfigs = AppRuntime.getComponent(LinkMicGiftConfigs.class);
    linkMicGiftConfigs.updateGiftConfig();
  }

  @Override
  public void onResume() {
    super.onResume();

    // The nobility level is requested again on every resume, and personalDataListener broadcasts
    // the result.
    requestPersonalData();
    if (dialogStateListener != null) {
      // The listener receives true only when launchFrom is 1, and false otherwise, including before
      // giftStateConfig exists.
      if (giftStateConfig != null && giftStateConfig.launchFrom == 1) {
        dialogStateListener.onDialogStateChanged(true);
      } else {
        dialogStateListener.onDialogStateChanged(false);
      }
    }
    NotificationCenter.getInstance().post(new GiftDialogStatusEvent(true));
  }

  // 拉取个人资料的回调，成功时发出贵族等级事件
  PersonalDataManager.PersonalDataManagerListener personalDataListener = new PersonalDataManager.PersonalDataManagerListener() {
    @Override
    public void onPersonalDataResult(boolean suc, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
      if (suc) {
        // Only a response that carries a nobility field posts an event. A successful response
        // without it posts nothing.
        if (rsp.nobel_level.get() != null) {
          NobilityLevelEvent nobilityEvent = new NobilityLevelEvent();
          nobilityEvent.level = rsp.nobel_level.level.get();
          NotificationCenter.getInstance().post(nobilityEvent);
        }
      } else {
        LogUtil.error(TAG, "get personal nobility info failed.");
      }
    }
  };

  /**
   * 拉取个人资料中的贵族等级
   */
  private void requestPersonalData() {
    // Asks for the logged-in account's personal data, with personalDataListener as the callback.
    PersonalDataManager.getInstance().requestData(1024, 5, UserManager.getInstance().getAccount().getUin(), 0, personalDataListener);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // The landscape style is used only inside the room activity on a notched device. The same test
    // chooses the window sizing below.
    Dialog dlg = new Dialog(getActivity(),
        (isInRoomActivity() && NotchUtil.hasNotch()) ? R.style.LandscapeDialogStyle : R.style.Actionsheet_Theme);
    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_give_gift, null, false);
    dlg.setContentView(dialogView);
    dlg.setCanceledOnTouchOutside(true);
    bindViews((ViewGroup) dialogView);


    Window window = dlg.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;

    // On notched devices inside the room activity, the window is lifted by the navigation bar
    // height and given the height of the visible display frame. When NotchUtil.vivoNotch() is
    // true, the status bar height is also subtracted: a 2000 px frame with an 80 px status bar
    // gives 1920. In every other case the window fills its parent.
    if (isInRoomActivity() && NotchUtil.hasNotch()) {
      if (NotchUtil.vivoNotch()) {
        params.y = NotchUtil.getCurrentNavigationBarHeight(getActivity());
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        params.height = frame.height();
        dialogView.setFitsSystemWindows(true);
        params.height -= NotchUtil.getStatusBarHeight(getActivity());
      } else {
        params.y = NotchUtil.getCurrentNavigationBarHeight(getActivity());
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        params.height = frame.height();
        dialogView.setFitsSystemWindows(true);
      }
    } else {
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    window.setAttributes(params);
    window.setWindowAnimations(R.style.DialogAnimationStyle);

    return dlg;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (isInRoomActivity()) {
      // Only inside the room activity is the dialog passed to NotchUtil.adjustDialog.
      NotchUtil.adjustDialog(this, null, true);
    }
  }

  private boolean isInRoomActivity() {
    // Compares the class name as a string, so a subclass of the room activity does not count as
    // the room activity.
    if (null != getActivity() && getActivity().getClass().getName().equals("com.tencent.now.app.videoroom.RoomActivity")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Order matters here. initExtensions creates giftStateConfig, which initPageViews then hands to
   * each common page. setupRecharge subscribes to balance events before loadGiftList starts the
   * queries. The send button is bound last. Without a room context none of this runs and the
   * dialog dismisses itself.
   */
  private void bindViews(ViewGroup box) {
    giftContainer = (FrameLayout) box.findViewById(R.id.container);
    balanceText = (TextView) box.findViewById(R.id.left_balance);
    chargeText = (TextView) box.findViewById(R.id.charge);
    rechargeIcon = (APngImageView)box.findViewById(R.id.recharge);
    tabStrip = (NewPagerSlidingTabStrip) box.findViewById(R.id.gift_classify);
    giftWordingView = (CommonGiftWordingView) box.findViewById(R.id.gift_wording_view);
    wordingView = box.findViewById(R.id.dgg_ttpt_yt_word_tx);
    sendButton =  box.findViewById(R.id.send_btn);
    balanceBar = (LinearLayout) box.findViewById(R.id.balance_bar);

    if (roomContext == null) {
      dismissAllowingStateLoss();
    } else {
      initExtensions(box);
      initPageViews(box);
      setupRecharge();

      loadGiftList();

      bindSendButton();
    }
  }

  private void initExtensions(View box) {
    // Unsubscribed in onDestroyView. The subscriber keeps the receiver fields of giftStateConfig
    // in step with the user card.
    NotificationCenter.getInstance().subscribe(ReceiveGiftUserInfoChangeEvent.class, userInfoChangeSubscriber);
    giftStateConfig = new GiftStateConfig(getArguments());
    giftStateConfig.setGiftType(roomContext.roomType);

    // Passes the arguments, the root view, the close listener and the room identity to the
    // extension named by the string resource. The extension gets linkMicCloseListener so it can
    // close this dialog.
    ExtensionData data = new ExtensionData();
    data.put("bundle", getArguments());
    data.put("container", box);
    data.put("link_listener", linkMicCloseListener);
    data.put("roomId", roomContext.getMainRoomId());
    data.put("roomType", roomContext.roomType);
    ExtensionCenter.callExtension(getString(R.string.offline_song_open_gift), data);
  }

  private void bindSendButton() {
    sendButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // The button returns early when no gift is selected, when checkNetwork fails, or for gift
        // types 101 and 106. It only sends the other types.
        if (selectedGift == null || !checkNetwork() || 101 == selectedGift.giftType || 106 == selectedGift.giftType) {
          return;
        }
        sendGift(false, null, -1);
      }
    });
  }

  /**
   * Given to the extension in initExtensions. Closing the link-mic view also closes the user card
   * and this dialog.
   */
  public GiftDialogTopComponent.OnLinkMicClose linkMicCloseListener = new GiftDialogTopComponent.OnLinkMicClose() {

    @Override public void onClose() {
      EventCenter.post(new GiftDialogTopComponent.CloseUserCardEvent());
      dismissAllowingStateLoss();
    }
  };

  private void initPageViews(View box) {
    // Announces that the gift pager is open. onDestroyView posts the matching event with
    // isSelected false.
    OnSelectRichGiftPager pagerTemp = new OnSelectRichGiftPager();
    pagerTemp.isSelected = true;
    NotificationCenter.getInstance().post(pagerTemp);

    RadioGroup indicator = (RadioGroup) box.findViewById(R.id.dgg_indicator_container);

    // The common pages share the container and the indicator group. The custom page is a different
    // class and gets no giftStateConfig.
    combGiftPage = new CommonPageGiftView(getActivity(), giftContainer, roomContext, indicator, false);
    combGiftPage.setGiftStateConfig(giftStateConfig);
    extraGiftPage = new CommonPageGiftView(getActivity(), giftContainer, roomContext, indicator, false);
    extraGiftPage.setGiftStateConfig(giftStateConfig);
    repositoryGiftPage = new CommonPageGiftView(getActivity(), giftContainer, roomContext, indicator, false);
    repositoryGiftPage.setGiftStateConfig(giftStateConfig);
    customGiftPage = new CustomPageGiftView(getActivity(), indicator);
    nobilityGiftPage = new CommonPageGiftView(getActivity(), giftContainer, roomContext, indicator, false);
    nobilityGiftPage.setGiftStateConfig(giftStateConfig);
    // Keys are tab types, the same values TabInfo.tabType carries, so the adapter can find a page
    // from a tab entry.
    pageViews.put(GIFT_PAGE_EXP, combGiftPage);
    pageViews.put(GIFT_PAGE_CUSTOM, customGiftPage);
    pageViews.put(GIFT_PAGE_HONOR, repositoryGiftPage);
    pageViews.put(GIFT_PAGE_EMPEROR, nobilityGiftPage);
    pageViews.put(GIFT_PAGE_EXTRA, extraGiftPage);

    // initTabs must run before setupTabPager so that the adapter has a tab list to count.
    initTabs();
    giftPager = (ViewPager) box.findViewById(R.id.gift_view_pager);
    setupTabPager();

    new ReportTask().setModule("combo").setAction("click").putInt("obj1", 1).putInt("obj2", 1).report();
    reportTabClick(GIFT_PAGE_EXP);

    customGiftPage.setOnItemClickChangeListener(new ClassifyPagerGiftsView.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // Picking another drawn gift wipes the pad, its prompt, the send button and the guide
        // before the new icon is loaded.
        if (sketchPad != null) {
          sketchPad.clearPad();
        }
        hideUsedBalancePrompt();
        cancelGuide();
        onCustomGiftSelected(position);
      }
    });

    combGiftPage.setOnClickCombGiftListener(combClickListener);
    // Scrolling past either edge of a page moves the pager to the neighbouring tab, wrapping at
    // the ends through getAdjacentTabIndex.
    combGiftPage.setOnScrollOverListener(new CommonPageGiftView.OnScrollOverListener() {
      @Override public void onScrollOver(boolean left) {
        giftPager.setCurrentItem(getAdjacentTabIndex(left, GIFT_PAGE_EXP), true);
      }
    });

    extraGiftPage.setOnClickCombGiftListener(combClickListener);
    extraGiftPage.setOnScrollOverListener(new CommonPageGiftView.OnScrollOverListener() {
      @Override public void onScrollOver(boolean left) {
        giftPager.setCurrentItem(getAdjacentTabIndex(left, GIFT_PAGE_EXTRA), true);
      }
    });

    customGiftPage.setOnScrollOverListener(new ClassifyPagerGiftsView.OnScrollOverListener() {
      @Override public void onScrollOver(boolean left) {
        giftPager.setCurrentItem(getAdjacentTabIndex(left, GIFT_PAGE_CUSTOM), true);
      }
    });
    repositoryGiftPage.setOnClickCombGiftListener(combClickListener);
    repositoryGiftPage.setOnScrollOverListener(new CommonPageGiftView.OnScrollOverListener() {
      @Override public void onScrollOver(boolean left) {
        giftPager.setCurrentItem(getAdjacentTabIndex(left, GIFT_PAGE_HONOR), true);
      }
    });

    nobilityGiftPage.setOnClickCombGiftListener(combClickListener);
    nobilityGiftPage.setOnScrollOverListener(new CommonPageGiftView.OnScrollOverListener() {
      @Override public void onScrollOver(boolean left) {
        giftPager.setCurrentItem(getAdjacentTabIndex(left, GIFT_PAGE_EMPEROR), true);
      }
    });
    // A tap on the container outside the pages closes the dialog.
    giftContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });
  }

  /**
   * 查找当前tab左（右）边的tab的索引
   */
  private int getAdjacentTabIndex(boolean left, final int currentType) {
    // Example with four tabs: when the current type sits at index 0, left gives 3 and right gives
    // 1; at index 3, right wraps to 0. A type absent from tabInfos, or a null list, gives 0.
    int idx = 0;
    if (tabInfos != null) {
      int i = 0;
      for (GiftService.OnQueryGiftInfoListener.TabInfo info : tabInfos) {
        if (info.tabType == currentType) {
          if (left) {
            return (i == 0 ? tabInfos.size() - 1 : i - 1);
          }
          return (i == tabInfos.size() - 1 ? 0 : i + 1);
        }
        i++;
      }
    }
    return idx;
  }

  /**
   * Returns the tab type's position in tabInfos, or 0 when the type is absent or the list is null,
   * so a missing tab maps to the first position. loadGiftList compares these positions with the
   * pager's current item.
   */
  private int getTabPosition(final int tabType) {
    if (tabInfos != null) {
      int i = 0;
      for (GiftService.OnQueryGiftInfoListener.TabInfo info : tabInfos) {
        if (info.tabType == tabType) {
          return i;
        }
        i++;
      }
    }
    return 0;
  }

  /**
   * 检查网络是否可用
   */
  private boolean checkNetwork() {
    // The channel is checked only in plugin mode. Otherwise this returns true, and checkSendable
    // tests reachability later.
    boolean ret = true;
    if (BasicUtils.isPluginMode() && !ChannelManager.getInstance().isNetworkAvailable()) {
      UIUtil.showToast("当前没有网络连接", true);
      ret = false;
    }
    return ret;
  }

  /**
   * Loads the gift's small icon as the pad's brush. The pad is disabled first and enabled again
   * only when the bitmap arrives while the fragment is still resumed. With an empty icon name or a
   * failed load, it stays disabled. sketchPad is used without a null test, so initSketchPad must
   * have run first.
   */
  private void onCustomGiftSelected(int pos) {
    selectedGift = customGiftPage.getGift(pos);
    if (selectedGift != null) {
      sketchPad.setEnabled(false);
      if (!TextUtils.isEmpty(selectedGift.smallIcon)) {
        String url = UrlConfig.getImageUrl(selectedGift.smallIcon, selectedGift.timestamp);
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
          @Override public void onLoadingStarted(String s, View view) { }

          @Override public void onLoadingFailed(String s, View view, FailReason failReason) { }

          @Override public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (isResumed()) {
              sketchPad.setEnabled(true);
              sketchPad.setIconRes(bitmap);
            }
          }

          @Override public void onLoadingCancelled(String s, View view) {

          }
        });
      }
    }
  }

  /**
   * Set in the instance initializer below. For broadcasts of gift types 101 and 106 it shows the
   * balance carried by the event directly.
   */
  private Subscriber<SelfGiftBroadcastEvent> selfGiftSubscriber;

  {
    selfGiftSubscriber = new Subscriber<SelfGiftBroadcastEvent>() {
      @Override
      public void onEvent(SelfGiftBroadcastEvent event) {
        if (event.giftEvent.giftType == 101 || event.giftEvent.giftType == 106) {
          showBalance(event.balance);
        }
      }
    };
  }

  /**
   * Only a zero result updates the text. Any other result leaves the previous balance on screen.
   */
  private Subscriber<TBalanceEvent> balanceSubscriber = new Subscriber<TBalanceEvent>() {
    @Override public void onEvent(TBalanceEvent event) {
      if (event.result == 0) {
        String text = "余额:" + event.balance;
        balanceText.setText(text);
      }
    }
  };

  /**
   * Registered in setupRecharge and unregistered in onDestroyView. When a resumed activity passes
   * AppRuntime.getMisc().isEnabled, the balance is queried again.
   */
  Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override public void onActivityStarted(Activity activity) {

    }

    @Override public void onActivityResumed(Activity activity) {
      if (AppRuntime.getMisc().isEnabled(activity)) {
        giftDataProxy.hasBalance();
      }
    }

    @Override public void onActivityPaused(Activity activity) {

    }

    @Override public void onActivityStopped(Activity activity) {

    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override public void onActivityDestroyed(Activity activity) {

    }
  };

  /**
   * Everything here depends on giftDataProxy. Without it the balance text keeps its layout value,
   * and no balance subscribers, click handlers or lifecycle callbacks are registered. Without
   * rechargeInfo the charge text and icon keep their layout visibility, and rechargeType stays 4.
   */
  private void setupRecharge() {
    if (giftDataProxy != null) {
      giftDataProxy.hasBalance();
      String text = "余额:" + giftDataProxy.getBalance();
      balanceText.setText(text);
      NotificationCenter.getInstance().subscribe(SelfGiftBroadcastEvent.class, selfGiftSubscriber);
      NotificationCenter.getInstance().subscribe(TBalanceEvent.class, balanceSubscriber);
      NotificationCenter.getInstance().subscribe(AccountBalanceData.class, accountBalanceSubscriber);
      balanceText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onRechargeClick();
        }
      });
      chargeText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onRechargeClick();
        }
      });
      if (rechargeInfo != null) {
        int recharge = R.drawable.recharge;
        String apngPath = "";
        switch (rechargeInfo.type) {
          case 0:
            rechargeType = 1;
            apngPath = "assets://apng/recharge.png";
            chargeText.setVisibility(View.GONE);
            rechargeIcon.setVisibility(View.VISIBLE);
            break;
          case 1:
            rechargeType = 2;
            apngPath = "assets://apng/recharge_first.png";
            chargeText.setVisibility(View.GONE);
            rechargeIcon.setVisibility(View.VISIBLE);
            break;
          case 2:
            rechargeType = 3;
            apngPath = "assets://apng/recharge_limit.png";
            chargeText.setVisibility(View.GONE);
            rechargeIcon.setVisibility(View.VISIBLE);
            break;
          default:
            chargeText.setVisibility(View.VISIBLE);
            rechargeIcon.setVisibility(View.GONE);
            rechargeIcon.setImageResource(recharge);
            rechargeType = 4;
            break;
        }

        // Only the three typed cases set an animation path. The default case shows the static
        // drawable and the charge text instead.
        if (!TextUtils.isEmpty(apngPath)) {
          ApngImageLoader.ApngConfig config = new ApngImageLoader.ApngConfig(0, true, false);
          ApngImageLoader.getInstance().displayApng(apngPath, rechargeIcon, config);
        }
      }

      rechargeIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onRechargeClick();
        }
      });

      AppRuntime.getActivityMgr().registerLifecycleCallbacks(activityCallbacks);
    }
  }

  private void onRechargeClick() {
    // Clicks within 500 ms of the last accepted one are dropped. Accepted clicks at 1000 ms
    // followed by one at 1300 ms: the second is ignored, and the stored time stays 1000 because
    // only accepted clicks update it.
    if (System.currentTimeMillis() - lastRechargeClickTime < 500) {
      return;
    }
    lastRechargeClickTime = System.currentTimeMillis();
    if (getActivity() == null) {
      return;
    }

    // In plugin mode no page opens here; the click is only reported. Otherwise a configured jump
    // URL opens the web activity, and without one a recharge web dialog is shown.
    if (!BasicUtils.isPluginMode()) {
      if (rechargeInfo != null && !TextUtils.isEmpty(rechargeInfo.jumpUrl)) {
        final String iapUrl = rechargeInfo.jumpUrl;
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", iapUrl);
        StartWebViewHelper.startWebActivity(getActivity(), intent);
      } else {
        RechargeWebDialog webDialog = new RechargeWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://recharge.example/mobile/app/coins.html?_bid=YOUR_BID&uin=" + UserManager.getInstance().getAccount().getUin());
        webDialog.setArguments(bundle);
        webDialog.show(getActivity().getFragmentManager(), "recharge_dialog");
      }
    }

    if (roomContext != null) {
      if (BasicUtils.isPluginMode()) {
        new ReportTask().setModule(BasicUtils.getReportModule()).setAction("recharge_click")
            .putLong("anchor", roomContext.getAnchorId()).putLong("roomid", roomContext.getMainRoomId())
            .putString("source", LauncherUtil.channelName).report();
      } else {
        new ReportTask().setModule("recharge").setAction("click")
            .putString("anchor", String.valueOf(roomContext.getAnchorId()))
            .putString("roomid", String.valueOf(roomContext.getMainRoomId()))
            .putString("obj1", String.valueOf(rechargeType))
            .putInt("res3", roomContext.getLiveType())
            .putString("platform", "Android")
            .report();
      }
    }
  }

  /**
   * Runs when the custom tab is selected. It posts the opening DismissEvent that onDismiss or
   * resetSelection later balance.
   */
  private void showSketchPad() {
    initSketchPad();
    sketchPadContainer.setVisibility(View.VISIBLE);
    showNewUserGuide();

    DismissEvent dse = new DismissEvent();
    dse.isDlgShwoing = true;
    EventCenter.post(dse);

    sketchPadShown = true;
  }

  /**
   * 初始化画板
   */
  private void initSketchPad() {
    // Binds the pad views once; later calls find sketchPad set and do nothing. loadGiftList also
    // calls this so that the pad exists before a preselected custom gift is applied.
    if (sketchPad == null) {
      sketchPadContainer = (FrameLayout) giftContainer.findViewById(R.id.sketchpad);
      clearAllButton = giftContainer.findViewById(R.id.clear_all);
      sketchPad = (SketchPadView) giftContainer.findViewById(R.id.sketchpadview);
      hintLayout = (LinearLayout) giftContainer.findViewById(R.id.hint);

      sketchPad.setOnOneStrokeFinishListener(new SketchPadView.OnOneStrokeFinishListener() {
        @Override public void onStrokeStart() { cancelGuide(); }

        // The prompt and the send button appear only after a stroke has placed at least one icon.
        @Override public void onStrokeEnd() {
          if (sketchPad != null) {
            if (sketchPad.getIconPointCount() != 0) {
              showUsedBalancePrompt();
              showSendButton();
            }
          }
        }
      });

      clearAllButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The delete report is sent only while a gift is selected, but the pad, prompt and hint
          // are reset either way. For room type 9001, res6 carries the link-mic user's uin instead
          // of the anchor id.
          if (selectedGift != null && sketchPad != null) {
            String roomId = "0";
            if (roomContext != null) {
              roomId = (roomContext.roomType == 9001) ? String.valueOf(roomContext.linkMicUserInfo.uin) : String.valueOf(roomContext.getAnchorId());
            }
            new ReportTask().setModule("gift_diy").setAction("delete")
                .putString("obj1", String.valueOf(2))
                .putString("obj2", String.valueOf(sketchPad.getIconPointCount()))
                .putString("obj3", String.valueOf(selectedGift.price))
                .putString("res1", selectedGift.giftName)
                .putInt("res3", roomContext == null ? 0 : (roomContext.roomType == 0 ? 0 : 4))
                .putString("res6", roomId)
                .report();
          }
          sketchPad.clearPad();
          hideUsedBalancePrompt();
          hintLayout.setVisibility(View.VISIBLE);
          hideSendButton();
        }
      });

      sketchPad.setOnPreTouchListener(new View.OnTouchListener() {
        // Any touch hides the hint. The touch is marked intercepted (true) unless a gift of type
        // 102 is selected, and a toast asks the user to pick one.
        @Override public boolean onTouch(View v, MotionEvent event) {
          boolean intercepted = false;
          if (hintLayout.getVisibility() == View.VISIBLE) {
            hintLayout.setVisibility(View.GONE);
          }
          if (selectedGift == null || selectedGift.giftType != 102) {
            UIUtil.showIconToast("请选择个性礼物", false, 1);
            intercepted = true;
          }
          return intercepted;
        }
      });

      giftContainer.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismissAllowingStateLoss();
        }
      });
    }
  }


  /**
   * Resets the bottom-height, link-mic-gift and dialog-status signals, and closes the sketch-pad
   * event only if one was opened. It then calls ThreadCenter.clear with this fragment, the key
   * under which the guide-hide and batch-send tasks are posted.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    EventCenter.post(new BottomHeightEvent(0, false));
    EventCenter.post(new LinkMicGiftShowEvent(false));
    NotificationCenter.getInstance().post(new GiftDialogStatusEvent(false));
    isShowing = false;
    if (sketchPadShown) {
      DismissEvent dse = new DismissEvent();
      dse.isDlgShwoing = false;
      EventCenter.post(dse);
      sketchPadShown = false;
    }

    ThreadCenter.clear(this);
  }

  /**
   * 第一次用个性礼物时播放引导动画，否则显示提示
   */
  private void showNewUserGuide() {
    // The flag is written false before the animation starts, so the guide is not replayed even if
    // this first run is interrupted.
    boolean isFirstUse = StoreMgr.getBoolean(FIRST_USE_GIFT_CUSTOM_GIFT, true);
    if (!isFirstUse) {
      hintLayout.setVisibility(View.VISIBLE);
    } else {
      hintLayout.setVisibility(View.GONE);
      newUserGuideView = (FrameAnimationView) giftContainer.findViewById(R.id.new_user_guard);
      newUserGuideView.setVisibility(View.VISIBLE);
      StoreMgr.putBoolean(FIRST_USE_GIFT_CUSTOM_GIFT, false);
      newUserGuideView.setAnimationRes(R.anim.custom_gift_guard_ani);
      newUserGuideView.startAnimation();
      // The guide hides itself after 3100 ms unless cancelGuide runs first, for example when the
      // first stroke starts.
      ThreadCenter.postDelayedUITask(this, hideGuideRunnable, 3100);
    }
  }

  private Runnable hideGuideRunnable = new Runnable() {
    @Override public void run() {
      cancelGuide();
    }
  };

  /**
   * 隐藏新手画板引导
   */
  private void cancelGuide() {
    // After the first call the view reference is null, so later calls only remove the pending hide
    // task.
    ThreadCenter.removeUITask(this, hideGuideRunnable);
    if (newUserGuideView != null) {
      newUserGuideView.stopAnim();
      newUserGuideView.setVisibility(View.GONE);
      newUserGuideView = null;
    }
  }

  /**
   * 显示画板界面画了多少个点，消耗的余额之类的提示
   */
  private void showUsedBalancePrompt() {
    // Below 10 icons the prompt states the minimum, with a warning icon. From 10 up it shows the
    // count and the cost; for example, 12 icons at price 10 show 120, with the balance icon on the
    // right.
    if (selectedGift != null) {
      TextView txtView = (TextView) sketchPadContainer.findViewById(R.id.used_balance_prompt);
      int count = sketchPad.getIconPointCount();
      String promt = String.format("至少要画10个%s,才能送出", selectedGift.giftName);
      if (count >= 10) {
        promt = String.format("画了%d个%s,共计消耗%d", count, selectedGift.giftName, count * selectedGift.price);
        txtView.setCompoundDrawablesWithIntrinsicBounds(null, null,
            getResources().getDrawable(R.drawable.account_balance_icon), null);
      } else {
        txtView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
            R.drawable.toast_icon_warning), null, null, null);
      }
      txtView.setText(promt);
      txtView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 隐藏画板上的余额和显示的画了多少个提示
   */
  private void hideUsedBalancePrompt() {
    // Before the pad is bound there is no prompt to clear, but the send button is still hidden.
    if (sketchPadContainer != null) {
      TextView txtView = (TextView) sketchPadContainer.findViewById(R.id.used_balance_prompt);
      txtView.setText("");
      txtView.setVisibility(View.GONE);
    }
    hideSendButton();
  }

  /**
   * Used on every tab switch except the custom tab. It hides the pad, posts the closing
   * DismissEvent if the pad was bound, and clears selectedGift and the custom page's selection.
   * The other pages clear their own selection in onPageSelected.
   */
  private void resetSelection() {
    if (sketchPadContainer != null) {
      sketchPadContainer.setVisibility(View.GONE);
      DismissEvent dse = new DismissEvent();
      dse.isDlgShwoing = false;
      EventCenter.post(dse);
      sketchPadShown = false;
    }
    selectedGift = null;
    customGiftPage.clearSelection();
    hideUsedBalancePrompt();
  }

  /**
   * The button is shown once a stroke places icons, but enabled only from 10 icons, the same
   * minimum the prompt states.
   */
  private void showSendButton() {
    sendButton.setVisibility(View.VISIBLE);
    sendButton.setEnabled(sketchPad.getIconPointCount() >= 10);
  }

  private void hideSendButton() {
    sendButton.setVisibility(View.GONE);
  }

  /**
   * Pager position and in-page index of the preselected gift, computed in loadGiftList.
   * Integer.MIN_VALUE and -1 mean nothing has been found yet.
   */
  private int pendingPageItem = Integer.MIN_VALUE;
  private int pendingGiftIndex = -1;
  /**
   * tab列表变化的时候更新tab相关的数据
   */
  private void updateTabInfos(List<GiftService.OnQueryGiftInfoListener.TabInfo> info) {
    // The list counts as changed when either list is null, the sizes differ, or any position holds
    // another tab type. For example, types [1,2,3,4] followed by [1,2,4,3] rebuild the pager,
    // while the same types with new names only replace the list.
    boolean changed;
    if (info != null && tabInfos != null && info.size() == tabInfos.size()) {
      changed = false;
      int idx = 0;
      while (idx < info.size()) {
        if (info.get(idx).tabType != tabInfos.get(idx).tabType) {
          changed = true;
          break;
        }
        idx++;
      }
    } else {
      changed = true;
    }
    tabInfos = info;
    if (changed) {
      setupTabPager();
      tabAdapter.notifyDataSetChanged();
      LogUtil.info(TAG, "tabinfo changed, adapter chaned");
    }
  }

  /**
   * Keys read from the gift map: -1 for link-mic candidates, 1 for combo, 5 for extra, 2 for
   * custom and 4 for nobility. Repository gifts come from a separate query answered by
   * repositoryGiftsListener. Everything here waits for a successful callback; a failed query
   * changes nothing.
   */
  private void loadGiftList() {
    if (giftDataProxy != null && roomContext != null) {
      giftDataProxy.queryGiftInfo(roomContext.getMainRoomId(), new GiftService.OnQueryGiftInfoListener() {
        @Override
        public void onPersonGiftListQueried(boolean suc, Map<Integer, List<GiftInfo>> giftMap,
            List<GiftService.OnQueryGiftInfoListener.TabInfo> tabs) {
          if (suc) {
            updateTabInfos(tabs);
            List<GiftInfo> combGifts = new ArrayList<>();
            // Link-mic gifts are picked from the key -1 list only when all of these hold: launchFrom
            // is 1, the room is in link mic, the link-mic gift switch is on, and the business id
            // is not 3 (or id 3 is explicitly allowed). They are added before the key 1 gifts, so
            // they appear first on the combo page.
            if (giftStateConfig != null && roomContext != null && giftStateConfig.launchFrom == 1
                && roomContext.roomContextNew.isLinkMic && roomContext.roomContextNew.linkMicGiftSwitch.get()
                && (giftStateConfig.linkMicBizId != 3 || giftStateConfig.linkMicEnabled)) {
              List<GiftInfo> candidates = giftMap.get(-1);
              if (candidates != null && candidates.size() > 0) {
                List<GiftInfo> linkMicGifts = new ArrayList<>();
                for (GiftInfo info : candidates) {
                  // 低8位为1表示连麦礼物，其上8位按位标记可用的连麦业务
                  boolean isLinkMicGift;
                  if ((info.giftScene & 0xffL) == 1L) {
                    isLinkMicGift = true;
                  } else {
                    isLinkMicGift = false;
                  }
                  long bizMask = info.giftScene >> 8 & 0xffL;
                  LogUtil.info(TAG, "isLinkMicGift is " + isLinkMicGift);
                  LogUtil.info(TAG, "link mic gift --- id is " + bizMask + ", game type is " + info.giftScene);
                  LogUtil.info(TAG, "link mic biz id is " + giftStateConfig.linkMicBizId);
                  // Shift binds tighter than &, so this is bizMask & (1 << linkMicBizId). For
                  // example, giftScene 0x0301 gives bizMask 3: with linkMicBizId 1 the result is 3
                  // & 2 = 2, so the gift is kept, and with id 2 it is 3 & 4 = 0, so it is skipped.
                  long idx = bizMask & 1 << giftStateConfig.linkMicBizId;
                  LogUtil.info(TAG, "idx is " + idx);
                  if (idx != 0L && isLinkMicGift) {
                    linkMicGifts.add(info);
                  }
                }
                if (linkMicGifts.size() > 0) {
                  combGifts.addAll(linkMicGifts);
                }
              }
            }
            if (giftMap.get(1) != null) {
              combGifts.addAll(giftMap.get(1));
            }
            combGiftPage.setGiftList(combGifts);
            // Each lookup assigns pendingGiftIndex again. The combo lookup always runs. The extra,
            // custom and nobility lookups run only while the index is still -1. A tab is
            // recorded in pendingPageItem only when its lookup finds giftId.
            pendingGiftIndex = combGiftPage.findGiftIndex(giftId);
            if (pendingGiftIndex != -1) {
              pendingPageItem = getTabPosition(GIFT_PAGE_EXP);
            }
            List<GiftInfo> extraGifts = giftMap.get(5);
            extraGiftPage.setGiftList(extraGifts);
            if (pendingGiftIndex == -1) {
              pendingGiftIndex = extraGiftPage.findGiftIndex(giftId);
              if (pendingGiftIndex != -1) {
                pendingPageItem = getTabPosition(GIFT_PAGE_EXTRA);
              }
            }
            extraGiftPage.onShow();
            List<GiftInfo> customGifts = giftMap.get(2);
            customGiftPage.setGiftList(customGifts);
            // Binds the pad before a preselected custom gift can reach onCustomGiftSelected below.
            initSketchPad();
            if (pendingGiftIndex == -1) {
              pendingGiftIndex = customGiftPage.findGiftIndex(giftId);
              if (pendingGiftIndex != -1) {
                pendingPageItem = getTabPosition(GIFT_PAGE_CUSTOM);
              }
            }
            List<GiftInfo> nobilityGifts = giftMap.get(4);
            nobilityGiftPage.setGiftList(nobilityGifts);
            if (pendingGiftIndex == -1) {
              pendingGiftIndex = nobilityGiftPage.findGiftIndex(giftId);
              if (pendingGiftIndex != -1) {
                pendingPageItem = getTabPosition(GIFT_PAGE_EMPEROR);
              }
            }
            LogUtil.error(TAG, " curItem=" + giftPager.getCurrentItem());
            // && binds tighter than ||. The pager moves when it sits on the combo tab with nothing
            // selected there, or when the pending page differs from the combo position. With no
            // match, pendingPageItem stays Integer.MIN_VALUE, which differs from every position,
            // so the pager goes to the combo tab.
            if (giftPager.getCurrentItem() == getTabPosition(GIFT_PAGE_EXP) && combGiftPage.isNoItemSelected()
                || pendingPageItem != getTabPosition(GIFT_PAGE_EXP)) {
              LogUtil.error(TAG, " select page item" + pendingPageItem);
              giftPager.setCurrentItem(pendingPageItem == Integer.MIN_VALUE
                  ? getTabPosition(GIFT_PAGE_EXP) : pendingPageItem);
            }
            // Only a combo or custom preselection is applied as a selection. A match on the extra
            // or nobility page moves the pager but selects nothing, and in that case the combo
            // page is shown if it has gifts.
            if (pendingPageItem == getTabPosition(GIFT_PAGE_EXP)) {
              combGiftPage.selectItem(pendingGiftIndex);
              combGiftPage.onShow();
            } else if (pendingPageItem == getTabPosition(GIFT_PAGE_CUSTOM)) {
              customGiftPage.selectItem(pendingGiftIndex);
              customGiftPage.onShow();
              onCustomGiftSelected(pendingGiftIndex);
            } else if (combGiftPage.getDataSize() > 0) {
              combGiftPage.onShow();
            }
            LogUtil.info("commonGif",
                "onGetAllGiftsInfo: " + pendingPageItem + " index=" + pendingGiftIndex + " mGiftId=" + giftId);
          }
        }

        @Override
        public void onGiftInfoQueried(boolean suc, GiftInfo info) {}
      });
      if (roomContext != null) {
        giftDataProxy.queryRepositoryGifts(roomContext.getMainRoomId(), repositoryGiftsListener);
      }
    }
  }

  /**
   * Must be set before the dialog is created. Without it, setupRecharge and loadGiftList skip
   * their work.
   */
  public void setGiftDataProxy(GiftDataProxy proxy) {
    giftDataProxy = proxy;
  }

  @Override public void onDestroyView() {
    if (combGiftPage != null) {
      combGiftPage.release();
    }
    if (repositoryGiftPage != null) {
      repositoryGiftPage.release();
    }
    if (nobilityGiftPage != null) {
      nobilityGiftPage.release();
    }
    if (extraGiftPage != null) {
      extraGiftPage.release();
    }
    NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, balanceSubscriber);
    NotificationCenter.getInstance().unsubscribe(ReceiveGiftUserInfoChangeEvent.class, userInfoChangeSubscriber);
    NotificationCenter.getInstance().unsubscribe(PresentGiftEvent.class, presentGiftSubscriber);
    NotificationCenter.getInstance().unsubscribe(SelfGiftBroadcastEvent.class, selfGiftSubscriber);
    NotificationCenter.getInstance().unsubscribe(AccountBalanceData.class, accountBalanceSubscriber);
    OnSelectRichGiftPager pagerTemp = new OnSelectRichGiftPager();
    pagerTemp.isSelected = false;
    NotificationCenter.getInstance().post(pagerTemp);
    AppRuntime.getActivityMgr().unregisterLifecycleCallbacks(activityCallbacks);

    super.onDestroyView();
  }

  /**
   * Only a balance marked as changed triggers a new query through hasBalance.
   */
  private Subscriber<AccountBalanceData> accountBalanceSubscriber = new Subscriber<AccountBalanceData>() {
    @Override public void onEvent(AccountBalanceData accountBalanceData) {
      if (accountBalanceData != null) {
        if (accountBalanceData.changed) {
          if (giftDataProxy != null) {
            giftDataProxy.hasBalance();
          }
        }
      }
    }
  };

  /**
   * Returns without a dialog while a fragment tagged need_pay is resumed or visible. Cancel
   * reports obj2 1. Recharge runs onRechargeClick and reports obj2 2. The dialog's appearance is
   * reported once it is shown.
   */
  private void showInsufficientBalance() {
    if (getActivity() == null) {
      return;
    }

    Fragment fragment = getFragmentManager().findFragmentByTag("need_pay");
    if (fragment != null && (fragment.isResumed() || fragment.isVisible())) {
      return;
    }
    String title = "余额不足，快去充值";
    NowDialogUtil.createDialog(getActivity(), null, title, "取消", "充值", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        new ReportTask().setModule("gift_pop").setAction("click")
            .putString("obj1", String.valueOf(1))
            .putString("obj2", String.valueOf(1))
            .putInt("res3", roomContext.roomType == 0 ? 0 : 4)
            .report();
      }
    }, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        onRechargeClick();
        new ReportTask().setModule("gift_pop").setAction("click")
            .putString("obj1", String.valueOf(1))
            .putString("obj2", String.valueOf(2))
            .putInt("res3", roomContext.roomType == 0 ? 0 : 4)
            .report();
      }
    }).show();

    new ReportTask().setModule("gift_pop").setAction("view")
        .putString("obj1", String.valueOf(1))
        .putString("anchor", roomContext == null ? "0": String.valueOf(roomContext.getAnchorId()))
        .putString("roomid", roomContext == null ? "0" : String.valueOf(roomContext.getMainRoomId()))
        .putString("platform", "Android")
        .putInt("res3", roomContext.roomType == 0 ? 0 : 4)
        .report();
  }

  /**
   * Subscribed in sendGiftWithSeq just before the proxy call; it removes itself on the first event
   * it receives. Result 0 refreshes the balance text unless the type is 101 or 106, and dismisses
   * unless it is 101, 106 or 104. Result 1 shows the low-balance dialog and queries the balance
   * again. Any other result shows a redraw dialog for type 102, or the mapped error toast for
   * other types.
   */
  private Subscriber<PresentGiftEvent> presentGiftSubscriber = new Subscriber<PresentGiftEvent>() {
    @Override
    public void onEvent(PresentGiftEvent event) {
      NotificationCenter.getInstance().unsubscribe(PresentGiftEvent.class, this);
      if (event.result == 0) {
        if (event.giftType != 101 && event.giftType != 106) {
          refreshBalance();
        }
        if (event.giftType != 101 && event.giftType != 106 && event.giftType != 104) {
          dismiss();
        }
      } else if (event.result == 1) {
        showInsufficientBalance();
        if (giftDataProxy != null) {
          giftDataProxy.hasBalance();
        }
      } else {
        if (event.giftType == 102) {
          QQCustomDialog dialog = NowDialogUtil.createDialog(getActivity(), null, "送礼物时出现异常，请重新画一个", "好的", true);
          dialog.setCancelable(true);
          dialog.show();
        } else {
          UIUtil.showIconToast(ErrorUtil.getErrorMessage(event.result), false, 0);
        }
      }
    }
  };

  /**
   * Sends without a sequence (-1). Used by the send button, the page send callback and the
   * confirmation dialog.
   */
  private boolean sendGift(final boolean needConfirm, final PointF pointF, final int sendCount) {
    return sendGiftWithSeq(needConfirm, pointF, sendCount, -1);
  }

  /**
   * Returns true only when the proxy accepted the send. A sendCount of -1 means the count comes
   * from the gift: 1, or the pad's icon count for type 102. Any other value overrides that count.
   * seq is used only on the 101/106 path when sendCount is given.
   */
  private boolean sendGiftWithSeq(final boolean needConfirm, final PointF pointF, final int sendCount, final long seq) {
    LogUtil.info(TAG, "present: needConfirm:" + needConfirm + ",pointF:" + pointF);

    if (!checkSendable()) {
      return false;
    }

    int count = 1;
    if (selectedGift.giftType == 102) {
      count = sketchPad.getIconPointCount();
    }
    if (sendCount != -1) {
      count = sendCount;
    }
    // Example: price 20 and count 12 give 240. With a balance of 200 the send stops and shows the
    // low-balance dialog, unless consumeType is 1, which skips the balance test.
    int money = selectedGift.price * count;
    int balance = giftDataProxy.getBalance();
    if (money > balance) {
      if (1 != selectedGift.consumeType) {
        showInsufficientBalance();
        return false;
      }
    }

    new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality").setAction("GiftSend").putString
        ("anchor", roomContext != null ? String.valueOf(roomContext.getAnchorId()) : "0")
        .putString("roomid", roomContext != null ? String.valueOf(roomContext.getMainRoomId()) : "0").putString("obj1",
        String.valueOf(selectedGift.consumeType)).putString("obj2",
        String.valueOf(selectedGift.giftType)).putString("obj3", String.valueOf(selectedGift.giftId)).putString("res1", String
        .valueOf(selectedGift.price)).putString("res2", String.valueOf(count)).putString("res3", String.valueOf(BalanceHelper
        .getBalance()
    )).report();

    Room room = roomContext.getRoom();
    if (room == null) {
      LogUtil.info(TAG, "room == null");
      return false;
    }
    // With needConfirm and a cost of at least 1, a dialog appears and this call returns false. Its
    // confirm button calls sendGift again without confirmation, keeping pointF and sendCount but
    // using seq -1.
    if (money >= 1 && needConfirm) {
      NowDialogUtil.createDialog(getActivity(), "提示", "您将送给艺人 " + count + " 个" + selectedGift.giftName, "取消", "继续赠送",
          null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              sendGift(false, pointF, sendCount);
            }

          }).show();
      return false;
    }

    if (selectedGift.giftType == 102) {
      String roomId = "0";
      if (roomContext != null) {
        roomId = (roomContext.roomType == 9001) ? String.valueOf(roomContext.linkMicUserInfo.uin) : String.valueOf(roomContext.getAnchorId());
      }
      new ReportTask().setModule("gift_diy").setAction("send")
          .putString("obj1", String.valueOf(2))
          .putString("obj2", String.valueOf(count))
          .putString("obj3", String.valueOf(selectedGift.price))
          .putString("res1", selectedGift.giftName)
          .putInt("res3", roomContext.roomType == 0 ? 0 : 4)
          .putString("res6", roomId)
          .putString("anchor", roomContext == null ? "0" : String.valueOf(roomContext.getAnchorId()))
          .putString("roomid", roomContext == null ? "0" : String.valueOf(roomContext.getMainRoomId()))
          .putString("platform", "Android")
          .report();
    }
    // These room ids go to every proxy call below as its from and to room arguments.
    long fromUin = room.mainRoomInfo.roomId;
    long to = room.subRoomInfo.roomId;
    boolean ret = false;

    List<Point> pointList = null;
    int pointCount = 0;
    if (roomContext.getAnchorInfo() == null) {
      UIUtil.showIconToast("当前无主播，不能送礼物", false, 0);
      LogUtil.info(TAG, "no anchor");
      return false;
    }

    // Subscribed before the branches so the result listener is in place when the proxy answers.
    // Each early return below removes it again.
    NotificationCenter.getInstance().subscribe(PresentGiftEvent.class, presentGiftSubscriber);
    int fromWhere;
    LogUtil.info(TAG, " gift info type=" + selectedGift);
    if (selectedGift.giftType == 101 || selectedGift.giftType == 106) {
      // Picks the page that holds the combo state. Tab type 1 uses the combo page and any other
      // tab type uses the extra page. Nobility (giftScene 0 with a non-zero nobleType) overrides
      // both, and consumeType 1 selects the repository page otherwise. getPayType makes the same
      // choice of tab type.
      CommonPageGiftView pageView = selectedGift.tabType == 1 ? combGiftPage : extraGiftPage;

      int tabType = GIFT_PAGE_EXP;
      if ((selectedGift.giftScene == 0) && (selectedGift.nobleType != 0)) {
        pageView = nobilityGiftPage;
        tabType = GIFT_PAGE_EMPEROR;
      } else if (1 == selectedGift.consumeType) {  //来自礼物直通车
        pageView = repositoryGiftPage;
        tabType = GIFT_PAGE_HONOR;
      }

      String uid = roomContext != null ?
          roomContext.roomType == 9001 ? String.valueOf(roomContext.linkMicUserInfo.uin) : String.valueOf(roomContext.getAnchorId()) : "0";
      // The reported count is the explicit sendCount, or else the page's current send count.
      int cnt = (sendCount != -1) ? sendCount : pageView.getSendCount();
      new ReportTask().setModule("gift_combo").setAction("send").putString("obj1", String.valueOf(tabType)).putString
          ("obj2", String.valueOf(cnt)).putString("obj3", String.valueOf(selectedGift.price)).putString("res1",
          selectedGift.giftName).putString("anchor", roomContext == null ? "0" : String.valueOf(roomContext.getAnchorId
      ())).putString("roomid", roomContext == null ? "0" : String.valueOf(roomContext.getMainRoomId())).putString
          ("platform", "Android").putInt("res3", roomContext == null ? 0 : (roomContext.roomType == 0 ? 0 : 4))
          .putString(
              "res6", uid).report();

      final long uin = getSenderUin();
      final String name = getSenderName();
      // The video gift report is sent only when the dialog was launched from the dialog path and
      // the link-mic business id is 0 or more.
      if (giftStateConfig.isLaunchedFromDialog() && giftStateConfig.linkMicBizId >= 0) {
        new ReportTask().setModule("video").setAction("gift").putLong("obj1", AppRuntime.getAccountInfo().getNowId())
            .putLong("obj2", uin).putString("obj3", String.valueOf(selectedGift.price)).putString("res1", selectedGift.giftName)
            .putInt("res2", giftStateConfig.linkMicBizId).report();
      }

      LogUtil.info(TAG, "present:1 get uin is " + uin + ", name is " + name);
      // A receiver uin of 0 aborts before anything is sent. The result subscriber registered above
      // is removed in that case.
      if (uin == 0) {
        LogUtil.info(TAG, "present:1 get uin is 0, just return");
        NotificationCenter.getInstance().unsubscribe(PresentGiftEvent.class, presentGiftSubscriber);
        return false;
      }
      fromWhere = getFromWhere();
      LogUtil.info(TAG, "present:1 get fromWhere is " + fromWhere);
      // An explicit sendCount is passed as both the send count and the gift count, together with
      // the caller's seq. Otherwise the page supplies its time sequence, send count and gift
      // count.
      if (sendCount != -1) {
        ret = giftDataProxy.sendGiftWithMedalAndMessage(uin, fromUin, to, selectedGift.giftId, seq, sendCount, sendCount,
            roomContext.getRoom().selfUser.getMedalInfo(), selectedGift.consumeType, fromWhere, name, selectedGift.price);
      } else {
        ret =
            giftDataProxy.sendGiftWithMedalAndMessage(uin, fromUin, to, selectedGift.giftId, pageView.getTimeSeq(),
                pageView.getSendCount(), pageView.getGiftCount(), roomContext.getRoom().selfUser.getMedalInfo(),
                selectedGift.consumeType, fromWhere, name, selectedGift.price);
      }
    } else if (selectedGift.giftType == 102) {
      // Type 102 sends the drawn points in relative coordinates. Their number becomes the gift
      // count in the self broadcast below.
      pointList = sketchPad.getPathPointsWithRelativeCoordinates();
      pointCount = pointList.size();
      final long uin = getSenderUin();
      final String name = getSenderName();
      if (giftStateConfig.isLaunchedFromDialog() && giftStateConfig.linkMicBizId >= 0) {
        new ReportTask().setModule("video").setAction("gift").putLong("obj1", AppRuntime.getAccountInfo().getNowId())
            .putLong("obj2", uin).putString("obj3", String.valueOf(selectedGift.price)).putString("res1", selectedGift.giftName)
            .putInt("res2", giftStateConfig.linkMicBizId).report();
      }

      LogUtil.info(TAG, "present:2 get uin is " + uin + ", name is " + name);
      if (uin == 0) {
        LogUtil.info(TAG, "present:2 get uin is 0, just return");
        NotificationCenter.getInstance().unsubscribe(PresentGiftEvent.class, presentGiftSubscriber);
        return false;
      }
      fromWhere = getFromWhere();
      LogUtil.info(TAG, "present:2 get fromWhere is " + fromWhere);
      ret =
          giftDataProxy.sendGiftWithPoints(uin, fromUin, to, selectedGift.giftId, roomContext.getRoom().selfUser.getMedalInfo(),
              pointList, selectedGift.consumeType, fromWhere, name, selectedGift.price);
    } else if (selectedGift.giftType == 104) {
      final long uin = getSenderUin();
      final String name = getSenderName();
      if (giftStateConfig != null && giftStateConfig.isLaunchedFromDialog() && giftStateConfig.linkMicBizId >= 0) {
        new ReportTask().setModule("video").setAction("gift").putLong("obj1", AppRuntime.getAccountInfo().getNowId())
            .putLong("obj2", uin).putString("obj3", String.valueOf(selectedGift.price)).putString("res1", selectedGift.giftName)
            .putInt("res2", giftStateConfig.linkMicBizId).report();
      }

      LogUtil.info(TAG, "present:3 get uin is " + uin + ", name is " + name);
      if (uin == 0) {
        LogUtil.info(TAG, "present:3 get uin is 0, just return");
        NotificationCenter.getInstance().unsubscribe(PresentGiftEvent.class, presentGiftSubscriber);
        return false;
      }
      fromWhere = getFromWhere();
      LogUtil.info(TAG, "present:3 get fromWhere is " + fromWhere);
      int tabType = getPayType();

      String uid = roomContext != null ?
          roomContext.roomType == 9001 ? String.valueOf(roomContext.linkMicUserInfo.uin) : String.valueOf(roomContext.getAnchorId()) : "0";

      new ReportTask().setModule("gift_luxury").setAction("send").putString("obj1", String.valueOf(tabType)).putString
          ("obj3", String.valueOf(selectedGift.price)).putString("res1",
          selectedGift.giftName).putInt("res3", roomContext.roomType == 0 ? 0 : 4).putString("res6", uid).putString("anchor",
          roomContext == null ? "0" : String.valueOf(roomContext.getAnchorId()))
          .putString("roomid", roomContext == null ? "0" : String.valueOf(roomContext.getMainRoomId()))
          .putString("platform", "Android")
          .report();
      ret =
          giftDataProxy.sendGiftWithMedal(uin, fromUin, to, selectedGift.giftId, roomContext.getRoom().selfUser.getMedalInfo(),
              selectedGift.consumeType, fromWhere, name, selectedGift.price);
      // Type 104 counts as a single gift in the self broadcast below.
      pointCount = 1;
    }

    //自己送礼物点击礼物后发出该事件
    if (selectedGift.giftType == 102 || selectedGift.giftType == 104) {
      SelfGiftBroadcastEvent event = new SelfGiftBroadcastEvent();
      event.giftEvent.uin = UserManager.getInstance().getAccount().getUin();
      event.giftEvent.senderUid = UserManager.getInstance().getAccount().getUid();
      event.giftEvent.uName = UserManager.getInstance().getAccount().getNickName();
      event.giftEvent.headUrl = UserManager.getInstance().getAccount().getLogoUrl();
      event.giftEvent.giftId = selectedGift.giftId;
      event.giftEvent.giftName = selectedGift.giftName;
      event.giftEvent.giftType = selectedGift.giftType;
      event.giftEvent.giftNum = pointCount;
      event.giftEvent.effectId = selectedGift.effectId;
      event.giftEvent.customizedPoints = pointList;
      event.giftEvent.startPoint = pointF;
      event.giftEvent.giftIcon = selectedGift.smallIcon;
      event.giftEvent.medalInfo = roomContext.getRoom().selfUser.getMedalInfo();

      // The receiver falls back to the anchor's id and nickname when the config holds no receiver.
      if (giftStateConfig != null && giftStateConfig.hasReceiver()) {
        event.giftEvent.auin = giftStateConfig.getReceiverUin();
        event.giftEvent.aName = giftStateConfig.getReceiverName();
      } else {
        event.giftEvent.auin = roomContext.getAnchorId();
        event.giftEvent.aName = roomContext.getAnchorInfo().nickname;
      }

      NotificationCenter.getInstance().post(event);
    }

    LogUtil.info(TAG, "ret=" + ret);
    // A gift type other than 101, 102, 104 or 106 matches no branch and leaves ret false, so it
    // also ends here with the result listener removed.
    if (!ret) {
      NotificationCenter.getInstance().unsubscribe(PresentGiftEvent.class, presentGiftSubscriber);
      return false;
    }

    return true;
  }

  /**
   * 获取送礼物方类型
   */
  private int getFromWhere() {
    // Later checks overwrite earlier ones. Link mic gives 1, but room types 2001, 3001, 6001, 5001
    // and 9001 replace it with 2, 3, 5, 6 and 9; a link-mic session in room type 3001 reports 3.
    // Otherwise the value is 0.
    int fromWhere = 0;

    if (roomContext != null && roomContext.roomContextNew != null && roomContext.roomContextNew.isLinkMic) {
      fromWhere = 1;
    }
    if (roomContext != null && roomContext.roomType == 2001) {
      fromWhere = 2;
    }

    if (roomContext != null && roomContext.roomType == 3001) {
      fromWhere = 3;
    }

    if (roomContext != null && roomContext.roomType == 6001) {
      fromWhere = 5;
    } else if (roomContext != null && roomContext.roomType == 5001) {
      fromWhere = 6;
    } else if (roomContext != null && roomContext.roomType == 9001) {
      fromWhere = 9;
    }
    return fromWhere;
  }

  /**
   * Same tab-type choice as the 101/106 send path: nobility first, then repository for consumeType
   * 1, otherwise combo.
   */
  private int getPayType() {
    int tabType = GIFT_PAGE_EXP;
    if ((selectedGift.giftScene == 0) && (selectedGift.nobleType != 0)) {
      tabType = GIFT_PAGE_EMPEROR;
    } else if (1 == selectedGift.consumeType) {//来自礼物直通车
      tabType = GIFT_PAGE_HONOR;
    }
    return tabType;
  }

  /**
   * Returns the gift's receiver: the config's receiver when it is valid, otherwise the anchor. It
   * needs roomContext, its anchor info and giftStateConfig, and checkSendable has already
   * confirmed the first two.
   */
  private long getSenderUin() {
    long anchorUin = roomContext.getAnchorInfo().anchorUin;
    return giftStateConfig.isValidReceiver() ? giftStateConfig.getReceiverUin() : anchorUin;
  }

  private String getSenderName() {
    String anchorName = roomContext.getAnchorInfo().nickname;
    return giftStateConfig.isValidReceiver() ? giftStateConfig.getReceiverName() : anchorName;
  }

  /**
   * The checks run in order, and the first failure shows its toast and returns false: activity,
   * login, reachability, selection, then room context and anchor info.
   */
  private boolean checkSendable() {
    if (getActivity() == null) {
      LogUtil.info(TAG, "getActivity= null");
      return false;
    } else if (!AppRuntime.getLoginManager().isLoggedIn()) {
      UIUtil.showIconToast("请登录！", true, 1);
      LogUtil.info(TAG, "Now Plugin send gift onNoLogin.");
      return false;
    } else if (Reachabilility.getNetworkStatus() == NetworkStatus.NotReachable) {
      UIUtil.showIconToast(getString(R.string.no_network), true, 0);
      LogUtil.info(TAG, "no_network");
      return false;
    } else if (selectedGift == null) {
      UIUtil.showIconToast("请选择礼物", true, 1);
      LogUtil.info(TAG, "mSelectGift == null");
      return false;
    }
    if (roomContext == null || roomContext.getAnchorInfo() == null) {
      UIUtil.showIconToast("当前没有主播", true, 1);
      LogUtil.info(TAG, "mRoomContext == null," + (roomContext == null));
      LogUtil.info(TAG, "null == mRoomContext.getAnchorInfo()," + (roomContext != null && roomContext.getAnchorInfo() == null));
      return false;
    }
    return true;
  }

  /**
   * Shows the proxy's current balance without starting a query.
   */
  private void refreshBalance() {
    if (giftDataProxy != null) {
      String text = "余额:" + giftDataProxy.getBalance();
      balanceText.setText(text);
    }
  }

  private void showBalance(int amount) {
    String text = "余额:" + amount;
    balanceText.setText(text);
  }

  /**
   * Copies the receiver's validity, name and uin into giftStateConfig. The send paths read them
   * back through isValidReceiver, getReceiverUin and getReceiverName.
   */
  private Subscriber<ReceiveGiftUserInfoChangeEvent> userInfoChangeSubscriber = new Subscriber<ReceiveGiftUserInfoChangeEvent>() {
    @Override public void onEvent(ReceiveGiftUserInfoChangeEvent evt) {
      giftStateConfig.receiverValid = evt.valid;
      giftStateConfig.setReceiverName(evt.name);
      giftStateConfig.setReceiverUin(evt.uin);
    }
  };

  /**
   * Shared by the combo, extra, repository and nobility pages. It records their selection, sends
   * their gifts through sendGift or sendGiftWithSeq, and finishes combo runs.
   */
  private CommonPageGiftView.OnClickCombGiftListener combClickListener = new CommonPageGiftView.OnClickCombGiftListener() {


    @Override
    public void onSelectedItem(AdapterView<?> parent, View view, int position, long id, GiftInfo item) {
      LogUtil.error(TAG, " onSelectedItem gift" + item);
      selectedGift = item;
    }

    // Ignored when nothing is selected.
    @Override public void onBalanceNotEnough(int idx) {
      if (selectedGift != null) {
        showInsufficientBalance();
      }
    }

    @Override public void onShowWording() {
      int posCur = getTabPosition(GIFT_PAGE_HONOR);
      if (posCur == giftPager.getCurrentItem()) {
        giftWordingView.updateVisibility(true);
      }
    }

    @Override
    public boolean onSendGift(PointF pointF) {
      return sendGift(false, pointF, -1);
    }

    @Override
    public boolean onSendGiftWithCount(GiftInfo giftInfo, PointF pointF, int sendCount, long seq) {
      LogUtil.error(TAG, " onSelectedItem gift" + giftInfo);
      selectedGift = giftInfo;
      return sendGiftWithSeq(false, pointF, sendCount, seq);
    }

    // Runs when a combo run ends. After a run with allover set for a consumeType 1 gift it shows
    // the repository wording. It then reports, posts OnShowGiftEvent with the total cast to int,
    // and after 300 ms sends the batch total to the valid receiver or else the anchor. When
    // neither applies, or the room is null, no batch is sent.
    @Override
    public void onSendCombGiftOver(int sendCound, final long sendTimeSeq, final long giftCount, boolean allover) {
      LogUtil.info(TAG, "onSendCombGiftOver: sendCound:" + sendCound + ", sendTimeSeq:" + sendTimeSeq + ", giftCount:" +
          giftCount + ", allover:" + allover);
      if (selectedGift != null) {
        if (allover && 1 == selectedGift.consumeType) {
          giftWordingView.updateVisibility(true);
        }
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality").setAction("GiftSendOver")
            .putString("anchor", roomContext != null ? String.valueOf(roomContext.getAnchorId()) : "0")
            .putString("roomid", roomContext != null ? String.valueOf(roomContext.getMainRoomId()) : "0")
            .putString("obj1", String.valueOf(selectedGift.consumeType))
            .putString("obj2", String.valueOf(selectedGift.giftType))
            .putString("obj3", String.valueOf(selectedGift.giftId))
            .putString("res1", String.valueOf(selectedGift.price))
            .putString("res2", String.valueOf(giftCount))
            .putString("res3", String.valueOf(BalanceHelper.getBalance()))
            .putString("subroomid", String.valueOf(sendTimeSeq))
            .report();
        OnShowGiftEvent eventGift = new OnShowGiftEvent();
        eventGift.giftId = selectedGift.giftId;
        eventGift.giftType = selectedGift.giftType;
        eventGift.sendCount = (int) giftCount;
        eventGift.senderUid = UserManager.getInstance().getAccount().getUid();
        eventGift.senderNowId = AppRuntime.getAccountInfo().getNowId();     //发送者nowid
        eventGift.medalInfo = roomContext.getRoom().selfUser.getMedalInfo();
        if (giftStateConfig != null && giftStateConfig.isValidReceiver()) {
          eventGift.anchorName = giftStateConfig.getReceiverName();
          eventGift.anchorUin = giftStateConfig.getReceiverUin();
        } else {
          eventGift.anchorName = roomContext.getAnchorInfo().nickname;
          eventGift.anchorUin = roomContext.getAnchorInfo().anchorUin;
        }
        NotificationCenter.getInstance().post(eventGift);

        Room room = roomContext.getRoom();
        if (room != null) {
          final long fromUin = room.mainRoomInfo.roomId;
          final long to = room.subRoomInfo.roomId;
          final long giftKind = selectedGift.giftId;
          final int sendTime = (int) sendTimeSeq;
          final MedalInfo owner = room.selfUser.getMedalInfo();
          final int giftType = selectedGift.consumeType;

          if (giftStateConfig != null && giftStateConfig.isValidReceiver()) {
            final long uin = giftStateConfig.getReceiverUin();
            LogUtil.error(TAG, "pOver isValidReceiverGiftUser uin=" + uin);
            ThreadCenter.postDelayedUITask(GiftDialog.this, new Runnable() {

              @Override public void run() {
                if (giftDataProxy != null) {
                  LogUtil.info(TAG, "present over: seq:%d combcount:%d", sendTimeSeq, giftCount);
                  giftDataProxy.sendGiftBatch(uin, fromUin, to, giftKind, sendTime, giftCount, owner, giftType);
                }
              }
            }, 300);
          } else if (roomContext.getAnchorInfo() != null) {
            final long uin = roomContext.getAnchorInfo().anchorUin;
            LogUtil.error(TAG, "pOver send to anchor uin=" + uin);
            ThreadCenter.postDelayedUITask(GiftDialog.this, new Runnable() {

              @Override public void run() {
                if (giftDataProxy != null) {
                  LogUtil.info(TAG, "present over: seq:%d combcount:%d", sendTimeSeq, giftCount);
                  giftDataProxy.sendGiftBatch(uin, fromUin, to, giftKind, sendTime, giftCount, owner, giftType);
                }
              }
            }, 300);
          }
        }
      }
    }
  };

  /**
   * Tab types used as keys in pageViews and compared with TabInfo.tabType. initTabs assigns 1 to 4
   * by array order, so its string array has to follow the order of these values.
   */
  private static final int GIFT_PAGE_EXP = 1;
  private static final int GIFT_PAGE_CUSTOM = 2;
  private static final int GIFT_PAGE_HONOR = 3;
  private static final int GIFT_PAGE_EMPEROR = 4;
  private static final int GIFT_PAGE_EXTRA = 5;

  public void setGiftId(long id) {
    giftId = id;
  }

  private void reportTabClick(final int tabId) {
    int type = 0;
    if (roomContext != null) {
      if (roomContext.roomType == 2001) {
        type = 4;
      } else if (roomContext.roomType == 3001) {
        type = 5;
      } else if (roomContext.roomType == 5001) {
        type = 7;
      }
    }
    new ReportTask().setModule("gift_tab").setAction("click").putString("obj1", String.valueOf(tabId)).putString
        ("anchor", roomContext == null ? "0" : String.valueOf(roomContext.getAnchorId())).putString("roomid",
        roomContext == null ? "0" : String.valueOf(roomContext.getMainRoomId())).putString("platform",
        "Android").putInt("res3", type)
        .report();
  }

  /**
   * Default tab list used before the server's arrives: types 1 to 4, named from the string
   * resources in order. The extra tab (type 5) appears only if the server's list contains it.
   */
  void initTabs() {
    int[] descIdArray =
        new int[] { R.string.comb_gift_desc, R.string.customized_gift_desc, R.string.repository_gift_desc,
            R.string.nobility_gift_desc };
    tabInfos = new ArrayList<>();
    for (int i = 0; i < descIdArray.length; i++) {
      GiftService.OnQueryGiftInfoListener.TabInfo info = new GiftService.OnQueryGiftInfoListener.TabInfo();
      info.tabType = i + 1;
      info.tabName = getString(descIdArray[i]);
      tabInfos.add(info);
    }
  }

  /**
   * Called at bind time and again whenever updateTabInfos sees a change. Each call reattaches the
   * adapter and the strip, restyles the strip and installs a new page listener.
   */
  void setupTabPager() {
    giftPager.setAdapter(tabAdapter);
    tabStrip.setUnSelectedTextColor(0xff777777);
    tabStrip.setIndicatorHeight(DeviceManager.dip2px(AppRuntime.getContext(), (float) 3.0));
    tabStrip.setIndictorTopMargin(DeviceManager.dip2px(AppRuntime.getContext(), (float) 1.0));
    tabStrip.setIndicatorColor(0xff05d380);
    tabStrip.setTextSize(DeviceManager.dip2px(AppRuntime.getContext(), (float) 14.0));
    tabStrip.setTextColor(Color.BLACK);
    tabStrip.setTabBackground(0);
    tabStrip.setTypeface(null, Typeface.NORMAL);
    tabStrip.setViewPager(giftPager);

    tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      // Positions past the end of tabInfos are ignored. Each branch hides the send button, shows
      // its own page, hides and clears the others, and reports the tab. reportTabClick receives
      // the tab type minus one, so the custom tab reports 1.
      @Override public void onPageSelected(int position) {
        LogUtil.info(TAG, "page selected is " + position);
        if ((tabInfos != null) && (tabInfos.size() - 1 >= position)) {
          int type = tabInfos.get(position).tabType;
          hideSendButton();
          if (type == GIFT_PAGE_EXP) {
            customGiftPage.setVisibility(View.GONE);
            repositoryGiftPage.clearSelection();
            repositoryGiftPage.setVisibility(View.GONE);
            combGiftPage.setVisibility(View.VISIBLE);
            combGiftPage.onShow();
            extraGiftPage.clearSelection();
            extraGiftPage.setVisibility(View.GONE);
            giftWordingView.updateVisibility(false);
            nobilityGiftPage.setVisibility(View.GONE);
            nobilityGiftPage.clearSelection();
            wordingView.setVisibility(View.INVISIBLE);
            resetSelection();

            new ReportTask().setModule("combo").setAction("click").putInt("obj1", 1).putInt("obj2", type - 1).report();

            reportTabClick(type - 1);
          } else if (type == GIFT_PAGE_CUSTOM) {
            combGiftPage.clearSelection();
            combGiftPage.setVisibility(View.GONE);
            extraGiftPage.clearSelection();
            extraGiftPage.setVisibility(View.GONE);
            repositoryGiftPage.clearSelection();
            repositoryGiftPage.setVisibility(View.GONE);
            customGiftPage.setVisibility(View.VISIBLE);
            customGiftPage.onShow();
            giftWordingView.updateVisibility(false);
            nobilityGiftPage.setVisibility(View.GONE);
            nobilityGiftPage.clearSelection();
            wordingView.setVisibility(View.INVISIBLE);
            // Custom tab: opens the pad, selects the first drawn gift and wipes the pad, so
            // strokes from an earlier visit are gone.
            showSketchPad();
            onCustomGiftSelected(0);
            customGiftPage.refreshSelection();
            sketchPad.clearPad();

            new ReportTask().setModule("combo").setAction("click").putInt("obj1", 1).putInt("obj2", type - 1).report();

            reportTabClick(type - 1);
          } else if (type == GIFT_PAGE_HONOR) {
            // Saving the latest repository time marks it as seen, so onRedIdReceived shows the dot
            // again only for a newer time. The dot is hidden right away.
            if (repositoryUpdateTime > 0) {
              new SharePreferenceUtil(AppRuntime.getContext(), "saveUser").saveTime(repositoryUpdateTime);
            }
            if (tabStrip != null) {
              tabStrip.showRedDot(false, 2, 42, 5);
            }
            combGiftPage.clearSelection();
            combGiftPage.setVisibility(View.GONE);
            extraGiftPage.clearSelection();
            extraGiftPage.setVisibility(View.GONE);
            customGiftPage.setVisibility(View.GONE);
            repositoryGiftPage.setVisibility(View.VISIBLE);
            repositoryGiftPage.onShow();
            nobilityGiftPage.setVisibility(View.GONE);
            nobilityGiftPage.clearSelection();
            wordingView.setVisibility(View.INVISIBLE);
            giftWordingView.updateVisibility(false);
            resetSelection();
            // Each opening of the repository tab queries its gifts again.
            if (giftDataProxy != null && roomContext != null) {
              giftDataProxy.queryRepositoryGifts(roomContext.getMainRoomId(), repositoryGiftsListener);
            }

            new ReportTask().setModule("combo").setAction("click").putInt("obj1", 1).putInt("obj2", type - 1).report();

            reportTabClick(type - 1);
          } else if (type == GIFT_PAGE_EMPEROR) {
            customGiftPage.setVisibility(View.GONE);
            repositoryGiftPage.clearSelection();
            repositoryGiftPage.setVisibility(View.GONE);
            combGiftPage.setVisibility(View.GONE);
            combGiftPage.clearSelection();
            extraGiftPage.clearSelection();
            extraGiftPage.setVisibility(View.GONE);
            giftWordingView.updateVisibility(false);
            nobilityGiftPage.setVisibility(View.VISIBLE);
            nobilityGiftPage.onShow();
            // The nobility tab is the only one that makes wordingView visible.
            wordingView.setVisibility(View.VISIBLE);
            resetSelection();

            reportTabClick(type - 1);
          } else if (type == GIFT_PAGE_EXTRA) {
            extraGiftPage.setVisibility(View.VISIBLE);
            extraGiftPage.onShow();
            customGiftPage.setVisibility(View.GONE);
            repositoryGiftPage.clearSelection();
            repositoryGiftPage.setVisibility(View.GONE);
            combGiftPage.clearSelection();
            combGiftPage.setVisibility(View.GONE);
            giftWordingView.updateVisibility(false);
            nobilityGiftPage.setVisibility(View.GONE);
            nobilityGiftPage.clearSelection();
            wordingView.setVisibility(View.INVISIBLE);
            resetSelection();

            new ReportTask().setModule("combo").setAction("click").putInt("obj1", 1).putInt("obj2", type - 1).report();

            reportTabClick(type - 1);
          }
        }
      }

      @Override public void onPageScrollStateChanged(int state) { }
    });
    giftPager.setClipChildren(false);  //让左右页面显示出来
  }

  /**
   * Answers the repository queries started by loadGiftList and by each opening of the repository
   * tab. A non-null list replaces the page data and is shown if that tab is current. The wording
   * appears only when wording data exists, the gift list is null or empty, and the repository tab
   * is current.
   */
  GiftService.OnQueryRepositoryGiftsListener repositoryGiftsListener = new GiftService.OnQueryRepositoryGiftsListener() {
    @Override
    public void onRepositoryGiftsQueried(boolean suc, List<GiftInfo> giftInfos, List<GiftInfo.WordingData> wordDatas) {

      if (giftInfos != null) {
        if (repositoryGiftPage != null) {
          repositoryGiftPage.setGiftList(giftInfos);
          if (giftPager.getCurrentItem() == getTabPosition(GIFT_PAGE_HONOR)) {
            repositoryGiftPage.onShow();
          }
        }
      }
      giftWordingView.setWordingData(wordDatas);
      if (((wordDatas != null) && wordDatas.size() > 0) &&
          ((giftInfos == null) || giftInfos.isEmpty())) {  //礼物列表为空且文案存在才显示，否则不显示
        int posCur = getTabPosition(GIFT_PAGE_HONOR);
        giftWordingView.updateVisibility((posCur == giftPager.getCurrentItem()));
      } else {
        giftWordingView.updateVisibility(false);
      }
    }

    // Shows the red dot when ltime is newer than the saved time. With a saved time of 100,
    // receiving 150 shows it and receiving 100 hides it.
    @Override public void onRedIdReceived(long ltime) {
      repositoryUpdateTime = ltime;
      if (ltime > new SharePreferenceUtil(AppRuntime.getContext(), "saveUser").getSavedTime()) {
        if (tabStrip != null) {
          tabStrip.showRedDot(true, 2, 42, 5);
        }
      } else {
        if (tabStrip != null) {
          tabStrip.showRedDot(false, 2, 42, 5);
        }
      }
    }
  };

  /**
   * 显示tab标签和下面的礼物列表
   */
  class GiftTabPagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return tabInfos == null ? 0 : tabInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * Pages come from pageViews by tab type instead of being inflated. A type with no page returns
     * null and adds nothing, and a position past the end of the list throws. isViewFromObject
     * compares identity, so the returned view serves as the key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
      View ret = null;
      if (tabInfos != null) {
        if (tabInfos.size() - 1 < pos) {
          throw new RuntimeException("instantiateItem error " + (tabInfos.size() - 1) + ", pos " + pos);
        }
        int type = tabInfos.get(pos).tabType;
        ret = pageViews.get(type);
        if (ret != null) {
          container.addView(ret);
        }
      }
      return ret;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      if (tabInfos != null) {
        if (tabInfos.size() - 1 < position) {
          throw new RuntimeException("instantiateItem error " + (tabInfos.size() - 1) + ", pos " + position);
        }
        int type = tabInfos.get(position).tabType;
        container.removeView(pageViews.get(type));
      }
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabInfos == null ? "" : tabInfos.get(position).tabName;
    }
  }

  /**
   * One adapter instance, reused by every setupTabPager call and notified by updateTabInfos when
   * the tabs change.
   */
  PagerAdapter tabAdapter = new GiftTabPagerAdapter();

}
