/*
 * Converts URI parameters into a OneToOneRoomEvent.OneToOneEvent and posts it on EventCenter. When
 * the map is null or has no subType, nothing is posted, yet true is still returned.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.onetoone.event.OneToOneRoomEvent;

import java.util.Map;

public class OneToOneImpl
  implements Processor
{
  @Override
  public boolean process(Map<String, String> uriParams, Bundle extras)
  {
    try
    {
      if ((uriParams != null) && (uriParams.get("subType") != null))
      {
        String str = uriParams.get("subType");
        LogUtil.info("OneToOneImpl", "subType = " + str);
        OneToOneRoomEvent.OneToOneEvent localOneToOneEvent = new OneToOneRoomEvent.OneToOneEvent();
        localOneToOneEvent.mSubType = str;
        // Numeric fields are parsed only when present, and absent ones keep the event's defaults.
        // A non-numeric userId, anchorId or rejectReason throws before posting, so the method logs
        // the error and returns false.
        if (uriParams.get("userId") != null) {
          localOneToOneEvent.mUserId = Long.valueOf(uriParams.get("userId")).longValue();
        }
        if (uriParams.get("anchorId") != null) {
          localOneToOneEvent.mAnchorId = Long.valueOf(uriParams.get("anchorId")).longValue();
        }
        if (uriParams.get("rejectReason") != null) {
          localOneToOneEvent.mRejectReason = Integer.valueOf(uriParams.get("rejectReason")).intValue();
        }
        // String fields are copied as they are and may be null.
        localOneToOneEvent.mOrderId = uriParams.get("orderId");
        localOneToOneEvent.mRoomId = uriParams.get("roomId");
        localOneToOneEvent.mPrivateKey = uriParams.get("privateKey");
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
