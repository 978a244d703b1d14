/*
 * Configures the app's two image loaders at launch: the universal image loader singleton and the
 * APNG loader. It sizes a memory cache from the device heap class and points one unlimited disk
 * cache at the image directory. It then builds a configuration that shrinks downloaded images to
 * fit 800x800 before they are saved to disk. A static log listener forwards download outcomes to
 * the report manager. A second configuration, without memory caching and with RGB_565 bitmaps, is
 * built for APNG, and the APNG loader receives both configurations.
 */
package com.tencent.now.app.launcher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.misc.loader.ImageOnLoadingLogListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.tencent.hy.common.utils.DirType;
import com.tencent.hy.common.utils.QTDirectoryContext;
import com.tencent.misc.loader.BaseImageExDownLoader;
import com.tencent.now.app.ImageDownloadDataReportMgr;
import com.tencent.now.app.misc.NowLRUCache;
import com.tencent.now.framework.launcher.Launcher;

import java.io.File;

public class ImageTask implements Launcher.Task {
  @Override
  public void execute(Context context) {
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    int memoryClass = activityManager.getMemoryClass();
    // Apps that declare largeHeap get the larger heap class. The large value exists only from
    // Honeycomb on, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isLargeHeapApp(context)) {
      memoryClass = activityManager.getLargeMemoryClass();
    }
    // One eighth of the heap, in bytes. A 256 MB class gives 256*1024*1024/8 = 33,554,432 bytes
    // (32 MB). Each of the two loaders below gets its own cache of this size.
    int memoryCacheSize = memoryClass * 1024 * 1024 / 8;
    File cacheDir = new File(QTDirectoryContext.getDirPath(DirType.image));
    // This one disk cache object is handed to both configurations, so APNG and ordinary images
    // share the same directory.
    UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDir);
    // LIFO makes the most recently requested image load first, using three threads at priority 3.
    ImageLoaderConfiguration imageLoaderConfiguration =
        new ImageLoaderConfiguration.Builder(context)
            .memoryCacheExtraOptions(800, 800)
        .diskCacheExtraOptions(800, 800, new BitmapProcessor() {
              // 缩放到 800x800 以内
              @Override
              public Bitmap process(Bitmap bitmap) {
                // Scales by one factor: the smaller of 800/w and 800/h, counting only sides over
                // 800, so the aspect ratio is kept. For 1600x1200 the factors are 0.5 and 0.667,
                // so 0.5 gives 800x600. For 600x2000 the factor is 0.4, giving 240x800. A 500x500
                // image is returned as is.
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                float scale_w_temp = 1.0f;
                float scale_h_temp = 1.0f;
                float scale_w = 1.0f;
                float scale_h = 1.0f;
                if (w > 800) {
                  scale_w_temp = (800f / w);
                  if (scale_w_temp < 1.0f) {
                    scale_w = scale_w_temp;
                  } else {
                    scale_w = 1.0f;
                  }
                }
                if (h > 800) {
                  scale_h_temp = (800f / h);
                  if (scale_h_temp < scale_w) {
                    scale_h = scale_h_temp;
                  } else {
                    scale_h = scale_w;
                  }
                } else {
                  scale_h = scale_w;
                }
                // A new bitmap is created only when shrinking. Otherwise the input bitmap itself
                // is returned.
                if (scale_h < 1.0f) {
                  Matrix matrix = new Matrix();
                  matrix.preScale(scale_h, scale_h);
                  bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
                }
                return bitmap;
              }
            }) // max size
            .threadPoolSize(3)
            .threadPriority(3)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .diskCache(diskCache)
            .imageDownloader(new BaseImageExDownLoader(context))
            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
            .memoryCache(new NowLRUCache(memoryCacheSize))
            .build();
    ImageLoader.getInstance().init(imageLoaderConfiguration);
    // Set through a static method rather than on either downloader instance above. Successes and
    // failures go to the report manager, failures with their type; cancels are ignored.
    BaseImageExDownLoader.setLogListener(new ImageOnLoadingLogListener() {
      @Override
      public void logSuccess(String s) {
        ImageDownloadDataReportMgr.getInstance().reportSuccess(s);
      }

      @Override
      public void logFailure(String s, FailReason failReason) {
        ImageDownloadDataReportMgr.getInstance().reportFail(s, failReason.getType());
      }

      @Override
      public void logCancel(String s) {

      }
    });

    // APNG images skip the memory cache and are decoded as RGB_565, which takes two bytes per
    // pixel instead of four and has no alpha.
    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
    .cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.RGB_565).build();
    ImageLoaderConfiguration apngLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
        .memoryCacheExtraOptions(800, 800)
    .threadPoolSize(3)
        .threadPriority(3)
        .tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(diskCache).imageDownloader(new BaseImageExDownLoader(context))
        .memoryCache(new NowLRUCache(memoryCacheSize))
    .defaultDisplayImageOptions(displayImageOptions).build();
    // The APNG loader gets the ordinary configuration as well as its own.
    ApngImageLoader.getInstance().init(context, imageLoaderConfiguration, apngLoaderConfiguration);
  }

  private boolean isLargeHeapApp(Context context) {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
  }
}
