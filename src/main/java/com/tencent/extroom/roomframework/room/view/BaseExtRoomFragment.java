/*
 * Hosts a business room: when the view is created it builds an ExtRoomController and returns the
 * controller's room view, and once the activity exists it opens the room with the args given
 * earlier. After that it forwards lifecycle, audio focus and activity results to the controller.
 * setRoomInitArgs must run before the view is created. After exitRoom the controller is null, so
 * every later callback does nothing. Several interface methods here are left empty.
 */
package com.tencent.extroom.roomframework.room.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.extroom.roomframework.logic.ExtRoomController;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;

/**
 * The fragment a business room (K song, game, claw machine...) lives in. Its controller makes
 * the room view for the room type, opens the room and gets the lifecycle.
 */
public class BaseExtRoomFragment extends Fragment implements ILiveRoomFragmentSupport {
    protected RoomInitArgs roomInitArgs;
    protected ExtRoomController controller;

    public void setRoomInitArgs(RoomInitArgs roomInitArgs) {
        this.roomInitArgs = roomInitArgs;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads roomInitArgs.pageSource, so the args must already be set when the fragment's view
        // is made.
        controller = new ExtRoomController(getActivity(), this, roomInitArgs.pageSource);
        return controller.getRoomView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The room opens first, and only then does the controller get the creation callback with
        // the saved state.
        controller.openRoom(roomInitArgs, 0);
        controller.onCreateActivity(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The controller is null before onCreateView or after exitRoom, and the call is then
        // dropped.
        if (controller != null) {
            controller.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onActivityResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller != null) {
            controller.onActivityStop();
        }
    }

    /**
     * The activity hands its pause on before the fragment's own onPause.
     */
    public void onActivityPause() {
        if (controller != null) {
            controller.onActivityPause();
        }
    }

    /**
     * Leaves the room once; exitByUser tells the server.
     */
    public void exitRoom(boolean exitByUser) {
        if (controller != null) {
            // The field is cleared before the exit runs, so a second exitRoom or any callback that
            // reaches this fragment during the exit finds null and does nothing; this is how the
            // room is left only once.
            ExtRoomController exiting = controller;
            controller = null;
            exiting.exitRoom(exitByUser);
        }
    }

    /**
     * False lets the activity leave the room on back.
     */
    public boolean interceptBackPressed() {
        return false;
    }

    public void onAudioFocusChanged(boolean focused) {
        if (controller != null) {
            controller.onAudioFocusChanged(focused);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPanelVisible(boolean visible) {
    }

    @Override
    public void updateTimeRange(boolean start, long startTime, long endTime) {
    }

    @Override
    public void onRoomExit() {
    }

    @Override
    public RoomGestureConsumer getGestureConsumer() {
        return null;
    }

    /**
     * The room is reopened elsewhere (another room type): this one closes.
     */
    @Override
    public void refreshLayout() {
        // Leaves without telling the server as a user exit, then finishes the host activity when
        // the context is a FragmentActivity.
        exitRoom(false);
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).finish();
        }
    }
}
