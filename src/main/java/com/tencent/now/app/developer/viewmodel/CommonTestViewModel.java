/*
 * Opens the common test page from the developer page: each click starts CommonTestActivity.
 */
package com.tencent.now.app.developer.viewmodel;

import android.content.Intent;
import android.view.View;

import com.tencent.now.app.developer.CommonTestActivity;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class CommonTestViewModel {
    public CommonTestViewModel(ActivityDeveloperBinding binding) {
    }

    /**
     * Takes its Context from the clicked view, so this object holds no Context of its own.
     */
    public void handleClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), CommonTestActivity.class));
    }
}
