/*
 * Sets the contract between link-mic business logic and a view. Setup goes through bindLayout,
 * bindBiz and setCallBack. Data arrives as pushes of user info, state, progress, messages and
 * elapsed seconds. The remaining calls cover lifecycle and visibility, and getTopRect,
 * getBottomRect and getRectAt answer geometry queries.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.tencent.linkmic.LinkMicProto;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.ILinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;

public interface ILinkMicViewPresent {
    void bindLayout(LinearLayout layout);

    void bindBiz(ILinkMicBiz biz);

    void onRefresh();

    void onPositionChanged(int position);

    void onProtoUserInfo(LinkMicProto.LinkUserInfo userInfo);

    void onUserInfo(LinkUserInfo userInfo);

    void onUserInfoChanged(LinkUserInfo userInfo, boolean isMine);

    void onStateChanged(int state, String content);

    void onProgressChanged(boolean isStart, float percentage);

    void onMessage(String content);

    void onTimeChanged(long timeSecond);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onReset();

    void onRelease();

    void onShow();

    void onHide();

    void onLayoutChanged(boolean isUpdate, int mode, boolean isSelf);

    void setCallBack(CallBack callBack);

    void reset();

    void dismiss();

    void onBind();

    Rect getTopRect();

    Rect getBottomRect();

    Rect getRectAt(float index);

    void setVisible(boolean visible);

    Context getContext();

    /**
     * The only channel from a view back to its owner here: the owner registers it with
     * setCallBack, and the view reports a float progress through onProgress.
     */
    interface CallBack
    {
        void onProgress(float progress);
    }
}
