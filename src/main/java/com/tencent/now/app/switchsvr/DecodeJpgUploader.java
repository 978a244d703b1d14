/*
 * Uploads an image file as a multipart POST and reports the resulting URL or an error code to a
 * listener through ThreadCenter.post. uploadImage checks the account, then runs up to three
 * attempts in a background task. Each attempt builds a hex-encoded binary "Comm" field from the
 * account key and file bytes. It reads the first three file bytes to pick the MIME type and the
 * type code, then sends the request with account cookies. Any parsed JSON reply ends the attempts,
 * while HTTP failures and exceptions move on to the next attempt, and the last failure is
 * reported.
 */
package com.tencent.now.app.switchsvr;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.common.utils.OutBuffer;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.User;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NowRequest;
import com.tencent.now.framework.login.LoginUtil;
import com.tencent.qt.framework.network.HostNameResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DecodeJpgUploader {

  public interface OnResultListener {

    /**
     * errCode 0 comes with the picture URL, and any other code comes with an empty string. The
     * other codes are -2 for a null path, -1 for an exception, an HTTP status, or the server's
     * retcode.
     */
    void onResult(int errCode, String picUrl);
  }

  /**
   * 照片上传功能封装
   *
   * @param path 图片路径
   * @param listener 结果回调
   * @param width 图片宽
   * @param height 图片高
   * @return 操作结果
   */
  public boolean uploadImage(final int mType, final String path,
      final OnResultListener listener, final int width, final int height) {
    // Returns false without calling the listener only when the account service is absent. Every
    // other path returns true and answers through the listener.
    Account account = (Account) ProtocolContext.getInstance().getService("account_service");
    if (account == null) {
      return false;
    }
    if (path == null) {
      notifyResult(listener, -2, "");
      // The listener gets the answer; false stays for a missing account.
      return true;
    }

    final User user = account.getUser();
    // Read here, before the background task, so the upload uses the key and uin that were current
    // at call time.
    final byte[] skey = account.getSkey();
    final long uin = user.getUin();

    ThreadCenter.postBackgroundTask(new Runnable() {
      @Override
      public void run() {
        int error = 0;
        // A non-successful HTTP reply or an exception moves on to the next attempt, and after
        // three the last error is reported. For example, 500, then 500, then a timeout reports -1.
        for (int i = 0; i < 3; i++) {
          try {
            String newHeadFilePath = path;
            LogUtil.info("DecodeJpgUploader", "newHeadFilePath = " + newHeadFilePath);
            String encodeInfo = buildCommPacket(mType, newHeadFilePath, uin, skey, width, height);
            File file = new File(newHeadFilePath);
            String mimeType = getMimeType(newHeadFilePath);
            // Each attempt builds its own client with 10-second connect, write and read timeouts.
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            OkHttpClient client = builder.build();
            RequestBody requestBody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data; charset=utf-8"))
                .addFormDataPart("Version", "1")
                .addFormDataPart("Cmd", "1")
                .addFormDataPart("Uin", String.valueOf(uin))
                .addFormDataPart("FileName", file.getName())
                .addFormDataPart("Comm", encodeInfo)
                .addFormDataPart("versioncode", String.valueOf(AppConfig.getVersionCode()))
                .addFormDataPart("client_type", String.valueOf(AppConfig.getAppId()))
                .addFormDataPart("pic", file.getName(),
                    RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, file))
                .build();

            LogUtil.info("DecodeJpgUploader", "RequestBody = " + requestBody.toString());
            long uid = AppRuntime.getAccountInfo().getUid();
            // The cookie carries the uid, the tinyId (or the uid when tinyId is 0) and the A2
            // ticket as hex.
            String str = "ilive_uin=" + uid + ";"
                + "ilive_tinyid=" + (AppRuntime.getAccountInfo().getTinyId() != 0 ?
                AppRuntime.getAccountInfo().getTinyId() : uid) + ";"
                + "ilive_a2=" + LoginUtil
                .toHexString(AppRuntime.getAccountInfo().getA2());
            Request request = new NowRequest.Builder()
                .header("Cookie", str)
                .header("Referer", "http://web.example")
                .url(HostNameResolver.resovleURL("https://web.example/cgi-bin/web/picfeeds/upload"))
                .post(requestBody)
                .build();
            LogUtil.info("DecodeJpgUploader", "Request = " + request.toString());
            okhttp3.Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
              LogUtil
                  .info("DecodeJpgUploader", "UploadFail: upload_index=%d, errorCode=%d, url=%s, file=%s",
                      i + 1, response.code(), "http://pic.web.example/cgi-bin/picupload", path);
              error = response.code();
              NowRequest.reportErrorCode(response.code());
              // Closes the failed response body before the next attempt so its connection is
              // released.
              response.body().close();
              continue;
            }
            String mResult = new String(response.body().bytes());

            JSONObject root = new JSONObject(mResult);
            // A missing "retcode", or a missing result.url when it is 0, throws into the catch
            // below, which counts as a failed attempt.
            int retCode = root.getInt("retcode");

            if (retCode == 0) {
              JSONObject json = root.getJSONObject("result");
              notifyResult(listener, 0, json.getString("url"));
            } else {
              notifyResult(listener, retCode, "");
            }
            return;
          } catch (Exception e) {
            e.toString();
            LogUtil.error("DecodeJpgUploader", "upload image error：" + e);
            error = -1;
          }
        }
        if (error != 0) {
          notifyResult(listener, error, "");
        }
      }
    });
    return true;

  }

  /**
   * 组包Comm字段
   */
  private String buildCommPacket(int mType, String path, long uin, byte[] skey, int width,
      int height) throws IOException {
    // Writes the fields into OutBuffer in a fixed order and returns them as uppercase hex. The
    // file bytes are written twice, because mContent and mWity are the same array, so the hex is
    // about four times the file size.
    byte[] mContent = FileUtils.readFileBytes(new File(path));
    int[] mWidthHeight = {width, height};
    byte[] mWity = mContent;
    OutBuffer mBuffer = new OutBuffer();
    mBuffer.writeInt(18);
    mBuffer.writeLong(uin);
    mBuffer.writeLong(0L);
    mBuffer.writeInt(skey.length);
    mBuffer.writeBytes(skey);
    mBuffer.writeBytes(mContent);
    mBuffer.writeBytes(mWity);
    mBuffer.writeShort(641);
    mBuffer.writeShort(641);
    // The type code comes from the file header, not from the path's extension.
    mBuffer.writeInt(getImageTypeCode(path));
    mBuffer.writeBytesWithLength(new File(path).getName().getBytes());
    mBuffer.writeShort(641);
    mBuffer.writeShort(0);
    return BasicUtils.bytesToHex(mBuffer.toByteArray()).toUpperCase();
  }


  /**
   * 根据文件的文件头确定是否是图片 在图片的类型的决定图片的MIME_TYPE
   *
   * @param fileName 文件路径
   */
  private String getMimeType(String fileName) {
    String[] imageTypes = {"JPG", "JPEG", "GIF", "PNG", "BMP"};
    String[] mimeTypes = {"image/jpeg", "image/jpeg", "image/gif", "image/png",
        "image/x-ms-bmp"};
    // The type is matched case-insensitively against the list. An unrecognised or unreadable file
    // gives null.
    String type = getImageExtension(fileName);
    for (int i = 0; i < imageTypes.length; i++) {
      if (type != null && imageTypes[i].compareToIgnoreCase(type) == 0) {
        return mimeTypes[i];
      }
    }
    return null;
  }

  /**
   * 根据文件的文件头确定是否是图片 如果在图片的类型是确定的类型则返回对应的类型编号
   *
   * @param fileName 文件路径
   */
  private int getImageTypeCode(String fileName) {
    // Maps jpg to 1, gif to 2 and png to 3. Anything else, including an unreadable file, maps to
    // 0.
    String type = getImageExtension(fileName);
    if (type == null) {
      return 0;
    }
    if (type.compareToIgnoreCase("jpg") == 0) {
      return 1;
    }
    if (type.compareToIgnoreCase("gif") == 0) {
      return 2;
    }
    if (type.compareToIgnoreCase("png") == 0) {
      return 3;
    }
    return 0;
  }

  /**
   * 通过判断图片的文件头确定图片的类型
   *
   * @param path 图片路径
   */
  private String getImageExtension(String path) {
    // Compares the first three bytes, as hex, with the JPEG, PNG and GIF signatures. A read error
    // leaves type null, and the method then returns null.
    String[] imageCode = {"FFD8FF", "89504E", "474946"};
    String[] imageExt = {"jpg", "png", "gif"};

    String type = null;
    FileInputStream fileInputStream = null;
    try {
      fileInputStream = new FileInputStream(path);
      byte[] b = new byte[3];
      fileInputStream.read(b, 0, b.length);
      type = BasicUtils.bytesToHex(b);
    } catch (Exception e) {
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
    if (type != null) {
      for (int i = 0; i < imageCode.length; i++) {
        if (imageCode[i].compareToIgnoreCase(type) == 0) {
          return imageExt[i];
        }
      }
    }
    return null;
  }

  /**
   * Does nothing for a null listener. Otherwise it posts the callback via ThreadCenter instead of
   * calling it directly.
   */
  private void notifyResult(final OnResultListener listener, final int errCode,
      final String picUrl) {
    if (listener != null) {
      ThreadCenter.post(new Runnable() {
        @Override
        public void run() {
          listener.onResult(errCode, picUrl);
        }
      });

    }
  }
}
