/*
 * Public side of the mini card component. The host sets an adapter and callbacks, then calls open
 * with a request to show the card. It can also close the card or its report dialog.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardFollowCallback;

public interface MiniCardComponent extends UIOuter {

    /**
     * Receives the user's choices from the report dialog.
     */
    interface ReportReasonCallback {
        void onReportResult(boolean isClicked, int pos, String key);
        void onSubmitResult(boolean isOtherWay, String customContent);
        void onCancelResult(boolean isClicked, String customContent);
    }

    void open(MiniCardOpenReq miniCardOpenReq);

    void setAdapter(MiniCardAdapter adapter);

    void setCallback(MiniCardCallback callback);

    void setFollowCallback(MiniCardFollowCallback callback);

    void dismissReportDialog();
    void dismissMiniCardDialog();
}
