/*
 * Inflates the avatar-with-check-box layout through data binding and gives the layout a view model
 * built around that layout's check box image.
 */
package com.tencent.now.app.common.widget.avatar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.avatar.viewmodel.SelectableCircleAvatarViewModel;
import com.tencent.now.databinding.LayoutAvatarWithCheckBoxBinding;

/** A round avatar with a check mark, picked and unpicked by a tap. */
public class SelectableCircleAvatarView extends FrameLayout {

    public SelectableCircleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutAvatarWithCheckBoxBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_avatar_with_check_box, this, true);
        // The view model receives the check box view itself and hides it at once. Neither the
        // binding nor the view model is kept in a field here.
        binding.setViewModel(new SelectableCircleAvatarViewModel(binding.selectedCheckBox));
    }
}
