/*
 * Tracks pendant display data for a room from two sources. One is a periodic pull over the
 * adapter's channel, whose decoded list goes to every info callback. The other is server pushes
 * for commands 209 and 210, which reach the listeners registered under the pushed view id.
 * setAdapter must come before attachContext, refresh or any fetch, since all of them go through
 * the adapter. The first pull reply, parse failure or error starts a self-rescheduling fetchTask
 * whose period comes from the server's frequency in seconds; the started flag keeps that start to
 * one, and onDestroy cancels the task and clears the listeners.
 */
package com.tencent.ilivesdk.pendantservice;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.pendantservice_interface.PendantServiceAdapter;
import com.tencent.ilivesdk.pendantservice_interface.PendantServiceInterface;
import com.tencent.ilivesdk.pendantservice_interface.model.PendantServiceBean;
import com.tencent.ilivesdk.pendantservice_interface.model.PicPendantBean;
import com.tencent.ilivesdk.pendantservice_interface.model.PushWebPendantDataBean;
import com.tencent.ilivesdk.pendantservice_interface.model.WebPendantBean;
import com.tencent.trpcprotocol.pendant.ilivePendantSvr.ilivePendantSvr.IlivePendantSvr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PendantService implements PendantServiceInterface, ThreadCenter.HandlerKeyable {
    private static final String TAG = "PendantService";
    public PendantServiceAdapter adapter;
    public PushReceiver pushReceiver;
    /**
     * Maps a view id to its listeners; the HashSet drops a listener added twice under the same id.
     */
    public Map<Long, HashSet<PendantPushListener>> pushListeners = new HashMap();
    public Map<Long, HashSet<PendantWebDataCallBack>> webDataCallbacks = new HashMap();
    public Set<PendantInfoCallBack> infoCallbacks = new HashSet();
    /**
     * Registered for command 209 in attachContext; the command check ignores any other cmd
     * delivered to it.
     */
    public PushCallback pendantPushCallback = new PushCallback() {
        @Override
        public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
            // 209: pendant view info push
            if (cmd == 209) {
                PendantService.this.handlePendantPush(data);
            }
        }
    };
    public PushCallback webPushCallback = new PushCallback() {
        @Override
        public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
            // 210: web pendant data push
            if (cmd == 210) {
                PendantService.this.handleWebPush(data);
            }
        }
    };
    /**
     * Seconds between pulls, taken from the last parsed reply's frequency. It is volatile because
     * the reply callback writes it while fetchTask and the scheduling calls read it.
     */
    public volatile long duration;
    /**
     * Runs one pull and schedules itself again, keyed by this service so onDestroy can remove it.
     * The duration read here is whatever the most recently handled reply stored; a value of 0 is
     * replaced by 60, giving a delay of 60 000 ms.
     */
    public Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            PendantService.this.fetchPendantInfo();
            if (PendantService.this.duration == 0) {
                PendantService.this.duration = 60;
            }
            PendantService.this.adapter.getLogger().i(PendantService.TAG, "updateDuration is " + PendantService.this.duration);
            ThreadCenter.postDelayedTask(PendantService.this, PendantService.this.fetchTask, PendantService.this.duration * 1000);
        }
    };
    /**
     * Set once the first timer is posted, so later replies do not start a second chain of
     * fetchTask.
     */
    public volatile boolean started = false;

    @Override
    public void onDestroy() {
        this.pushReceiver.release();
        // Drops any fetchTask still waiting under this service's key.
        ThreadCenter.removeTask(this, this.fetchTask);
        // A first reply still pending must not schedule the timer again.
        this.started = true;
        this.pushListeners.clear();
        this.infoCallbacks.clear();
    }

    @Override
    public void attachContext(Context context) {
        // pushReceiver ends up holding the receiver returned by the 210 registration, and
        // onDestroy releases that one.
        this.pushReceiver = this.adapter.getPushReceiver().registerCallback(209, this.pendantPushCallback);
        this.pushReceiver = this.adapter.getPushReceiver().registerCallback(210, this.webPushCallback);
    }

    /**
     * Sends a PullViewInfo request for the adapter's room id; the callback below handles the
     * reply. fetchTask and refresh are its callers.
     */
    public final void fetchPendantInfo() {
        // 拉取配饰信息
        this.adapter.getLogger().i(TAG, "doFetchPendantInfo");
        this.adapter.getChannel().sendPacket("pendant-ilive_pendant_svr-ilive_pendant_svr-PullViewInfo",
                IlivePendantSvr.PullViewInfoReq.newBuilder().setRoomid(this.adapter.getRoomId()).build().toByteArray(),
                new ChannelCallback() {
                    @Override
                    public void onRecv(byte[] data) {
                        try {
                            // A null reply gives every info callback null and returns before the
                            // started check, so on its own it does not start the periodic timer.
                            if (data == null) {
                                PendantService.this.adapter.getLogger().e(PendantService.TAG, "fetchPendantInfo data = null");
                                for (PendantInfoCallBack callBack : PendantService.this.infoCallbacks) {
                                    callBack.onPendantInfo(null);
                                }
                                return;
                            }

                            IlivePendantSvr.PullViewInfoRsp rsp = IlivePendantSvr.PullViewInfoRsp.parseFrom(data);
                            // Frequency is treated as seconds: a value of 30 schedules the next
                            // pull 30 000 ms later.
                            PendantService.this.duration = rsp.getFrequency();
                            if (!started) {
                                PendantService.this.adapter.getLogger().i(PendantService.TAG, "doFetchPendantInfo start query first duration is " + PendantService.this.duration);
                                ThreadCenter.postDelayedTask(PendantService.this, PendantService.this.fetchTask, PendantService.this.duration * 1000);
                                started = true;
                            }

                            // Each ViewInfo becomes a bean; any entry that convertViewInfo rejects
                            // arrives as a null element in the list.
                            ArrayList viewInfos = parseViewInfos("init", rsp);
                            for (PendantInfoCallBack callBack : infoCallbacks) {
                                callBack.onPendantInfo(viewInfos);
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            for (PendantInfoCallBack callBack : PendantService.this.infoCallbacks) {
                                callBack.onPendantInfo(null);
                            }
                            // After a parse failure the duration keeps its old value. Before any
                            // good reply that value is 0, so the first fetchTask runs at once and
                            // then falls back to 60 seconds.
                            if (!started) {
                                ThreadCenter.postDelayedTask(PendantService.this, PendantService.this.fetchTask, PendantService.this.duration * 1000);
                                started = true;
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isTimeout, int code, String msg) {
                        PendantService.this.adapter.getLogger().e(PendantService.TAG, "fetchPendantInfo onError isTimeout " + isTimeout + " code " + code + " msg " + msg);
                        // The same one-time start as for a parse failure, including the zero-delay
                        // case when no reply has set a duration yet.
                        if (!started) {
                            PendantService.this.adapter.getLogger().e(PendantService.TAG, "doFetchPendantInfo start query first duration is " + PendantService.this.duration);
                            ThreadCenter.postDelayedTask(PendantService.this, PendantService.this.fetchTask, PendantService.this.duration * 1000);
                            started = true;
                        }
                    }
                });
    }

    public final ArrayList<PendantServiceBean> parseViewInfos(String from, IlivePendantSvr.PullViewInfoRsp rsp) {
        ArrayList<PendantServiceBean> pendantServiceBeans = new ArrayList();
        for (IlivePendantSvr.ViewInfo viewInfo : rsp.getViewInfosList()) {
            pendantServiceBeans.add(this.convertViewInfo(from, viewInfo));
        }
        return pendantServiceBeans;
    }

    @Override
    public void refresh() {
        this.fetchPendantInfo();
    }

    public final void handlePendantPush(byte[] bytes) {
        try {
            IlivePendantSvr.ViewInfo viewInfo = IlivePendantSvr.ViewInfo.parseFrom(bytes);
            PendantServiceBean viewInfoToBean = this.convertViewInfo("0xd1", viewInfo);
            // Only listeners registered under the pushed view id are told; a push for an id with
            // no set is dropped.
            if (!(this.pushListeners == null || this.pushListeners.get(viewInfoToBean.id) == null)) {
                for (PendantPushListener pendantPushListener : this.pushListeners.get(viewInfoToBean.id)) {
                    pendantPushListener.onPendantPush(viewInfoToBean.id, viewInfoToBean);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a 210 push into a view id and its web data string and passes both to the web-data
     * callbacks for that id; a parse failure is only printed.
     */
    public final void handleWebPush(byte[] bytes) {
        try {
            IlivePendantSvr.PushPendantData pushPendantData = IlivePendantSvr.PushPendantData.parseFrom(bytes);
            PushWebPendantDataBean pushWebPendantDataBean = new PushWebPendantDataBean();
            pushWebPendantDataBean.pendantId = pushPendantData.getViewId();
            pushWebPendantDataBean.content = pushPendantData.getWebData();
            if (!(this.webDataCallbacks == null || this.webDataCallbacks.get(Long.valueOf(pushWebPendantDataBean.pendantId)) == null)) {
                for (PendantWebDataCallBack pendantWebDataCallBack : this.webDataCallbacks.get(Long.valueOf(pushWebPendantDataBean.pendantId))) {
                    pendantWebDataCallBack.onWebData(pushWebPendantDataBean.pendantId, pushWebPendantDataBean);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addGlobalPushListener(PendantPushListener pendantPushListener) {
        // Adds the listener only to ids that already have a set; ids registered later do not get
        // it.
        for (Long longValue : this.pushListeners.keySet()) {
            long id = longValue;
            if (this.pushListeners.get(id) != null) {
                this.pushListeners.get(id).add(pendantPushListener);
            }
        }
    }

    @Override
    public void addInfoCallBack(PendantInfoCallBack pendantInfoCallBack) {
        // Every callback in this set receives each pull result, including null on a null reply or
        // parse failure.
        this.infoCallbacks.add(pendantInfoCallBack);
    }

    @Override
    public void removeInfoCallBack(PendantInfoCallBack pendantInfoCallBack) {
        this.infoCallbacks.remove(pendantInfoCallBack);
    }

    @Override
    public void addPushListener(long id, PendantPushListener pendantPushListener) {
        // Creates the set for an id the first time a listener is added for it.
        if (this.pushListeners.get(Long.valueOf(id)) != null) {
            ((HashSet) this.pushListeners.get(Long.valueOf(id))).add(pendantPushListener);
        } else {
            HashSet hashSet = new HashSet();
            hashSet.add(pendantPushListener);
            this.pushListeners.put(Long.valueOf(id), hashSet);
        }
    }

    @Override
    public void addWebDataListener(long id, PendantWebDataCallBack pendantWebDataCallBack) {
        if (this.webDataCallbacks.get(Long.valueOf(id)) != null) {
            ((HashSet) this.webDataCallbacks.get(Long.valueOf(id))).add(pendantWebDataCallBack);
        } else {
            HashSet hashSet = new HashSet();
            hashSet.add(pendantWebDataCallBack);
            this.webDataCallbacks.put(Long.valueOf(id), hashSet);
        }
    }

    /**
     * Copies the view-level fields into the bean as assigned below, then branches. View type 1
     * yields a web pendant whose url holds the from label ("init" for pulls, "0xd1" for pushes).
     * Other types yield picture pendants plus a jump URL taken from the business data. A missing
     * info, pendant data or info list yields null instead of a bean.
     */
    public final PendantServiceBean convertViewInfo(String from, IlivePendantSvr.ViewInfo viewInfo) {
        PendantServiceBean pendantServiceBean = new PendantServiceBean();
        pendantServiceBean.id = viewInfo.getViewId();
        pendantServiceBean.version = viewInfo.getViewType();
        pendantServiceBean.name = viewInfo.getVersion();
        pendantServiceBean.startTime = viewInfo.getVisible();
        // The frequency minimum and maximum land in endTime and type respectively.
        pendantServiceBean.endTime = viewInfo.getFrequency().getMinDuration();
        pendantServiceBean.type = viewInfo.getFrequency().getMaxDuration();
        pendantServiceBean.iconUrl = viewInfo.getMeta();
        this.adapter.getLogger().i(TAG, "viewId ".concat(String.valueOf(pendantServiceBean.id)) + " viewType " + pendantServiceBean.version + " visible is " + pendantServiceBean.startTime + " version is " + pendantServiceBean.name);
        if (viewInfo.getInfo() == null) {
            this.adapter.getLogger().e(TAG, "transferViewInfoToBean viewInfo.getInfo() == null return null");
            return null;
        } else if (viewInfo.getViewType() == 1) {
            WebPendantBean webPendantBean = new WebPendantBean();
            webPendantBean.url = from;
            webPendantBean.title = viewInfo.getInfo().getWebActUrl();
            webPendantBean.desc = viewInfo.getInfo().getWebData();
            pendantServiceBean.webPendant = webPendantBean;
            return pendantServiceBean;
        } else if (viewInfo.getInfo().getPendantData() == null) {
            this.adapter.getLogger().e(TAG, "transferViewInfoToBean viewInfo.getInfo().getPendantData() == null return null");
            return null;
        } else if (viewInfo.getInfo().getPendantData().getInfosList() == null) {
            this.adapter.getLogger().e(TAG, "transferViewInfoToBean viewInfo.getInfo().getPendantData().getInfosList() == null return null");
            return null;
        } else {
            for (IlivePendantSvr.PendantInfo pendantInfo : viewInfo.getInfo().getPendantData().getInfosList()) {
                PicPendantBean convertPendantInfo = this.convertPendantInfo(pendantInfo);
                pendantServiceBean.picPendants.add(convertPendantInfo);
            }
            pendantServiceBean.jumpUrl = viewInfo.getInfo().getPendantData().getBusinessData();
            return pendantServiceBean;
        }
    }

    /**
     * Copies one pendant entry field by field; picUrlNum is set only when the extension is present
     * and otherwise keeps the bean's default.
     */
    public final PicPendantBean convertPendantInfo(IlivePendantSvr.PendantInfo pendantInfo) {
        PicPendantBean picPendant = new PicPendantBean();
        picPendant.pid = pendantInfo.getPid();
        picPendant.redirectUrl = pendantInfo.getRedirectUrl();
        picPendant.url = pendantInfo.getUrl();
        picPendant.visible = pendantInfo.getVisible();
        picPendant.startTs = pendantInfo.getStartTs();
        picPendant.endTs = pendantInfo.getEndTs();
        picPendant.svrTs = pendantInfo.getSvrTs();
        picPendant.actionLimit = pendantInfo.getActionLimit();
        if (pendantInfo.getPicUrlNumExtend() != null) {
            picPendant.picUrlNum = pendantInfo.getPicUrlNumExtend().getNumber();
        }
        return picPendant;
    }

    @Override
    public void setAdapter(PendantServiceAdapter pendantServiceAdapter) {
        this.adapter = pendantServiceAdapter;
    }
}
