/*
 * Single callback that the guide dialog invokes from its onDetach.
 */
package com.tencent.tencentlive.uicomponents.liveguide.datastruct;

public interface OnLiveGuideDialogDismissListener {

    public void onDismiss();
}
