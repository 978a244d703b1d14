package com.tencent.ilive.uicomponent.roomswitchui_interface;

import android.view.View;

/**
 * An AudienceClickListener that ignores what it is not made to handle.
 */
public abstract class AudienceClickAdapter implements AudienceClickListener {
    @Override
    public void onUserClick(UserUI user, View fromView, boolean risk, boolean isTop) {
    }

    @Override
    public void onListClick(int index, View parentView) {
    }
}
