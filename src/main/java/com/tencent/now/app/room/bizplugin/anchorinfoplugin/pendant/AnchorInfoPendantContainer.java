package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import android.support.v4.app.FragmentActivity;

import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.followandfans.FollowAndFansPendant;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.inter.IPendant;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * The pendant area of the anchor-info bar. It holds the follow and fans-group pendant, binds it to
 * the room with the bar, and shows itself only while the pendant shows.
 */
public class AnchorInfoPendantContainer extends FrameLayout {

    private FollowAndFansPendant followAndFansPendant;

    public AnchorInfoPendantContainer(Context context) {
        super(context);
    }

    public AnchorInfoPendantContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRoom(View anchorInfoView, FragmentActivity activity, RoomContext roomContext, boolean isAnchor,
                         boolean popupMode) {
        if (followAndFansPendant == null) {
            followAndFansPendant = new FollowAndFansPendant(getContext());
            followAndFansPendant.setParentContainer(anchorInfoView);
            followAndFansPendant.setVisibilityListener(new IPendant.OnPendantVisibileChange() {
                @Override
                public void onVisibilityChange(View changedView, int visibility) {
                    if (changedView == followAndFansPendant) {
                        setVisibility(visibility);
                    }
                }
            });
            addView(followAndFansPendant.getView());
        }
        followAndFansPendant.bind(anchorInfoView, activity, roomContext, isAnchor, popupMode);
    }

    /** An official room's current anchor: the follow pendant follows him instead of the room's owner. */
    public void updateOfficialAnchor(long uin, long anchorRoomId) {
        if (followAndFansPendant != null) {
            // The second argument is the bound of the random delay before the query, in seconds: none here.
            followAndFansPendant.setAnchorUin(uin, 0);
        }
    }
}
