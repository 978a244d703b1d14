package com.tencent.now.app.room.serivce;

/**
 * The room's member service. The room's user list reaches the plugins through ChatService's push
 * receivers; this service only takes its place in the room's service set.
 */
public class MemberService extends BaseRoomService {
  @Override
  public void runStage() {
  }
}
