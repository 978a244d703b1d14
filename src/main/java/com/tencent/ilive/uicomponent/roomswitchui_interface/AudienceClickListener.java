package com.tencent.ilive.uicomponent.roomswitchui_interface;

import android.view.View;

/**
 * Clicks in the audience list: on a user's head, or on the list itself (index 0: the count).
 */
public interface AudienceClickListener {
    /**
     * risk: the user may not be shown a mini card; isTop: the click came from the top-3 strip.
     */
    void onUserClick(UserUI user, View fromView, boolean risk, boolean isTop);

    void onListClick(int index, View parentView);
}
