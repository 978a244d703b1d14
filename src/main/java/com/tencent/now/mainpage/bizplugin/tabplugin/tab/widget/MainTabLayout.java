/*
 * Lays out the bottom tab bar. initTabs builds four BadgeViews in an order read from multi-process
 * storage for the current uid, falling back to 0, 1, 2, 3, and inserts a live button at child
 * position 2. setTabArray must then supply the ITab array built by TabFactory, because selectTab
 * and the dot and number methods look tabs up in it by tab id and fail while it is still null.
 * selectTab deselects the previously selected id, selects the new one and remembers it; the tab
 * with id 3 keeps its dot when selected.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.ITab;
import com.tencent.outsourcedef.model.ServerConfig;

public class MainTabLayout extends LinearLayout {
    private SparseArray<ITab> tabArray;
    /**
     * Tab id last passed to selectTab, starting at 0, used to find the tab to deselect.
     */
    private int selectedIndex;

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Elevation of 4dp, converted to pixels for the current screen.
        ViewCompat.setElevation(this, DeviceManager.dip2px(getContext(), 4));
    }

    public void initTabs(@NonNull OnStartLiveListener listener) {
        // May be null here; addTabViews substitutes the default order.
        int[] orders = getIdOrders();
        addTabViews(orders);
        // Added after the tab views because it is inserted at child index 2, which needs at least
        // two children already present.
        addLiveButton(listener);
    }

    public void setTabArray(@NonNull SparseArray<ITab> array) {
        this.tabArray = array;
    }

    /**
     * 从存储中读取形如 "[0, 1, 2, 3]" 的tab顺序
     */
    private int[] getIdOrders() {
        int[] orders = null;
        long uid = AppRuntime.getLcsClient().getAccountProxy().getUid();
        // The key depends on the uid, so each account keeps its own order; the null default means
        // no order has been stored.
        String data = MultiProcessStorageCenter.getString(ServerConfig.getTabOrderKey(uid), null);
        LogUtil.error("MainTabLayout", "[tab] " + ServerConfig.getTabOrderKey(uid) + " from storage " + data);
        if (data != null) {
            int[] parsedOrders = new int[4];
            try {
                // Example: "[2, 0, 1, 3]" gives "2, 0, 1, 3", which splits into four tokens that
                // trim and parse to 2, 0, 1, 3.
                String numStr = data.substring(data.indexOf("[") + 1, data.indexOf("]"));
                String[] tokens = numStr.split(",");
                // Fewer than four tokens leaves orders null; tokens after the fourth are ignored.
                if (tokens.length >= 4) {
                    for (int i = 0 ; i < 4 ; i++) {
                        parsedOrders[i] = Integer.valueOf(tokens[i].trim());
                    }
                    orders = parsedOrders;
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                // Text without the brackets or with a token that is not a number also means null
                // and the default order.
            }
        }
        return orders;
    }

    private void addTabViews(int[] orders) {
        int[] defaultOrders = new int[]{
                0, 1, 2, 3
        };
        int[] validOrders = orders;
        if (orders != null) {
            // Each id must be 0 to 3; a single id outside that range discards the whole stored
            // order.
            loop:
            for (int order : orders) {
                if (order != 0
                        && order != 1
                        && order != 2
                        && order != 3) {

                    validOrders = null;
                    break loop;
                }
            }
        }

        // 顺序缺失或含有非法tab id时使用默认顺序
        if (validOrders == null) {
            validOrders = defaultOrders;
        }

        // Loops over the default length, 4, which equals validOrders' length because a parsed
        // order always has exactly four entries.
        for (int i = 0; i < defaultOrders.length; i++) {
            // Each view takes its id from its config, so later lookups by tab id work wherever the
            // view sits in the row.
            BadgeView view = new BadgeView(getContext(), BadgeView.Factory.getConfig(validOrders[i]));
            // Width 0 with weight 1 gives every tab, and the live button, an equal share of the
            // row.
            LinearLayout.LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            addView(view, params);
        }
    }

    private void addLiveButton(@NonNull OnStartLiveListener listener) {
        ImageView view = new ImageView(getContext());
        view.setId(R.id.home_tab_live);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(R.drawable.tab_icon_live_selector);
        // Sends the button's center in screen coordinates as the anchor, with isRecording false;
        // for example a 96 by 96 button at (300, 1800) sends (348, 1848).
        view.setOnClickListener(v -> {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            location[0] += view.getWidth() / 2;
            location[1] += view.getHeight() / 2;
            listener.onStartLive(false, location);
        });
        // Index 2 places the button between the second and third tab views, so the row reads tab,
        // tab, live, tab, tab.
        addView(view, 2, new LayoutParams(0, DeviceManager.dip2px(getContext(), 48), 1));
    }

    public void selectTab(int index) {

        // selectedIndex starts at 0, so the first call deselects tab 0 even if it was never
        // selected.
        ITab tabUnSelected = tabArray.get(selectedIndex);
        if (tabUnSelected != null && tabUnSelected.getBadgeView() != null) {
            tabUnSelected.getBadgeView().deselect();
        } else {
            LogUtil.info("MainTabLayout", "unSelectTab, but no find tab:" + selectedIndex);
        }

        ITab tabSelected = tabArray.get(index);
        if (tabSelected != null && tabSelected.getBadgeView() != null) {
            tabSelected.getBadgeView().select();
        } else {
            LogUtil.info("MainTabLayout", "SelectTab, but no find tab:" + index);
        }

        selectedIndex = index;

        // Tab 3 keeps its dot when selected; every other tab loses its dot.
        if (selectedIndex != 3) {
            hideTabDot(index);
        }
    }

    public void showTabDot(int tabIndex) {
        // A missing id is only logged; the dot and number methods below all follow this pattern.
        ITab tab = tabArray.get(tabIndex);
        if (tab != null && tab.getBadgeView() != null) {
            tab.getBadgeView().showDot();
        } else {
            LogUtil.info("MainTabLayout", "hide num, but no find tab:" + tabIndex);
        }
    }

    public void hideTabDot(int tabIndex) {
        ITab tab = tabArray.get(tabIndex);
        if (tab != null && tab.getBadgeView() != null) {
            tab.getBadgeView().hideDot();
        } else {
            LogUtil.info("MainTabLayout", "hide num, but no find tab:" + tabIndex);
        }
    }

    public void setTabNum(int tabIndex, int tabNum) {
        ITab tab = tabArray.get(tabIndex);
        if (tab != null && tab.getBadgeView() != null) {
            // setBadgeNum ignores counts of 0 or less, so a zero count needs hideTabNum to clear
            // the badge.
            tab.getBadgeView().setBadgeNum(tabNum);
        } else {
            LogUtil.info("MainTabLayout", "hide num, but no find tab:" + tabIndex);
        }
    }

    public void hideTabNum(int tabIndex) {
        ITab tab = tabArray.get(tabIndex);
        if (tab != null && tab.getBadgeView() != null) {
            tab.getBadgeView().hideNum();
        } else {
            LogUtil.info("MainTabLayout", "hide num, but no find tab:" + tabIndex);
        }
    }

    public interface OnStartLiveListener {
        void onStartLive(boolean isRecording, int[] anchor);
    }
}
