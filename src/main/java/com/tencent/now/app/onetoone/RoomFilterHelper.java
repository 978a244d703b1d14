package com.tencent.now.app.onetoone;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.mediaplayerplugin.MediaPlayerLogic;
import com.tencent.now.app.videoroom.AnchorFaceFilterFragment;

/**
 * The beauty panel of a one-to-one chat room: while the room lives (until release), a request of
 * the room's player to show the face filter opens AnchorFaceFilterFragment for that player.
 */
public class RoomFilterHelper {
    private static final String TAG = "RoomFilterHelper";

    private final Eventor eventor = new Eventor().addOnEvent(new OnEvent<MediaPlayerLogic.ShowAchorFaceFilterEvent>() {
        @Override
        public void onRecv(MediaPlayerLogic.ShowAchorFaceFilterEvent event) {
            AnchorFaceFilterFragment filterFragment = new AnchorFaceFilterFragment();
            filterFragment.setPlayer(event.player);
            filterFragment.setListener(event.listener);
            try {
                filterFragment.show(event.fragmentManager, "AnchorFaceFilterFragment");
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "face filter not shown: " + e.getMessage());
            }
        }
    });

    public void release() {
        eventor.removeAll();
    }
}
