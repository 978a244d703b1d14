/*
 * Marker service type that adds nothing to the base attach, start and destroy contract.
 */
package com.tencent.falco.base.libapi.activity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface ActivityLifeCycleService extends ServiceBaseInterface {

}
