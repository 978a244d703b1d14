package com.tencent.ilivesdk.coredataserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * The live's real-time metrics: fetched once on request, then pushed.
 */
public interface CoreDataServiceInterface extends ServiceBaseInterface {
    void setAdapter(CoreDataServiceAdapter adapter);

    void setOnGetCoreDataListener(OnGetCoreDataListener listener);

    void fetchInitialData();
}
