/*
 * Holds at most one bootstrap at a time and forwards the enter result and the activity's lifecycle
 * calls to it, each call doing nothing while no bootstrap is held. init installs the bootstrap and
 * must come first. onEnterRoomSuccess marks the room entered, exitRoom clears that mark, and
 * destroy lets the bootstrap go. isRoomActive combines the held bootstrap, the entered flag and a
 * separate enabled switch.
 */
package com.tencent.extroom.roomframework.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.BaseHelper;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * Runs one business room's bootstrap (services, plugins, helper) on the room view, from init to
 * destroy, and hands it the enter result and the activity lifecycle.
 */
public class RoomFramework {
    /**
     * Null until init and again after destroy; every forwarding method checks it, so calls outside
     * that span are ignored.
     */
    private BaseBootstrap bootstrap;
    /**
     * Set only by onEnterRoomSuccess while a bootstrap is held; cleared by init and exitRoom.
     */
    private boolean entered;
    /**
     * Neither init nor destroy resets this, so a room disabled here stays disabled for the next
     * room until setRoomEnabled(true).
     */
    private boolean roomEnabled = true;

    /**
     * A second init (switching room) first tears down the bootstrap of the previous room.
     */
    public void init(Context context, RoomContext roomContext, View rootView, ILiveRoomFragmentSupport fragmentSupport,
                     BaseBootstrap bootstrap, BaseHelper helper) {
        // The teardown goes through destroy, so the old bootstrap gets onStop3 and destroy before
        // the new one replaces it.
        if (this.bootstrap != null) {
            destroy();
        }
        this.bootstrap = bootstrap;
        this.entered = false;
        // The new bootstrap is used right away, so the bootstrap passed in must not be null.
        this.bootstrap.init(context, rootView, roomContext, fragmentSupport, helper);
    }

    public void onEnterRoomSuccess() {
        LogUtil.info("RoomFramework", "enter room success");
        if (bootstrap != null) {
            entered = true;
            // release2 runs only after a successful enter, with entered already true, so
            // isRoomActive holds while it runs.
            bootstrap.release2();
        }
    }

    public void onEnterRoomFail(int code, String errTitle, String msgTitle, String msg) {
        LogUtil.info("RoomFramework", "enter room fail, errCode=" + code);
        if (bootstrap != null) {
            // The failure goes to the bootstrap as it came, and entered keeps its value.
            bootstrap.onEvent(code, errTitle, msgTitle, msg);
        }
    }

    public void exitRoom() {
        // entered is cleared even with no bootstrap; the bootstrap gets onStop2 but is kept, so
        // lifecycle calls still reach it until destroy.
        entered = false;
        if (bootstrap != null) {
            bootstrap.onStop2();
        }
    }

    public void destroy() {
        if (bootstrap != null) {
            // onStop3 runs before destroy, and the field is then nulled, so a repeated destroy
            // does nothing.
            bootstrap.onStop3();
            bootstrap.destroy();
            bootstrap = null;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (bootstrap != null) {
            bootstrap.onRestoreState(savedInstanceState);
        }
    }

    /**
     * The activity's stop and resume map to background and foreground, while start and pause map
     * to visible and invisible.
     */
    public void onActivityStop() {
        if (bootstrap != null) {
            bootstrap.onBackground();
        }
    }

    public void onActivityResume() {
        if (bootstrap != null) {
            bootstrap.onForeground();
        }
    }

    public void onActivityStart() {
        if (bootstrap != null) {
            bootstrap.onVisible();
        }
    }

    public void onActivityPause() {
        if (bootstrap != null) {
            bootstrap.onInvisible();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (bootstrap != null) {
            bootstrap.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAudioFocusChanged(boolean focused) {
        if (bootstrap != null) {
            bootstrap.onFocusChanged(focused);
        }
    }

    /**
     * True while the room is entered and not disabled by setRoomEnabled.
     */
    public boolean isRoomActive() {
        // E.g. after onEnterRoomSuccess and then setRoomEnabled(false) this is false; exitRoom or
        // destroy also make it false.
        return bootstrap != null && entered && roomEnabled;
    }

    public void setRoomEnabled(boolean enabled) {
        roomEnabled = enabled;
    }
}
