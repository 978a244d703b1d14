/*
 * Inflates a close button into the ViewStub it is given and forwards every click to the current
 * RoomCloseListener. The listener can be set or replaced at any time through setCloseListener.
 * Clicks that arrive while no listener is set are ignored.
 */
package com.tencent.ilive.roomclosecomponent;

import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.roomclosecomponent_interface.RoomCloseComponent;
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseListener;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class RoomCloseComponentImpl extends UIBaseComponent implements RoomCloseComponent {
    public View closeButton;

    public RoomCloseListener closeListener;

    @Override
    public void onCreate(View container) {
        super.onCreate(container);
        // The container must be a ViewStub, or this cast throws ClassCastException; a ViewStub can
        // inflate only once, so onCreate cannot run twice on the same stub.
        ViewStub stub = (ViewStub) container;
        stub.setLayoutResource(R.layout.ilive_room_close_btn_layout);
        closeButton = stub.inflate();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(closeListener != null){
                    closeListener.onClose();
                }
            }
        });
    }

    @Override
    public void setCloseListener(RoomCloseListener listener) {
        this.closeListener = listener;
    }
}
