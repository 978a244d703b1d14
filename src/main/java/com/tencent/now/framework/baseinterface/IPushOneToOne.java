package com.tencent.now.framework.baseinterface;

import android.os.Bundle;

/**
 * A screen that receives one-to-one (private call) pushes.
 */
public interface IPushOneToOne {
  void OnPushOneToOneMessage(Bundle bundle);
}
