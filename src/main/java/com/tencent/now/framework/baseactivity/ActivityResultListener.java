package com.tencent.now.framework.baseactivity;

import android.content.Intent;

/**
 * Hears the results of the activities an AppActivity started.
 */
public interface ActivityResultListener {
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
