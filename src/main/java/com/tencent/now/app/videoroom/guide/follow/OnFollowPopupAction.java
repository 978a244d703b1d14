/*
 * Callbacks the follow-guide controller sends to its anchor view when the bubble shows and after
 * it is dismissed.
 */
package com.tencent.now.app.videoroom.guide.follow;

public interface OnFollowPopupAction
{
    public void onPopupShow();
    public void onPopupDismiss();
}
