/*
 * Base for room flow logic: it holds the service center and room provider from the constructor and
 * a UI event listener for subclasses.
 */
package com.tencent.extroom.room.service.logic;

import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.BaseServiceCenter;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;

public class BaseFlowControl
{
  protected BaseServiceCenter serviceCenter;
  protected IExtRoomService.OnUIEvent uiEventListener;
  protected IRoomProvider roomProvider;

  public BaseFlowControl(BaseServiceCenter serviceCenter, IRoomProvider roomProvider)
  {
    this.serviceCenter = serviceCenter;
    this.roomProvider = roomProvider;
  }

  public void setUiEventListener(IExtRoomService.OnUIEvent uiEventListener)
  {
    // The listener stays null until this is called, so subclasses see null before then.
    this.uiEventListener = uiEventListener;
  }
}
