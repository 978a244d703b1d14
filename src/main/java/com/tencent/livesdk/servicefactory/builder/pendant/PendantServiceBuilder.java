/*
 * Builds the pendant service with an adapter that supplies the channel, the room push receiver,
 * the logger and the current room id, all read through the accessor when asked. The room id comes
 * from the room service's live info and falls back to zero when the room details are absent.
 */
package com.tencent.livesdk.servicefactory.builder.pendant;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.pendantservice.PendantService;
import com.tencent.ilivesdk.pendantservice_interface.PendantServiceAdapter;
import com.tencent.ilivesdk.pendantservice_interface.PendantServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class PendantServiceBuilder implements BaseServiceBuilder {
  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    PendantServiceInterface psi = new PendantService();
    psi.setAdapter(new PendantServiceAdapter() {

      @Override
      public ChannelInterface getChannel() {
        return accessor.getService(ChannelInterface.class);
      }

      @Override
      public PushReceiver getPushReceiver() {
        // The receiver is reached through the room push service, and the result of getService is
        // dereferenced directly, so that service must be registered before this getter is called.
        return accessor.getService(RoomPushServiceInterface.class).getPushReceiver();
      }

      @Override
      public LogInterface getLogger() {
        return accessor.getService(LogInterface.class);
      }

      @Override
      public long getRoomId() {
        // If liveInfo or its roomInfo is null, the method returns 0L instead of throwing. When
        // both are present, a roomId of 12345 is returned unchanged.
        LiveInfo liveInfo = accessor.getService(RoomServiceInterface.class).getLiveInfo();
        if (liveInfo != null) {
          LiveRoomInfo roomInfo = liveInfo.roomInfo;
          if (roomInfo != null) {
            return roomInfo.roomId;
          }
        }
        return 0L;
      }
    });
    return psi;
  }
}
