/*
 * Plain result holder for a balance query, with two long amounts.
 */
package com.tencent.ilivesdk.balanceservice_interface;

public class QueryTBalanceRsp {
    public long balance;
    public long extraBalance;
}
