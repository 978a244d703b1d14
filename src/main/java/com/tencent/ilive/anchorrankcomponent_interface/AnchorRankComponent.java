package com.tencent.ilive.anchorrankcomponent_interface;

import com.tencent.ilive.anchorrankcomponent_interface.model.ComponentAnchorRankData;
import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The anchor's rank strip in the room.
 */
public interface AnchorRankComponent extends UIOuter {

    void setRankData(ComponentAnchorRankData data);

    void setRankListener(AnchorRankListener rankListener);

    /**
     * Must be set before the component is created in its view.
     */
    void setRankAdapter(AnchorRankComponentAdapter rankAdapter);
}
