package com.tencent.now.app.common.widget.avatar.viewmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** An avatar's pictures: the head picture and, for VIP users, the VIP badge. */
public class ColorfulAvatarViewModel {

    /** How avatars load: kept in memory and on disk. */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private String avatarUrl;
    private String vipUrl;

    public void setData(String avatarUrl, String vipUrl) {
        this.avatarUrl = avatarUrl;
        this.vipUrl = vipUrl;
    }

    /** Loads the head picture, and shows the VIP badge only when there is one. */
    public void bind(ImageView head, ImageView vipLogo) {
        ImageLoader.getInstance().displayImage(avatarUrl, head, displayOptions);
        if (TextUtils.isEmpty(vipUrl)) {
            vipLogo.setVisibility(View.GONE);
        } else {
            vipLogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(vipUrl, vipLogo, displayOptions);
        }
    }
}
