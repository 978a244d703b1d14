/*
 * Builds the app-information screen from a data-binding layout, sets its title, keeps the
 * binding's hiddenView out of the layout and attaches a new AppInfoViewModel as the layout's
 * binding variable.
 */
package com.tencent.now.app.developer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.viewmodel.AppInfoViewModel;
import com.tencent.now.databinding.ActivityAppinfoBinding;

public class AppInformationActivity extends LiveCommonTitleActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so the binding's root can become the content
        // view on the next line.
        ActivityAppinfoBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_appinfo, null, false);
        setContentView(binding.getRoot());
        setTitle(getString(R.string.app_information));
        binding.hiddenView.setVisibility(View.GONE);
        AppInfoViewModel appInfoViewModel = new AppInfoViewModel();
        binding.setAppInfoViewModel(appInfoViewModel);
    }
}
