package com.tencent.now.framework.cio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Issue report helpers.
 */
public class CIOUtils {

  /**
   * Draws the activity's window into a PNG in its cache folder (cio/); returns the file, or null
   * when it could not be written.
   */
  public static File takeScreenShot(Activity activity) {
    View decor = activity.getWindow().getDecorView();
    if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
      ScreenShot.log("window not laid out");
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File dir = new File(activity.getCacheDir(), "cio");
    if (!dir.exists() && !dir.mkdirs()) {
      ScreenShot.log("can not create " + dir);
      return null;
    }
    File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      ScreenShot.log("write screenshot failed " + e);
      return null;
    } finally {
      bitmap.recycle();
    }
    ScreenShot.log("screenshot " + file);
    return file;
  }
}
