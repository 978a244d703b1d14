package com.tencent.now.app.common.widget.avatar;

import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;

/**
 * Reads a user's avatar decoration from the medals the server sends with the user.
 */
public class AvatarUtils {

    /**
     * The medal of type 3 (the avatar medal) as the avatar's VipInfo; null when the user has none.
     * When several have that type, the last one wins.
     */
    public static VipInfo toAvatarUrl(ilive_user_basic_info.UserExtraInfo extraInfo) {
        VipInfo vipInfo = null;
        if (extraInfo != null) {
            for (ilive_user_basic_info.MedalInfo medal : extraInfo.medal_info_list.get()) {
                if (medal.medal_type.get() == 3) {
                    vipInfo = new VipInfo();
                    vipInfo.setMedalId(medal.medal_id.get());
                    vipInfo.setMedalVersion(medal.medal_version.get());
                }
            }
        }
        return vipInfo;
    }
}
