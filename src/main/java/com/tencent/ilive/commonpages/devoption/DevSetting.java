/*
 * Holds the room list string that the debug page edits, shared through a static field.
 */
package com.tencent.ilive.commonpages.devoption;

public class DevSetting {
    public static String roomList;
}
