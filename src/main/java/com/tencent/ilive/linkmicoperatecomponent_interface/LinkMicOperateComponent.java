/*
 * Declares the anchor's link-mic entrance component. The host gives it an adapter and a click
 * listener, pushes the current link state through updateState, and opens the operate panel with an
 * activity and a lifecycle owner.
 */
package com.tencent.ilive.linkmicoperatecomponent_interface;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The anchor's link-mic entrance and its operate panel.
 */
public interface LinkMicOperateComponent extends UIOuter {

    void setAdapter(LinkMicOperateAdapter adapter);

    void setOperateClickListener(LinkMicOperateClickListener clickListener);

    void updateState(LinkMicState state);

    void showOperatePanel(FragmentActivity activity, LifecycleOwner lifecycleOwner);

    enum LinkMicState {
        UNOPEN,
        OPENING,
        LINKING
    }
}
