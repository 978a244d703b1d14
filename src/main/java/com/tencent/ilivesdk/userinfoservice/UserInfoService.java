/*
 * Fetches user profiles over the adapter's channel and holds one UserInfo that callers set and
 * read. Single and batch queries both end in batchQueryUserInfos. It builds a BatchGetUserInfosReq
 * with one entry per uid and a fixed list of tag ids, serializes it, and sends it with the codes
 * 16403 and 9. The reply is decoded, and each user's tlv list is mapped onto UserInfo fields by
 * tag id. setAdapter must be called first, because building, sending and parsing all go through
 * the adapter.
 */
package com.tencent.ilivesdk.userinfoservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceAdapter;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import melvoto.nano.BatchGetUserInfosReq;
import melvoto.nano.BatchGetUserInfosRsp;
import melvoto.nano.OneUidReqInfo;
import melvoto.nano.UserTlvInfo;
import melvoto.nano.tlv;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * UserInfoService的实现类
 */
public class UserInfoService implements UserInfoServiceInterface {

    private static final String TAG = "UserInfoService";

    /**
     * Changed only by setUserInfo; queries do not update it.
     */
    public UserInfo userInfo;

    // UserInfoService的外部依赖
    public UserInfoServiceAdapter adapter;

    @Override
    public void setAdapter(UserInfoServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context appContext) {

    }

    @Override
    public void queryUserInfo(long ownerUid, OnQueryUserInfoCallback callback) {
        // Same as passing roomId 0, which leaves roomid unset in the request.
        queryUserInfo(ownerUid, 0, callback);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Wraps a one-element batch and hands the callback the first UserInfo, or null if the list is
     * empty. The wrapper callback is never null, so the request is sent even when callback is
     * null, and the result is then dropped.
     */
    public void queryUserInfo(long ownerUid, long roomId, OnQueryUserInfoCallback callback) {
        List<Long> ownerUids = new ArrayList<>();
        ownerUids.add(ownerUid);
        batchQueryUserInfos(ownerUids, roomId, new OnBatchQueryUserInfosCallback() {
            @Override
            public void onSuccess(List<UserInfo> infos) {
                if (callback != null) {
                    UserInfo queryResult = null;
                    if (infos != null && !infos.isEmpty()) {
                        queryResult = infos.get(0);
                    }
                    callback.onSuccess(queryResult);
                }
            }

            @Override
            public void onFail(boolean isTimeout, int retCode, String errorString) {
                if (callback != null) {
                    callback.onFail(isTimeout, retCode, errorString);
                }
            }
        });
    }

    @Override
    public void batchQueryUserInfos(List<Long> ownerUids, OnBatchQueryUserInfosCallback callback) {
        // roomId 0 means no room id is written into the request.
        batchQueryUserInfos(ownerUids, 0, callback);
    }

    public void batchQueryUserInfos(List<Long> ownerUids, long roomId, final OnBatchQueryUserInfosCallback callback) {
        // A null or empty uid list, or a null callback, returns silently with no request sent and
        // no callback.
        if (ownerUids == null || ownerUids.isEmpty()) {
            return;
        }
        if (callback == null) {
            return;
        }

        adapter.getLogger().i(TAG, "batchQueryUserInfos" + "-> uids count = " + ownerUids.size() + ", roomId=" + roomId);
        // 构造UserInfo请求参数
        BatchGetUserInfosReq userInfosReq = new BatchGetUserInfosReq();
        fillUidInfo(userInfosReq, ownerUids);
        fillRequestTypes(userInfosReq);
        // Only positive room ids are written; 0 or a negative id leaves the field at its default.
        if (roomId > 0) {
            userInfosReq.roomid = roomId;
        }

        byte[] body = MessageNano.toByteArray(userInfosReq);

        // 调用通道的请求接口
        adapter.getChannel().sendRequest(16403, 9, body, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int retCode, String errorString) {
                // If the adapter has been set to null since sending, the error is dropped without
                // calling back.
                if (adapter == null) {
                    return;
                }
                adapter.getLogger().e(TAG, "batchQueryUserInfos" + "->onError->" + " isTimeout=" + isTimeout + ", code=" + retCode + ", msg=" + errorString);
                if (callback != null) {
                    callback.onFail(isTimeout, retCode, errorString);
                }
            }

            @Override
            public void onRecv(byte[] data) {
                if (callback == null) {
                    return;
                }
                if (adapter == null) {
                    return;
                }

                // 结果回包对象解码
                try {
                    BatchGetUserInfosRsp rsp = BatchGetUserInfosRsp.parseFrom(data);
                    adapter.getLogger().i(TAG, "batchQueryUserInfos" + "->onRecv->" + " result = " + rsp.result);

                    // A non-zero result reaches onFail as retCode, with isTimeout false and an
                    // empty message.
                    if (rsp.result != 0) {
                        callback.onFail(false, rsp.result, "");
                        return;
                    }

                    // 解析响应包
                    if (rsp.infos == null || rsp.infos.length == 0) {
                        adapter.getLogger().e(TAG, "batchQueryUserInfos" + "->onRecv->" + " rsp.infos is null");
                        callback.onFail(false, -1, "user info list is null");
                        return;
                    }
                    List<UserInfo> userInfoList = parseUserInfoList(rsp.infos);
                    callback.onSuccess(userInfoList);

                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    adapter.getLogger().e(TAG, "batchQueryUserInfos" + "->onRecv->" + " parse exception: " + e.toString());
                    callback.onFail(false, -1, "parse exception: " + e.toString());
                }
            }
        });
    }

    public final void fillUidInfo(BatchGetUserInfosReq req, List<Long> ownerUids) {
        // The array is sized to the uid list, and each entry pairs a uid with the adapter's client
        // type. For example, uids [10, 20] give entries at 0 and 1.
        req.uinReqInfo = new OneUidReqInfo[ownerUids.size()];
        for (int i = 0; i < ownerUids.size(); i++) {
            OneUidReqInfo uidReqInfo = new OneUidReqInfo();
            uidReqInfo.uid = ownerUids.get(i);
            uidReqInfo.clientType = this.adapter.getAppInfo().getClientType();
            req.uinReqInfo[i] = uidReqInfo;
            adapter.getLogger().i(TAG, "fillUidInfo" + "-> uid_" + i + "=" + uidReqInfo.uid);
        }

    }


    public final void fillRequestTypes(BatchGetUserInfosReq req) {
        // Each of these 12 tag ids has a matching case in parseUserInfoList, so every requested
        // tag fills a field.
        int[] types = new int[]{1, 2, 3, 4, 5, 7, 8, 11, 12, 13, 16, 17};
        req.tids = types;
    }


    public final List<UserInfo> parseUserInfoList(UserTlvInfo[] infos) {
        adapter.getLogger().i(TAG, "parseUserInfoList" + "-> infos.length = " + infos.length);
        List<UserInfo> userInfoList = new ArrayList<>();

        for (UserTlvInfo oneUserInfo : infos) {
            // Null entries are skipped, so the result can be shorter than infos.
            if (oneUserInfo != null) {
                UserInfo info = new UserInfo();
                info.uid = oneUserInfo.uid;
                // Unknown tags fall to default and are ignored. If a tag repeats, the last value
                // wins.
                for (tlv item : oneUserInfo.tlvs) {
                    switch (item.tid) {
                        case 1:
                            // String tags are decoded from the strValue bytes as UTF-8.
                            info.nick = new String(item.strValue, StandardCharsets.UTF_8);
                            break;

                        case 2:
                            // value is cast to int before the Gender lookup.
                            info.gender = UserInfo.Gender.valueOf((int)item.value);
                            break;

                        case 3:
                            info.headUrl = new String(item.strValue, StandardCharsets.UTF_8);
                            break;

                        case 8:
                            info.signature = new String(item.strValue, StandardCharsets.UTF_8);
                            break;

                        case 5:
                            info.city = new String(item.strValue, StandardCharsets.UTF_8);
                            break;


                        case 7:
                            // level, exp and balance take value without a cast, whereas role is
                            // cast to int.
                            info.level = item.value;
                            break;

                        case 4:
                            info.exp = item.value;
                            break;

                        case 11:
                            info.balance = item.value;
                            break;

                        case 12:
                            info.birthday = new String(item.strValue, StandardCharsets.UTF_8);
                            break;

                        case 13:
                            info.country = new String(item.strValue, StandardCharsets.UTF_8);
                            break;

                        case 16:
                            info.role = (int)item.value;
                            break;

                        case 17:
                            info.vipUrl = new String(item.strValue, StandardCharsets.UTF_8);
                            break;

                        default:
                            break;
                    }
                }

                adapter.getLogger().i(TAG, "parseUserInfoList" + "-> user: " + info.toString());
                userInfoList.add(info);
            }
        }

        adapter.getLogger().i(TAG, "parseUserInfoList" + "-> userInfoList.size() = " + userInfoList.size());
        return userInfoList;
    }

}
