package com.tencent.ilive.roomdesccomponent_interface;

public interface OnRoomDescChangeListener {
    void onDescChanged(String title);
}
