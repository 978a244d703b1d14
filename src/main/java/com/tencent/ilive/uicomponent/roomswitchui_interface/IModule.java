package com.tencent.ilive.uicomponent.roomswitchui_interface;

/**
 * Which users the audience list shows.
 */
public interface IModule {
    boolean accept(UserUI userUI);
}
