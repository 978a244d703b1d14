package com.tencent.now.framework.callproto;

import android.os.Bundle;

import java.util.Map;

/**
 * Carries out one tcall:// URI and returns what it made (for pages, their content proxy).
 */
public interface ICallProcessor {
  Object process(Map<String, String> params, Bundle extras);
}
