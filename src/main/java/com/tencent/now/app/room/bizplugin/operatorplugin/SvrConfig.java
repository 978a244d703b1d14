/*
 * Asks the server for a room's icon style. queryRoomIcon puts roomId into a QueryRoomIconReq and
 * sends it as a CsTask with cmd 26225 and sub-command 1. The reply bytes are parsed into
 * QueryRoomIconRsp, and the result code and icon style are handed to the callback.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.pbroomextra.PBRoomExtra;

public class SvrConfig
{
    public void queryRoomIcon(long roomId, final OnCallback callback)
    {
        PBRoomExtra.QueryRoomIconReq localQueryRoomIconReq = new PBRoomExtra.QueryRoomIconReq();
        localQueryRoomIconReq.room_id.set(roomId);
        new CsTask().setCmd(26225).setSubCmd(1).setOnRecv(new OnCsRecv()
        {
            @Override
            public void onRecv(byte[] data)
            {
                PBRoomExtra.QueryRoomIconRsp localQueryRoomIconRsp = new PBRoomExtra.QueryRoomIconRsp();
                try
                {
                    // If the reply cannot be parsed, the stack trace is printed and the callback
                    // is not called at all.
                    localQueryRoomIconRsp.mergeFrom(data);
                    callback.onRoomIcon(localQueryRoomIconRsp.result.get(), localQueryRoomIconRsp.icon_style.get());
                }
                catch (InvalidProtocolBufferMicroException localException)
                {
                    ThrowableExtension.printStackTrace(localException);
                }
            }
        }).send(localQueryRoomIconReq);
    }

    public static abstract interface OnCallback
    {
        /**
         * Receives the response's result code and icon style unchanged.
         */
        public abstract void onRoomIcon(int result, PBRoomExtra.IconStyle iconStyle);
    }
}
