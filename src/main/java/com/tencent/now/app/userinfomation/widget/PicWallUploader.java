/*
 * pickPicture opens the gallery, but on Android 6 and later it first asks for storage read access
 * when that is missing, and picks again once access is granted. The chosen picture is read whole
 * into memory and posted as a multipart form with the account uin. The listener hears
 * onUploadStart before the post and onUploadResult through a UI task after it. The running call is
 * kept so that onStop can cancel it.
 */
package com.tencent.now.app.userinfomation.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.kernel.account.AccountMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds a picture to the own photo wall: the gallery pick comes back as request 1001, and the
 * picture is posted to the picture upload service, whose answer names the stored picture's url.
 */
public class PicWallUploader extends PicUploader {
  private static final String TAG = "PicWallUploader";
  /**
   * Both codes are 1001, but they arrive through different callbacks, so they do not clash.
   */
  private static final int REQUEST_PICK = 1001;
  private static final int REQUEST_PERMISSION = 1001;
  private static final String UPLOAD_URL = "https://pic.service.example/cgi-bin/picupload";

  private Call uploadCall;

  public PicWallUploader(Activity activity) {
    super(activity);
  }

  @Override
  public void pickPicture() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
          REQUEST_PERMISSION);
      return;
    }
    activity.startActivityForResult(
        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      pickPicture();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes, a cancelled pick or a result without a uri are ignored without telling
    // the listener.
    if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null
        || data.getData() == null) {
      return;
    }
    final byte[] picture;
    try {
      picture = read(data.getData());
    } catch (IOException e) {
      // A read failure is only logged; onUploadStart has not been called yet, so the listener
      // hears nothing of this pick.
      LogUtil.printStackTrace(e);
      return;
    }
    if (uploadListener != null) {
      uploadListener.onUploadStart();
    }
    // The form has two parts: the uin as text, and the picture bytes as a file named picture.jpg
    // of type image/jpeg.
    RequestBody body = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("Uin", String.valueOf(AccountMgr.getInstance().getUin()))
        .addFormDataPart("MIME", "picture.jpg",
            RequestBody.create(MediaType.parse("image/jpeg"), picture))
        .build();
    final Call call =
        new OkHttpClient().newCall(new Request.Builder().url(UPLOAD_URL).post(body).build());
    uploadCall = call;
    ThreadCenter.postBackgroundTask(new Runnable() {
      @Override
      public void run() {
        boolean success = false;
        String url = null;
        // Success means an HTTP status in the 200s; the stored url comes from the Url response
        // header and is null if that header is absent. An IOException, including the one a
        // cancelled call throws, leaves success false and url null.
        try (Response response = call.execute()) {
          success = response.isSuccessful();
          url = response.header("Url");
        } catch (IOException e) {
          LogUtil.error(TAG, "upload failed: " + e);
        }
        final boolean result = success;
        final String picUrl = url;
        // The result is handed back through a UI task, and the listener is called from there.
        ThreadCenter.postUITask(new Runnable() {
          @Override
          public void run() {
            if (uploadListener != null) {
              uploadListener.onUploadResult(result, picUrl);
            }
          }
        });
      }
    });
  }

  private byte[] read(Uri uri) throws IOException {
    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
      if (in == null) {
        throw new IOException("no picture at " + uri);
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      // read returns -1 at the end of the stream; the loop also stops on a read of 0.
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
  }

  @Override
  public void onStop() {
    if (uploadCall != null) {
      uploadCall.cancel();
    }
  }
}
