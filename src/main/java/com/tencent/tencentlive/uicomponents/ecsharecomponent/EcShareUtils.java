/*
 * Static helpers for the share feature: service lookups through BizEngineMgr's user or live
 * engine, tagged logging, event reporting, bitmap scaling and view capture, saving an image to the
 * public pictures gallery, and building poster data. The class has no fields, so every method
 * works only on its arguments and on services looked up anew on each call. Reporting maps an
 * argument set plus a key-value map onto one report task. buildPosterData merges share data with
 * the current user's profile.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReportTask;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcPosterData;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

public class EcShareUtils {

    /**
     * Login, channel and user info services come from the user engine, while the other getters
     * here use the live engine; buildPosterData null-checks the user info service before reading
     * it.
     */
    public static LoginServiceInterface getLoginService() {
        return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
    }

    public static AppGeneralInfoService getAppInfo(){
        return BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class);
    };

    public static ChannelInterface getChannelService(){
        return BizEngineMgr.getInstance().getUserEngine().getService(ChannelInterface.class);
    };

    public static ImageLoaderInterface getImageLoader(){
        return BizEngineMgr.getInstance().getLiveEngine().getService(ImageLoaderInterface.class);
    };

    public static LogInterface getLogger(){
        return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
    }

    public static ToastInterface getToast(){
        return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
    }

    public static UserInfoServiceInterface getUserInfoService(){
        return BizEngineMgr.getInstance().getUserEngine().getService(UserInfoServiceInterface.class);
    }

    public static WxSdkInterface getWxSdk(){
        return BizEngineMgr.getInstance().getLiveEngine().getService(WxSdkInterface.class);
    }


    /**
     * Tags are prefixed with "EcShareUtils|", so logError("Poster", m) logs under
     * "EcShareUtils|Poster".
     */
    public static void logError(String tag, String msg) {
        getLogger().e("EcShareUtils|" +tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        getLogger().i("EcShareUtils|" + tag, msg);
    }

    /**
     * All three arguments are passed empty, so page, module and action type can only come from the
     * reserved keys in map.
     */
    public static void reportData(Map<String, String> map) {
        reportEvent("", "", "", map);
    }

    /**
     * Builds and sends one report task. Non-empty arguments set page, module and action type
     * first; map entries are applied afterwards, so a reserved key in the map replaces the
     * matching argument. Example: page "a" with map {page: "b", x: "1"} sends page "b" and the
     * extra pair x=1. A null or empty map sends only the fields set from the arguments.
     */
    public static void reportEvent(String page, String pageModule, String actType, Map<String, String> map) {
        TencentLiveReportTask reportTask = TencentLiveReport.createTask();

        if (!TextUtils.isEmpty(page)) {
            reportTask.setPage(page);
        }

        if (!TextUtils.isEmpty(pageModule)) {
            reportTask.setPageModule(pageModule);
        }

        if (!TextUtils.isEmpty(actType)) {
            reportTask.setActType(actType);
        }

        if (map != null && !map.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> stringStringEntry = iterator.next();
                String key = stringStringEntry.getKey();
                String value = stringStringEntry.getValue();
                // Entries whose key or value is null or empty are dropped without notice.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // reserved keys override the task's fields, everything else is reported as-is
                    if (TextUtils.equals(key, "page")) {
                        reportTask.setPage(value);
                    } else if (TextUtils.equals(key, "page_module")) {
                        reportTask.setPageModule(value);
                    } else if (TextUtils.equals(key, "act_type")) {
                        reportTask.setActType(value);
                    } else {
                        reportTask.addKeyValue(key, value);
                    }
                }
            }
        }
        reportTask.send();
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio changes unless both factors match; for a
     * 200x100 origin and a 100x100 target, the factors are 0.5 and 1.0. The final true turns on
     * filtering for smoother output.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = (float)newWidth / (float)width;
        float scaleHeight = (float)newHeight / (float)height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBmp = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBmp;
    }
    public static Bitmap captureView(View view) {
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out; Bitmap.createBitmap throws for a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Transparent parts of the view come out white instead of clear.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG through a MediaStore insert whose path points into the public
     * pictures directory. It returns true once the insert yields a uri and the bitmap has been
     * compressed into that uri's stream. Any exception is printed and the method returns false.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        long current = System.currentTimeMillis();
        // The file name and all date columns share one timestamp, taken in milliseconds; the added
        // and modified columns store it in seconds.
        String fileName = "now_" + current + ".png";
        boolean success = false;
        OutputStream fos = null;

        try {
            // encode once in memory only to get the size for the media store entry
            ByteArrayOutputStream aos = new ByteArrayOutputStream(3686400);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, aos);
            long byteArraySize = aos.size();
            aos.close();
            // The directory and file path only fill the _data column; the bytes go through the
            // resolver's stream, not through File.
            appDir.mkdirs();
            File file = new File(appDir, fileName);
            String path = file.getAbsolutePath();
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            values.put("_data", path);
            values.put("_display_name", fileName);
            values.put("mime_type", "image/png");
            values.put("date_added", current / 1000);
            values.put("date_modified", current / 1000);
            values.put("datetaken", current);
            values.put("_size", byteArraySize);
            values.put("width", bitmap.getWidth());
            values.put("height", bitmap.getHeight());
            // A null uri means no row was created, so success stays false and nothing is written.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                fos = resolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fos stays null when insert returned null or openOutputStream threw, so only an
            // opened stream is flushed and closed; a close failure is printed but does not change
            // the result.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return success;
    }

    /**
     * Fills poster data from shareData plus the current user's nick and head URL. Only POSTER and
     * QB_POSTER get a background drawable, and any other channel leaves posterDrawable unset.
     * shareData must be non-null because its fields are read without a check.
     */
    public static EcPosterData buildPosterData(Resources res, EcShareChannel channel, EcShareData shareData) {
        EcPosterData posterData = new EcPosterData();
        if (channel == EcShareChannel.POSTER) {
            posterData.posterDrawable = ResourcesCompat.getDrawable(res, R.drawable.wx_poster_bkg, null);
        } else if (channel == EcShareChannel.QB_POSTER) {
            posterData.posterDrawable = ResourcesCompat.getDrawable(res, R.drawable.qb_poster_bkg, null);
        }
        posterData.coverUrl = shareData.coverUrl;
        // Name and head URL stay unset when the user info service or its user info is null.
        if (getUserInfoService() != null && getUserInfoService().getUserInfo() != null) {
            posterData.anchorName = getUserInfoService().getUserInfo().nick;
            posterData.anchorHeadUrl = getUserInfoService().getUserInfo().headUrl;
        }

        posterData.shareUrl = shareData.shareUrl;
        posterData.description = shareData.description;
        posterData.channel = channel;
        posterData.title = shareData.title;
        posterData.extraInfo = shareData.extraInfo;
        posterData.qrcodeType = shareData.qrcodeType;
        posterData.programId = shareData.programId;
        return posterData;
    }


}
