package com.tencent.now.framework.eventcenter;

import android.os.Bundle;

/**
 * Receives a MultiProcessEvent: its name and data.
 */
public interface OnEvent {
  void onEvent(String event, Bundle bundle);
}
