/*
 * Client type and masterUin for ending a program sent as a pushed stream.
 */
package com.tencent.ilivesdk.livestateservice_interface.model;

public class PushMediaInfo {
    public int clientType;
    public long masterUin;
}
