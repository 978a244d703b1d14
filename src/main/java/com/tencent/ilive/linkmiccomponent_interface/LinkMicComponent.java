/*
 * Contract for the link-mic UI component: the host supplies an adapter and listeners, asks for a
 * view built from a LinkMicMediaInfo, and drives its tip, status text and enabled state. The
 * listeners receive a linked user's uid and report requests.
 */
package com.tencent.ilive.linkmiccomponent_interface;

import android.view.ViewGroup;

import com.tencent.ilive.uicomponent.UIOuter;

public interface LinkMicComponent extends UIOuter {
    void setAdapter(final LinkMicComponentAdapter adapter);

    void setOnLinkMicListener(OnLinkMicListener listener);

    interface OnLinkMicListener {
        void onLinkMicUser(long uid);
    }


    ViewGroup getLinkMicView(boolean isInBottomLayout, LinkMicMediaInfo linkMicMediaInfo);

    void showLinkMicTip(boolean isFromCloseButton, final String str);

    void showLinkMicStatus(boolean isSet, final String str);

    void setLinkMicEnabled(boolean enabled);

    void setReportListener(ReportListener listener);

    interface ReportListener {
        void onReport();
    }
}
