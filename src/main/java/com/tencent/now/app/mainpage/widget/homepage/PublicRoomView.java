/*
 * Binds a public-room row to its first room. setParams keeps that room in firstRoom and shows its
 * name, and the auto-play getters answer from it.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.data.PublicRoomData;
import com.tencent.now.app.mainpage.data.PublicRoomItemData;

/**
 * The row of public hot rooms: it names the first room and auto-plays its stream when allowed
 * (the closing "more" item, type 1, plays nothing).
 */
public class PublicRoomView extends BaseHomepageListItem {
    private TextView nameView;
    private FrameLayout playContainer;
    private PublicRoomItemData firstRoom;

    public PublicRoomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        playContainer = new FrameLayout(context);
        nameView = new TextView(context);
        addView(playContainer);
        addView(nameView);
    }

    @Override
    public void setParams(BaseHomepageData data) {
        // The reset means a view recycled from a row with rooms names and plays nothing when the
        // new data is null, empty or of another type.
        firstRoom = null;
        if (data instanceof PublicRoomData && ((PublicRoomData) data).roomItems != null
                && !((PublicRoomData) data).roomItems.isEmpty()) {
            firstRoom = ((PublicRoomData) data).roomItems.get(0);
        }
        nameView.setText(firstRoom != null ? firstRoom.roomName : null);
    }

    @Override
    public FrameLayout getAutoPlayView() {
        // A container is returned only for a real room whose stream the server allows to play;
        // null means the row has nothing to auto-play.
        return firstRoom != null && firstRoom.itemType != 1 && firstRoom.rtmpAllowPlay ? playContainer : null;
    }

    @Override
    public String getAutoPlayUrl() {
        return firstRoom != null ? firstRoom.rtmpUrl : null;
    }

    @Override
    public String getAnchorId() {
        // The uid as decimal text, e.g. 12345 gives "12345".
        return firstRoom != null ? String.valueOf(firstRoom.anchorUid) : null;
    }
}
