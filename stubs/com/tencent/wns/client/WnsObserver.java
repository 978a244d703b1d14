// Stand-in for the WNS SDK's event observer (com.tencent.wns.client.WnsObserver): WnsServiceHost hands it each message
// the service sends; this service stand-in sends no event kinds of its own, so every message
// arrives as an "other" event.
package com.tencent.wns.client;

import android.os.Message;

import java.util.Observable;
import java.util.Observer;

public abstract class WnsObserver implements Observer {
    @Override
    public final void update(Observable observable, Object data) {
        if (data instanceof Message) {
            onOtherEvent((Message) data);
        }
    }

    public abstract void onEvent(long uin, int index);

    public abstract void onEvent(int uin, long switcher);

    public abstract void onEvent(long uin, int isOn, String msg);

    public abstract void onOtherEvent(Message msg);
}
