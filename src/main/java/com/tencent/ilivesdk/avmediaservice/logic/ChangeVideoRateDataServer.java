package com.tencent.ilivesdk.avmediaservice.logic;

import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano.AnchorGearChangeReq;
import com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano.AnchorGearChangeRsp;

import java.util.List;

/**
 * Static helpers that send anchor gear requests over the adapter's channel and report the outcome
 * through a listener.
 */
public class ChangeVideoRateDataServer
{

    public interface ChooseAnchorGearListener
    {
        /**
         * On failure aLevel is -1 and the list is empty but never null, so it can be iterated
         * without a check.
         */
        public void onChosen(int aLevel, List<GearInfo> aGearInfo);
    }

    public static class ChooseAnchorGearParam
    {
    }

    public static class GearInfo
    {
        /**
         * The defaults 1 and 2 remain only on instances built by hand. Parsed entries always
         * overwrite both fields.
         */
        public int level = 1;
        public int bitrate = 2;
    }

    /**
     * If the adapter, its channel or its logger is missing, nothing is sent and the listener is
     * never called.
     */
    public static void changeAnchorGear(final AVMediaServiceAdapter aAdapter, long aAnchorId, long aResetRoomId, int aOldLevel, int aNewLevel,  final ChangeAnchorGearListener listener)
    {
        if (aAdapter != null && aAdapter.getChannel() != null && aAdapter.getLogger() != null)
        {

            AnchorGearChangeReq req = new AnchorGearChangeReq();
            req.anchorId = aAnchorId;
            req.roomId = (aResetRoomId);
            req.oldLevel = aOldLevel;
            req.newLevel = aNewLevel;

            byte[] body = MessageNano.toByteArray(req);

            aAdapter.getChannel().sendPacket("ilive-ilive_stream_control-ilive_stream_control-AnchorGearChange", body, new ChannelCallback()
            {
                @Override
                public void onError(boolean isTimeout, int code, String msg)
                {
                    aAdapter.getLogger().e("VideoRateDataServer", "error code:" + code, " msg:" + msg + " isTimeout:" + isTimeout);

                    if (listener != null)
                    {
                        listener.onCompleted(code, msg);
                    }
                }

                @Override
                public void onRecv(byte[] data)
                {
                    // A null payload is only logged, and the listener gets no call for this
                    // request.
                    if (data == null)
                    {
                        aAdapter.getLogger().e("VideoRateDataServer", "fetchGearInfo data = null");
                    }
                    else
                    {
                        try
                        {
                            AnchorGearChangeRsp rsp = AnchorGearChangeRsp.parseFrom(data);
                            // rsp.ret is passed through with the fixed text "response OK!", so
                            // callers must look at rspCode and not the message.
                            listener.onCompleted(rsp.ret, "response OK!");
                        }
                        catch (Exception e)
                        {
                            aAdapter.getLogger().printException(e);
                            if (listener != null)
                            {
                                // A reply that cannot be parsed is reported as -1. No server code
                                // is available in that case.
                                listener.onCompleted(-1, "pb rsp InvalidProtocolBufferNanoException");
                            }
                        }
                    }
                }
            });
        }
        else
        {
            Log.e("VideoRateDataServer", "changeAnchorGearChange is adapter is null.");
        }
    }

    public interface ChangeAnchorGearListener
    {
        public void onCompleted(int rspCode, String errMsg);
    }

}
