package com.tencent.ilivesdk.livestartcustomerconfigservice_interface;

/**
 * What the host hands the prepare-page settings service; the SDK's builder hands it nothing.
 */
public interface LiveStartCusConfServiceAdapter {
}
