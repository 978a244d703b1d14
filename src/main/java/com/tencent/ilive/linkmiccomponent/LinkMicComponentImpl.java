/*
 * Draws the linked anchor's video area. onCreate takes the root view, swaps a ViewStub for a
 * FrameLayout in the same place, and stacks a hidden video container under two hidden, centred
 * text lines. getLinkMicView hands the container to the caller to render into, or clears it when
 * the link ends. mediaInfo and linkMicEnabled together decide whether it shows. Both text lines go
 * through showLine, and showing the status line also fires the report listener.
 */
package com.tencent.ilive.linkmiccomponent;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ilive.linkmiccomponent_interface.LinkMicComponent;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicComponentAdapter;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicMediaInfo;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * The linked anchor's picture: a container the AV stream renders into, with a tip line (network)
 * and a status line (the other anchor away) over it. A tap on the picture names the linked user.
 */
public class LinkMicComponentImpl extends UIBaseComponent implements LinkMicComponent {
    public LinkMicComponentAdapter adapter;
    public OnLinkMicListener linkMicListener;
    public ReportListener reportListener;
    public ViewGroup layout;
    public FrameLayout videoContainer;
    public TextView tipView;
    public TextView statusView;
    /**
     * Set by getLinkMicView(true, ...) and cleared by getLinkMicView(false, ...); a tap on the
     * container and setLinkMicEnabled both read it.
     */
    public LinkMicMediaInfo mediaInfo;
    /**
     * Starts true, so the first link shows its container without any explicit enable.
     */
    public boolean linkMicEnabled = true;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        if (rootView instanceof ViewStub) {
            // The slot is replaced by a frame of its size and place, as inflating it would.
            ViewStub stub = (ViewStub) rootView;
            // The index is read before the stub is removed so the frame lands at the same position
            // in the parent, with the stub's inflated id and layout params.
            ViewGroup parent = (ViewGroup) stub.getParent();
            layout = new FrameLayout(stub.getContext());
            layout.setId(stub.getInflatedId());
            int index = parent.indexOfChild(stub);
            parent.removeViewInLayout(stub);
            parent.addView(layout, index, stub.getLayoutParams());
        } else if (rootView instanceof ViewGroup) {
            layout = (ViewGroup) rootView;
        }
        // Any other kind of root leaves layout null; the container and both lines then stay null,
        // so getLinkMicView returns null and showLine does nothing.
        if (layout == null) {
            return;
        }
        videoContainer = new FrameLayout(layout.getContext());
        videoContainer.setVisibility(View.GONE);
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a user is linked, or after the link has ended, does nothing.
                if (linkMicListener != null && mediaInfo != null) {
                    linkMicListener.onLinkMicUser(mediaInfo.uid);
                }
            }
        });
        // Added first, so the two lines added after it draw over the video.
        layout.addView(videoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView = addLine(Gravity.CENTER);
        statusView = addLine(Gravity.CENTER);
    }

    public final TextView addLine(int gravity) {
        TextView line = new TextView(layout.getContext());
        line.setGravity(gravity);
        line.setVisibility(View.GONE);
        // FrameLayout.LayoutParams carries the gravity that places the line within the frame.
        layout.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return line;
    }

    @Override
    public void setAdapter(LinkMicComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setOnLinkMicListener(OnLinkMicListener listener) {
        this.linkMicListener = listener;
    }

    /**
     * true shows the container for the linked user and hands it out to render into; false empties
     * and hides it.
     */
    @Override
    public ViewGroup getLinkMicView(boolean isInBottomLayout, LinkMicMediaInfo linkMicMediaInfo) {
        if (videoContainer == null) {
            return null;
        }
        if (isInBottomLayout) {
            mediaInfo = linkMicMediaInfo;
            // While disabled, the user is still recorded but the container stays hidden until
            // setLinkMicEnabled(true).
            videoContainer.setVisibility(linkMicEnabled ? View.VISIBLE : View.GONE);
        } else {
            mediaInfo = null;
            // Ending the link removes whatever was rendered into the container and hides both
            // lines; the status line is hidden with false, so no report fires.
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
            showLinkMicTip(false, "");
            showLinkMicStatus(false, "");
        }
        return videoContainer;
    }

    @Override
    public void showLinkMicTip(boolean isFromCloseButton, String str) {
        // isFromCloseButton acts as the show flag: true shows str in the tip line, false hides it.
        showLine(tipView, isFromCloseButton, str);
    }

    /**
     * Showing the status (the other anchor is away) is reported.
     */
    @Override
    public void showLinkMicStatus(boolean isSet, String str) {
        showLine(statusView, isSet, str);
        // Only showing the status reports; hiding it does not.
        if (isSet && reportListener != null) {
            reportListener.onReport();
        }
    }

    public final void showLine(TextView line, boolean show, String text) {
        if (line == null) {
            return;
        }
        line.setText(text);
        line.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLinkMicEnabled(boolean enabled) {
        linkMicEnabled = enabled;
        if (videoContainer != null) {
            // Shows only with both the component enabled and a user linked; enabling while
            // mediaInfo is null keeps the container hidden.
            videoContainer.setVisibility(enabled && mediaInfo != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setReportListener(ReportListener listener) {
        this.reportListener = listener;
    }
}
