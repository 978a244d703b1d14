/*
 * Runs the audience side of a cross-room link. initView builds an AcrossAudienceLinkMicView on
 * mRootView and registers a permission result listener on the hosting activity. When permission is
 * granted, a link request goes out through requestLink(false, null). Cancel requests are forwarded
 * to the model, and when an updated link user is the current user, the view is reset. The
 * remaining overrides either defer to the base class or do nothing.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.acrossroom;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.BaseAudienceLinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ILinkMicViewPresent;
import com.tencent.now.framework.baseactivity.BasePermissionActivity;

/**
 * 跨房连麦管理
 */
public class AcrossAudienceLinkMicBiz extends BaseAudienceLinkMicBiz {

    private static final String TAG = "AcrossAudienceLinkMicBiz";

    @Override
    protected void initView() {
        LogUtil.info(TAG, "initView:mRootView=" + mRootView);

        if (mRootView != null) {
            mLinkMicView = new AcrossAudienceLinkMicView();
            mLinkMicView.setCallBack((ILinkMicViewPresent.CallBack) this);
            mLinkMicView.bindLayout(mRootView);

            // mContext must be a BasePermissionActivity; any other context throws
            // ClassCastException here.
            BasePermissionActivity activity = (BasePermissionActivity) mContext;
            activity.addPermissionResultListener(
                    new BasePermissionActivity.IPermissionResultInterface() {
                        @Override
                        public void onPermissionResult(boolean permissionGranted) {
                            // A denied permission does nothing, and a grant before mLinkMicModel
                            // exists is dropped.
                            if (permissionGranted) {
                                if (mLinkMicModel != null) {
                                    mLinkMicModel.requestLink(false, null);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onUninit() {
        LogUtil.info(TAG, "uninit");
        super.onUninit();
    }

    /**
     * Empty override, so a reset does nothing for the audience side.
     */
    @Override
    public void onLinkReset() {

    }

    /**
     * Empty override, so a cleanup does nothing for the audience side.
     */
    @Override
    public void onLinkCleanup() {

    }

    @Override
    public void onLinkCancelRequest(boolean isByPush) {
        LogUtil.info(TAG, "linkCancelRequest:isPush" + isByPush + ";mLinkMicModel:"
                + mLinkMicModel);

        // isByPush is passed through unchanged; with no model the cancel is only logged.
        if (mLinkMicModel != null) {
            mLinkMicModel.cancelLinkRequest(isByPush);
        }
    }

    /**
     * Empty override; nothing happens when the link is hidden.
     */
    @Override
    public void onLinkHidden() {
    }

    /**
     * Empty override; nothing happens when the link is shown.
     */
    @Override
    public void onLinkShown() {
    }

    @Override
    public void onLinkStart() {
        super.onLinkStart();
    }

    @Override
    public void onLinkEnd() {
        super.onLinkEnd();
    }

    @Override
    public void onLinkUserUpdated(LinkUserInfo info) {
        super.onLinkUserUpdated(info);

        // info must be non-null. Only an update about the current user resets the view; updates
        // about other users only reach the base class.
        if (info.uin == UserManager.getInstance().getSelfInfo().getUin()) {
            mLinkMicView.reset();
        }
    }

    @Override
    public void onLinkSuccess() {
        super.onLinkSuccess();
    }

    @Override
    public void onLinkConnected() {
        super.onLinkConnected();
    }

    @Override
    public void onLinkDisconnected() {
        super.onLinkDisconnected();
    }
}
