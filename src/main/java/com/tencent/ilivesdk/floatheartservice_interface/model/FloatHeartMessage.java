package com.tencent.ilivesdk.floatheartservice_interface.model;

/**
 * How many hearts of one type a push brought.
 */
public class FloatHeartMessage {
    public int type;
    public int num;
}
