package com.tencent.ilivesdk.coredataserviceinterface;

/**
 * One metric of the live, as the server names and values it.
 */
public class CoreDataServiceItem {
    public int type;
    public String name;
    public long value;
    public boolean isShow;

    @Override
    public String toString() {
        return "CoreDataServiceItem{type=" + type + ", name=" + name + ", value=" + value + ", isShow=" + isShow + "}";
    }
}
