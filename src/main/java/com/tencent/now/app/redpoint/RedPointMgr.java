/*
 * Keeps a map from red point type to count, fed by a server pull in readSvr, by pushes delivered
 * through PushPumpMgr, and by local upload-failure reports, and tells a weakly held OnRedPointShow
 * listener the type after each update. onCreate registers the push callback and onDestroy
 * unregisters it. Every server request goes through sendRedPointRequest, which stamps the current
 * uid and command type and discards errors and timeouts. The listener is set only by readSvr, so
 * pushes that arrive earlier update counts but notify no one.
 */
package com.tencent.now.app.redpoint;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.account.impl.protocol.shit.RedPoint;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.pushpump.OnPushCallback;
import com.tencent.now.app.pushpump.PushPumpMgr;
import com.tencent.now.app.pushpump.PushType;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint.OnRedPointShow;
import com.tencent.pbredpoint.RedPointProtocol;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class RedPointMgr implements RuntimeComponent, OnPushCallback
{
    private final String logTag = "redpoint_log";
    /**
     * A key's presence, not its count, is what hasRedpoint reports, so an entry stored with count
     * 0 still counts as a red point; entries leave only through clean.
     */
    private Map<Integer, Integer> redPointCounts = new HashMap();
    /**
     * Weak so this manager does not keep the listener alive; null until readSvr runs.
     */
    private WeakReference<OnRedPointShow> showListener;
    private boolean redPointEnabled = false;
    /**
     * handlePushData resets this to false whenever a listener reference exists; nothing in this
     * class sets it to true.
     */
    public static boolean redPointShowing = false;

    void registerPush()
    {
        PushPumpMgr.getInstance().registerCallback(PushType.REDPOINT, this);
    }

    public void uninit()
    {
        PushPumpMgr.getInstance().unregisterCallback(PushType.REDPOINT);
    }

    public boolean hasRedpoint(int type)
    {
        return this.redPointCounts.containsKey(Integer.valueOf(type));
    }

    /**
     * Absent types and types stored with count 0 both give 0; type 1 stored with count 5 gives 5.
     */
    public int getRedpointCount(int type)
    {
        if (hasRedpoint(type))
          return this.redPointCounts.get(Integer.valueOf(type)).intValue();
        return 0;
    }

    /**
     * The local entry is removed before the server is asked, with command type 3, to clear that
     * single type; the reply is ignored, so the local removal stands even if the request fails.
     */
    public void clean(int type)
    {
        this.redPointCounts.remove(Integer.valueOf(type));
        final ArrayList localArrayList = new ArrayList();
        localArrayList.add(Integer.valueOf(type));
        sendRedPointRequest(3, localArrayList, new OnCsRecv()
        {
            public void onRecv(byte[] data)
            {
            }
        });
    }

    /**
     * Each call replaces the listener, then asks with command type 1 for type 1 red points.
     */
    @Deprecated
    public void readSvr(final OnRedPointShow listener)
    {
        this.showListener = new WeakReference(listener);
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(Integer.valueOf(1));
        sendRedPointRequest(1, localArrayList, new OnCsRecv()
        {
            public void onRecv(byte[] data)
            {
                RedPointProtocol.RspBody localRspBody = new RedPointProtocol.RspBody();
                try
                {
                    localRspBody.mergeFrom(data);
                    // A non-zero result shows the server's message as a toast and skips every red
                    // point, leaving counts unchanged.
                    if (localRspBody.uint32_result.get() != 0)
                    {
                        UIUtil.showToast(localRspBody.string_errmsg.get(), true);
                        return;
                    }
                    List<RedPointProtocol.RedPoint> localList = localRspBody.rpt_red_point.get();
                    if ((localList != null) && (!localList.isEmpty()))
                    {
                        Iterator<RedPointProtocol.RedPoint> iterator = localList.iterator();
                        while (iterator.hasNext()) {
                            RedPointProtocol.RedPoint localRedPoint = iterator.next();
                            // Only type 1 is stored; other types still reach the listener below.
                            switch (localRedPoint.uint32_type.get())
                            {
                                case 1:
                                    LogUtil.verbose("redpoint_log", "new red point got");
                                    RedPointMgr.this.redPointCounts.put(localRedPoint.uint32_type.get(), localRedPoint.uint32_count.get());
                                    break;
                                default:
                                    break;
                            }
                            // The listener hears once per received red point, including types that
                            // were not stored.
                            if (showListener != null)
                            {
                                OnRedPointShow show = showListener.get();
                                if (show != null) {
                                    show.onRedPointShow(localRedPoint.uint32_type.get());
                                }
                            }
                        }
                    }
                }
                catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
                {
                    // Parsing fails before any put, so a malformed reply changes nothing.
                    LogUtil.error("redpoint_log", localInvalidProtocolBufferMicroException.getMessage());
                }
            }
        });
    }

    /**
     * Type and count arrive as strings: type "1" with count "3" stores 1→3 and notifies with 1;
     * count "abc" stores 0; a non-numeric type falls to the outer catch and stores nothing.
     */
    void handlePushData(byte[] data)
    {
        // Stays 0 when the push carries no count string.
        int count = 0;
        RedPoint.Rsp rsp = new RedPoint.Rsp();
        try
        {
            rsp.mergeFrom(data);
            String typeStr = rsp.type.get();
            String countStr = rsp.count.get();
            LogUtil.verbose("acc_push_log", " \u6536\u5230\u5c0f\u7ea2\u70b9Push ");
            if (typeStr != null)
            {
                int type = Integer.valueOf(typeStr);
                if (countStr != null)
                {
                    try
                    {
                        count = Integer.valueOf(countStr);
                    }
                    catch (NumberFormatException e)
                    {
                        count = 0;
                    }
                }
                switch (type)
                {
                    case 1:
                        LogUtil.verbose("redpoint_log", "new red point");
                        this.redPointCounts.put(type, count);
                        break;
                    default:
                        break;
                }
                if (this.showListener != null)
                {
                    OnRedPointShow show = this.showListener.get();
                    // Reset even when the listener has already been collected.
                    redPointShowing = false;
                    if (show != null) {
                        show.onRedPointShow(type);
                    }
                }
            }
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            // a malformed push is ignored
        }
        catch (NumberFormatException e)
        {
            // a push without a numeric type is ignored
        }
    }

    /**
     * cmd and extra are ignored; every red point push goes straight to handlePushData.
     */
    @Override
    public void callback(int cmd, byte[] data, Bundle extra)
    {
        LogUtil.verbose("redpoint_log", "we get redpoint push");
        handlePushData(data);
    }

    /**
     * Counts of 0 or less are ignored; positive ones are stored under type 2 locally only, with no
     * server request.
     */
    public void showUploadFailureRedPoint(int count)
    {
        if (count > 0)
        {
            this.redPointCounts.put(Integer.valueOf(2), Integer.valueOf(count));
            if (this.showListener != null)
            {
                OnRedPointShow localOnRedPointShow = this.showListener.get();
                if (localOnRedPointShow != null) {
                    localOnRedPointShow.onRedPointShow(2);
                }
            }
        }
    }

    /**
     * Reads then clears, so a second call returns false unless another failure was reported in
     * between; clean also sends a clear request for type 2.
     */
    public boolean hasUploadFailureRedPoint()
    {
        boolean bool = hasRedpoint(2);
        clean(2);
        return bool;
    }

    @Override
    public void onCreate(Context context)
    {
        LogUtil.error("redpoint_log", "redpoint mgr begin work...");
        registerPush();
    }

    @Override
    public void onDestroy()
    {
        uninit();
    }

    /**
     * The uid is read when the request is built; error and timeout handlers do nothing, so callers
     * hear back only on success through recv.
     */
    private void sendRedPointRequest(int cmdType, List<Integer> list, OnCsRecv recv)
    {
        RedPointProtocol.ReqBody reqbody = new RedPointProtocol.ReqBody();
        reqbody.uint64_uid.set(AccountMgr.getInstance().getUid());
        reqbody.uint32_cmd_type.set(cmdType);
        reqbody.rpt_red_point_type.set(list);
        CsTask task = new CsTask();
        task.setCmd(12289).setSubCmd(4).setOnError(new OnCsError() {

            public void onError(int code, String msg)
            {
            }
        }).setOnTimeout(new OnCsTimeout() {

            public void onTimeout()
            {
            }
        }).setOnRecv(recv).send(reqbody);
    }
}
