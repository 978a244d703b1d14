/*
 * Declares the anchor info panel contract: nickname, avatar, popularity and like counters, a
 * record-time clock with start and stop, and a Callback told when the head area or the record-time
 * view is tapped.
 */
package com.tencent.tencentlive.uicomponents.anchorinfo;

import com.tencent.ilive.uicomponent.UIOuter;

public interface TencentLiveAnchorInfoComponent extends UIOuter {

    void setNickName(String nickName);

    void loadHeadImage(String url);

    void startRecordTimer();

    void stopRecordTimer();

    void setOnlineNum(long onlineNum);

    void setLikeCount(long likeCount);

    interface Callback {
        void onHeadClick();

        void onRecordTimeClick();
    }

    void setCallback(Callback callback);
}
