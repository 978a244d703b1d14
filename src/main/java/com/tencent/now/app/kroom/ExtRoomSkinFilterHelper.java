/*
 * Listens, from construction until release, for MediaPlayerLogic's request to show the anchor face
 * filter. Each event opens a new KFilterFragment through the event's FragmentManager and wires the
 * fragment's skin and white degree callbacks to the event's player. The Eventor is made along with
 * the object, so no separate start call is needed.
 */
package com.tencent.now.app.kroom;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.interf.CameraSkinDegreeListener;
import com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.widget.KFilterFragment;
import com.tencent.now.app.room.bizplugin.mediaplayerplugin.MediaPlayerLogic;

/**
 * The skin (beauty) panel of an ext room: while the room lives (until release), a request of the
 * room's player to show the face filter opens KFilterFragment, whose whitening and smoothing
 * degrees go to that player.
 */
public class ExtRoomSkinFilterHelper {
    private static final String TAG = "ExtRoomSkinFilterHelper";

    private final Eventor eventor = new Eventor().addOnEvent(new OnEvent<MediaPlayerLogic.ShowAchorFaceFilterEvent>() {
        @Override
        public void onRecv(MediaPlayerLogic.ShowAchorFaceFilterEvent event) {
            // Captured as final, so each fragment keeps driving the player of the event that
            // opened it; with a null player the sliders do nothing.
            final AVPlayer player = event.player;
            KFilterFragment filterFragment = new KFilterFragment();
            filterFragment.setSkinDegreeListener(new CameraSkinDegreeListener() {
                @Override
                public void onSkinDegreeChanged(int degree) {
                    if (player != null) {
                        // Skin degree goes to setSkinLevel and white degree goes to setFaceLevel.
                        player.setSkinLevel(degree);
                    }
                }

                @Override
                public void onWhiteDegreeChanged(int degree) {
                    if (player != null) {
                        player.setFaceLevel(degree);
                    }
                }

                @Override
                public void onFilterClosed() {
                }
            });
            // show throws IllegalStateException once the activity's state has been saved; the
            // panel is then skipped and the error is logged instead of crashing.
            try {
                filterFragment.show(event.fragmentManager, "KFilterFragment");
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "skin filter not shown: " + e.getMessage());
            }
        }
    });

    /**
     * Removes every listener of this Eventor; without this call, events keep opening panels after
     * the room ends.
     */
    public void release() {
        eventor.removeAll();
    }
}
