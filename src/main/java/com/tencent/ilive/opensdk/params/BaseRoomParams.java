package com.tencent.ilive.opensdk.params;

/**
 * What a media room is entered with; RtcRoomEnterParams is the AV SDK's kind.
 */
public class BaseRoomParams {
}
