/*
 * Drives UserInfoService.queryUserInfo against a reflective fake channel that decodes each
 * BatchGetUserInfosReq, records it and answers at once through the given ChannelCallback. The
 * logger and app-info dependencies are proxies whose methods only return defaults. One query that
 * succeeds and one that fails then check the request the service builds. They also check how the
 * answer's typed values map onto UserInfo fields, or how a nonzero result reaches onFail.
 */
package com.tencent.ilivesdk.userinfoservice;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceAdapter;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvoto.nano.BatchGetUserInfosReq;
import melvoto.nano.BatchGetUserInfosRsp;
import melvoto.nano.UserTlvInfo;
import melvoto.nano.tlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A user's profile comes from the profile server (0x4013/9) as typed values (tlv): name, gender,
 * level, role... The service asks for the types it knows and turns the answer into a UserInfo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoServiceTest {

    /**
     * Answers every call on the quiet proxies: 1 for int, false for boolean, 0 for long, and null
     * for anything else, including void and object returns. A method with another primitive return
     * type, such as float, would get null, which cannot be unboxed, so the call would throw.
     */
    static Object defaults(Method method) {
        Class<?> r = method.getReturnType();
        if (r == int.class) return 1;
        if (r == boolean.class) return false;
        if (r == long.class) return 0L;
        return null;
    }

    /**
     * Builds a string-typed value: the text goes into strValue as UTF-8 bytes and value keeps its
     * default.
     */
    static tlv text(int tid, String value) {
        tlv t = new tlv();
        t.tid = tid;
        t.strValue = value.getBytes(StandardCharsets.UTF_8);
        return t;
    }

    /**
     * Builds a numeric value: the number goes into value and strValue keeps its default.
     */
    static tlv number(int tid, long value) {
        tlv t = new tlv();
        t.tid = tid;
        t.value = value;
        return t;
    }

    @Test
    public void aProfileIsReadFromTheServersTypedValues() {
        final List<BatchGetUserInfosReq> asked = new ArrayList<>();
        final ChannelInterface channel = (ChannelInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Only sendRequest with command 16403 (0x4013) and subcommand 9 is
                        // answered; args[2] is the encoded request and args[3] the callback. Every
                        // other call on the channel returns null.
                        if (method.getName().equals("sendRequest") && (int) args[0] == 16403 && (int) args[1] == 9) {
                            BatchGetUserInfosReq req = BatchGetUserInfosReq.parseFrom((byte[]) args[2]);
                            asked.add(req);
                            BatchGetUserInfosRsp rsp = new BatchGetUserInfosRsp();
                            // Uid 5 gets a profile; any other uid gets a response with no infos
                            // and result 404.
                            if (req.uinReqInfo[0].uid == 5L) {
                                UserTlvInfo user = new UserTlvInfo();
                                user.uid = 5L;
                                // Type 99 is not among the types the service asks for, so the
                                // answer also carries a value it never requested. No type here
                                // carries a head URL, which is why headUrl is expected to stay
                                // null.
                                user.tlvs = new tlv[]{text(1, "\u5c0f\u660e"), number(2, 2), number(7, 30),
                                        number(16, 1), text(5, "Shenzhen"), number(99, 7)};
                                rsp.infos = new UserTlvInfo[]{user};
                            } else {
                                rsp.result = 404;
                            }
                            ((ChannelCallback) args[3]).onRecv(MessageNano.toByteArray(rsp));
                        }
                        return null;
                    }
                });
        final InvocationHandler quiet = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return defaults(method);
            }
        };
        UserInfoService service = new UserInfoService();
        service.setAdapter(new UserInfoServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                return (LogInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{LogInterface.class}, quiet);
            }

            @Override
            public ChannelInterface getChannel() {
                return channel;
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return (AppGeneralInfoService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{AppGeneralInfoService.class}, quiet);
            }
        });

        // Collects both outcomes in call order: the UserInfo on success, or "fail " plus the code
        // on failure.
        final List<Object> results = new ArrayList<>();
        UserInfoServiceInterface.OnQueryUserInfoCallback callback = new UserInfoServiceInterface.OnQueryUserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                results.add(userInfo);
            }

            @Override
            public void onFail(boolean isTimeout, int errCode, String errMsg) {
                results.add("fail " + errCode);
            }
        };
        // Uid 5 in room 9. The request must carry room 9, a single uid entry and the twelve types
        // in the order asserted below.
        service.queryUserInfo(5L, 9L, callback);

        BatchGetUserInfosReq req = asked.get(0);
        assertEquals(9L, req.roomid);
        assertEquals(1, req.uinReqInfo.length);
        assertEquals(1, req.uinReqInfo[0].clientType);
        assertEquals("[1, 2, 3, 4, 5, 7, 8, 11, 12, 13, 16, 17]", Arrays.toString(req.tids));
        UserInfo info = (UserInfo) results.get(0);
        assertEquals(5L, info.uid);
        assertEquals("\u5c0f\u660e", info.nick);
        // Type 2 with value 2 must map to WOMAN.
        assertEquals(UserInfo.Gender.WOMAN, info.gender);
        assertEquals(30L, info.level);
        assertEquals(1, info.role);
        assertEquals("Shenzhen", info.city);
        assertNull(info.headUrl);

        // Uid 6 in room 0. The fake answers result 404, which reaches onFail as errCode 404, and
        // room 0 is still sent unchanged.
        service.queryUserInfo(6L, 0L, callback);
        assertEquals(0L, asked.get(1).roomid);
        assertEquals("fail 404", results.get(1));
    }
}
