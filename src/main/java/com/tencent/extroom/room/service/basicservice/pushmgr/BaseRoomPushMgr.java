/*
 * Keeps a registry of push receivers grouped by the type each reports. Each incoming payload goes
 * to every receiver of its type, in the order they were added. init must run before addReceiver,
 * because until then the map is null and receivers are dropped without notice. clear empties the
 * map and resets the room id, but keeps the map instance.
 */
package com.tencent.extroom.room.service.basicservice.pushmgr;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.room.service.basicservice.pushmgr.push.IPushReceiver;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseRoomPushMgr
{
  protected HashMap<Integer, ArrayList<IPushReceiver>> receiverMap;
  /**
   * -1 marks that no room is set, both before init and after clear.
   */
  protected int roomId = -1;

  protected static void log(String message)
  {
    LogUtil.info("BaseRoomPushMgr", message);
  }

  protected void dispatchPush(int type, byte[] data)
  {
    // A type with no registered receivers is ignored, and the payload is discarded.
    if ((this.receiverMap != null) && (this.receiverMap.containsKey(type)))
    {
      ArrayList<IPushReceiver> receivers = this.receiverMap.get(type);
      if (receivers != null)
      {
        for (IPushReceiver receiver : receivers)
          receiver.onPush(data);
      }
    }
  }

  public void init(int roomId)
  {
    this.roomId = roomId;
    // Calling init again replaces the map, so receivers added earlier are no longer dispatched to.
    this.receiverMap = new HashMap<>();
  }

  public void clear()
  {
    this.receiverMap.clear();
    this.roomId = -1;
  }

  public void addReceiver(IPushReceiver receiver)
  {
    if ((this.receiverMap != null) && (receiver != null))
    {
      // A missing key and a null list both lead to a fresh single-element list. Adding the same
      // receiver twice stores it twice, so it gets two onPush calls per push.
      if (this.receiverMap.containsKey(receiver.getType()))
      {
        ArrayList<IPushReceiver> receivers = this.receiverMap.get(receiver.getType());
        if (receivers != null)
        {
          receivers.add(receiver);
        }
        else
        {
          ArrayList<IPushReceiver> newReceivers = new ArrayList<>();
          newReceivers.add(receiver);
          this.receiverMap.put(receiver.getType(), newReceivers);
        }
      }
      else
      {
        ArrayList<IPushReceiver> receivers = new ArrayList<>();
        receivers.add(receiver);
        this.receiverMap.put(receiver.getType(), receivers);
      }
    }
  }

  public void removeReceiver(IPushReceiver receiver)
  {
    if ((this.receiverMap != null) && (receiver != null) && (this.receiverMap.containsKey(receiver.getType())))
    {
      ArrayList<IPushReceiver> receivers = this.receiverMap.get(receiver.getType());
      if (receivers != null)
        receivers.remove(receiver);
    }
  }
}
