package com.tencent.now.app.userinfomation.widget;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks a picture on the device and uploads it; the listener hears when the upload starts and how
 * it ended. The host activity hands its activity and permission results on to the uploader.
 */
public abstract class PicUploader {

  public interface PicUploadListener {
    void onUploadStart();

    void onUploadResult(boolean success, String url);
  }

  protected final Activity activity;
  protected PicUploadListener uploadListener;

  protected PicUploader(Activity activity) {
    this.activity = activity;
  }

  public void setUploadListener(PicUploadListener uploadListener) {
    this.uploadListener = uploadListener;
  }

  public PicUploadListener getUploadListener() {
    return uploadListener;
  }

  /** Lets the user choose a picture, asking for storage access first when needed. */
  public abstract void pickPicture();

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults);

  /** The host is no longer shown: an upload still running is given up. */
  public abstract void onStop();
}
