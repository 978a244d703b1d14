package com.tencent.now.app.room.serivce;

import com.tencent.now.app.room.framework.IRoomService;
import com.tencent.now.app.room.framework.RoomPluginConfig.PLUGIN_INIT_ORDER;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * Each service runs its stage only on the dispatch matching initOrder. Until one of the init
 * methods sets it, initOrder is null and no dispatch runs the stage.
 */
public abstract class BaseRoomService implements IRoomService {
  protected PLUGIN_INIT_ORDER initOrder;

  @Override
  public void init(RoomContext roomContext) {
    // The one-argument init ignores the context and always uses the enter-room stage.
    initOrder = PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM;
  }

  @Override
  public void init(RoomContext roomContext, PLUGIN_INIT_ORDER initOrder) {
    // If null is passed here, runStage never fires from any dispatch.
    this.initOrder = initOrder;
  }

  /**
   * Runs the stage if this service was set to start at room creation.
   */
  public void dispatchCreate() {
    if (initOrder == PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE) {
      runStage();
    }
  }

  /**
   * Called by a service at the end of its init; starts a create-order stage.
   */
  public void afterInit() {
    dispatchCreate();
  }

  /**
   * Runs the stage if this service was set to start on entering the room.
   */
  @Override
  public void dispatchEnterRoom() {
    if (initOrder == PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM) {
      runStage();
    }
  }

  @Override
  public void dispatchFirstVideo() {
    if (initOrder == PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO) {
      runStage();
    }
  }

  /**
   * Called once for every matching dispatch call. If a dispatch is repeated, the stage runs again.
   */
  public abstract void runStage();

  @Override
  public void onStatusChanged(int status) {

  }

  @Override
  public void onError2(int errorCode, String errorMsg, String extraInfo, String requestId) {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onVisibilityChanged(boolean isVisible) {

  }

  @Override
  public void onRoomClosed() {

  }

  @Override
  public void onRoomExit() {

  }

  @Override
  public void onRoomReset() {

  }
}
