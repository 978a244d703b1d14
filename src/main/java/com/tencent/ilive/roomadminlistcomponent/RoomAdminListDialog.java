/*
 * Half-screen dialog that lists room admins. On view creation it builds an AdminListViewAdapter,
 * with itself as the data-changed callback, and fetches immediately. isLoading stops overlapping
 * fetches. A successful fetch fills the list, updates the count and empty views, and turns off
 * load-more. A timeout or error shows the empty view with a refresh button, but only when no rows
 * are shown. Refresh clears the list and fetches again. Dismissal releases the adapter and clears
 * listAdapter and listView, and fetch callbacks that arrive afterwards are dropped because
 * listAdapter is null.
 */
package com.tencent.ilive.roomadminlistcomponent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.ilive.litelivelistview.IXListViewListener;
import com.tencent.ilive.litelivelistview.LiteLiveListView;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListAdapter;
import com.tencent.ilive.roomadminlistcomponent_interface.model.SimpleRoomAdminInfo;
import com.tencent.ilive.uicomponent.roomadminlistcomponent.R;

import java.util.List;

public class RoomAdminListDialog extends HalfDialogBase
        implements IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener,
        AdminListViewAdapter.AdapterDataChangedCallback{

    /**
     * Set only by newInstance; provides the logger and admin-list fetch, and is passed into the
     * list adapter.
     */
    public RoomAdminListAdapter adminApi;
    public View rootView;
    public LiteLiveListView listView; //普通房管理员列表View
    public AdminListViewAdapter listAdapter;
    public boolean landscape = false;
    /**
     * True from the start of a fetch until its callback runs; fetchAdmins returns early while it
     * is set.
     */
    public boolean isLoading = false;
    public TextView countText; //管理员总数展示（list中第一个位置）
    public LinearLayout contentView;//list布局根view
    public View emptyView = null; // 空布局
    public TextView tipsView; //空布局中的文字view

    public View refreshButton;

    /**
     * 初始化dialog的adapter
     * @param api 协议交互adaoter
     * @param isLandscape 是否为横屏模式
     * @return dialog
     */
    public static RoomAdminListDialog newInstance(RoomAdminListAdapter api, boolean isLandscape) {
        // Fields are assigned directly instead of through fragment arguments.
        RoomAdminListDialog dialog = new RoomAdminListDialog();
        dialog.adminApi = api;
        dialog.landscape = isLandscape;
        return dialog;
    }

    @Override
    public int getWidthDp() {
        return 375;
    }

    @Override
    public int getHeightDp() {
        return 354;
    }

    /**
     * 是否为横屏
     * @return 是否为横屏
     */
    @Override
    public boolean isLandscape() {
        return landscape;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The landscape flag chooses between the two layouts.
        rootView = inflater.inflate(landscape ?
                R.layout.layout_room_admin_list_landscape_dialog : R.layout.layout_room_admin_list_normal_dialog, container, false);
        listAdapter = new AdminListViewAdapter(getContext(), adminApi, this);
        listView = rootView.findViewById(R.id.listview);
        listView.setAdapter(listAdapter);
        listView.setXListViewListener(this);
        // Pull-to-load triggers onLoadMore and therefore another fetch; pull-to-refresh is off.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(this);
        // 去掉listview间隔黑线
        listView.setDividerHeight(0);
        listView.getFooterView().setTexts("", "", "");
        countText = rootView.findViewById(R.id.room_admins_count_text_view);
        contentView = rootView.findViewById(R.id.content_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        tipsView = rootView.findViewById(R.id.tips);
        refreshButton = rootView.findViewById(R.id.btn_action);
        // The refresh button goes through onClick to onRefresh.
        refreshButton.setOnClickListener(this);
        // The fetch starts only after every view is bound, because fetchAdmins and its callbacks
        // touch them.
        fetchAdmins();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        fetchAdmins();
    }

    /**
     * 从后台拉取管理员列表
     */
    public final void fetchAdmins(){

        if (isLoading) {
            adminApi.getLogger().debug("RoomAdminListDialog","already loading");
            return;
        }
        adminApi.getLogger().info("RoomAdminListDialog","fetch --- mRoomId is ");

        // The refresh button is hidden and the flag set before the call, so the button cannot stay
        // visible during a fetch.
        refreshButton.setVisibility(View.GONE);
        isLoading = true;
        adminApi.getAdminList(new RoomAdminListAdapter.GetAdminListCallback() {
            @Override
            public void onAdminListLoaded(List<SimpleRoomAdminInfo> admins, int adminCount) {
                // listAdapter is null only after onDismiss, so late results are ignored and
                // isLoading is left as it was.
                if (listAdapter == null) {
                    // 判断是否被销毁
                    return;
                }
                isLoading = false;
                // 数据加载完毕后，调用成功通知方法
                onFetchSuccess(admins, adminCount);
            }

            @Override
            public void onAdminListError(boolean isNetworkTimeout, int errCode, String errMsg) {
                if (listAdapter == null) {
                    // 判断是否被销毁
                    return;
                }
                isLoading = false;
                if (isNetworkTimeout) {
                    // 数据加载超时，调用超时通知方法
                    onFetchTimeout();
                } else {
                    // 数据加载出错，调用失败通知方法
                    onFetchError(errCode, errMsg);
                }
            }
        });

    }

    // fetch超时的UI处理
    public final void onFetchTimeout() {
        isLoading = false;

        // Existing rows are kept on a timeout; the empty state with its refresh button appears
        // only when the list is empty.
        if (listAdapter.getCount() == 0) {
            // 列表没有任何数据，展示空白列表视图
            emptyView.setVisibility(View.VISIBLE);
            tipsView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.prompt_error), null, null);
            tipsView.setText(R.string.net_work_exception_please_click);
            refreshButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }

        adminApi.getLogger().info("RoomAdminListDialog","fetchRoomAdminList onTimeout");

    }

    // 点击刷新按钮
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_action) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // If a fetch is already running, fetchAdmins returns early and the cleared list stays
        // empty until that fetch answers.
        listAdapter.clearAdmins();
        fetchAdmins();
    }

    // fetch成功的UI处理
    public final void onFetchSuccess(List<SimpleRoomAdminInfo> admins, int adminCount){
        adminApi.getLogger().info("RoomAdminListDialog","onFetchSuccess");
        // A null result counts as 0 rows, and setAdmins then clears the list.
        int size = admins != null ? admins.size() : 0;
        listAdapter.setAdmins(admins);
        listView.stopLoadMore();
        // After the first success, load-more is turned off and the listener detached, so one fetch
        // supplies the whole list; refresh still fetches again.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(null);
        onDataChanged(size, adminCount);
    }

    // fetch出错的UI处理
    public final void onFetchError(int code, String errorMsg) {

        isLoading = false;
        // Same empty-state handling as a timeout; only the log differs.
        if (listAdapter.getCount() == 0) {
            // 列表没有任何数据，展示空白列表视图
            emptyView.setVisibility(View.VISIBLE);
            tipsView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.prompt_error), null, null);
            tipsView.setText(R.string.net_work_exception_please_click);
            refreshButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }

        adminApi.getLogger().info("RoomAdminListDialog","fetchRoomAdminList onError msg=" + errorMsg + " code= " + code);

    }

    @Override
    public void onDataChanged(int displayListSize, long totalAdminCount) {
        // The count text shows both the row count and the total, for example 2 of 4 after a
        // cancel.
        countText.setText(getString(R.string.room_admins_count, displayListSize,totalAdminCount));
        countText.setVisibility(View.VISIBLE);
        // With no rows, the empty view shows the no-admins tip and the list is hidden.
        if (displayListSize == 0){
            emptyView.setVisibility(View.VISIBLE);
            tipsView.setText(getString(R.string.room_admin_empty_tips));
            listView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // Any data change hides the refresh button, because data arrived.
        refreshButton.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 销毁listAdapter
        listAdapter.release();
        listAdapter = null;
        listView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views. With 1 header and 3 rows, positions 1 to 3 map to
        // items 0 to 2, and positions 0 and 4 are ignored.
        if (position < listView.getHeaderViewsCount() || position >= listView.getHeaderViewsCount() + listAdapter.getCount()) {
            return;
        }
        Object obj = listAdapter.getItem(position - listView.getHeaderViewsCount());
        if (obj instanceof SimpleRoomAdminInfo){
            SimpleRoomAdminInfo adminInfo = (SimpleRoomAdminInfo) obj;
            long uid = adminInfo.uid;
        }
    }
}
