/*
 * Setters for protocol text, checkbox state, visibility, the data adapter and the checked-state
 * listener.
 */
package com.tencent.ilive.liveprotocolcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface LiveProtocolComponent extends UIOuter {
    void setProtocolText(String text);

    void setChecked(boolean checked);

    void setVisibility(int visibility);

    void setAdapter(LiveProtocolComponentAdapter listener);

    void setOnCheckedChangedListener(OnCheckedChangedListener listener);

}
