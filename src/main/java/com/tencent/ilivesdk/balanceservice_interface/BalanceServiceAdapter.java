/*
 * Supplies the logger that the balance service writes through.
 */
package com.tencent.ilivesdk.balanceservice_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface BalanceServiceAdapter {

    LogInterface getLogger();
}
