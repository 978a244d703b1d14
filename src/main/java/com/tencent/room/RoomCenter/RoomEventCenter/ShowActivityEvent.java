/*
 * Room event asking a processor to show a page: activity is where it starts from, bundle carries
 * its arguments, and activityType is the number the processor selects by.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.app.Activity;
import android.os.Bundle;

public class ShowActivityEvent extends BaseRoomEvent {
    public Bundle bundle;
    public Activity activity;
    public int activityType;

    public ShowActivityEvent(Bundle bundle, Activity activity, int activityType) {
        this.bundle = bundle;
        this.activity = activity;
        this.activityType = activityType;
    }
}
