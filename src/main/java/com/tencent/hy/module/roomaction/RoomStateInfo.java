package com.tencent.hy.module.roomaction;

/** The live state of a room as the enter answer gives it. */
public class RoomStateInfo {
    public int state;
}
