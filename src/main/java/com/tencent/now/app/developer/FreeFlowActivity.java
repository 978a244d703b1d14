/*
 * Opens the free-flow settings screen: it inflates a data-bound layout, then builds a
 * FreeFlowViewModel from the activity.
 */
package com.tencent.now.app.developer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.viewmodel.FreeFlowViewModel;
import com.tencent.now.databinding.ActivityFreeFlowBinding;

/**
 * 开发者模式 免流设置界面
 */

public class FreeFlowActivity extends LiveCommonTitleActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityFreeFlowBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_free_flow, null, false);
        setContentView(binding.getRoot());
        setTitle("免流设置");

        // 数据
        FreeFlowViewModel viewModel = new FreeFlowViewModel(this);
        // The binding is handed over before loadData, and the model is set as the layout variable
        // once its data is loaded.
        viewModel.setBinding(binding);
        viewModel.loadData();

        binding.setFreeFlowViewModel(viewModel);
    }
}
