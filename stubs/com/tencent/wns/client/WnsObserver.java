// Stand-in for the WNS SDK's event observer (com.tencent.wns.client.WnsObserver): WnsServiceHost hands it each message
// the service sends. The only event kind of this service stand-in is the backend's push (EVENT_PUSH:
// arg1 its command, its data under KEY_PUSH_DATA), handed to onPush; every other message arrives as
// an "other" event.
package com.tencent.wns.client;

import android.os.Message;

import java.util.Observable;
import java.util.Observer;

public abstract class WnsObserver implements Observer {
    public static final int EVENT_PUSH = 30;
    public static final String KEY_PUSH_DATA = "push.data";

    @Override
    public final void update(Observable observable, Object data) {
        if (data instanceof Message && ((Message) data).what == EVENT_PUSH) {
            onPush(((Message) data).arg1, ((Message) data).getData().getByteArray(KEY_PUSH_DATA));
        } else if (data instanceof Message) {
            onOtherEvent((Message) data);
        }
    }

    // An observer overrides the events it takes.

    /** A push of the backend. */
    public void onPush(int cmd, byte[] data) {
    }

    public void onEvent(long uin, int index) {
    }

    public void onEvent(int uin, long switcher) {
    }

    public void onEvent(long uin, int isOn, String msg) {
    }

    public void onOtherEvent(Message msg) {
    }
}
