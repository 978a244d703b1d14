/*
 * Fetches the room's public chat effects over a command-channel request and stores the decoded
 * effect in the room's effect holder. requestChatEffects cancels any pending request and sends a
 * new one for the sub-room id with two retries. On a reply, parseResponse decodes it into the
 * holder; timeouts and errors are only logged. onExitRoom2 clears the holder's effect and cancels
 * the pending request, and the task field holds that single request for both methods.
 */
package com.tencent.now.app.room.framework;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.Room;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

public class ChatEffectMgr {
    private String logTag ="ChatEffectMgr";
     private Room room;

     public ChatEffectMgr(@NonNull Room room){
         this.room=room;
     }

    public void requestChatEffects(){
        ilive_special_chat_effects_svr.GetPublicChatEffectsReq req = new ilive_special_chat_effects_svr.GetPublicChatEffectsReq();
        // When the room or either room info is missing, the request is still sent, with roomid
        // left unset.
        if( room != null && room.subRoomInfo != null && room.mainRoomInfo!=null){
            req.roomid.set((int ) room.subRoomInfo.roomId);
            LogUtil.info(logTag,"onEnterRoom() called enter room , romid="+room.mainRoomInfo.roomId+"  subid="+room.subRoomInfo.roomId);
        }

        // An earlier request is cancelled first, so only the latest one is pending.
        if (task != null) {
            task.cancel();
        }
        task = new CsTask().setCmd(29955).setSubCmd(2)
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.info(logTag, " time out");
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtil.info(logTag, " chat effect in error !!" + msg + " code=" + errorCode);
                    }
                })
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] body) {
                        parseResponse(body);
                    }
                })
                .setRetryCount(2)
                .send(req);

    }

    private CsTask task;
    public void onExitRoom2(){
        LogUtil.info(logTag,"onExitRoom() called");
        if(room != null &&  room.effectHolder != null)
        room.effectHolder.setEffect((ilive_special_chat_effects_svr.Effect) null);
        if(task != null){
            task.cancel();
            task =null;
        }
    }
    /**
     * Decodes the response, then decodes its special_effects bytes a second time as an Effect. If
     * either step fails, the failure is logged and the holder keeps its previous effect.
     */
    private void parseResponse(byte[] body) {
        ilive_special_chat_effects_svr.GetPublicChatEffectsRsp rsp = new ilive_special_chat_effects_svr.GetPublicChatEffectsRsp();
        try {
            rsp.mergeFrom(body);
            ilive_special_chat_effects_svr.Effect effect = new ilive_special_chat_effects_svr.Effect();
            effect.mergeFrom(rsp.special_effects.get().toByteArray());
            if(room != null && room.effectHolder != null)
            room.effectHolder.setEffect(effect);
            LogUtil.debug(logTag, "parseRspData:  size=" + effect.elements.size());
            for (ilive_special_chat_effects_svr.EffectElement element : effect.elements.get()) {
                LogUtil.debug(logTag, "parseRspData:" +
                        " type=" + element.el_type.get() +
                        " fc=" + Integer.toHexString(element.el_fg_color.get()) +
                        " bg=" + Integer.toHexString(element.el_bg_color.get())
                );
            }
        } catch (InvalidProtocolBufferMicroException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}
