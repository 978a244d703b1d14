/*
 * Places the room close button component in the close_btn_slot view. When the button is clicked, a
 * click report for the room page is sent through the user engine's data report service. A
 * RoomCloseEvent with code 3 is then posted on the page event bus for whichever module handles
 * closing.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.RoomCloseEvent;
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseComponent;
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseListener;

/**
 * 页面关闭按钮控制模块
 */
public class RoomCloseBtnModule extends RoomBizModule {
    public RoomCloseComponent roomCloseComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onInflateComponents() {
        super.onInflateComponents();

        // The component is built during onInflateComponents, not onCreate, so roomCloseComponent
        // stays null until inflation has run.
        roomCloseComponent = getComponentFactory().getComponent(RoomCloseComponent.class)
                .setRootView(getRootView().findViewById(R.id.close_btn_slot)).build();

        roomCloseComponent.setCloseListener(new RoomCloseListener() {
            @Override
            public void onClose() {
                getUserEngine().getService(DataReportInterface.class).newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("close_button")
                        .setModuleDesc("关闭按钮")
                        .setActType("click")
                        .setActTypeDesc("直播间关闭按钮点击")
                        .send();

                // The report is sent before the close event is posted, so the click is recorded
                // even if handling the event tears the page down.
                getEvent().post(new RoomCloseEvent((short) 3));
            }
        });
    }
}
