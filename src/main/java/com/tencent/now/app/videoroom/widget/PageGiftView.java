/*
 * Shows a sorted gift list as swipeable pages of eight slots, binds each slot to a gift, and
 * drives a shared select view that handles sending, combos and limited-stock counts. setGiftData
 * sorts and stores the list, then inflates and caches one page view plus eight slot holders per
 * page. The adapter rebinds a cached page whenever it is instantiated, and because getItemPosition
 * returns POSITION_NONE, every notifyDataSetChanged rebinds the attached pages against the current
 * list. Slot clicks, selectPosition2 and the select view's callbacks share selectedIndex, and
 * used-up limited gifts are removed from the same list object the caller passed in. Swipes past
 * the first or last page are reported to the scroll-over listener.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.guide.MaskHintView;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 礼物列表(带分页功能) 的列表
 *
 */
public class PageGiftView extends ViewPager implements ThreadCenter.HandlerKeyable
{
  /**
   * Sentinel stored in selectedIndex when no gift is selected; isNoSelection compares against it.
   */
  private final int noSelection = -1;
  /**
   * Index into giftList, not a page slot, of the gift last tapped or long-pressed; reset to
   * noSelection after a combo finishes, after a send completes or by resetSelection.
   */
  private int selectedIndex;
  /**
   * 礼物数据
   */
  private List<GiftInfo> giftList;

  /**
   * Used to build the first-run hint overlay and to get its inflater.
   */
  private Activity activity;

  /**
   * Slots per row, used as a divisor so the select view knows which row a slot sits in: in
   * portrait slot 5 gives 5 / 4 = row 1, while in landscape every slot 0..7 gives row 0.
   */
  private int columnCount;
  private CommonPageGiftView.OnClickCombGiftListener combGiftListener;

  private CommonGiftSelectView giftSelectView;
  private FrameLayout pageContainer;
  private RoomContext roomContext;

  private boolean landscape = false;
  /**
   * StoreMgr key whose stored value stays true, or is absent, until the long-press hint on page 0
   * has been shown.
   */
  private String hintKey = "FIRST_GIFT_MULTI_LONG_PRESS_HINT";

  public void setOnClickCombGiftListener(CommonPageGiftView.OnClickCombGiftListener combGiftListener) {
    this.combGiftListener = combGiftListener;
  }

  /**
   * Landscape uses an eight-column row divisor and portrait uses four, but both page sizes stay at
   * ROW_COUNT * COLUMN_COUNT = 8 slots.
   */
  public PageGiftView(Activity activity, View container, RoomContext roomContext,
      boolean landscape) {
    super(activity);
    this.activity = activity;
    this.landscape = landscape;
    if (landscape) {
      columnCount = sColumns;
    } else {
      columnCount = 4;
    }
    setup(container, roomContext);
  }

  /**
   * Only a FrameLayout container gets the select view and becomes the host for the hint overlay;
   * resetSelection, release and the scroll and click listeners use giftSelectView without a null
   * check, so the container is expected to be a FrameLayout. The adapter is attached before any
   * data exists, so getCount is 0 until setGiftData runs.
   */
  private void setup(View containerView, RoomContext roomContext) {
    selectedIndex = noSelection;
    if (containerView instanceof FrameLayout) {
      pageContainer = (FrameLayout) containerView;
      this.roomContext = roomContext;
      giftSelectView = new CommonGiftSelectView();
      giftSelectView.init(containerView, getContext(), this.roomContext, selectViewListener);
    }
    setAdapter(pagerAdapter);
    addOnPageChangeListener(pageChangeListener);
  }

  /**
   * 填充礼物数据
   *
   * @param giftList
   */
  public void setGiftData(List<GiftInfo> giftList) {
    LogUtil.error("PageView|GiftAnimation", "fillData");
    if (giftList != null) {
      // Sorts the caller's list in place by ascending priority, so lower priority values land on
      // earlier pages; Collections.sort is stable, so ties keep their order.
      Collections.sort(giftList, new Comparator()
      {
        @Override
        public int compare(Object lhs, Object rhs) {
          return compareGifts((GiftInfo) lhs, (GiftInfo) rhs);
        }

        public int compareGifts(GiftInfo lhs, GiftInfo rhs) {
          return lhs.priority > rhs.priority ? 1 : (lhs.priority < rhs.priority) ? -1 : 0;
        }
      });
      // Passing the same list object again makes equals hold, so nothing is rebound even if its
      // elements changed since the last call.
      if (giftList.equals(this.giftList)) {
        LogUtil.error("PageView|GiftAnimation", " sort equals");
        return;
      }
      // Kept by reference, so gifts removed later by bindPage or by the delayed combo task also
      // disappear from the caller's list.
      this.giftList = giftList;
      // Example: 17 gifts at 8 slots per page give 17 / 8 = 2 full pages, and the remainder of 1
      // adds a third.
      pageCount = giftList.size() / (ROW_COUNT * COLUMN_COUNT);
      if (giftList.size() % (ROW_COUNT * COLUMN_COUNT) > 0) { // 有非满页 则页码数+1
        pageCount++;
      }

      // Pages already inflated are reused and only missing indexes get a new view; cached pages
      // beyond a smaller count are kept but not shown, because getCount uses getPageNum.
      for (int i = 0; i < pageCount; i++) {
        // 产生每页的礼物数据和界面
        inflatePage(i, giftList);
      }
      // 通知刷新
      getAdapter().notifyDataSetChanged();
    }
  }

  /**
   * Recomputes from the live list size instead of pageCount, so it follows removals made after
   * setGiftData; a null list gives 0 and 16 gifts give exactly 2.
   */
  public int getPageNum() {
    int count = giftList == null ? 0 : giftList.size() / (ROW_COUNT * COLUMN_COUNT);
    if (giftList != null && giftList.size() % (ROW_COUNT * COLUMN_COUNT) > 0) { // 有非满页 则页码数+1
      count += 1;
    }
    return count;
  }

  /**
   * 每页对应的页面 View
   */
  private ArrayList<View> pageViews = new ArrayList<>();

  /**
   * 每页行数
   */
  private static final int ROW_COUNT = 2;
  /**
   * 每行礼物数量
   */
  private static final int COLUMN_COUNT = 4;
  /**
   * 横屏时每行礼物数量
   */
  private static final int sColumns = 8;
  /**
   * 总页数
   */
  private int pageCount;

  /**
   * 每页礼物数据每个item的内容(Item对应的页面结构, 方便设置数据)
   */
  private class GiftItemHolder {
    private ImageView iconView;
    private TextView priceView;
    private ImageView levelIconView;
    private View containerView;
  }

  /**
   * 适配器
   *
   */
  private class GiftPagerAdapter extends PagerAdapter {

    /**
     * The page count follows the live list through getPageNum.
     */
    @Override
    public int getCount() {
      return getPageNum();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    /**
     * Pages come from the pageViews cache and are rebound to the current list on every
     * instantiation, so a page brought back after destroyItem shows current prices and counts. The
     * parent check skips re-adding a page that is still a child of this pager, since addView
     * throws for a view that already has a parent.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      LogUtil.error("PageView|GiftAnimation", " instantiateItem" + position);
      View page = pageViews.get(position);
      if (page != null) {
        bindPage(position, giftList, holdersByPage.get(position));
        if (page.getParent() != container) {
          container.addView(page);
        }
      }
      return page;
    }

    /**
     * Only detaches the view; it stays in pageViews and holdersByPage for reuse.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    /**
     * Returning POSITION_NONE makes ViewPager drop and re-instantiate every attached page on each
     * notifyDataSetChanged, which is how pages get rebound after removals or sends.
     */
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
      LogUtil.error("PageView|GiftAnimation", " notifyDataSetChanged");
      super.notifyDataSetChanged();
    }
  }

  /**
   * 适配器
   */
  private GiftPagerAdapter pagerAdapter = new GiftPagerAdapter();

  public boolean isNoSelection() {
    return selectedIndex == noSelection;
  }

  public void resetSelection() {
    this.selectedIndex = noSelection;
    giftSelectView.hideAndAnimate(false, false);
  }

  /**
   * Clears tasks posted with this view as key, which covers the delayed removal in finishCombo and
   * the last-page check in onTouchEvent.
   */
  public void release() {
    giftSelectView.release();
    ThreadCenter.clear(this);
  }

  /**
   * 当前滑动页
   */
  private int pageIndex;
  /**
   * page 中的顺序
   */
  private int slotIndex;
  /**
   * 在多个page中 的位置
   */
  private int position = Integer.MIN_VALUE;

  /**
   * 绑定数据
   *
   * @param pageIndex
   * @param datas
   */
  private void bindPage(int pageIndex, List<GiftInfo> datas, List<GiftItemHolder> holders) {
    // Fills the eight slot holders of one page from datas, starting at pageIndex * 8, so page 2
    // covers list indexes 16 to 23. Used-up limited gifts are removed from datas while binding,
    // which shifts later gifts forward. After any removal it notifies the adapter to rebind all
    // pages and tells the page-count listener to recount.
    LogUtil.error("PageView|GiftAnimation", " attachDataWithView " + pageIndex);
    boolean isDeleteElement = false;
    int i;
    for (i = 0; i < ROW_COUNT * COLUMN_COUNT; i++) {
      // Absolute list index, stored as the slot's tag so the click handlers and finishCombo can
      // map a slot back to its gift, page and slot.
      final int dataIndex = pageIndex * ROW_COUNT * COLUMN_COUNT + i;
      if (dataIndex >= datas.size() || holders.size() <= i) {
        break;
      }
      GiftInfo info = datas.get(dataIndex);
      // A limited gift (limitType 1) with remainCount 0 is removed and the next gift slides into
      // the same dataIndex; this repeats until it reaches a usable gift, a null entry or the end
      // of the list.
      while (info != null && info.limitType == 1 && info.remainCount == 0
          && dataIndex < datas.size()) {  // 数量已用完的礼物从列表移除
        datas.remove(dataIndex);
        LogUtil.error("PageView|GiftAnimation", " isDeleteElement ");
        if (datas.size() > dataIndex) {
          info = datas.get(dataIndex);
        }
        isDeleteElement = true;

        if (info == null) {
          break;
        }
      }
      final GiftItemHolder holder = holders.get(i);
      // Visibility, tag and listeners are set again on every bind because holders are reused
      // across rebinds and trailing slots may have been made invisible earlier.
      holder.containerView.setVisibility(View.VISIBLE);
      holder.containerView.setTag(R.id.VIEW_TAG_INDEX, dataIndex);
      holder.containerView.setOnClickListener(itemClickListener);
      holder.containerView.setOnLongClickListener(itemLongClickListener);
      // Setting the balance icon with intrinsic bounds gives it bounds, so it can be read back as
      // the right-hand compound drawable (index 2) and reapplied with setCompoundDrawables, which
      // does not set bounds itself.
      holder.priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          R.drawable.account_balance_icon, 0);
      if (info == null) {
        break;
      }
      // Gifts of type 104 get an icon area of itemWidthDip by itemHeightDip, 80 x 38 dp, converted
      // to pixels for the current density.
      if (info.giftType == 104) {
        ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
        params.width = DeviceManager.dip2px(getContext(), itemWidthDip);
        params.height = DeviceManager.dip2px(getContext(), itemHeightDip);
        holder.iconView.setLayoutParams(params);
      }

      TextView tv = holder.priceView;
      Drawable drawable = null;
      Drawable[] drawables = tv.getCompoundDrawables();
      if (drawables != null && drawables.length > 2 && drawables[2] != null) {
        drawable = drawables[2];
      }
      final int totalPrice = info.price;
      String url = "";

      // Limited gifts show their remaining count, such as "x 3", with no currency icon; other
      // gifts show the price, such as "520", followed by the balance icon.
      if (1 == info.limitType) {
        tv.setText(String.format("x %d", info.remainCount));
        tv.setCompoundDrawables(null, null, null, null);
      } else {
        tv.setText(String.format("%d", totalPrice));
        tv.setCompoundDrawables(null, null, drawable, null);
      }
      // Hidden first so a reused slot does not keep a badge from the gift it showed before.
      holder.levelIconView.setVisibility(View.GONE);
      // Scene 0 gifts with a nonzero nobleType load smallIcon into the icon, and when nobleType is
      // above 10 they also load logoName as a level badge. All other gifts load logoName, falling
      // back to smallIcon when logoName is empty. Each URL is built with the gift's timestamp.
      if (info.giftScene == 0 && info.nobleType != 0) {
        long icon_id = 0;
        icon_id = info.timestamp;
        url = UrlConfig.getImageUrl(info.smallIcon, icon_id);
        ImageLoader.getInstance().displayImage(url, holder.iconView, getGiftDisplayImageOptions());

        if (info.nobleType > 10) {
          icon_id = info.timestamp;
          url = UrlConfig.getImageUrl(info.logoName, icon_id);
          ImageLoader.getInstance().displayImage(url, holder.levelIconView, getNobilityLevelImageOptions());
          holder.levelIconView.setVisibility(View.VISIBLE);
        }
      } else {
        long icon_id = info.timestamp;
        String logo = info.logoName;
        if (TextUtils.isEmpty(logo)) logo = info.smallIcon;
        url = UrlConfig.getImageUrl(logo, icon_id);
        ImageLoader.getInstance().displayImage(url, holder.iconView, getGiftDisplayImageOptions());
      }
    }
    // Slots past the end of the data become INVISIBLE rather than GONE, so the grid keeps its cell
    // positions, and their click listener is cleared.
    for (; i < ROW_COUNT * COLUMN_COUNT; i++) {
      final GiftItemHolder holder = holders.get(i);
      holder.containerView.setVisibility(INVISIBLE);
      holder.containerView.setOnClickListener(null);
    }
    if (isDeleteElement) {
      getAdapter().notifyDataSetChanged();
      if (pageNumListener != null) {
        LogUtil.error("PageView|GiftAnimation", " call to onChange");
        pageNumListener.onChange();
      }
    }
  }

  /**
   * Builds exactly eight holders in slot order from fixed ids, matching ROW_COUNT * COLUMN_COUNT;
   * both page layouts need all of these ids, since findViewById returns null for a missing one.
   */
  private List<GiftItemHolder> createItemHolders(View page) {
    List<GiftItemHolder> itemHolders = new ArrayList<>();

    GiftItemHolder holder1 = new GiftItemHolder();
    holder1.iconView = (ImageView) page.findViewById(R.id.iv_pay_gift_icon);
    holder1.priceView = (TextView) page.findViewById(R.id.tv_pay_gift_price);
    holder1.levelIconView = (ImageView) page.findViewById(R.id.lipg_nobility_level_icon);
    holder1.containerView = page.findViewById(R.id.gift_info_container);
    itemHolders.add(holder1);

    GiftItemHolder holder2 = new GiftItemHolder();
    holder2.iconView = (ImageView) page.findViewById(R.id.iv_pay_gift_icon1);
    holder2.priceView = (TextView) page.findViewById(R.id.tv_pay_gift_price1);
    holder2.levelIconView = (ImageView) page.findViewById(R.id.lipg_nobility_level_icon1);
    holder2.containerView = page.findViewById(R.id.gift_info_container1);
    itemHolders.add(holder2);

    GiftItemHolder holder3 = new GiftItemHolder();
    holder3.iconView = (ImageView) page.findViewById(R.id.iv_pay_gift_icon2);
    holder3.priceView = (TextView) page.findViewById(R.id.tv_pay_gift_price2);
    holder3.levelIconView = (ImageView) page.findViewById(R.id.lipg_nobility_level_icon2);
    holder3.containerView = page.findViewById(R.id.gift_info_container2);
    itemHolders.add(holder3);

    GiftItemHolder holder4 = new GiftItemHolder();
    holder4.iconView = (ImageView) page.findViewById(R.id.iv_pay_gift_icon3);
    holder4.priceView = (TextView) page.findViewById(R.id.tv_pay_gift_price3);
    holder4.levelIconView = (ImageView) page.findViewById(R.id.lipg_nobility_level_icon3);
    holder4.containerView = page.findViewById(R.id.gift_info_container3);
    itemHolders.add(holder4);

    GiftItemHolder holder5 = new GiftItemHolder();
    holder5.iconView = (ImageView) page.findViewById(R.id.iv_pay_gift_icon4);
    holder5.priceView = (TextView) page.findViewById(R.id.tv_pay_gift_price4);
    holder5.levelIconView = (ImageView) page.findViewById(R.id.lipg_nobility_level_icon4);
    holder5.containerView = page.findViewById(R.id.gift_info_container4);
    itemHolders.add(holder5);

    GiftItemHolder holder6 = new GiftItemHolder();
    holder6.iconView = (ImageView) page.findViewById(R.id.iv_pay_gift_icon5);
    holder6.priceView = (TextView) page.findViewById(R.id.tv_pay_gift_price5);
    holder6.levelIconView = (ImageView) page.findViewById(R.id.lipg_nobility_level_icon5);
    holder6.containerView = page.findViewById(R.id.gift_info_container5);
    itemHolders.add(holder6);

    GiftItemHolder holder7 = new GiftItemHolder();
    holder7.iconView = (ImageView) page.findViewById(R.id.iv_pay_gift_icon6);
    holder7.priceView = (TextView) page.findViewById(R.id.tv_pay_gift_price6);
    holder7.levelIconView = (ImageView) page.findViewById(R.id.lipg_nobility_level_icon6);
    holder7.containerView = page.findViewById(R.id.gift_info_container6);
    itemHolders.add(holder7);

    GiftItemHolder holder8 = new GiftItemHolder();
    holder8.iconView = (ImageView) page.findViewById(R.id.iv_pay_gift_icon7);
    holder8.priceView = (TextView) page.findViewById(R.id.tv_pay_gift_price7);
    holder8.levelIconView = (ImageView) page.findViewById(R.id.lipg_nobility_level_icon7);
    holder8.containerView = page.findViewById(R.id.gift_info_container7);
    itemHolders.add(holder8);

    return itemHolders;
  }

  // View -> ItemHolders 将所有已经画出来的页面和页面里包含根据礼物数据画出来的view放在一起这个,
  private HashMap<Integer, List<GiftItemHolder>> holdersByPage = new HashMap<>();

  /**
   * Returns the cached page for pageIndex or inflates one from the landscape or portrait layout,
   * registering it in pageViews and holdersByPage under the same index. setGiftData calls it for
   * indexes 0 upward in order, so when a page is missing the list size equals pageIndex and the
   * add appends. No data is bound here; instantiateItem does that.
   */
  private View inflatePage(int pageIndex, List<GiftInfo> datas) {
    LogUtil.error("PageView|GiftAnimation", " fillViewWithData");
    View page;
    if (pageViews.size() > pageIndex) {
      page = pageViews.get(pageIndex);
    } else {
      page = null;
    }
    List<GiftItemHolder> holders = holdersByPage.get(pageIndex);
    if (page == null) {
      if (landscape) {
        page = LayoutInflater.from(getContext()).inflate(R.layout.land_list_item_page_gift, null);
      } else {
        page = LayoutInflater.from(getContext()).inflate(R.layout.list_item_page_gift, null);
      }
      pageViews.add(pageIndex, page);
      holders = createItemHolders(page);
      holdersByPage.put(pageIndex, holders);
      // The hint check runs only when a page is first inflated, not when a cached page is reused.
      showMaskHintIfNeeded(pageIndex, holders);
    }

    return page;
  }

  /**
   * Shows the long-press hint only in portrait, only for page 0, and only while the stored flag is
   * still true; the flag is cleared before the overlay is built, so the hint is attempted once per
   * stored flag.
   */
  public void showMaskHintIfNeeded(int pageIndex, final List<GiftItemHolder> holders) {
    if (landscape)return;
    if (pageIndex == 0) { // 只需要出在0级就可以
      if (StoreMgr.getBoolean(hintKey, true)) {
        StoreMgr.putBoolean(hintKey, false);
        // Posted to the second slot's view so that slot's rectangle is measured after it has been
        // laid out.
        holders.get(1).containerView.post(new Runnable()
        {
          @Override
          public void run() {

            MaskHintView hintView = new MaskHintView(activity);
            hintView.setFullingAlpha(0x96);
            hintView.setHighTargetGraphStyle(1);
            hintView.setOverlayTarget(false);
            // The overlay targets the second slot, and the hint bubble is shifted horizontally by
            // half of that slot's left edge.
            Rect rect = MaskHintView.getViewRect(holders.get(1).containerView, 0, 0);
            hintView.setTargetRect(rect);

            LayoutInflater mInflater = activity.getLayoutInflater();
            View floatView = mInflater.inflate(R.layout.multi_hint_bg, null);
            MaskHintView.LayoutParams params =
                new MaskHintView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.offsetX = rect.left / 2;
            params.targetGravity = 2;
            params.offsetY = 32;
            floatView.setLayoutParams(params);
            hintView.addView(floatView);
            // A tap only hides the overlay; it stays in pageContainer with visibility GONE.
            hintView.setOnClickListener(new OnClickListener()
            {
              @Override
              public void onClick(View v) {
                hintView.setVisibility(View.GONE);
              }
            });
            pageContainer.addView(hintView);
          }
        });
      }
    }
  }

  /**
   * Records the pager's current page when an item is selected; only the page-selected log reads
   * it.
   */
  private int lastSelectedIndex = -1;

  private CommonGiftSelectView.OnCommonGiftSelectViewListener selectViewListener =
      new CommonGiftSelectView.OnCommonGiftSelectViewListener()
      {
        // Asks the combo listener to send. Only a true result finishes the combo and reports it as
        // over, together with whether the list is now empty. With no listener, nothing is sent and
        // false is returned.
        @Override
        public boolean onSendGift(GiftInfo info, PointF fromPoint2, int imageResId, View giftView,
            long timeSeq) {
          LogUtil.error("PageView|GiftAnimation", " onClickSendGift");
          boolean toBalance = false;
          if (combGiftListener != null) {
            toBalance = combGiftListener.onSendGiftWithCount(info, fromPoint2, imageResId, timeSeq);
          }
          if (toBalance) {
            finishCombo(giftView);
            if (combGiftListener != null) {
              combGiftListener.onSendCombGiftOver(imageResId, timeSeq, imageResId,
                  giftList.size() <= 0 ? true : false);
            }
          }
          return toBalance;
        }

        // Passes the value straight to the listener's balance-not-enough callback.
        @Override
        public void onInsufficientBalance(int i) {
          if (combGiftListener != null) {
            combGiftListener.onBalanceNotEnough(i);
          }
        }

        // Reports the select view's pending count, session id and total count after finishCombo
        // has updated the list, together with whether the list is now empty.
        @Override
        public void onComboFinished(View giftView) {
          LogUtil.error("PageView|GiftAnimation", " onSendCombGiftOver ");
          finishCombo(giftView);
          if (combGiftListener != null) {
            combGiftListener.onSendCombGiftOver(getSendCount(), getTimeSeq(), getGiftCount(),
                giftList.size() <= 0 ? true : false);
          }
        }

        // Acts only for a valid selectedIndex that points at a limited gift. An exhausted gift has
        // its select view hidden at once and is removed from the list 200 ms later; otherwise its
        // slot's text is updated to the new remaining count. In every case the selection is
        // cleared at the end.
        private void finishCombo(View giftView) {

          if (selectedIndex >= 0 && selectedIndex < giftList.size()) {

            if (1 == giftList.get(selectedIndex).limitType) {
              if (giftList.get(selectedIndex).remainCount <= 0) { // 数量用完, 延迟后从列表移除
                // Captured because selectedIndex is reset to noSelection before the delayed task
                // runs.
                final int preIndex = selectedIndex;

                giftSelectView.hideAndAnimate(true, true);
                // Keyed to this view so release cancels it; the bounds are checked again because
                // the list may have shrunk or been replaced during the 200 ms.
                ThreadCenter.postDelayedUITask(PageGiftView.this, new Runnable()
                {
                  @Override
                  public void run() {
                    // 这里的代码为延迟后要运行的代码
                    if (giftList == null
                        || preIndex < 0
                        || preIndex > giftList.size() - 1) {
                      return;
                    }
                    giftList.remove(preIndex);
                    if (pageNumListener != null) {
                      LogUtil.error("PageView|GiftAnimation", " onSendCombGiftOver  onChange");
                      pageNumListener.onChange();
                    }
                    // Rebinding after the removal moves every later gift back one slot.
                    pagerAdapter.notifyDataSetChanged();
                    if (giftList.size() <= 0) {
                      if (combGiftListener != null) {
                        combGiftListener.onShowWording();
                      }
                    }
                  }
                }, 200);
              } else {
                // The slot comes from the tag index: index 13 is page 13 / 8 = 1, slot 13 % 8 = 5.
                if (giftView != null) {
                  int index = (Integer) giftView.getTag(R.id.VIEW_TAG_INDEX);
                  int pageIndex = index / (ROW_COUNT * COLUMN_COUNT);
                  int slotIndex = index % (ROW_COUNT * COLUMN_COUNT);

                  List<GiftItemHolder> holders = holdersByPage.get(pageIndex);
                  GiftItemHolder holder = holders.get(slotIndex);

                  if (holder != null) {
                    holder.priceView.setText(String.format("x %d", giftList.get(selectedIndex).remainCount));
                  }
                }
              }
            }
          }

          selectedIndex = noSelection;
        }

        @Override
        public void onGiftAnimationEnd(View giftView) {
          int viewLeft = giftView.getLeft();
        }

        // After a send completes, clears the selection and rebinds the pages so updated counts and
        // removals show.
        @Override
        public void onSendDone() {
          selectedIndex = noSelection;
          getAdapter().notifyDataSetChanged();
        }

        // Lets the combo listener decide whether a send may start at the given point; without a
        // listener the answer is false.
        @Override
        public boolean canSendAt(PointF sendPoint) {
          LogUtil.error("PageView|GiftAnimation", " onClickSendGift");
          if (combGiftListener != null) {
            return combGiftListener.onSendGift(sendPoint);
          }
          return false;
        }
      };

  private DisplayImageOptions giftImageOptions;
  private DisplayImageOptions levelImageOptions;

  /**
   * Built once and then reused; the default gift drawable covers empty URIs, failures and the
   * loading state, and images are cached in memory and on disk.
   */
  private DisplayImageOptions getGiftDisplayImageOptions() {
    if (giftImageOptions == null) {
      giftImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.gift_default)
          .showImageOnFail(R.drawable.gift_default)
          .showImageOnLoading(R.drawable.gift_default)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .build();
    }
    return giftImageOptions;
  }

  /**
   * Badge options have no placeholder, ignore EXIF orientation and decode to RGB_565, which uses
   * two bytes per pixel instead of four.
   */
  private DisplayImageOptions getNobilityLevelImageOptions() {
    if (levelImageOptions == null) {
      levelImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true)
          .considerExifParams(false)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .delayBeforeLoading(1)
          .displayer(new SimpleBitmapDisplayer())
          .build();
    }
    return levelImageOptions;
  }

  OnPageChangeListener pageChangeListener = new OnPageChangeListener()
  {

    @Override
    public void onPageScrolled(int i, float v, int positionOffsetPixels) {
      LogUtil.c("PageView|GiftAnimation",
          "onPageScrolled() p= [" + i + "pOffsetPixels = [" + positionOffsetPixels + "] MIS=" + selectedIndex);
      // While the pager is dragging or settling with a gift selected, the select view is hidden so
      // it does not stay over a page that is moving away.
      if (giftSelectView.isInited()
          && selectedIndex != noSelection
          && scrolling
          ) {
        giftSelectView.hideAndAnimate(false, false);
      }
    }

    @Override
    public void onPageSelected(int position) {
      LogUtil.c("PageView|GiftAnimation",
          "onPageSelected() : position = [" + position + "] pre=" + lastSelectedIndex);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
      LogUtil.c("PageView|GiftAnimation",
          "onPageScrollStateChanged() called with: state = [" + i + "] cur=" + getCurrentItem());
      // True while dragging or settling and false only at idle; onPageScrolled and the delayed
      // checks in onTouchEvent read it.
      scrolling = i != ViewPager.SCROLL_STATE_IDLE;
    }
  };
  private boolean scrolling = false;

  /**
   * Selects the gift at a list index by switching to its page and clicking its slot after layout.
   * The same index twice in a row does nothing, and position starts at Integer.MIN_VALUE, so the
   * first valid call always goes through.
   */
  public void selectPosition2(int position) {
    if (this.position != position
        && giftList != null
        && position < giftList.size()
        && position >= 0) {
      Log.e("PageView|GiftAnimation", "selectPosition(): mPosition = [" + position + "]  childecount=" + getChildCount());
      this.position = position;
      scrollToSlot(position);
    }
  }

  /**
   * Example: index 13 gives page 13 / 2 / 4 = 1 and slot 13 % 8 = 5.
   */
  private void scrollToSlot(int possition) {
    pageIndex = possition / ROW_COUNT / COLUMN_COUNT;
    slotIndex = possition % (ROW_COUNT * COLUMN_COUNT);
    setCurrentItem(pageIndex);
    scrollToSelected();
  }

  /**
   * Defers the click to the next layout pass after setCurrentItem; the listener removes itself on
   * its first call, so it fires once. Any failure, such as no holders cached yet for pageIndex, is
   * logged and swallowed.
   */
  void scrollToSelected() {
    ViewTreeObserver vto = getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout() {
        try {
          getViewTreeObserver().removeOnGlobalLayoutListener(this);
          GiftItemHolder holder = holdersByPage.get(pageIndex).get(slotIndex);
          holder.containerView.performClick();
        } catch (Exception e) {
          LogUtil.error("PageView|GiftAnimation", " moveToShowView" + e);
        }
      }
    });
  }

  /**
   * Linear search by giftId that returns the first matching list index, or -1 when the gift is
   * absent or no list is set.
   */
  public int indexOfGift(long key) {
    int i = -1;
    if (giftList != null) {
      for (GiftInfo info : giftList) {
        i++;
        if (info.giftId == key) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * Despite its name, this sets the page-count listener, which is called after gifts are removed;
   * it is not the ViewPager page-change listener.
   */
  public void setOnPageChangeListener(CommonPageGiftView.onPageNumChange onPageChange) {
    this.pageNumListener = onPageChange;
  }

  private CommonPageGiftView.onPageNumChange pageNumListener;

  private CommonPageGiftView.OnScrollOverListener scrollOverListener;

  public void setOnScrollOverListener(CommonPageGiftView.OnScrollOverListener scrollOverListener) {
    this.scrollOverListener = scrollOverListener;
  }

  ViewUtils.TouchMoveHelper touchHelper = new ViewUtils.TouchMoveHelper();

  /**
   * Lets ViewPager handle the event first, then uses the move direction to report an overscroll
   * past the ends: true for a rightward move before the first page, false for a leftward move past
   * the last. With no attached pages, either direction is reported on the next UI task. It returns
   * true, so this view consumes every touch event it receives.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    super.onTouchEvent(ev);
    touchHelper.onTouchMove(ev);
    if (getChildCount() == 0) {
      if (touchHelper.isMoveRight) {

        ThreadCenter.postUITask(new Runnable()
        {
          @Override
          public void run() {
            if (scrollOverListener != null && !scrolling) {
              scrollOverListener.onScrollOver(true);
            }
          }
        });
      } else if (touchHelper.isMoveLeft) {

        ThreadCenter.postUITask(new Runnable()
        {
          @Override
          public void run() {
            if (scrollOverListener != null && !scrolling) {
              scrollOverListener.onScrollOver(false);
            }
          }
        });
      }
    } else {
      View view = getChildAt(getChildCount() - 1);
      LogUtil.error("PageView|GiftAnimation",
          "PAGE_NUM=" + pageCount + " mL" + touchHelper.isMoveLeft + "  MR=" + touchHelper.isMoveRight
              + " cuI=" + getCurrentItem() + " right=" + view.getRight() + " width=" + view.getWidth()
              + " scroll=" + scrolling + " ");
      // On the first page, a rightward move seen while scrolling is reported only if the pager is
      // idle again 100 ms later.
      if (touchHelper.isMoveRight
          && getCurrentItem() == 0
          && scrolling) {

        ThreadCenter.postDelayedUITask(new Runnable()
        {
          @Override
          public void run() {
            if (scrollOverListener != null && !scrolling) {
              scrollOverListener.onScrollOver(true);
            }
          }
        }, 100);
      } else if (touchHelper.isMoveLeft
          && getPageNum() == getCurrentItem() + 1) {
        // Keyed to this view, unlike the other posts here, so release cancels it.
        ThreadCenter.postDelayedUITask(this, new Runnable()
        {
          @Override
          public void run() {
            // On the last page a leftward move is reported only if the rightmost attached child
            // ends within getPageNum() page widths.
            if (getChildAt(getChildCount() - 1).getRight() <= getWidth() * getPageNum()
                && !scrolling) {
              LogUtil.error("PageView|GiftAnimation", "!!!!! move to next page!");
              if (scrollOverListener != null) scrollOverListener.onScrollOver(false);
            }
          }
        }, 100);
      }
    }
    return true;
  }

  /**
   * The session id, total count and pending count all come from the select view, and
   * onComboFinished reports them.
   */
  public long getTimeSeq() {
    return giftSelectView.getSessionId();
  }

  public int getGiftCount() {
    return giftSelectView.getTotalCount();
  }

  public int getSendCount() {
    return giftSelectView.getPendingCount();
  }

  /**
   * Icon size in dp for type 104 gifts, converted to pixels in bindPage.
   */
  private final int itemWidthDip = 80;
  private final int itemHeightDip = 38;

  /**
   * Null-checked, so it does nothing when setup created no select view.
   */
  public void setGiftStateConfig(GiftStateConfig giftStateConfig) {
    if (giftSelectView != null) {
      giftSelectView.setStateConfig(giftStateConfig);
    }
  }

  /**
   * Maps the slot tag to a list index, marks it as selected and tells the combo listener. An
   * exhausted limited gift stops there; any other gift opens the select view with the slot's row
   * within the page, such as (13 % 8) / 4 = 1 in portrait.
   */
  View.OnClickListener itemClickListener = new OnClickListener()
  {
    @Override
    public void onClick(View v) {
      Integer index = (Integer) v.getTag(R.id.VIEW_TAG_INDEX);
      if (giftList == null || giftList.size() > index) {
        lastSelectedIndex = getCurrentItem();
        giftSelectView.hideAndAnimate(false, false);
        selectedIndex = index;
        if (combGiftListener != null) {
          combGiftListener.onSelectedItem(null,v,index,index,giftList.get(index));
        }
        GiftInfo info =  giftList.get(index);
        if (1 == info.limitType && info.remainCount <= 0) {
          return;
        }
        giftSelectView.showAndAnimate(v, info, index % (ROW_COUNT * COLUMN_COUNT)
            /columnCount
            , landscape);

      }
    }
  };
  /**
   * Landscape consumes long presses without acting. In portrait the press selects the gift like a
   * click, but for exhausted limited gifts and gift types 125 and 104 it returns false without
   * opening the combo view, which leaves the press unconsumed.
   */
  OnLongClickListener itemLongClickListener = new OnLongClickListener()
  {

    @Override
    public boolean onLongClick(View v) {
      if (landscape) {
        return true;
      }
      lastSelectedIndex = getCurrentItem();
      giftSelectView.hideAndAnimate(false, false);
      Integer index = (Integer) v.getTag(R.id.VIEW_TAG_INDEX);
      selectedIndex = index;
      if (combGiftListener != null) {
        combGiftListener.onSelectedItem(null,v,index,index,giftList.get(index));
      }
      // 数量已用完或特定类别的礼物不响应长按
      GiftInfo info =  giftList.get(index);
      if (1 == info.limitType && info.remainCount <= 0
          || info.giftType == 125
          ||info.giftType == 104
          ) {
        return false;
      }
      giftSelectView.showComboView(v, info, index % (ROW_COUNT * COLUMN_COUNT)
          /columnCount
          , landscape);
      return true;
    }
  };
}
