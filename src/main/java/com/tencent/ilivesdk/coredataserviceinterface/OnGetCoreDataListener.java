/*
 * Gets each batch of live metrics as a list of items.
 */
package com.tencent.ilivesdk.coredataserviceinterface;

import java.util.ArrayList;

public interface OnGetCoreDataListener {
    void onGetCoreData(ArrayList<CoreDataServiceItem> items);
}
