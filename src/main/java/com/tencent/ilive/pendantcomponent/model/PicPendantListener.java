/*
 * Callbacks for picture pendant visibility; PendantImageMgr calls onShow after each display.
 */
package com.tencent.ilive.pendantcomponent.model;

public interface PicPendantListener {
    void onShow();
    void onHide();
}
