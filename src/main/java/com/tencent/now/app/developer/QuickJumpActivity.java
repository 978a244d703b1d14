package com.tencent.now.app.developer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.viewmodel.QuickJumpViewModel;
import com.tencent.now.databinding.ActivityQuickJumpBinding;

/**
 * 开发者模式 快速跳转界面: opens a room, a user page or a web page by the id or url typed in, and
 * sends a test notification.
 */
public class QuickJumpActivity extends LiveCommonTitleActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityQuickJumpBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_quick_jump, null, false);
        setContentView(binding.getRoot());
        setTitle("快速跳转");

        QuickJumpViewModel viewModel = new QuickJumpViewModel(this);
        viewModel.setBinding(binding);
        binding.setViewModel(viewModel);
    }
}
