package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.onetoone.event.OneToOneRoomEvent;

import java.util.Map;

/**
 * Forwards one-to-one room parameters to listeners as an event.
 */
public class OneToOneImpl
  implements Processor
{
  @Override
  public boolean process(Map<String, String> paramMap, Bundle paramBundle)
  {
    try
    {
      // Without subType nothing is posted, yet the method still returns true.
      if ((paramMap != null) && (paramMap.get("subType") != null))
      {
        String str = paramMap.get("subType");
        LogUtil.info("OneToOneImpl", "subType = " + str);
        OneToOneRoomEvent.OneToOneEvent localOneToOneEvent = new OneToOneRoomEvent.OneToOneEvent();
        localOneToOneEvent.mSubType = str;
        // Absent numeric fields keep the event's defaults. A present but non-numeric one throws
        // before posting, and the method returns false.
        if (paramMap.get("userId") != null) {
          localOneToOneEvent.mUserId = Long.valueOf(paramMap.get("userId")).longValue();
        }
        if (paramMap.get("anchorId") != null) {
          localOneToOneEvent.mAnchorId = Long.valueOf(paramMap.get("anchorId")).longValue();
        }
        if (paramMap.get("rejectReason") != null) {
          localOneToOneEvent.mRejectReason = Integer.valueOf(paramMap.get("rejectReason")).intValue();
        }
        localOneToOneEvent.mOrderId = paramMap.get("orderId");
        localOneToOneEvent.mRoomId = paramMap.get("roomId");
        localOneToOneEvent.mPrivateKey = paramMap.get("privateKey");
        EventCenter.post(localOneToOneEvent);
      }
      return true;
    }
    catch (Exception localException)
    {
      LogUtil.error("OneToOneImpl", "OneToOneImpl process error: " + localException.getMessage());
    }
    return false;
  }
}
