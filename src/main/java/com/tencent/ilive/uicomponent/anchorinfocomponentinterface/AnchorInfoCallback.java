/*
 * Receives clicks on the anchor area, the follow button and the core data row.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponentinterface;

public interface AnchorInfoCallback {
    void onAnchorInfoClick();
    void onFollowClick();
    void onCoreDataClick();
}
