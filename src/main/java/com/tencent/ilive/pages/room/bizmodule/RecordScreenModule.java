package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.R;
import com.tencent.ilive.pages.room.events.RecordScreenEvent;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponent;

/**
 * Opens the screen recording dialog when a RecordScreenEvent with state 5 asks for it.
 */
public class RecordScreenModule extends RoomBizModule {
    public RecordScreenComponent recordScreenComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        recordScreenComponent = getComponentFactory().getComponent(RecordScreenComponent.class)
                .setRootView(getRootView().findViewById(R.id.record_screen_slot)).build();
        getEvent().observe(RecordScreenEvent.class, new Observer<RecordScreenEvent>() {
            @Override
            public void onChanged(@Nullable RecordScreenEvent event) {
                if (event.state == 5) {
                    recordScreenComponent.showDialog();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recordScreenComponent.hideDialog();
    }
}
