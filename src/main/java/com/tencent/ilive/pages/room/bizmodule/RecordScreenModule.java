/*
 * Binds the record screen component to the room engine: the listener hands the granted projection
 * to RecordServiceInterface, the adapter looks up log, toast and report services on the engine and
 * posts RecordScreenEvent states, and one observer reacts to states 5 and 3. All of it is set up
 * in onCreate, which onDestroy relies on.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.media.projection.MediaProjection;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.R;
import com.tencent.ilive.pages.room.events.RecordScreenEvent;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponent;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponentAdapter;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponentListener;
import com.tencent.ilivesdk.recordservice_interface.RecordServiceInterface;

/**
 * Opens the screen recording dialog when a RecordScreenEvent with state 5 asks for it. The granted
 * projection goes to the room's record service, which starts recording when the count-down ends
 * (posted as state 2) and stops when the record time is tapped (state 3), which posts state 4.
 */
public class RecordScreenModule extends RoomBizModule {
    public RecordScreenComponent recordScreenComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The component is built inside the record_screen_slot view of the page's root, so the
        // layout must hold that id when onCreate runs; listener and adapter are set only after
        // build.
        recordScreenComponent = getComponentFactory().getComponent(RecordScreenComponent.class)
                .setRootView(getRootView().findViewById(R.id.record_screen_slot)).build();
        recordScreenComponent.setListener(new RecordScreenComponentListener() {
            @Override
            public void onProjectionReady(MediaProjection mediaProjection) {
                // Granting the projection only hands it to the record service; recording itself
                // begins later, in onCountDownFinish.
                getRoomEngine().getService(RecordServiceInterface.class).onProjectionGranted(mediaProjection);
            }
        });
        recordScreenComponent.setAdapter(new RecordScreenComponentAdapter() {
            @Override
            public LogInterface getLogger() {
                // Each getter looks the service up on getRoomEngine() at call time, so it follows
                // the engine the boot modules set on this module.
                return getRoomEngine().getService(LogInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return getRoomEngine().getService(ToastInterface.class);
            }

            @Override
            public DataReportInterface getReport() {
                return getRoomEngine().getService(DataReportInterface.class);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void finishRecord() {
            }

            @Override
            public void setDanmuVisible(boolean isVisible) {
                // State 1 carries the danmu visibility in its visible field; this module's
                // observer acts only on states 5 and 3, so posting 1 here can't loop back into it.
                RecordScreenEvent event = new RecordScreenEvent(1);
                event.visible = isVisible;
                getEvent().post(event);
            }

            @Override
            public void dismissDialog() {
            }

            @Override
            public void onRecordStart() {
            }

            @Override
            public void onCountDownFinish() {
                // startRecord runs before state 2 is posted, so observers reading isStarted see
                // recording already begun on the record service.
                getRoomEngine().getService(RecordServiceInterface.class).startRecord();
                RecordScreenEvent event = new RecordScreenEvent(2);
                event.isStarted = true;
                getEvent().post(event);
            }
        });
        getEvent().observe(RecordScreenEvent.class, new Observer<RecordScreenEvent>() {
            @Override
            public void onChanged(@Nullable RecordScreenEvent event) {
                if (event.state == 5) {
                    recordScreenComponent.showDialog();
                } else if (event.state == 3) {
                    getRoomEngine().getService(RecordServiceInterface.class).stopRecord();
                    recordScreenComponent.hideDialog();
                    // State 4 is posted after stopRecord and hideDialog; the observer ignores 4,
                    // as it does 1 and 2, so this post doesn't re-enter the stop branch.
                    getEvent().post(new RecordScreenEvent(4));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it doesn't outlive the module; it needs onCreate to have built the
        // component.
        recordScreenComponent.hideDialog();
    }
}
