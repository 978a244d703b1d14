/*
 * Callbacks from AnchorAcceptDialog: accept and reject clicks, countdown timeout, and allow-link
 * switch changes, which the dialog reports only as false.
 */
package com.tencent.tencentlive.uicomponents.linkmic.anchoaccept;

public interface AnchorAcceptDialogListener {
    /**
     * 主播点击了同意按钮
     */
    void onAccept();

    /**
     * 主播点击了拒绝按钮
     */
    void onReject();

    /**
     * 主播没有选择同意还是拒绝
     */
    void onTimeOut();

    /**
     * 主播通过开关设置了是否允许连麦
     */
    void onAllowLinkChanged(boolean isChecked);
}
