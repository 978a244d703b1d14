/*
 * Shows a settings screen that lists five runtime permissions with their current grant state.
 * onCreate sets the layout, styles the status bar and back button, then builds the fixed
 * permission list and the adapter that reads it. onResume rechecks every entry against the system
 * and redraws, so states stay current after the user returns from elsewhere. Tapping any row calls
 * AppInfoUtil.openAppSettings, whatever its position.
 */
package com.tencent.tencentlive.pages.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.utils.AppInfoUtil;
import com.tencent.ilive.base.page.activity.LiveActivity;
import com.tencent.tencentlive.R;

import java.util.ArrayList;

/**
 * 权限管理界面
 */

public class PermissionSettingsActivity extends LiveActivity {

    public RecyclerView recyclerView;
    public ArrayList<PermissionData> permissions;
    public PermissionAdapter adapter;

    /**
     * An entry becomes ALLOW only when checkSelfPermission returns PERMISSION_GRANTED, otherwise
     * DENY. The method needs both permissions and adapter, so it may run only after
     * initRecyclerView; the lifecycle order onCreate then onResume guarantees that.
     */
    public final void refreshPermissionStates(){
        for (PermissionData data : permissions){
            data.state = ContextCompat.checkSelfPermission(this, data.permission) ==
                    PackageManager.PERMISSION_GRANTED ?
                    PermissionData.PermissionState.ALLOW :
                    PermissionData.PermissionState.DENY;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The data must be built before the adapter, because the adapter keeps a reference to this
     * list rather than a snapshot.
     */
    public final void initRecyclerView(){
        initPermissionData();
        adapter = new PermissionAdapter(this, permissions);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The position is ignored; every row leads to the same settings call.
        adapter.setOnItemClickListener(new PermissionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                AppInfoUtil.openAppSettings(PermissionSettingsActivity.this);
            }
        });
    }

    /**
     * Insertion order is display order; each new entry starts as DENY until
     * refreshPermissionStates runs.
     */
    public final void initPermissionData(){
        permissions = new ArrayList<>();
        permissions.add(new PermissionData(Manifest.permission.READ_PHONE_STATE,
                "允许看点直播查看设备信息",
                "开启后我们将获取您的设备ID以保证您的账号安全"));
        permissions.add(new PermissionData(Manifest.permission.CAMERA,
                "允许看点直播使用相机功能",
                "开启后为您提供直播录像以及上传封面服务"));
        permissions.add(new PermissionData(Manifest.permission.ACCESS_FINE_LOCATION,
                "允许看点直播查看位置信息",
                "开启后可被推荐到同城"));
        permissions.add(new PermissionData(Manifest.permission.RECORD_AUDIO,
                "允许看点直播使用麦克风功能",
                "开启后为您提供直播语音服务"));
        permissions.add(new PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "允许看点直播使用存储功能",
                "开启后为您提供上传直播封面服务以及保存录像到本地"));
    }

    /**
     * The translucent-status flag is cleared and the draws-system-bar-backgrounds flag added
     * because setStatusBarColor has no effect without them. It also calls findViewById, so it must
     * run after setContentView.
     */
    public final void initWindow(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.WHITE);
        //状态栏字体为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both init methods look up views in this layout, so it has to be set first.
        setContentView(R.layout.activity_permission_settings);
        initWindow();
        initRecyclerView();
    }


    @Override
    public void onResume() {
        //每次从系统设置中返回，回到Resume后都刷新权限状态
        super.onResume();
        // On first launch this also computes the initial states, since onResume follows onCreate.
        refreshPermissionStates();
    }
}
