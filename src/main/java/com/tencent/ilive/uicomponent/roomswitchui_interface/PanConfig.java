package com.tencent.ilive.uicomponent.roomswitchui_interface;

/**
 * How the audience list panel looks: its title.
 */
public class PanConfig {
    public String title;
}
