package com.tencent.ilivesdk.avmediaservice.logic;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano.AnchorGearChooseRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the gear-choose request. adapter must be set before any callback runs, and listener
 * may be null.
 */
public final class ChangeVideoRateDataServer$2 implements ChannelCallback
{
    public AVMediaServiceAdapter adapter;
    public ChangeVideoRateDataServer.ChooseAnchorGearListener listener;

    @Override
    public void onError(boolean isTimeout, int errCode, String errMsg)
    {
        adapter.getLogger().e("VideoRateDataServer", "error code:" + errCode, " msg:" + errMsg + " isTimeout:" + isTimeout);
        if (listener != null)
        {
            // A transport error reports level -1 with an empty list, the same as a parse failure.
            listener.onChosen(-1, new ArrayList<ChangeVideoRateDataServer.GearInfo>());
        }
    }

    @Override
    public void onRecv(byte[] data)
    {
        try
        {
            AnchorGearChooseRsp rsp = AnchorGearChooseRsp.parseFrom(data);
            List<ChangeVideoRateDataServer.GearInfo> infos = new ArrayList<ChangeVideoRateDataServer.GearInfo>();
            // Gear entries are copied in the order the server sent them. An empty gearList still
            // delivers rsp.sugLevel with an empty list.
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
            // A malformed payload ends here, and the listener sees the same result as a transport
            // error.
            adapter.getLogger().printException(e);
            if (listener != null)
            {
                listener.onChosen(-1, new ArrayList<ChangeVideoRateDataServer.GearInfo>());
            }
        }
    }
}
