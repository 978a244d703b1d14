/*
 * Turns free-heart push messages into per-type counts for listeners and keeps an image URL for
 * each heart type. setAdapter stores the adapter and registers a callback for push type 48. Each
 * push is unpacked, its hearts are summed per type, and the sums go to every registered listener
 * together with the total count. fetchFloatHeartInfo fills urlMap from the adapter's JSON config
 * or from a built-in default table, and getUrl reads from that map. HeartSendCallback adds
 * heartCount to skipCount when a send is acknowledged, and the push handler then drops that many
 * incoming entries.
 */
package com.tencent.ilivesdk.floatheartservice;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceAdapter;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.ilivesdk.floatheartservice_interface.model.FloatHeartMessage;
import com.tencent.ilivesdk.charmservice.impl.util.InBuffer;
import com.tencent.trpcprotocol.ilive.sendFreeLove.sendFreeLove.nano.BroadcastFreeLove;
import com.tencent.trpcprotocol.ilive.sendFreeLove.sendFreeLove.nano.FreeLove;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatHeartService implements FloatHeartServiceInterface {
    /**
     * Handle returned by registerCallback. It is set in setAdapter and released in onDestroy, so
     * setAdapter must run before onDestroy.
     */
    public PushReceiver pushReceiver;
    public FloatHeartServiceAdapter adapter;
    /**
     * Guarded by the FloatHeartService.class lock, which all instances share. The lock is held for
     * add, for remove and while pushes are dispatched.
     */
    public ArrayList<OnReceiveFloatHeartListener> listeners = new ArrayList<>();

    /**
     * Created lazily by fetchFloatHeartInfo and not cleared between fetches, so entries from
     * earlier fetches remain. getUrl returns null until the map is filled.
     */
    public Map<Integer, String> urlMap;
    public int heartCount = 0;
    /**
     * Number of push entries still to discard. HeartSendCallback.onRecv raises it, and the push
     * handler lowers it by one for each entry it skips.
     */
    public int skipCount = 0;

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void onDestroy() {
        listeners.clear();
        pushReceiver.release();
    }

    @Override
    public void setAdapter(FloatHeartServiceAdapter adapter) {
        this.adapter = adapter;
        registerPushCallback();
    }

    /**
     * Default table for types 1 to 8, used when the adapter returns no URL config. It writes into
     * urlMap, which must already exist.
     */
    public final void initUrlMap() {
        urlMap.put(1, "https://now8.gtimg.com/huayang/resource/now/new_gift/1530087414_18.png?timastamp=0");
        urlMap.put(2, "https://now8.gtimg.com/huayang/resource/now/new_gift/1530087483_21.png?timastamp=0");
        urlMap.put(3, "https://now8.gtimg.com/huayang/resource/now/new_gift/1530087558_24.png?timastamp=0");
        urlMap.put(4, "https://now8.gtimg.com/huayang/resource/now/new_gift/1530087605_27.png?timastamp=0");
        urlMap.put(5, "https://now8.gtimg.com/huayang/resource/now/new_gift/1530087662_30.png?timastamp=0");
        urlMap.put(6, "https://now8.gtimg.com/huayang/resource/now/new_gift/1530087802_33.png?timastamp=0");
        urlMap.put(7, "https://now8.gtimg.com/huayang/resource/now/new_gift/1530087851_36.png?timastamp=0");
        urlMap.put(8, "https://now8.gtimg.com/huayang/resource/now/new_gift/1530087901_39.png?timastamp=0");
    }

    @Override
    public void fetchFloatHeartInfo(FetchFloatHeartInfoCallback callback) {
        try {
            ArrayList<Integer> types = new ArrayList<>();
            if (urlMap == null) {
                urlMap = new HashMap<>();
            }
            // A null config selects the default table. A non-null config must contain keyPrefix
            // and keySuffixArray, or getString or getJSONArray throws JSONException.
            JSONObject head = adapter.getHeartUrlConfig();
            if (head == null) {
                initUrlMap();
            } else {
                JSONArray jsonArray;
                String keyPrefix = head.getString("keyPrefix");
                jsonArray = head.getJSONArray("keySuffixArray");

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tmp = jsonArray.getJSONObject(i);
                        int eachType = tmp.getInt("eachType");
                        String eachURL = tmp.getString("eachURL");
                        int eachTimeStamp = tmp.getInt("eachTimeStamp");
                        // keyPrefix is a format string. For example, "%s?t=%d" with eachURL
                        // "a.png" and eachTimeStamp 5 gives "a.png?t=5". A repeated eachType
                        // overwrites the earlier URL.
                        urlMap.put(eachType, String.format(keyPrefix, eachURL, eachTimeStamp));
                    }
                }
            }
            // The list holds every key now in urlMap, including keys left from earlier fetches or
            // from the default table.
            types = new ArrayList<>(urlMap.keySet());
            if (callback != null) {
                callback.onFetchResult(types);
            }
        } catch (JSONException e) {
            // On malformed JSON the callback receives null, and entries put before the error stay
            // in urlMap.
            e.printStackTrace();
            if (callback != null) {
                callback.onFetchResult(null);
            }
        }

    }

    @Override
    public String getUrl(int type) {
        // Returns null when the map is missing or empty, or when the type has no entry.
        if (urlMap != null && urlMap.size() > 0) {
            return urlMap.get(type);
        }
        return null;
    }

    @Override
    public void removeListener(OnReceiveFloatHeartListener listener) {
        synchronized (FloatHeartService.class) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addReceiveFloatHeartListener(OnReceiveFloatHeartListener listener) {
        synchronized (FloatHeartService.class) {
            listeners.add(listener);
        }
    }

    public final void registerPushCallback() {
        // Layout of data: a uint32 app id, an unused uint32, a uint16 length L, then L bytes of
        // custom data.
        pushReceiver = adapter.getPushReceiver().registerCallback(48, new PushCallback() {
            @Override
            public void onPush(int type, byte[] data, MsgExtInfo extInfo) {
                try {
                    //data是个二级buffer
                    if (data == null) {
                        return;
                    }
                    InBuffer inBuffer = new InBuffer(data);
                    int dwAppID = (int) inBuffer.readUInt32();
                    Log.d("FloatHeartService", "收到礼物消息，dwAppId=" + dwAppID);
                    // Pushes carrying any app id other than 3012 are ignored.
                    if (dwAppID != 3012) {
                        return;
                    }
                    // the next field is read and not used
                    inBuffer.readUInt32();
                    int rspCustomDataLength = inBuffer.readUInt16();
                    // A length larger than the whole buffer is rejected before the array is
                    // allocated, so a corrupt header cannot request an oversized array.
                    if (rspCustomDataLength < 0 || rspCustomDataLength > data.length) {
                        Log.e("FloatHeartService", "invalid custom data length=" + rspCustomDataLength);
                        return;
                    }
                    byte[] rspCustomData = new byte[rspCustomDataLength];
                    inBuffer.readBytes(rspCustomData);

                    InBuffer customDataBuffer = new InBuffer(rspCustomData);
                    // Custom data begins with one byte that is skipped, then a uint16 length and
                    // that many bytes of the BroadcastFreeLove protobuf.
                    customDataBuffer.readByte();
                    int data2Length = customDataBuffer.readUInt16();
                    if (data2Length < 0 || data2Length > rspCustomData.length) {
                        Log.e("FloatHeartService", "invalid love data length=" + data2Length);
                        return;
                    }
                    byte[] data2 = new byte[data2Length];
                    customDataBuffer.readBytes(data2);
                    BroadcastFreeLove broadcastFreeLove = BroadcastFreeLove.parseFrom(data2);
                    adapter.getLogger().i("FloatHeartService", "listenPush get push total = " + broadcastFreeLove.totalFreeLoveNum);
                    SparseArray<Integer> sparseArray = new SparseArray<>();
                    FreeLove[] freeLoves = broadcastFreeLove.freeLoves;
                    for (FreeLove freeLove : freeLoves) {
                        Log.d("FloatHeartService", "receive heart, type=" + freeLove.loveType + ";num=" + freeLove.loveNum);
                        // Skipping counts entries, not hearts: an entry with loveNum 5 uses up
                        // only one from skipCount.
                        if (skipCount > 0) {
                            Log.d("FloatHeartService", "skip heart, last=" + (skipCount - 1));
                            skipCount--;
                            continue;
                        }
                        // Sums loveNum per loveType. Entries (2,3), (2,1) and (5,4) become type 2
                        // with 4 and type 5 with 4. With skipCount 1 the first entry is dropped,
                        // giving type 2 with 1 and type 5 with 4.
                        sparseArray.put(freeLove.loveType, freeLove.loveNum + sparseArray.get(freeLove.loveType, 0));
                    }
                    ArrayList<FloatHeartMessage> messages = new ArrayList<>();
                    // SparseArray iterates keys in ascending order, so the messages are sorted by
                    // type.
                    for (int i = 0; i < sparseArray.size(); i++) {
                        FloatHeartMessage message = new FloatHeartMessage();
                        message.type = sparseArray.keyAt(i);
                        message.num = sparseArray.valueAt(i);
                        messages.add(message);
                    }
                    // Each listener gets the per-type messages and then the push's total. Both
                    // calls run under the class lock that add and remove also take.
                    synchronized (FloatHeartService.class) {
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onReceiveFloatHeart(messages);
                            listeners.get(i).onReceiveLikeCount(broadcastFreeLove.totalFreeLoveNum);
                        }
                    }
                } catch (IOException e) {
                    // A read or parse error drops the whole push, and nothing is delivered to
                    // listeners.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Channel callback for a heart send. service must be set before onRecv runs, and
     * senderListener may be null.
     */
    public static class HeartSendCallback implements ChannelCallback {
        public FloatHeartService service;

        public FloatHeartServiceInterface.FloatHeartSenderListener senderListener;

        @Override
        public void onRecv(byte[] data) {
            // When a send is acknowledged, the service's current heartCount is added to skipCount,
            // so that many entries of the following pushes are skipped.
            service.skipCount += service.heartCount;
            if (service.adapter != null && service.adapter.getLogger() != null) {
                service.adapter.getLogger().d("FloatHeartService", "sync heart, count=" + service.heartCount);
            }
        }

        @Override
        public void onError(boolean isSDKError, int errorCode, String message) {
            // Errors go only to senderListener and are dropped if it is null. skipCount is left
            // unchanged.
            if (senderListener != null) {
                senderListener.onError(isSDKError, errorCode, message);
            }
        }

    }
}
