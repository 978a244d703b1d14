/*
 * Builds NotificationCompat builders with the app's icons and with sound and vibration chosen from
 * the device ringer mode and the stored push settings. createBuilder returns a default builder
 * synchronously. buildWithImage loads a remote image asynchronously and hands the listener a
 * builder that uses it as the large icon. It falls back to the default builder when loading fails,
 * is cancelled or yields no bitmap. Both paths run applyRingerMode last, so each builder arrives
 * with its alerts already set.
 */
package com.tencent.now.app.pushsetting;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.base.Global;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.R;

public class NowNotification {
  public interface INowNotificationBuilderListener {
    void onBuilt(NotificationCompat.Builder builder);
  }

  public static NotificationCompat.Builder createBuilder() {
    return createDefaultBuilder();
  }

  /**
   * Silent mode clears sound and vibration whatever the settings are. Vibrate mode clears sound
   * and vibrates only if vibration is enabled. In normal mode the two switches combine: both on
   * gives DEFAULT_ALL, voice only gives DEFAULT_SOUND, vibrate only gives DEFAULT_VIBRATE, and
   * neither clears both. Any other mode value leaves the builder unchanged.
   */
  private static void applyRingerMode(NotificationCompat.Builder b) {
    int ringerMode =
        ((AudioManager) Global.getContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    switch (ringerMode) {
      case AudioManager.RINGER_MODE_SILENT:
        b.setSound(null);
        b.setVibrate(null);
        break;
      case AudioManager.RINGER_MODE_VIBRATE:
        b.setSound(null);

        // 判断震动是否打开
        if (PushSettingController.getInstance().isVibrateEnabled()) {
          b.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
          b.setVibrate(null);
        }
        break;
      case AudioManager.RINGER_MODE_NORMAL:
        // 判断声音是否打开
        if (PushSettingController.getInstance().isVoiceEnabled()) {
          // 判断震动是否打开
          if (PushSettingController.getInstance().isVibrateEnabled()) {
            // DEFAULT_ALL also turns on the platform's default lights, not only sound and
            // vibration.
            b.setDefaults(Notification.DEFAULT_ALL);
          } else {
            b.setDefaults(Notification.DEFAULT_SOUND);
          }
        } else {
          // 判断震动是否打开
          if (PushSettingController.getInstance().isVibrateEnabled()) {
            b.setDefaults(Notification.DEFAULT_VIBRATE);
          } else {
            b.setSound(null);
            b.setVibrate(null);
          }
        }
        break;
      default:
        break;
    }
  }

  public static void buildWithImage(final String url, final INowNotificationBuilderListener listener) {
    // With no listener there is nobody to call back, so the method only logs and returns.
    if (listener == null) {
      LogUtil.error("NowNotification", "listener is null");
      return;
    }
    // An empty or null url delivers a null builder rather than the default one, so listeners must
    // handle null.
    if (TextUtils.isEmpty(url)) {
      listener.onBuilt(null);
      LogUtil.error("NowNotification", "url is null");
      return;
    }

    // The listener is called later from the loader's callbacks. onLoadingStarted does nothing, and
    // each of the other three callbacks calls onBuilt once.
    ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String imageUri, View view) {

      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String error = "";
        if (failReason != null) {
          error = failReason.toString();
        }

        LogUtil.error("NowNotification", "url: " + url + " image load fail: " + error);
        listener.onBuilt(createDefaultBuilder());
      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) {
          LogUtil.error("NowNotification", "bitmap is null ");
          listener.onBuilt(createDefaultBuilder());
          return;
        }
        NotificationCompat.Builder b;
        // On Lollipop and later the loaded bitmap becomes the large icon next to a green-accented
        // small icon. Older versions get only tips_logo, and the loaded image goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          b = new NotificationCompat.Builder(Global.getContext()).setSmallIcon(R.drawable.icon_notification)
              .setColor(Color.parseColor("#05d380")).setLargeIcon(loadedImage);
        } else {
          b = new NotificationCompat.Builder(Global.getContext()).setSmallIcon(R.drawable.tips_logo);
        }

        applyRingerMode(b);

        listener.onBuilt(b);
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view) {
        LogUtil.error("NowNotification", "image load cancelled url: " + url);
        listener.onBuilt(createDefaultBuilder());
      }
    });
  }

  /**
   * Uses the same version split as the image path, but the large icon is decoded from the launcher
   * resource on every call.
   */
  private static NotificationCompat.Builder createDefaultBuilder() {
    NotificationCompat.Builder b;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      b = new NotificationCompat.Builder(Global.getContext()).setSmallIcon(R.drawable.icon_notification)
          .setColor(Color.parseColor("#05d380"))
          .setLargeIcon(BitmapFactory.decodeResource(Global.getResources(), R.drawable.ic_launcher));
    } else {
      b = new NotificationCompat.Builder(Global.getContext()).setSmallIcon(R.drawable.tips_logo);
    }

    applyRingerMode(b);

    return b;
  }
}
