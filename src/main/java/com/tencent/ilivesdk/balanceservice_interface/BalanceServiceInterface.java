/*
 * Service contract for balance queries: it takes an adapter and reports each query through a
 * success-or-failure callback.
 */
package com.tencent.ilivesdk.balanceservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface BalanceServiceInterface extends ServiceBaseInterface {

    void setAdapter(BalanceServiceAdapter adapter);


    interface QueryTBalanceCallback {

        void onSuccess(QueryTBalanceRsp rsp);

        void onFail(int errCode, String errMsg);
    }

}
