package com.tencent.now.app.followanchor.entity;

import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;

/**
 * A followed anchor in a strip of live anchors; entranceType tells which strip shows it (2: the
 * head row of the follow list). displayType 0 shows the texts, any other the badge. A tap opens
 * the anchor's jump link.
 */
public class SecondEntranceFollowItem extends BaseObservable {
    private int entranceType;
    private String title;
    private String secondaryText;
    private String actionText;
    private String avatarUrl;
    private String coverUrl;
    private String picUrl;
    private String jumpUrl;
    private int badge;
    private int anchorLevel;
    private int anchorRank;
    private int displayType;

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getBadge() {
        return badge;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getAnchorRank() {
        return anchorRank;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void onItemClick() {
        if (!TextUtils.isEmpty(jumpUrl)) {
            AppRuntime.getTNowHandler().handle(jumpUrl, null);
        }
    }

    /** Binding adapter of the avatar; badge, level and rank have no view of their own there. */
    public static void setAvatar(ColorfulAvatarView view, String avatarUrl, int badge, int anchorLevel, int anchorRank) {
        view.setData(avatarUrl);
    }

    public static void setImageUrl(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    public static void setRoundImageUrl(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
