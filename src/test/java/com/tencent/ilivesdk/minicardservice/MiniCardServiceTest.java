/*
 * Resolves the user card service from the default service table in Room scope, over User and Live
 * accessors, with the supervision test's server channel registered in Live scope. The test
 * unfollows a user and then queries the follow relation twice, swapping or editing the channel's
 * rsp before each call. Afterwards it decodes the request bodies the channel recorded and checks
 * the values the callbacks received. The results list fills in call order, and the assertions
 * depend on that order.
 */
package com.tencent.ilivesdk.minicardservice;

import android.app.Application;
import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.ilivesdk.minicardservice_interface.OnFollowUserCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryFollowCallback;
import com.tencent.ilivesdk.minicardservice_interface.model.CardServerUidInfo;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowRspModel;
import com.tencent.ilivesdk.supervisionservice.SupervisionServiceTest;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano.CheckRelationReq;
import com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano.CheckRelationRsp;
import com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano.FollowReq;
import com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano.FollowRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The room's user card service from the SDK's default table: following and the follow relation,
 * with the follow server answering in the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiniCardServiceTest {

    @Test
    public void followAndRelationGoToTheFollowServer() throws Exception {
        // The channel answers with whatever rsp holds when a request is sent. The results order
        // below relies on each call being answered before the next line runs.
        final SupervisionServiceTest.ServerChannel channel = new SupervisionServiceTest.ServerChannel();
        ServiceConfig serviceConfig = new DefaultServiceConfig();
        serviceConfig.addService(ChannelInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return channel;
            }
        }, ServiceEnginScope.Live);
        ServiceFactory.init(serviceConfig);
        Context context = RuntimeEnvironment.getApplication();
        ServiceAccessor live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        // Room over User over Live, with the channel's Live scope at the bottom of the chain.
        ServiceAccessor room = new ServiceAccessor(context, ServiceEnginScope.Room,
                new ServiceAccessor(context, ServiceEnginScope.User, live));
        MiniCardServiceInterface service = room.getService(MiniCardServiceInterface.class);
        final List<Object> results = new ArrayList<>();

        FollowRsp followRsp = new FollowRsp();
        // A non-zero ret is still handed to onSuccess as retCode, so results gets 5.
        followRsp.ret = 5;
        channel.rsp = followRsp;
        FollowUserReqModel follow = new FollowUserReqModel();
        // isFollow false is sent as op 2, and the target's numeric uid 9 as the string anchorId
        // "9"; the "b9" part is not checked.
        follow.isFollow = false;
        follow.targetUid = new CardServerUidInfo(9L, "b9");
        service.followUser(follow, new OnFollowUserCallback() {
            @Override
            public void onSuccess(FollowUserRspModel rspModel) {
                results.add(rspModel.retCode);
            }
        });

        CheckRelationRsp relation = new CheckRelationRsp();
        // status 1 reads as following (true) and status 2 as not following (false).
        relation.status = 1;
        channel.rsp = relation;
        // The to side becomes anchorUid and the from side fansUid in the request.
        QueryFollowReqModel query = new QueryFollowReqModel();
        query.fromUid = new CardServerUidInfo(1L, "b1");
        query.toUid = new CardServerUidInfo(9L, "b9");
        OnQueryFollowCallback callback = new OnQueryFollowCallback() {
            @Override
            public void onSuccess(QueryFollowRspModel rspModel) {
                results.add(rspModel.followState);
            }
        };
        service.queryFollow(query, callback);
        // The same rsp object, edited after the first query has already been answered.
        relation.status = 2;
        service.queryFollow(query, callback);

        // Bodies are indexed in send order: 0 is the follow request and 1 the first relation
        // check.
        FollowReq sentFollow = FollowReq.parseFrom(channel.sentBodies.get(0));
        assertEquals("9", sentFollow.anchorId);
        assertEquals(2L, sentFollow.op);
        CheckRelationReq sentCheck = CheckRelationReq.parseFrom(channel.sentBodies.get(1));
        assertEquals(9L, sentCheck.anchorUid);
        assertEquals(1L, sentCheck.fansUid);
        assertEquals(5, results.get(0));
        assertEquals(true, results.get(1));
        assertEquals(false, results.get(2));
    }
}
