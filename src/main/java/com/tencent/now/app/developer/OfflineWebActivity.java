/*
 * Opens the offline-package management screen: it inflates its data-bound layout, creates an
 * OfflineWebViewModel from the activity and gives it the binding.
 */
package com.tencent.now.app.developer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.viewmodel.OfflineWebViewModel;
import com.tencent.now.databinding.ActivityOfflineWebDeveloperBinding;

/**
 * 开发者模式 离线包设置界面
 */

public class OfflineWebActivity extends LiveCommonTitleActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityOfflineWebDeveloperBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_offline_web_developer, null, false);
        setContentView(binding.getRoot());
        setTitle("离线包管理");

        // 离线包数据
        OfflineWebViewModel viewModel = new OfflineWebViewModel(this);
        // The binding is set before loadData. Unlike the free-flow screen, the model is not
        // assigned as a binding variable here, so any display comes from the model acting on the
        // binding it holds.
        viewModel.setBinding(binding);
        viewModel.loadData();
    }
}
