/*
 * Mask component that swaps its root ViewStub for the mask layout when created and keeps the
 * inflated RelativeLayout and its context.
 */
package com.tencent.ilive.linkmicmaskcomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.tencent.ilive.linkmicmaskcomponent_interface.LinkMicMaskComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class LinkMicMaskComponentImpl extends UIBaseComponent implements LinkMicMaskComponent {

    public int maskColor;
    public Context context;
    public RelativeLayout maskLayout;

    public LinkMicMaskComponentImpl() {
        // ARGB black with alpha 0xB3 (179 of 255), so about 70% opaque.
        maskColor = 0xB3000000;
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // The root view handed in must be a ViewStub, or this cast throws ClassCastException.
        ViewStub viewStub = (ViewStub) rootView;
        context = viewStub.getContext();
        viewStub.setLayoutResource(R.layout.link_mic_mask_layout);
        // inflate() replaces the stub in its parent and can run only once; the cast needs the
        // layout's root to be a RelativeLayout.
        maskLayout = (RelativeLayout) viewStub.inflate();
    }
}
