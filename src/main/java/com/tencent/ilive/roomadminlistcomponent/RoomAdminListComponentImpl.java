/*
 * Opens RoomAdminListDialog in the given activity, building a new dialog with the stored adapter
 * on each show. Before showing, it checks the fragment manager of the previously used activity for
 * a fragment tagged with this class's simple name, and skips the show if one is still present. The
 * activity reference is dropped on destroy.
 */
package com.tencent.ilive.roomadminlistcomponent;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListAdapter;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class RoomAdminListComponentImpl extends UIBaseComponent implements RoomAdminListComponent {
    public RoomAdminListAdapter adapter;

    public FragmentActivity activity;

    public RoomAdminListDialog dialog;

    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the component does not keep the activity after destruction.
        activity = null;
    }

    /**
     * 初始化adapter
     * @param adapter 功能适配器
     */
    @Override
    public void setAdapter(RoomAdminListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 显示管理员列表
     * @param activity 需要展示该dialog的Activity
     * @param isLandscape 是否为横屏
     */
    @Override
    public void showList(FragmentActivity activity, boolean isLandscape){
        if (activity == null){
            return;
        }
        // The duplicate check uses the activity stored by the last successful show, not the one
        // just passed in. On the first call, or after onDestroy, there is nothing to check.
        if (this.activity != null &&
                this.activity.getSupportFragmentManager().findFragmentByTag(RoomAdminListComponentImpl.class.getSimpleName()) != null){
            return;
        }
        this.activity = activity;
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        // The adapter must be set first, because the dialog passes it straight to its list adapter
        // and fetch.
        dialog = RoomAdminListDialog.newInstance(adapter, isLandscape);
        dialog.show(fragmentManager, RoomAdminListComponentImpl.class.getSimpleName());
    }
}
