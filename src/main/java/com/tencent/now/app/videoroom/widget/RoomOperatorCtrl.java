/*
 * Registers one OperatorEvent handler on its Eventor at init and drops it at destroy. Between the
 * two calls, the screenCleaned flag flips on each type-7 event and its new value is posted. The
 * first event therefore asks to clean the screen, and the next one restores it.
 */
package com.tencent.now.app.videoroom.widget;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.videoroom.logic.CleanScreenEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * Carries out the bottom bar's clean-screen button: each OperatorEvent 7 the button posts turns the
 * room's controls off or back on, through a CleanScreenEvent.
 */
public class RoomOperatorCtrl {
    private final Eventor eventor = new Eventor();
    /**
     * Starts false, so the controls are taken as shown when init runs.
     */
    private boolean screenCleaned;

    public void init(ViewGroup bottomBar, FragmentActivity activity, RoomContext roomContext) {
        eventor.addOnEvent(new OnEvent<OperatorEvent>() {
            @Override
            public void onRecv(OperatorEvent event) {
                if (event.eventType == 7) {
                    screenCleaned = !screenCleaned;
                    CleanScreenEvent cleanEvent = new CleanScreenEvent();
                    cleanEvent.cleanScreen = screenCleaned;
                    EventCenter.post(cleanEvent);
                }
            }
        });
    }

    public void destroy() {
        // After this, button events no longer flip the flag or post anything.
        eventor.removeAll();
    }
}
