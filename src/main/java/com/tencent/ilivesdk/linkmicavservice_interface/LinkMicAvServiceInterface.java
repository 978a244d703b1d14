/*
 * Contract for starting a link-mic session into a view group, setting mute, stopping the session
 * and accepting an adapter.
 */
package com.tencent.ilivesdk.linkmicavservice_interface;

import android.view.ViewGroup;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface LinkMicAvServiceInterface extends ServiceBaseInterface {

    //连麦接入
    void startLinkMic(LinkMicAvInfo linkMicAvInfo, ViewGroup viewGroup);

    //设置静音
    void setMuted(boolean muted);

    //结束连麦
    void stopLinkMic(LinkMicAvInfo linkMicAvInfo);

    /**
     * Takes an adapter type that declares no members.
     */
    void setAdapter(LinkMicAvServiceAdapter adapter);

}
