/*
 * Monitoring service that receives an APMConfiguration through configure.
 */
package com.tencent.falco.base.libapi.apm;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface APMInterface extends ServiceBaseInterface {

    void configure(APMConfiguration configuration);

}
