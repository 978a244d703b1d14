/*
 * Payload for a tap: whether the tapped element is clickable and which user it concerns.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUidInfo;

public class MiniCardClickData {
    public boolean clickable;
    public MiniCardUidInfo uidInfo;
}
