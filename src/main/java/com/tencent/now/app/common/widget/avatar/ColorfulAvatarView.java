package com.tencent.now.app.common.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.misc.databinding.LayoutColorfulAvatarBinding;
import com.tencent.now.app.medal.data.MedalInfoMgr;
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

    /** A picture of the app's own in place of a downloaded one, without badge. */
    public void setData(int resId) {
        binding.civHeadIcon.setImageResource(resId);
        binding.ivVipLogo.setVisibility(GONE);
    }

    /** The picture at the url, with the given picture shown while it loads or when it can't. */
    public void setData(String avatarUrl, int defaultResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(ColorfulAvatarViewModel.displayOptions)
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .build();
        ImageLoader.getInstance().displayImage(avatarUrl, binding.civHeadIcon, options);
        binding.ivVipLogo.setVisibility(GONE);
    }

    public void setData(String avatarUrl) {
        setData(avatarUrl, (String) null);
    }

    /** The badge is the face of the user's VIP medal; no medal (or id 0) shows none. */
    public void setData(String avatarUrl, VipInfo vipInfo) {
        setData(avatarUrl, vipInfo, "");
    }

    /**
     * As above, with the size of the list the avatar stands in ("small_", "middle_", "bigger_"):
     * the medal face comes big for "bigger_" and normal otherwise.
     */
    public void setData(String avatarUrl, VipInfo vipInfo, String sizePrefix) {
        setData(avatarUrl, vipInfo == null || vipInfo.medalId == 0 ? null
                : MedalInfoMgr.getMedalFaceUrl(vipInfo.medalId, vipInfo.medalVersion, "bigger_".equals(sizePrefix) ? 1 : 2));
    }

    public void setData(String avatarUrl, String vipUrl) {
        viewModel.setData(avatarUrl, vipUrl);
        viewModel.bind(binding.civHeadIcon, binding.ivVipLogo);
    }
}
