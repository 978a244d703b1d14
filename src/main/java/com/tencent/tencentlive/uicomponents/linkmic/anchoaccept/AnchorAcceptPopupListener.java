/*
 * Callback run when the invitation popup's content view is tapped.
 */
package com.tencent.tencentlive.uicomponents.linkmic.anchoaccept;

public interface AnchorAcceptPopupListener {
    void onPopupClick();
}
