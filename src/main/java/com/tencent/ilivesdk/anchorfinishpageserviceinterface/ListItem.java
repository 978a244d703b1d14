/*
 * One named metric and its total count for the finished broadcast.
 */
package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

public class ListItem {
    public String name;
    public long totalNum;


}
