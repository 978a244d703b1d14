package com.tencent.now.app.userinfomation.userpage;

/**
 * Told how far the user page's header has been scrolled away: 0 shown, 1 gone.
 */
public interface INestScrollProgress {
  void onProgress(float progress);
}
