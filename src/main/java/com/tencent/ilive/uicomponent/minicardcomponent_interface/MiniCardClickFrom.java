/*
 * Records where the user tapped to open the mini card; MiniCardUIModel dims the background only
 * for the bottom audience list.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface;

import java.io.Serializable;

/**
 * MiniCard从哪里点击的
 */
public enum MiniCardClickFrom implements Serializable {
    ANCHOR,
    CHAT,
    ROOM_AUDIENCE_TOP,
    // 底部的用户列表
    ROOM_AUDIENCE_BOTTOM,
}
