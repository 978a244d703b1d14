package com.tencent.now.framework.pseudoproto.impl;

import android.net.Uri;
import android.os.Bundle;

/**
 * Carries out one tnow:// pseudo protocol URI.
 */
public interface OnPsudoProto {
  void handle(Uri uri, Bundle bundle);
}
