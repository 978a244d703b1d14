package com.tencent.now.app.common.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.misc.databinding.LayoutColorfulAvatarBinding;
import com.tencent.now.app.common.widget.avatar.viewmodel.ColorfulAvatarViewModel;

/** A round user avatar with an optional VIP badge. */
public class ColorfulAvatarView extends FrameLayout {

    private final LayoutColorfulAvatarBinding binding;
    private final ColorfulAvatarViewModel viewModel = new ColorfulAvatarViewModel();

    public ColorfulAvatarView(Context context) {
        this(context, null);
    }

    public ColorfulAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutColorfulAvatarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setAvatar(viewModel);
    }

    public void setData(String avatarUrl) {
        setData(avatarUrl, null);
    }

    public void setData(String avatarUrl, String vipUrl) {
        viewModel.setData(avatarUrl, vipUrl);
        viewModel.bind(binding.civHeadIcon, binding.ivVipLogo);
    }
}
