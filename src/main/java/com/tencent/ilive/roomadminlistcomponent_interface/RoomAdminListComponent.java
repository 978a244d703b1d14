/*
 * UI component contract for the room admin list: an adapter supplies services and data, and
 * showList displays the list in an activity.
 */
package com.tencent.ilive.roomadminlistcomponent_interface;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

public interface RoomAdminListComponent extends UIOuter {


    void setAdapter(RoomAdminListAdapter adapter);

    void showList(FragmentActivity activity, boolean IsAnchor);
}
