/*
 * Share and client values for ending a program started in this app.
 */
package com.tencent.ilivesdk.livestateservice_interface.model;

public class LiveMediaInfo {
    public int shareType;
    public int shareToMedia;
    public int clientType;
}
