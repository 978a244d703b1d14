package com.tencent.ilive.liveovercomponent;

import com.tencent.ilive.liveovercomponent_interface.LiveOverComponent;
import com.tencent.ilive.liveovercomponent_interface.LiveOverComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * The anchor room's live-over component; the room's modules show the end page themselves.
 */
public class LiveOverComponentImpl extends UIBaseComponent implements LiveOverComponent {
    public LiveOverComponentAdapter adapter;

    public void setAdapter(LiveOverComponentAdapter adapter) {
        this.adapter = adapter;
    }
}
