/*
 * Names the card element that a tap or update refers to; FollowBtnUiUpdater reacts only to FOLLOW.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

import java.io.Serializable;

public enum MiniCardUiType implements Serializable {
    MANAGE, REPORT, HOME_PAGE, PRIVATE_LETTER, FOLLOW, AVATAR
}
