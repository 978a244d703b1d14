/*
 * Collects static helpers for the short-video feature. They read a frame or the duration from a
 * video file with MediaMetadataRetriever, scale a frame and write it as a JPEG cover under
 * external storage, and delete files. They also show a custom toast, decide whether recording is
 * offered, and send the user to the app's system settings when camera or audio access is refused.
 * saveVideoThumb calls getCompressImage to shrink the frame before writing it. Errors caught in
 * these helpers are printed with a stack trace instead of thrown, and the method returns null, 0
 * or the path it built.
 */
package com.tencent.now.app.shortvideo.data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.qui.NowDialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MediaUtils {
	public static final String TAG = "ShortVideoRecord";
	
    public static final String URL_BIND_CELL_PHONE="https://app.example/mobile/verify_phone.html?_ha=0&entrance=1&_bid=2334";
    public static final String URL_NOW_CONFIRM="https://app.example/mobile/verify_identity.html?_ha=0&entrance=1&_bid=2334";
    
    public static final String VIDEO_PATH = "/Vendor/app/shortvideo/";
    /**
     * saveDefaultCover appends this to the external storage root, so it must start and end with a
     * separator.
     */
    public static final String IMAGE_PATH = "/Vendor/app/image/";

    /**
     * For a video stored directly in VIDEO_PATH, this matches the folder saveVideoThumb writes
     * into, because that method appends "image" to the video's parent directory.
     */
    public static final String VIDEO_THUMB_PATH = VIDEO_PATH + "image/";//video cover
    
	/**
	 * No time is given, so the retriever picks the frame itself. Returns null when the source
	 * cannot be opened or decoded.
	 */
	public static Bitmap getVideoThumb(String path){
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		Bitmap  thumb = null;
		
		try {
			media.setDataSource(path);
			thumb = media.getFrameAtTime();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releasing in finally frees the native retriever even when setDataSource throws. An
			// exception from release is swallowed so it cannot replace the returned result.
			try { media.release(); } catch (Exception e) { e.printStackTrace(); }
		}
		return thumb;
	}

	/**
	 * timeUs is in microseconds. The one-argument getFrameAtTime seeks to a nearby sync frame, so
	 * the image may come from a key frame close to timeUs rather than exactly at it.
	 */
	public static Bitmap getVideoThumb(String path, long timeUs){
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		Bitmap  thumb = null;
		
		try {
			media.setDataSource(path);
			thumb = media.getFrameAtTime(timeUs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { media.release(); } catch (Exception e) { e.printStackTrace(); }
		}
		return thumb;
	}
	
	/**
	 * Returns the length in milliseconds, or 0 on any failure. If the duration key is absent,
	 * extractMetadata gives null and Long.valueOf throws, which lands in the catch and leaves 0.
	 */
	public static long getVideoDuration(String path){
		long duration = 0;
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		
		try {
			media.setDataSource(path);			
			duration = Long.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { media.release(); } catch (Exception e) { e.printStackTrace(); }
		}
		return duration;
	}
		
	/**
	 * Only deletes existing regular files; directories and missing paths are ignored, and the
	 * result of delete is not checked.
	 */
	public static void removeFile(String path){
		if(TextUtils.isEmpty(path)) return;
		
		File f = new File(path);
		if( f != null && f.exists() && f.isFile()){
			f.delete();
		}		
	}
	
	/**
	 * Writes the frame as "<video dir>/image/video_img_<current millis>", a name with no
	 * extension, and returns that path. Returns null when videoPath is empty, bitmap is null,
	 * external storage is not mounted, or the path has no separator.
	 */
	public static String saveVideoThumb(String videoPath, Bitmap bitmap){
		
		if(TextUtils.isEmpty(videoPath) || bitmap == null 
				|| !Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {				
			return null;		
		}
		
		String imagePath = null;
		
		int endPos = videoPath.lastIndexOf(File.separator);
		// A bare name such as "a.mp4" has no separator, so lastIndexOf gives -1 and there is no
		// directory to place the image folder in.
		if(endPos  < 0) return null;

		// The copy is scaled to 510 px wide with the aspect ratio kept. If scaling ran out of
		// memory, this is null and the original bitmap is written at quality 85 instead of 90.
		Bitmap compressBitmap = getCompressImage(bitmap, 510);
								
		String pathDir = videoPath.substring(0, endPos);
		pathDir += (File.separator+ "image");
		
		File file = new File(pathDir);		

		if (!file.exists()) {
			// The mkdirs result is ignored; if it fails, createNewFile below throws an
			// IOException, which the catch prints.
			file.mkdirs();
		}
		
		StringBuilder sb = new StringBuilder(pathDir);		
		sb.append(File.separator).append("video_img_").append(System.currentTimeMillis());
		imagePath = sb.toString();
		
		
		File imageFile = new File(imagePath);
		FileOutputStream fout = null;
		
		try {
			// Two calls in the same millisecond build the same name, so the older file is removed
			// and the newer image replaces it.
			if(imageFile.exists()){
				imageFile.delete();
			}
			imageFile.createNewFile();
			fout = new FileOutputStream(imageFile);

			if(compressBitmap != null){
				compressBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);				
			}else{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);
			}
			fout.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		}finally{
			if(fout != null){
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
						
		
		return imagePath;

	}
/*
 * 	 show custom_toast
 */
	public static Toast showToast(CharSequence text, boolean isLong,int y_offset) {
		// Uses the application context and a custom layout. The toast is stretched across the
		// screen width and placed y_offset pixels below the top. It is returned so the caller can
		// cancel it early.
		Toast toast = new Toast(AppRuntime.getContext());
		LayoutInflater inflater = (LayoutInflater) AppRuntime.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View localView = inflater.inflate(R.layout.short_video_custom_toast, null);
		TextView textview = (TextView) localView.findViewById(R.id.toast_message);
		toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.TOP, 0,y_offset);
		textview.setText(text);
		textview.setVisibility(View.VISIBLE);
		toast.setView(localView);
		toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}
	
	/**
	 * Returns true only on API 21 (Lollipop) or later, when Config.sIsCloseVideoRecord is off and
	 * BasicUtils does not flag the device. When detailed errors are enabled, it first toasts the
	 * device model and OS release, whatever the result.
	 */
	public static boolean showShortVideo() {
		if(Config.canShowDetaiError()){
			String info = "model=" + Build.MODEL
					+ ", version="+Build.VERSION.RELEASE;
			UIUtil.showToast(info, false);		
		}
		
	    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP && !Config.sIsCloseVideoRecord && !BasicUtils.isUnsupportedDevice()) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	/**
	 * Applies one factor, reqWidth / width, to both axes, so the height follows the ratio. For
	 * example, 1080x1920 with reqWidth 510 gives a factor of about 0.472 and a bitmap of about
	 * 510x907. Narrower sources are enlarged. Returns null for a null source or when memory runs
	 * out.
	 */
	public static Bitmap getCompressImage(Bitmap sourceBmp, int reqWidth){
		
	    Bitmap compressBmp = null;
	    if(sourceBmp == null) return compressBmp;
	    int width = sourceBmp.getWidth();
	    int height = sourceBmp.getHeight();

	    Matrix m = new Matrix();
	    float sx = (float) reqWidth / width;
	    
	    try {				    	
	        m.postScale(sx, sx); //长和宽放大缩小的比例
	        compressBmp = Bitmap.createBitmap(sourceBmp, 0, 0, width, height, m, true);
	    }catch(OutOfMemoryError error){
	    	error.printStackTrace();
	    }
	    return compressBmp;
	}
	
	//user input cover for default
	public static String saveDefaultCover(Bitmap coverThumb){
		// The path is fixed, so every call targets the same file.
		String filePath = Environment.getExternalStorageDirectory().getPath()+IMAGE_PATH + "default_cover";
		
		File imageFile = new File(filePath);
		// An existing file is returned untouched, so the first cover written is kept and
		// coverThumb is ignored on later calls.
		if(imageFile.exists()) return filePath;
		
		FileOutputStream fout = null;
		
		try {
			// A null coverThumb leaves an empty file behind. If the folder is missing, it is
			// created first.
			imageFile.getParentFile().mkdirs();
			imageFile.createNewFile();			
			fout = new FileOutputStream(imageFile);
			
			if(coverThumb != null){
				// Quality 100 is used here, unlike the 85 or 90 used by saveVideoThumb.
				coverThumb.compress(Bitmap.CompressFormat.JPEG, 100, fout);				
			}
			
			fout.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		}finally{
			if(fout != null){
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
						
		
		return filePath;	
	
	}
	
	/**
	 * Passes the camera tip text plus cancel and settings labels to NowDialogUtil, with one
	 * listener for each button.
	 */
	public static void showCameraDialog(final FragmentActivity activity,boolean isFinishIfCancel){
        if(activity == null) return;

        // A final copy lets the anonymous listener below capture the non-final parameter.
        final boolean isFinish = isFinishIfCancel;
        NowDialogUtil.createDialog(activity,null,activity.getString(R.string.camera_ops_tips),activity.getString(R.string.camera_cancle),activity.getString(R.string.go_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // With isFinishIfCancel set, cancelling closes the whole activity; otherwise only
                // the dialog closes and the user stays on the page.
                if(isFinish){
                    activity.finish();
                }else{
                    dialogInterface.dismiss();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               if(activity != null){
                   Intent intent = new Intent();
                   intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                   // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI to know which
                   // app's details page to open, here this app's own.
                   Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                   intent.setData(uri);
                   activity.startActivity(intent);
                   dialogInterface.dismiss();
               }
            }
        }).show();
    }

    /**
     * Defaults to finishing the activity when the user cancels.
     */
    public static void showCameraDialog(FragmentActivity activity){
       showCameraDialog(activity, true);
    }

    /**
     * Works like showCameraDialog with the audio tip text, but cancelling always finishes the
     * activity.
     */
    public static void showAudioDialog(final FragmentActivity activity){
        if(activity == null) return;

        NowDialogUtil.createDialog(activity,null,activity.getString(R.string.audio_ops_tips),activity.getString(R.string.camera_cancle),activity.getString(R.string.go_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (activity != null) {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                            dialogInterface.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Scans the list in order and returns the first entry whose uin matches, or null when none
     * does. userInfoList must not be null, because the for-each loop would throw on it.
     */
    public static ilive_feeds_read.FeedUserInfo findUserInfo(long uin, List<ilive_feeds_read.FeedUserInfo> userInfoList){
        for(ilive_feeds_read.FeedUserInfo item : userInfoList){
            if(item.uin.get() == uin){
                return  item;
            }
        }
        return null;
    }
}
