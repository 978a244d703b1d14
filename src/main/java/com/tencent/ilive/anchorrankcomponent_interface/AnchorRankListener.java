package com.tencent.ilive.anchorrankcomponent_interface;

import android.view.View;

import com.tencent.ilive.anchorrankcomponent_interface.model.ComponentRankData;

public interface AnchorRankListener {
    /**
     * A click on the strip, with the entry it shows.
     */
    void onClickRankView(View view, ComponentRankData data);
}
