/*
 * Contract for a goods service. Callers can query the current goods once and get the result
 * through ECommerceServiceCallBack, or register a GoodsPushListener to hear pushed total and goods
 * changes. An adapter supplies the channel and the other dependencies.
 */
package com.tencent.ilivesdk.ecommerceservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.ecommerceservice_interface.model.GoodOnsaleBean;

public interface ECommerceServiceInterface extends ServiceBaseInterface {
    void setAdapter(ECommerceServiceAdapter adapter);
    void queryCurrentGoods(ECommerceServiceCallBack callBack, boolean onlyAnchor);
    void addGoodsPushListener(GoodsPushListener goodsPushListener);
    void removeGoodsPushListener(GoodsPushListener goodsPushListener);

    interface ECommerceServiceCallBack {
        void onError(boolean isTimeOut, int errorCode, String errMsg);
        void onTotal(long total);
        void onCurrentGoods(long total, String jumpUrl, GoodOnsaleBean goodOnsale);
    }

    interface GoodsPushListener {
        void onTotalChanged(int total);
        void onGoodsChanged(GoodOnsaleBean goodsOnsale);
    }
}
