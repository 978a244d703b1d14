/*
 * Contract of the upper-left icon: store an adapter, set the icon's visibility and attach a tap
 * listener.
 */
package com.tencent.ilive.prepareupperleftcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface PrepareUpperLeftComponent extends UIOuter {
    void setAdapter(PrepareUpperLeftComponentAdapter adapter);

    void setVisibility(int visibility);

    void setClickListener(OnClickViewListener listener);
}
