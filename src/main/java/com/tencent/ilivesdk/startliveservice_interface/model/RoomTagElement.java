/*
 * One room tag made of type, tagId and tagName, all plain unchecked fields.
 */
package com.tencent.ilivesdk.startliveservice_interface.model;

public class RoomTagElement {
    public int type;
    public String tagId;
    public String tagName;
}
