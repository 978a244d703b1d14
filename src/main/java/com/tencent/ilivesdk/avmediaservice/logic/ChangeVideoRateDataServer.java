/*
 * Sends anchor gear change requests over the adapter's channel and turns gear-choice responses
 * into lists of GearInfo. changeAnchorGear serializes an AnchorGearChangeReq and posts it as a
 * named packet. It then reports either the channel error or the response's ret code to a
 * ChangeAnchorGearListener. GearChooseCallback is a ChannelCallback whose public adapter and
 * listener fields a caller fills before handing it to the channel. It copies the parsed gear list
 * and suggested level into onChosen.
 */
package com.tencent.ilivesdk.avmediaservice.logic;

import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano.AnchorGearChangeReq;
import com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano.AnchorGearChangeRsp;
import com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano.AnchorGearChooseRsp;

import java.util.ArrayList;
import java.util.List;

public class ChangeVideoRateDataServer
{

    /**
     * GearChooseCallback delivers level -1 with an empty list after a channel error or after an
     * exception while handling the reply.
     */
    public interface ChooseAnchorGearListener
    {
        public void onChosen(int aLevel, List<GearInfo> aGearInfo);
    }

    public static class ChooseAnchorGearParam
    {
    }

    public static class GearInfo
    {
        /**
         * These defaults are overwritten whenever GearChooseCallback fills an entry from a
         * response.
         */
        public int level = 1;
        public int bitrate = 2;
    }

    /**
     * The adapter, its channel and its logger must all be non-null; otherwise only an Android log
     * line is written and the listener is never called. The listener gets the channel's code and
     * message on error, the response's ret on success, or -1 when parsing throws.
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

            // The request is addressed by this service path string, not by a numeric command, and
            // the reply or error reaches the listener through this callback rather than as a
            // return value.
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
                    // A null payload is only logged, and the listener gets no call in that case.
                    if (data == null)
                    {
                        aAdapter.getLogger().e("VideoRateDataServer", "fetchGearInfo data = null");
                    }
                    else
                    {
                        try
                        {
                            AnchorGearChangeRsp rsp = AnchorGearChangeRsp.parseFrom(data);
                            // The message is fixed to "response OK!" whatever ret holds, so
                            // callers must judge success by the code alone.
                            listener.onCompleted(rsp.ret, "response OK!");
                        }
                        catch (Exception e)
                        {
                            aAdapter.getLogger().printException(e);
                            if (listener != null)
                            {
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

    /**
     * Both fields must be assigned before the channel calls back. adapter is used for logging
     * without a null check, while a null listener simply suppresses notification.
     */
    public static final class GearChooseCallback implements ChannelCallback
    {
        public AVMediaServiceAdapter adapter;
        public ChangeVideoRateDataServer.ChooseAnchorGearListener listener;

        @Override
        public void onError(boolean isTimeout, int errCode, String errMsg)
        {
            adapter.getLogger().e("VideoRateDataServer", "error code:" + errCode, " msg:" + errMsg + " isTimeout:" + isTimeout);
            if (listener != null)
            {
                listener.onChosen(-1, new ArrayList<ChangeVideoRateDataServer.GearInfo>());
            }
        }

        @Override
        public void onRecv(byte[] data)
        {
            try
            {
                // Example: a response with gears (level 1, bitrate 800) and (level 2, bitrate
                // 1500) and sugLevel 2 yields onChosen(2, [{1,800},{2,1500}]), keeping the
                // server's order.
                AnchorGearChooseRsp rsp = AnchorGearChooseRsp.parseFrom(data);
                List<ChangeVideoRateDataServer.GearInfo> infos = new ArrayList<ChangeVideoRateDataServer.GearInfo>();
                for (int i = 0; i < rsp.gearList.length; i++)
                {
                    ChangeVideoRateDataServer.GearInfo gearInfo = new ChangeVideoRateDataServer.GearInfo();
                    gearInfo.level = rsp.gearList[i].level;
                    gearInfo.bitrate = rsp.gearList[i].bitrate;
                    infos.add(gearInfo);
                }
                if (listener != null)
                {
                    listener.onChosen(rsp.sugLevel, infos);
                }
            }
            catch (Exception e)
            {
                // Any exception, including a parse failure, is reported the same way as a channel
                // error: level -1 and an empty list.
                adapter.getLogger().printException(e);
                if (listener != null)
                {
                    listener.onChosen(-1, new ArrayList<ChangeVideoRateDataServer.GearInfo>());
                }
            }
        }
    }
}
