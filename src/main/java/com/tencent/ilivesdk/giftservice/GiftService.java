/*
 * Keeps the room's gift catalogue and turns gift broadcasts into GiftMessage objects for
 * listeners. attachContext and init must run before any query, because requests go through the
 * adapter's channel and effect files are saved under the context's files directory. Both gift
 * queries store each parsed GiftInfo in giftsById. getGiftInfo reads that store, and each
 * broadcast takes its name, icon, price and effect id from it, so broadcasts that arrive before
 * the list is loaded carry none of these. Effect file records live in effectResById: the downloads
 * fill it and the effect info request reads it to reuse files. onDestroy drops the listeners and
 * releases the push registration.
 */
package com.tencent.ilivesdk.giftservice;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.ilivesdk.charmservice.impl.util.InBuffer;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceAdapter;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftEffectResourceInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.ilivesdk.giftservice_interface.model.IGetGiftEffectResInfoListener;
import com.tencent.ilivesdk.giftservice_interface.model.IGetGiftEffectResListener;
import com.tencent.ilivesdk.giftservice_interface.model.TabInfo;
import com.tencent.ilivesdk.giftservice.pb.GiftEffectResProto;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's gifts, from the gift server (command 0x4008: sub-command 119 the room's gift list,
 * 0x27 one gift, 0x80 (invented) the effect files of luxury gifts) and from the room's gift broadcasts (push 48).
 */
public class GiftService implements GiftServiceInterface {

    /**
     * Every request goes out under this command; the three sub-commands below pick what is asked.
     */
    private final int giftCmd = 0x4008;
    private final int giftListSubCmd = 119;
    private final int giftInfoSubCmd = 0x27;
    // Invented: the tree holds no command for the effect resources.
    private final int giftEffectResSubCmd = 0x80;
    private final int giftPushCmd = 48;
    /**
     * Only broadcasts whose leading app id equals one of these two are handled; any other app id
     * is skipped.
     */
    private final int appIdPrimary = 1011;
    private final int appIdSecondary = 3011;

    private Context context;
    private GiftServiceAdapter adapter;
    private PushReceiver pushReceiver;
    /**
     * Gift catalogue by id. When the same id comes back again, the newer parse replaces the older
     * one, so the last response wins.
     */
    private Map<Integer, GiftInfo> giftsById = new HashMap<>();
    /**
     * Holds only effect infos whose file was found or downloaded (state 1); failed fetches are not
     * stored.
     */
    private Map<Integer, GiftEffectResourceInfo> effectResById = new HashMap<>();
    /**
     * Listeners for parsed broadcasts, kept without duplicates or nulls.
     */
    private List<ReceiveGiftMessageListener> receiveListeners = new ArrayList<>();

    @Override
    public void attachContext(Context c) {
        context = c;
    }

    @Override
    public void onDestroy() {
        // Clears the listeners first, so no broadcast is dispatched to them once the service is
        // being torn down.
        receiveListeners.clear();
        // pushReceiver is set only by init, so it is null when init never ran.
        if (pushReceiver != null) {
            pushReceiver.release();
        }
    }

    @Override
    public void init(GiftServiceAdapter adapter) {
        this.adapter = adapter;
        // registerCallback returns the receiver that onDestroy releases; a push whose data is null
        // is ignored.
        pushReceiver = adapter.getPushReceiver().registerCallback(giftPushCmd, new PushCallback() {
            @Override
            public void onPush(int errCode, byte[] data, MsgExtInfo ext) {
                if (data != null) {
                    onGiftBroadcast(data);
                }
            }
        });
    }

    @Override
    public GiftInfo getGiftInfo(int giftId) {
        // Returns null until a list or single-gift query has brought this id back.
        return giftsById.get(giftId);
    }

    @Override
    public void queryGiftInfo(final int giftId, final OnQueryGiftInfoCallback callback) {
        pbgiftinfo.PersonGetGiftReq req = new pbgiftinfo.PersonGetGiftReq();
        req.gift_id.set(giftId);
        adapter.getChannel().sendRequest(giftCmd, giftInfoSubCmd, req.toByteArray(), new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                pbgiftinfo.PersonGetGiftRsp rsp = new pbgiftinfo.PersonGetGiftRsp();
                // A reply that cannot be parsed is reported as failure code -1 with the exception
                // text.
                try {
                    rsp.mergeFrom(data);
                } catch (Exception e) {
                    callback.onFail(-1, e.toString());
                    return;
                }
                // A reply with no gift in it also fails with -1, naming the id that was asked for.
                if (!rsp.gift_info.has()) {
                    callback.onFail(-1, "no gift " + giftId);
                    return;
                }
                GiftInfo giftInfo = parseGiftInfo(rsp.gift_info.get());
                // A gift with id 0 is passed to the callback but is not stored in the catalogue.
                if (giftInfo.giftId != 0) {
                    giftsById.put(giftInfo.giftId, giftInfo);
                }
                callback.onSuccess(giftInfo);
            }

            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                adapter.getLogger().e("GiftService", "queryGiftInfo " + giftId + " failed " + errCode + " " + errMsg);
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * The list request carries only the room id (narrowed to 32 bits); type has no field in it.
     */
    @Override
    public void queryAllGiftsInfo(long roomId, int type, final OnQueryAllGiftsInfoCallback callback) {
        pbgiftinfo.PersonGiftListNewReq req = new pbgiftinfo.PersonGiftListNewReq();
        // The cast keeps the low 32 bits: room id 4294967297 is sent as 1.
        req.room_id.set((int) roomId);
        adapter.getChannel().sendRequest(giftCmd, giftListSubCmd, req.toByteArray(), new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                pbgiftinfo.PersonGiftListNewRsp rsp = new pbgiftinfo.PersonGiftListNewRsp();
                try {
                    rsp.mergeFrom(data);
                } catch (Exception e) {
                    callback.onFail(-1, e.toString());
                    return;
                }
                // A nonzero result is passed on as the failure code, and no tab or gift from that
                // reply is used.
                if (rsp.retsult.get() != 0) {
                    callback.onFail(rsp.retsult.get(), "gift list result " + rsp.retsult.get());
                    return;
                }
                // Gifts are kept under the type of the tab that lists them, tabs in server order.
                Map<Integer, List<GiftInfo>> giftMap = new HashMap<>();
                List<TabInfo> tabs = new ArrayList<>();
                // Tabs that share a type share one list: two tabs of type 2 give two TabInfo
                // entries but one list in giftMap holding the gifts of both. A gift listed under
                // several tabs is stored once by id, from its last listing.
                for (pbgiftinfo.TabAndGiftInfo tab : rsp.gift_info_list.get()) {
                    TabInfo tabInfo = new TabInfo();
                    tabInfo.tabId = tab.tab_type.get();
                    tabInfo.tabName = tab.tab_name.get();
                    tabs.add(tabInfo);
                    List<GiftInfo> gifts = giftMap.get(tabInfo.tabId);
                    if (gifts == null) {
                        gifts = new ArrayList<>();
                        giftMap.put(tabInfo.tabId, gifts);
                    }
                    for (pbgiftinfo.GiftInfoRsp gift : tab.gift_info_list.get()) {
                        GiftInfo giftInfo = parseGiftInfo(gift);
                        gifts.add(giftInfo);
                        giftsById.put(giftInfo.giftId, giftInfo);
                    }
                }
                callback.onGetAllGiftsInfo(giftMap, tabs);
            }

            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                callback.onFail(errCode, errMsg);
            }
        });
    }

    @Override
    public void addReceiveGiftMessageListener(ReceiveGiftMessageListener listener) {
        // A listener already in the list is not added a second time.
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    /**
     * Fetches each effect file not on this device yet (under files/gift_effect) through the
     * downloader; each info goes to the listener once known, h264State 1 when its file is here,
     * -1 when it could not be fetched. A null listener only prefetches.
     */
    @Override
    public void getGiftEffectRes(ArrayList<GiftEffectResourceInfo> list, final IGetGiftEffectResListener listener) {
        // Each info is handled on its own. Local and URL-less entries answer at once, during this
        // call; downloads answer later in whatever order they finish, so the answers need not
        // follow list order.
        for (final GiftEffectResourceInfo info : list) {
            // A recorded local path that still points to a file counts as fetched, and nothing is
            // downloaded.
            if (!TextUtils.isEmpty(info.h264LocalPath) && new File(info.h264LocalPath).isFile()) {
                onEffectRes(info, 1, listener);
                continue;
            }
            // With no URL there is nothing to fetch, so the info is answered with state -1.
            if (TextUtils.isEmpty(info.h264Url)) {
                onEffectRes(info, -1, listener);
                continue;
            }
            File dir = new File(context.getFilesDir(), "gift_effect");
            dir.mkdirs();
            // The file is named after the URL's last path segment: a URL ending in "a/b/heart.mp4"
            // is saved as gift_effect/heart.mp4. A URL with no slash gives lastIndexOf -1, so the
            // whole URL becomes the name.
            File file = new File(dir, info.h264Url.substring(info.h264Url.lastIndexOf('/') + 1));
            adapter.getDownLoader().download(info.h264Url, file.getAbsolutePath(), 0, 0, new IDownLoaderListener() {
                @Override
                public void onProgress(String url, long downloadSize, int totalSize, int progress) {
                }

                @Override
                public void onSuccess(String url, String filePath) {
                    // Records the path the downloader reports, so later calls and the effect info
                    // request can reuse the file.
                    info.h264LocalPath = filePath;
                    onEffectRes(info, 1, listener);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg, String url) {
                    adapter.getLogger().e("GiftService", "effect of gift " + info.giftId + " failed " + errorMsg);
                    onEffectRes(info, -1, listener);
                }

                @Override
                public void onRetry(int errorCode, String errorMsg, String url, int retryCount) {
                }
            });
        }
    }

    /**
     * Asks the gift server for the effect files of the given gifts (sub-command and messages
     * invented, see GiftEffectResProto); files already fetched here come with their local path.
     * A failed request answers an empty list.
     */
    @Override
    public void getGiftEffectResInfo(ArrayList<String> giftIds, final IGetGiftEffectResInfoListener listener) {
        GiftEffectResProto.GetGiftEffectResReq req = new GiftEffectResProto.GetGiftEffectResReq();
        req.gift_ids.set(giftIds);
        adapter.getChannel().sendRequest(giftCmd, giftEffectResSubCmd, req.toByteArray(), new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                List<GiftEffectResourceInfo> result = new ArrayList<>();
                // The listener is called with whatever entries were converted before any
                // exception, even when the reply only partly parses.
                try {
                    GiftEffectResProto.GetGiftEffectResRsp rsp = new GiftEffectResProto.GetGiftEffectResRsp().mergeFrom(data);
                    for (GiftEffectResProto.GiftEffectRes res : rsp.res_list.get()) {
                        result.add(toEffectResourceInfo(res));
                    }
                } catch (Exception e) {
                    adapter.getLogger().e("GiftService", "effect info dropped " + e);
                }
                listener.onGetGiftEffectResInfo(result);
            }

            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                adapter.getLogger().e("GiftService", "effect info failed " + errCode + " " + errMsg);
                listener.onGetGiftEffectResInfo(new ArrayList<GiftEffectResourceInfo>());
            }
        });
    }

    private GiftEffectResourceInfo toEffectResourceInfo(GiftEffectResProto.GiftEffectRes res) {
        // A file fetched earlier for this gift, if any, looked up before the fresh info is built.
        GiftEffectResourceInfo fetched = effectResById.get(res.gift_id.get());
        GiftEffectResourceInfo info = new GiftEffectResourceInfo();
        info.giftId = res.gift_id.get();
        info.h264Url = res.h264_url.get();
        info.h264Md5 = res.h264_md5.get();
        info.h264Width = res.width.get();
        info.h264Height = res.height.get();
        info.h264Size = res.size.get();
        info.h264Duration = res.duration.get();
        info.h264Version = res.version.get();
        info.h264Type = res.type.get();
        // A file fetched for the same url is still good.
        if (fetched != null && info.h264Url.equals(fetched.h264Url)) {
            info.h264LocalPath = fetched.h264LocalPath;
            info.h264State = fetched.h264State;
        }
        return info;
    }

    private void onEffectRes(GiftEffectResourceInfo info, int state, IGetGiftEffectResListener listener) {
        // The state is written onto the caller's info object itself, not onto a copy.
        info.h264State = state;
        // Only successes are stored; after a failure any earlier stored entry for the gift stays
        // in place.
        if (state == 1) {
            effectResById.put(info.giftId, info);
        }
        if (listener != null) {
            listener.onGetGiftEffectRes(info);
        }
    }

    /**
     * Layout: big-endian uint32 app id, uint32 status, uint16 length and the body, whose first byte
     * is the kind: 4 a gift given (BroadcastPersonGift), 5 a combo over (BroadcastOverGift), each
     * with a uint16 length and the protobuf. Other app ids and kinds are not gifts of this room.
     */
    private void onGiftBroadcast(byte[] data) {
        // Any exception while reading or parsing drops the whole broadcast and logs one line;
        // listeners then hear nothing for it.
        try {
            InBuffer buffer = new InBuffer(data);
            int appId = (int) buffer.readUInt32();
            if (appId != appIdPrimary && appId != appIdSecondary) {
                return;
            }
            // The status word is read past and not checked.
            buffer.readUInt32();
            // The uint16 length gives the body size; the body is copied out and read with its own
            // buffer.
            byte[] body = new byte[buffer.readUInt16()];
            buffer.readBytes(body);
            InBuffer bodyBuffer = new InBuffer(body);
            int kind = bodyBuffer.readByte();
            if (kind != 4 && kind != 5) {
                return;
            }
            // A second uint16 length gives the protobuf size inside the body.
            byte[] pb = new byte[bodyBuffer.readUInt16()];
            bodyBuffer.readBytes(pb);
            GiftMessage message = kind == 4 ? toGiftMessage(new pbpaygiftsvr.BroadcastPersonGift().mergeFrom(pb))
                    : toGiftMessage(new pbpaygiftsvr.BroadcastOverGift().mergeFrom(pb));
            // Dispatch runs over a copy, so a listener that adds another listener while being
            // called does not break the loop.
            for (ReceiveGiftMessageListener listener : new ArrayList<>(receiveListeners)) {
                listener.onReceiveGiftMessage(message);
            }
        } catch (Exception e) {
            adapter.getLogger().e("GiftService", "gift broadcast dropped " + e);
        }
    }

    private GiftMessage toGiftMessage(pbpaygiftsvr.BroadcastPersonGift gift) {
        GiftMessage message = new GiftMessage();
        // The message type repeats the broadcast kind, 4 for a gift given.
        message.messageType = 4;
        message.giftId = gift.gift_id.get();
        message.giftType = gift.gift_type.get();
        message.giftCount = gift.gift_num.get();
        // Sender and consumer are the same user; the nick is kept as raw bytes for senderNick and
        // as UTF-8 text for consumerName.
        message.consumerUin = message.senderUin = gift.dwUserUin.get();
        message.senderNick = gift.userQtName.get().toByteArray();
        message.consumerName = gift.userQtName.get().toStringUtf8();
        message.headUrl = message.senderHeadUrl = gift.logo_full_url.get().toStringUtf8();
        // The receiver is the anchor, so receiver and anchor fields hold the same uin.
        message.receiverUin = message.anchorUin = gift.dwAnchorUin.get();
        message.receiverName = gift.anchorQtName.get().toStringUtf8();
        message.roomId = gift.room_id.get();
        message.subRoomId = gift.sub_room_id.get();
        message.sourceType = gift.from_type.get();
        message.extData = gift.msg_transparent.get().toByteArray();
        message.comboSeq = gift.combo_seq.get();
        message.comboCount = gift.combo_count.get();
        // The broadcast carries no time: it is stamped on arrival.
        message.giftTime = message.sendTime = System.currentTimeMillis();
        // Runs after the broadcast fields are set, so catalogue data is added on top of them.
        fillFromGiftInfo(message);
        return message;
    }

    /**
     * A combo-over message (type 5) sets no receiver, room, source or head URL, so those fields
     * keep their defaults.
     */
    private GiftMessage toGiftMessage(pbpaygiftsvr.BroadcastOverGift over) {
        GiftMessage message = new GiftMessage();
        message.messageType = 5;
        message.giftId = over.gift_id.get();
        message.giftType = over.gift_type.get();
        message.comboCount = over.combo_count.get();
        message.comboSeq = over.combo_seq.get();
        message.consumerUin = message.senderUin = over.dwUserUin.get();
        message.senderNick = over.userQtName.get().toByteArray();
        message.consumerName = over.userQtName.get().toStringUtf8();
        message.extData = over.msg_transparent.get().toByteArray();
        message.giftTime = message.sendTime = System.currentTimeMillis();
        fillFromGiftInfo(message);
        return message;
    }

    /**
     * Name, icon and price come from the gift list, when the gift is in it.
     */
    private void fillFromGiftInfo(GiftMessage message) {
        // A gift missing from the catalogue leaves the name, icon, price and effect id unset.
        GiftInfo info = giftsById.get(message.giftId);
        if (info != null) {
            message.giftName = info.giftName;
            message.giftIcon = info.smallIcon;
            message.giftPrice = info.price;
            message.effectId = info.effectId;
        }
    }

    /**
     * Text fields arrive as bytes and are decoded as UTF-8.
     */
    private GiftInfo parseGiftInfo(pbgiftinfo.GiftInfoRsp gift) {
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.giftId = gift.gift_id.get();
        giftInfo.giftName = gift.gift_name.get().toStringUtf8();
        giftInfo.giftDesc = gift.comment.get().toStringUtf8();
        giftInfo.giftType = gift.gift_type.get();
        giftInfo.price = gift.price.get();
        giftInfo.priority = gift.priority.get();
        giftInfo.smallIcon = gift.small_icon.get().toStringUtf8();
        giftInfo.bigIcon = gift.big_icon.get().toStringUtf8();
        giftInfo.activeIcon = gift.active_icon.get().toStringUtf8();
        giftInfo.animationUrl = gift.apng_url.get().toStringUtf8();
        giftInfo.effectId = gift.effect_id.get().toStringUtf8();
        giftInfo.effectType = gift.effect_type.get();
        // The numbers that give a special effect when sent, each with its word.
        for (pbgiftinfo.GiftNewEffect effect : gift.new_effect_list.get()) {
            GiftInfo.SpecialNumber number = new GiftInfo.SpecialNumber();
            number.number = effect.effect_num.get();
            number.name = effect.effect_word.get().toStringUtf8();
            giftInfo.specialNumbers.add(number);
        }
        return giftInfo;
    }
}
