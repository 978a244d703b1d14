/*
 * Shows the user's head pictures as square grid pages of up to 16 in a ViewPager, with a page
 * indicator, and lets the user confirm the choice. In onCreate the activity asks SyncQQUserInfoMgr
 * whether the page may show. Only then does initViews build the picture list, the adapter and the
 * listeners, and register the activity as an observer of the manager. The Next button commits the
 * selection through the manager, and any later notification from the manager closes the page.
 * ViewPagerAdapter slices the list into pages and caches one SyncProfilePicGridView per page.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr.HeadPicInfo;
import com.tencent.now.app.userinfomation.widget.SelectIndicateView;
import com.tencent.now.app.userinfomation.widget.SyncProfilePicGridView;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 头像列表页
 */
public class SyncProfilePictureActivity extends LiveCommonTitleActivity implements Observer {
    /**
     * Log tag for changes made to the picture list while it is being assembled.
     */
    public static final String TAG_PIC_DATA = "SyncPicData";
    protected Context context;

    protected ViewPager gridPager;
    protected ViewPagerAdapter pagerAdapter;
    protected SelectIndicateView indicateView;
    protected Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.layout_sync_profile_picture_activity);

        // The activity's own toString is passed as the key. When the manager refuses, the page
        // closes before initViews, so no views are set up and no observer is added.
        if (!SyncQQUserInfoMgr.getInstance().canShowPage(toString())) {
            finish();
        } else {
            initViews();
            new ReportTask().setModule("photo_page").setAction("expo").report();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new ReportTask().setModule("photo_page").setAction("return_click").report();
    }

    protected void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        gridPager = (ViewPager) findViewById(R.id.grid_pager);
        indicateView = (SelectIndicateView) findViewById(R.id.select_indicate);

        // 设置标题的文字
        titleView.setText("");

        getTitleBar().applyDefaultStyle();

        // Pager width is the screen width less a 30dp margin on each side; e.g. a 1080px screen at
        // density 3 gives 1080 - 90 * 2 = 900px.
        int width = DeviceManager.getScreenWidth(context) - DeviceManager.dip2px(context, 30) * 2;
        ViewGroup.LayoutParams params = gridPager.getLayoutParams();
        params.width = width;
        // Height equals width so the grid area is square.
        params.height = width;
        gridPager.setLayoutParams(params);

        ArrayList<HeadPicInfo> headPicData = new ArrayList<>();
        headPicData.addAll(SyncQQUserInfoMgr.getInstance().getHeadPicList());
        HeadPicInfo otherHead = SyncQQUserInfoMgr.getInstance().getOtherHeadPicInfo();
        // contains relies on HeadPicInfo equality, so an extra head already in the list is not
        // added twice. When it is added, it goes to index 0 so it lands first on the first page.
        if (otherHead != null && !headPicData.contains(otherHead)) {
            headPicData.add(0, otherHead);
            LogUtil.info(TAG_PIC_DATA, "add other head:" + otherHead);
        }

        // QQ头像列表中去掉已选中的头像
        HeadPicInfo picInfo = SyncQQUserInfoMgr.getInstance().getSelectedHeadPicInfo();
        ArrayList<HeadPicInfo> qqHeadList = SyncQQUserInfoMgr.getInstance().getQQHeadPicList();
        // Removes the selected head from the list returned by the manager; that list is not used
        // again in this method.
        if (picInfo != null && qqHeadList.contains(picInfo)) {
            qqHeadList.remove(picInfo);
            LogUtil.info(TAG_PIC_DATA, "remove select:" + picInfo);
        }

        pagerAdapter = new ViewPagerAdapter(context, headPicData);
        // The indicator gets one dot per page.
        indicateView.init(pagerAdapter.getCount(), 15, R.drawable.bg_indicate_view_selected,
                R.drawable.bg_indicate_view_unselect);
        // With zero or one page there is nothing to switch between, so the indicator is hidden.
        if (pagerAdapter.getCount() > 1) {
            indicateView.setVisibility(View.VISIBLE);
        } else {
            indicateView.setVisibility(View.GONE);
        }

        // Keeps one page on each side of the current one attached.
        gridPager.setOffscreenPageLimit(1);
        gridPager.setAdapter(pagerAdapter);
        gridPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.debug("SyncProfilePictureActivity", "onPageSelected:" + position);
                indicateView.setSelectIdx(position);

                // 1. 刷新下当前界面
                SyncProfilePicGridView tmpView = pagerAdapter.getGridView(position);
                if (tmpView != null) {
                    tmpView.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the selection is not committed and no click is reported; the
                // user is only told to retry.
                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast("网络异常，请稍后重试", true, 0);
                } else {
                    SyncQQUserInfoMgr.getInstance().commitSelection();

                    new ReportTask().setModule("photo_page").setAction("next_click").report();
                }
            }
        });

        // From here on, any notification from the manager ends the page through update; onDestroy
        // unregisters it.
        SyncQQUserInfoMgr.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Closes with no exit animation, whatever the notification's data.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SyncQQUserInfoMgr.getInstance().deleteObserver(this);
    }

    /**
     * viewPager的适配器
     *
     */
    public static class ViewPagerAdapter extends PagerAdapter {
        protected Context context;
        /**
         * Each entry is a subList view of the list given to the constructor, so that list must not
         * be structurally changed while the adapter is in use.
         */
        protected ArrayList<List<HeadPicInfo>> pages = new ArrayList<>();
        /**
         * Grid views are keyed by page position and entries are never removed, so each page's view
         * is built once and then reused.
         */
        protected HashMap<Integer, SyncProfilePicGridView> gridViews = new HashMap<>();

        public ViewPagerAdapter(Context ctx, ArrayList<HeadPicInfo> address) {
            context = ctx;
            loadPages(address);
        }

        public SyncProfilePicGridView getGridView(int idx) {
            return gridViews.get(idx);
        }

        public void loadPages(ArrayList<HeadPicInfo> filePaths) {
            if (filePaths != null) {
                // Ceiling division by 16: 35 pictures give 35 / 16 = 2 plus a remainder of 3, so 3
                // pages covering [0,16), [16,32) and [32,35). A null list leaves zero pages.
                int pageNum = filePaths.size() / 16;
                if (filePaths.size() % 16 > 0) {
                    ++pageNum;
                }

                for (int i = 0; i < pageNum; ++i) {
                    int end = (i + 1) * 16;
                    // Clamps the last page to the end of the list.
                    if (end > filePaths.size()) {
                        end = filePaths.size();
                    }

                    List<HeadPicInfo> page = filePaths.subList(i
                            * 16, end);
                    pages.add(page);
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the view itself, so identity is the match.
            return view == obj;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtil.debug("SyncProfilePictureActivity", "instantiateItem:" + position);

            // A cached view is reattached instead of being rebuilt.
            SyncProfilePicGridView root = gridViews.get(position);
            if (root == null) {
                LogUtil.debug("SyncProfilePictureActivity", "create new view");
                root = new SyncProfilePicGridView(context);
                root.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Every page gets the first page's size as its picture count, which is 16 whenever
                // there are two or more pages.
                root.setPicCount(pages.get(0).size());
                root.setHeadInfoList(pages.get(position));
                gridViews.put(position, root);
            }

            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // Only detaches the view; it stays in gridViews for reuse.
            container.removeView((View) obj);
            LogUtil.debug("SyncProfilePictureActivity", "destroyItem:" + position + ", obj=" + obj);
        }
    }
}
