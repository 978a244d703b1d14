/*
 * Holds the data for one mini card and the display rules derived from it. The fields hold the
 * tapped user's profile and the ids of the tapped user, the viewer and the anchor. The methods
 * turn these into UI choices: whether to show the follow button and the id, which action label to
 * use, how much to dim the background, and the gender and city text.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface;

import android.text.TextUtils;

import com.tencent.ilive.uicomponent.UIViewModel;

import java.io.Serializable;

public class MiniCardUIModel implements UIViewModel, Serializable {
    // 头像url
    public String logoUrl;

    public boolean isGuest;

    // clickedUid 的显示id（长id）
    public long explicitUid;

    public int userGender;

    // clickedUid 昵称
    public String userNick;

    // clickedUid
    public MiniCardUidInfo clickedUid;

    // myUid
    public MiniCardUidInfo myUid;

    // anchorUid
    public MiniCardUidInfo anchorUid;

    // clickedUid 常驻城市
    public String residentCity;

    // clickedUid 累计关注
    public int totalFollows;

    // clickedUid 累计人数
    public int totalFans;

    // clickedUid 荣耀值
    public int heroValue;

    // clickedUid 热度值
    public long hotValue;

    // clickedUid client 类型
    public int clientType;
    // mini卡片初次打开时候的 client 类型
    public int initialClientType;

    // clickedUid 是否被我关注,
    public boolean isFollowed;

    // 点击小卡片类型（主播·旁观消息·旁观列表）
    public MiniCardClickFrom clickFrom;

    // 是否自己
    public boolean isSelf() {
        // Compares the numeric uids only; clickedUid and myUid must both be set, or this throws
        // NullPointerException.
        return clickedUid.uid == myUid.uid;
    }

    public boolean isShowFollowBtn() {
        return !isGuest && !isSelf();
    }

    public boolean isShowId() {
        return explicitUid != 0 && clientType == 0;
    }

    private enum  ActionBtnType implements Serializable {
        EMPTY, MANAGE, REPORT
    }

    public ActionBtnType getActionBtnType() {
        if(isSelf() || isGuest) {
            return ActionBtnType.EMPTY;
        }
        // && binds tighter than ||, so an anchor viewer always gets MANAGE. A room admin gets
        // MANAGE unless the tapped user is the anchor; for example, an admin who taps the anchor
        // gets REPORT.
        return myUid.uid == anchorUid.uid || myUid.mIsRoomAdmin
                    && clickedUid.uid != anchorUid.uid ? ActionBtnType.MANAGE : ActionBtnType.REPORT;
    }

    public String getActionText() {
        ActionBtnType actionBtnType = getActionBtnType();
        if(actionBtnType == ActionBtnType.EMPTY) {
            return "";
        } else if (actionBtnType == ActionBtnType.MANAGE) {
            return "管理";
        } else {
            return "举报";
        }
    }

    public boolean isClickManageBtn() {
        ActionBtnType actionBtnType = getActionBtnType();
        return actionBtnType == ActionBtnType.MANAGE;
    }

    public float getDimAmount() {
        // 底部弹框出现背景变暗
        if(clickFrom == MiniCardClickFrom.ROOM_AUDIENCE_BOTTOM) {
            return 0.5f;
        }
        return 0.0f;
    }

    public String getGender() {
        if(userGender == 1) {
            return "男";
        } else if(userGender == 2) {
            return "女";
        }
        return "";
    }

    public CharSequence getResidentCity(boolean needDot) {
        String residentCityText;
        if(TextUtils.isEmpty(this.residentCity)) {
            // A null or empty city falls back to a fixed placeholder. needDot adds a leading
            // separator so the text can follow other profile text.
            residentCityText = "外星球";
        } else {
            residentCityText = this.residentCity;
        }
        return needDot ? " · " + residentCityText : residentCityText;
    }
}
