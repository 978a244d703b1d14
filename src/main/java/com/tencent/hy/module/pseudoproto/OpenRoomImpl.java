/*
 * Treats the request as a normal room open, passing the parameters and extras to the inherited
 * room-opening logic and returning its result.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import java.util.Map;

public class OpenRoomImpl
  extends BaseRoomImpl
  implements Processor
{
  public OpenRoomImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    return processOpenNormalRoom(map, bundle);
  }
}
