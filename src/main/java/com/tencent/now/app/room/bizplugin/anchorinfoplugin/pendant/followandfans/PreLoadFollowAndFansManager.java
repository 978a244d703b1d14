package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.followandfans;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

/**
 * The runtime's holder of the anchor follow and fans-group state known ahead of the room
 * (registered in appruntime.xml). The follow pendant uses it instead of querying again.
 */
public class PreLoadFollowAndFansManager implements RuntimeComponent {

    private AnchorFollowAndFansInfo anchorInfo = new AnchorFollowAndFansInfo();

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        anchorInfo = new AnchorFollowAndFansInfo();
    }

    public AnchorFollowAndFansInfo getAnchorInfo() {
        return anchorInfo;
    }
}
