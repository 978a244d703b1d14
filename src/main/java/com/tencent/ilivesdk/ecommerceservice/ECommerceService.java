/*
 * Links a live room's shop data to its callers. queryCurrentGoods sends a ViewerReq over the
 * adapter's channel and turns the ViewerRsp into one callback. Pushes registered in attachContext
 * flow through pushCallback into handlePush, which parses an LpMsg and passes totals and goods
 * changes to the registered listeners. Both paths turn protobuf goods into plain beans through
 * convertGoodOnsale and convertShopGoods. The adapter is shared state and must be set before
 * either path runs, and attachContext must come before onDestroy, which releases the receiver
 * attachContext created.
 */
package com.tencent.ilivesdk.ecommerceservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceAdapter;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceInterface;
import com.tencent.ilivesdk.ecommerceservice_interface.model.GoodGrouponBean;
import com.tencent.ilivesdk.ecommerceservice_interface.model.GoodOnsaleBean;
import com.tencent.ilivesdk.ecommerceservice_interface.model.ShopGoodsInfoBean;
import com.tencent.protobuf.iliveEbuyAssociate.nano.GoodOnsale;
import com.tencent.protobuf.iliveEbuyAssociate.nano.LpMsg;
import com.tencent.protobuf.iliveEbuyAssociate.nano.TotalRsp;
import com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano.ShopGoodsInfo;
import com.tencent.protobuf.iliveEbuyAssociate.nano.ViewerReq;
import com.tencent.protobuf.iliveEbuyAssociate.nano.ViewerRsp;

import java.util.ArrayList;
import java.util.List;

public class ECommerceService implements ECommerceServiceInterface {
    /**
     * Listeners are notified in the order they were added. ArrayList allows duplicates, so a
     * listener added twice is notified twice, and one remove call takes out only the first copy. A
     * listener must not add or remove listeners inside a callback, because the for-each loops in
     * handlePush would then throw ConcurrentModificationException.
     */
    public List<GoodsPushListener> goodsPushListeners = new ArrayList<>();
    /**
     * Null until attachContext stores the receiver returned by registration; onDestroy releases
     * it.
     */
    public PushReceiver pushReceiver;
    /**
     * queryCurrentGoods and attachContext both dereference this without a check, so setAdapter has
     * to be called first.
     */
    public ECommerceServiceAdapter adapter;
    public int counter = 0;

    @Override
    public void setAdapter(ECommerceServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void addGoodsPushListener(GoodsPushListener goodsPushListener) {
        this.goodsPushListeners.add(goodsPushListener);
    }

    @Override
    public void removeGoodsPushListener(GoodsPushListener goodsPushListener) {
        this.goodsPushListeners.remove(goodsPushListener);
    }

    @Override
    public void queryCurrentGoods(final ECommerceServiceCallBack callBack, boolean onlyAnchor) {
        ViewerReq req = new ViewerReq();
        req.associatedId = adapter.getAssociatedId();

        // A null id from the adapter is sent as the empty string, so the request field is never
        // null when it is serialized.
        if (req.associatedId == null) {
            req.associatedId = "";
        }
        // onlyAnchor true gives identity 0; false gives 1.
        req.identity = !onlyAnchor ? 1 : 0;
        req.clientType = adapter.getClientType();

        // The serialized request goes to the adapter's channel, and the ChannelCallback receives
        // either the raw reply bytes or a transport error.
        adapter.getChannel().sendRequest(1540,
            9, MessageNano.toByteArray(req), new ChannelCallback() {
                @Override
                public void onRecv(byte[] data) {
                    try {
                        ViewerRsp totalRsp = ViewerRsp.parseFrom(data);
                        // Code 0 means success; any other code reaches the caller as a non-timeout
                        // error carrying the server message.
                        if (totalRsp.code == 0) {
                            // Success is reported only when there is both a callback and an icon;
                            // otherwise the outcome is only logged. If top is absent,
                            // convertGoodOnsale passes null as the goods.
                            if (callBack != null && totalRsp.icon != null) {
                                adapter.getLogger().i("ECommerceService", "getCurrnetGoodsInfo-> tatal=" + totalRsp.icon.total + ", jumpUrl=" + totalRsp.icon.jumpUrl );
                                callBack.onCurrentGoods(totalRsp.icon.total, totalRsp.icon.jumpUrl, convertGoodOnsale(totalRsp.top));
                            }
                            else {
                                adapter.getLogger().e("ECommerceService", "getSelectedGoodsNum-> rsp.icon is null" );
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError(false, totalRsp.code, totalRsp.msg);
                            }
                            adapter.getLogger().e("ECommerceService", "getSelectedGoodsNum errorCode = %d, errMsg = %s", totalRsp.code, totalRsp.msg);
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        // A reply that fails to parse is reported to the callback as an error.
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onError(false, -1, e.getMessage());
                        }
                    }
                }

                @Override
                public void onError(boolean isTimeOut, int errorCode, String errorMsg) {
                    if (callBack != null) {
                        callBack.onError(isTimeOut, errorCode, errorMsg);
                    }
                    adapter.getLogger().e("ECommerceService", "getSelectedGoodsNum isTimeOut = %b, errorCode = %d, errMsg = %s", isTimeOut, errorCode, errorMsg);
                }
            });
    }

    @Override
    public void onDestroy() {
        // pushReceiver is only non-null after attachContext, so onDestroy relies on attachContext
        // having run first.
        pushReceiver.release();
        goodsPushListeners.clear();
    }

    /**
     * Registers pushCallback for the goods push command and keeps the returned receiver for
     * onDestroy; the Context argument is not read.
     */
    @Override
    public void attachContext(Context context) {
        // 155 is the goods push command
        pushReceiver = adapter.getPushReceiver().registerCallback(155, pushCallback);
    }

    /**
     * Dispatches on opt. Value 1 sends only the new total. Value 2 may first send a placeholder
     * goods change and then sends the total. Value 3 sends one goods change picked from infos.
     * Other values, and data that fails to parse, notify nobody.
     */
    public final void handlePush(byte[] data) {
        if (goodsPushListeners == null) {
            return;
        }
        try {
            LpMsg lpMsg = LpMsg.parseFrom(data);
            switch (lpMsg.opt) {
                case 1:
                    if (goodsPushListeners != null) {
                        for (GoodsPushListener listener : goodsPushListeners) {
                            listener.onTotalChanged(lpMsg.total);
                        }
                    }
                    break;
                case 2:
                    // Only when the first info has type 1 do listeners get a bare bean with type
                    // 0, sequence 0 and no shop info; the total is sent in every opt 2 case.
                    if (lpMsg.infos.length != 0 && lpMsg.infos[0] != null &&
                        lpMsg.infos[0].type == 1) {
                        GoodOnsaleBean goodOnsale = new GoodOnsaleBean();
                        goodOnsale.type = 0;

                        for (GoodsPushListener listener : goodsPushListeners) {
                            listener.onGoodsChanged(goodOnsale);
                        }
                    }
                    for (GoodsPushListener listener : goodsPushListeners) {
                        listener.onTotalChanged(lpMsg.total);
                    }
                    break;

                case 3:
                    for (GoodsPushListener listener : goodsPushListeners) {
                        // Empty infos ends handlePush at once, so no listener hears anything.
                        if (lpMsg.infos.length == 0) {
                            return;
                        }

                        // Scans infos in order, converting each non-null entry and stopping at the
                        // first one of type 1. With types [0, 1, 0] the second entry is passed,
                        // and with [0, 2] the second is passed as the last non-null entry. If
                        // every entry is null, the listener gets null. Each listener receives its
                        // own freshly converted bean.
                        GoodOnsaleBean goodOnsale = null;
                        for (GoodOnsale goods : lpMsg.infos) {
                            if (goods != null) {
                                goodOnsale = convertGoodOnsale(goods);
                                if (goodOnsale.type == 1L) {
                                    break;
                                }
                            }
                        }

                        listener.onGoodsChanged(goodOnsale);
                    }
                    break;
                default:
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null message yields null. shopGood must be non-null, since convertShopGoods reads its
     * fields without a check.
     */
    public final GoodOnsaleBean convertGoodOnsale(GoodOnsale goodsProto) {
        if (goodsProto == null) {
            return null;
        }
        GoodOnsaleBean goods = new GoodOnsaleBean();
        goods.sequence = goodsProto.sequence;
        goods.type = goodsProto.type;
        goods.shopGoodsInfo = convertShopGoods(goodsProto.shopGood);
        return goods;
    }

    /**
     * Copies the fields one by one; appid maps to appId and isOnsale to onsale.
     */
    public final ShopGoodsInfoBean convertShopGoods(ShopGoodsInfo shopGoodsInfoProto) {
        ShopGoodsInfoBean shopGoodsInfo = new ShopGoodsInfoBean();
        shopGoodsInfo.id = shopGoodsInfoProto.id;
        shopGoodsInfo.appId = shopGoodsInfoProto.appid;
        shopGoodsInfo.state = shopGoodsInfoProto.state;
        shopGoodsInfo.image = shopGoodsInfoProto.image;
        shopGoodsInfo.price = shopGoodsInfoProto.price;
        shopGoodsInfo.commissionShare = shopGoodsInfoProto.commissionShare;
        shopGoodsInfo.quantity = shopGoodsInfoProto.quantity;
        shopGoodsInfo.onsale = shopGoodsInfoProto.isOnsale;
        shopGoodsInfo.updateTime = shopGoodsInfoProto.updateTime;
        shopGoodsInfo.auditState = shopGoodsInfoProto.auditState;
        shopGoodsInfo.url = shopGoodsInfoProto.url;
        shopGoodsInfo.sales = shopGoodsInfoProto.sales;
        shopGoodsInfo.name = shopGoodsInfoProto.name;
        shopGoodsInfo.goodsCreateTime = shopGoodsInfoProto.goodsCreateTime;
        shopGoodsInfo.commission = shopGoodsInfoProto.commission;
        shopGoodsInfo.discountPrice = shopGoodsInfoProto.discountPrice;
        shopGoodsInfo.jumpUrl = shopGoodsInfoProto.jumpUrl;
        shopGoodsInfo.shopGoodsId = shopGoodsInfoProto.shopGoodsId;
        shopGoodsInfo.createTime = shopGoodsInfoProto.createTime;
        shopGoodsInfo.exist = shopGoodsInfoProto.exist;

        // The groupon block is copied only when present; otherwise the bean's grouponInfo stays
        // null.
        if (shopGoodsInfoProto.grouponInfo != null) {
            GoodGrouponBean grouponInfo = new GoodGrouponBean();
            grouponInfo.detailId = shopGoodsInfoProto.grouponInfo.detailId;
            grouponInfo.startTime = shopGoodsInfoProto.grouponInfo.startTime;
            grouponInfo.endTime = shopGoodsInfoProto.grouponInfo.endTime;
            grouponInfo.grouponPrice = shopGoodsInfoProto.grouponInfo.grouponPrice;
            grouponInfo.grouponType = shopGoodsInfoProto.grouponInfo.grouponType;
            grouponInfo.leastBuy = shopGoodsInfoProto.grouponInfo.leastBuy;
            grouponInfo.limitBuy = shopGoodsInfoProto.grouponInfo.limitBuy;
            grouponInfo.maxJoin = shopGoodsInfoProto.grouponInfo.maxJoin;
            grouponInfo.price = shopGoodsInfoProto.grouponInfo.price;
            shopGoodsInfo.grouponInfo = grouponInfo;
        }

        return shopGoodsInfo;
    }

    /**
     * Exists from construction, so attachContext can register it; only command 155 reaches
     * handlePush, and every other command is ignored.
     */
    public PushCallback pushCallback = new PushCallback() {
        @Override
        public void onPush(int cmdServer, byte[] data, MsgExtInfo msgExtInfo) {
            switch (cmdServer) {
                case 155:
                    handlePush(data);
                    break;
                default:
            }
        }
    };

    /**
     * Turns a TotalRsp into onTotal or onError. Both fields must be set before use, and service
     * must be non-null because the error paths log through service.adapter. A reply that fails to
     * parse is only printed, and the callback is not told.
     */
    public static class SelectedGoodsNumCallback implements ChannelCallback {
        public ECommerceServiceInterface.ECommerceServiceCallBack callBack;
        public ECommerceService service;

        @Override
        public void onRecv(byte[] rspData) {
            try {
                TotalRsp totalRsp = TotalRsp.parseFrom(rspData);
                if (totalRsp.code == 0) {
                    if (this.callBack != null) {
                        this.callBack.onTotal(totalRsp.total);
                    }
                } else {
                    if (this.callBack != null) {
                        this.callBack.onError(false, totalRsp.code, totalRsp.msg);
                    }
                    service.adapter.getLogger().e("ECommerceService", "getSelectedGoodsNum errorCode = %d, errMsg = %s", totalRsp.code, totalRsp.msg);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isTimeOut, int errorCode, String errMsg) {
            if (this.callBack != null) {
                this.callBack.onError(isTimeOut, errorCode, errMsg);
            }
            service.adapter.getLogger().e("ECommerceService", "getSelectedGoodsNum isTimeOut = %b, errorCode = %d, errMsg = %s", isTimeOut, errorCode, errMsg);
        }
    }
}
