/*
 * Checks the goods service against a proxy channel built in the test and a map-backed push
 * receiver, both wired in through goodsServiceOnTheChannel. The first test queries the current
 * goods, and the proxy channel delivers the reply at once. It then registers a push listener and
 * fires two goods pushes at type 155. Every callback is collected as a string in one list, so
 * order and content are checked together. The second test feeds a reply that cannot be read and
 * expects the query to end in onError instead of any goods callback.
 */
package com.tencent.ilivesdk.ecommerceservice;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceAdapter;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceInterface;
import com.tencent.ilivesdk.ecommerceservice_interface.model.GoodOnsaleBean;
import com.tencent.protobuf.iliveEbuyAssociate.nano.GoodOnsale;
import com.tencent.protobuf.iliveEbuyAssociate.nano.Icon;
import com.tencent.protobuf.iliveEbuyAssociate.nano.LpMsg;
import com.tencent.protobuf.iliveEbuyAssociate.nano.ViewerReq;
import com.tencent.protobuf.iliveEbuyAssociate.nano.ViewerRsp;
import com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano.ShopGoodsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The goods of an e-commerce live: the room asks the goods server (1540/9) for the goods shown now,
 * and goods pushes (155) tell it of a new total or of the goods the anchor presents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ECommerceServiceTest {

    /**
     * One callback per push type: registering a type again replaces the earlier callback, and
     * release empties the map.
     */
    static final class RoomPushes implements PushReceiver {
        final Map<Integer, PushCallback> callbacks = new HashMap<>();

        @Override
        public PushReceiver registerCallback(int type, PushCallback callback) {
            callbacks.put(type, callback);
            return this;
        }

        @Override
        public void release() {
            callbacks.clear();
        }
    }

    /**
     * Every goods built here has price 19.9 and otherwise only a type and a name. The type decides
     * which presented goods the listener reports.
     */
    static GoodOnsale goods(long type, String name) {
        GoodOnsale goods = new GoodOnsale();
        goods.type = type;
        goods.shopGood = new ShopGoodsInfo();
        goods.shopGood.name = name;
        goods.shopGood.price = 19.9;
        return goods;
    }

    /**
     * The goods service of a room on this channel (client type 401, a quiet logger), with the room's
     * associated id and push receiver, attached as the room attaches it.
     */
    private static ECommerceService goodsServiceOnTheChannel(final ChannelInterface channel, final String associatedId,
            final PushReceiver pushReceiver) {
        ECommerceService service = new ECommerceService();
        service.setAdapter(new ECommerceServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return channel;
            }

            @Override
            public LogInterface getLogger() {
                // A new logger proxy is built on every call, and each of its methods does nothing
                // and returns null.
                return (LogInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{LogInterface.class},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                return null;
                            }
                        });
            }

            @Override
            public String getAssociatedId() {
                return associatedId;
            }

            @Override
            public int getClientType() {
                // 401 reappears unchanged as the clientType of the request the channel receives.
                return 401;
            }

            @Override
            public PushReceiver getPushReceiver() {
                return pushReceiver;
            }
        });
        // Attached with a null context only after the adapter is set; these tests show that is
        // enough for both queries and pushes.
        service.attachContext(null);
        return service;
    }

    @Test
    public void theRoomFollowsTheGoodsOnSale() {
        final List<ViewerReq> asked = new ArrayList<>();
        final ChannelInterface channel = (ChannelInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Only a sendRequest whose first argument is 1540 and whose second is 9 is
                        // answered. The request bytes are decoded for the checks, and the reply
                        // goes straight back: an icon with total 12 and a jump URL, plus the top
                        // goods "tea".
                        if (method.getName().equals("sendRequest") && (int) args[0] == 1540 && (int) args[1] == 9) {
                            asked.add(ViewerReq.parseFrom((byte[]) args[2]));
                            ViewerRsp rsp = new ViewerRsp();
                            rsp.icon = new Icon();
                            rsp.icon.total = 12;
                            rsp.icon.jumpUrl = "https://shop.example/list";
                            rsp.top = goods(1, "tea");
                            ((ChannelCallback) args[3]).onRecv(MessageNano.toByteArray(rsp));
                        }
                        return null;
                    }
                });
        final RoomPushes pushes = new RoomPushes();
        // A null associated id: the request below carries it as the empty string.
        ECommerceService service = goodsServiceOnTheChannel(channel, null, pushes);

        final List<String> seen = new ArrayList<>();
        // The trailing false is passed as given. With it, the query yields a single onCurrentGoods
        // and no onTotal, as the final list shows.
        service.queryCurrentGoods(new ECommerceServiceInterface.ECommerceServiceCallBack() {
            @Override
            public void onError(boolean isTimeOut, int errorCode, String errMsg) {
                seen.add("error " + errorCode);
            }

            @Override
            public void onTotal(long total) {
                seen.add("total " + total);
            }

            @Override
            public void onCurrentGoods(long total, String jumpUrl, GoodOnsaleBean goodOnsale) {
                seen.add("now " + total + " " + jumpUrl + " " + goodOnsale.shopGoodsInfo.name + " " + goodOnsale.shopGoodsInfo.price);
            }
        }, false);
        assertEquals("", asked.get(0).associatedId);
        // identity 1 and clientType 401 are what the service put in the request.
        assertEquals(1, asked.get(0).identity);
        assertEquals(401, asked.get(0).clientType);

        service.addGoodsPushListener(new ECommerceServiceInterface.GoodsPushListener() {
            @Override
            public void onTotalChanged(int total) {
                seen.add("pushed total " + total);
            }

            @Override
            public void onGoodsChanged(GoodOnsaleBean goodsOnsale) {
                seen.add("presented " + goodsOnsale.type + " " + goodsOnsale.shopGoodsInfo.name);
            }
        });
        LpMsg total = new LpMsg();
        total.opt = 1;
        total.total = 13;
        LpMsg presented = new LpMsg();
        presented.opt = 3;
        presented.infos = new GoodOnsale[]{goods(0, "cup"), goods(1, "pot"), goods(1, "bowl")};
        // Fetched after addGoodsPushListener. Type 155 must have a registered callback by now, or
        // push is null.
        PushCallback push = pushes.callbacks.get(155);
        // opt 1 carries a new total, so 13 reaches onTotalChanged.
        push.onPush(155, MessageNano.toByteArray(total), null);
        // opt 3 carries the presented list: cup (type 0), pot (type 1) and bowl (type 1). The
        // expected list holds only pot, the first entry of type 1, and neither cup nor bowl.
        push.onPush(155, MessageNano.toByteArray(presented), null);

        assertEquals("[now 12 https://shop.example/list tea 19.9, pushed total 13, presented 1 pot]", seen.toString());
    }

    @Test
    public void aGoodsReplyThatCannotBeReadIsAnsweredAsAnError() {
        final ChannelInterface channel = (ChannelInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("sendRequest") && (int) args[0] == 1540 && (int) args[1] == 9) {
                            // A reply cut short: field 1's value is missing.
                            ((ChannelCallback) args[3]).onRecv(new byte[]{0x08});
                        }
                        return null;
                    }
                });
        // Associated id "a1" and a fresh push receiver, since no pushes are fired in this test.
        ECommerceService service = goodsServiceOnTheChannel(channel, "a1", new RoomPushes());

        final List<String> seen = new ArrayList<>();
        service.queryCurrentGoods(new ECommerceServiceInterface.ECommerceServiceCallBack() {
            @Override
            public void onError(boolean isTimeOut, int errorCode, String errMsg) {
                seen.add("error " + isTimeOut + " " + errorCode);
            }

            @Override
            public void onTotal(long total) {
                seen.add("total " + total);
            }

            @Override
            public void onCurrentGoods(long total, String jumpUrl, GoodOnsaleBean goodOnsale) {
                seen.add("now " + total);
            }
        }, false);

        // A reply that fails to decode reports isTimeOut false and code -1, and no goods or total
        // callback follows.
        assertEquals("[error false -1]", seen.toString());
    }
}
