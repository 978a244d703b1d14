/*
 * Callbacks for an icon click, a successful share, and a failed share with its channel, code and
 * message.
 */
package com.tencent.ilive.sharecomponent_interface;

import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;

public interface ShareListener {
    /**
     * 点击某一channel
     */
    public void onClickShareIcon(ShareChannel channel);

    /**
     * 分享成功
     */
    public void onShareSucceed();

    /**
     * 分享失败
     */
    public void onShareFail(ShareChannel channel, int resultCode, String msg);
}
