/*
 * Lets the user crop one photo and writes the result as a JPEG to a given path. onCreate reads the
 * source path, target path, sizes, title and mask type from the intent and finishes at once if no
 * target path is given. It then sets up the title bar and decodes the photo in the background,
 * bounded by the screen size. Once the photo is loaded, the image view and a RegionView overlay
 * are added to the root view. The right title button takes the bitmap from the RegionView and
 * saves it off the UI thread, guarded by isStoring, then returns RESULT_OK with the incoming
 * intent.
 */
package com.tencent.ilivesdk.photocomponent.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.falco.utils.BitmapUtil;
import com.tencent.ilive.actionbar.CommonTitleActivity;
import com.tencent.ilivesdk.albumcomponent.R;
import com.tencent.ilivesdk.photocomponent.PhotoComponentManager;
import com.tencent.ilivesdk.photocomponent.widget.PortraitImageView;
import com.tencent.ilivesdk.photocomponent.widget.RegionView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCropActivity extends CommonTitleActivity {

	public ViewGroup rootView;
    public Intent intent;
	public Handler handler;

	public PortraitImageView portraitImageView;
	public RegionView regionView;

	public String customTitle = null;
    public String targetPath;
    public String singlePhotoPath;

    /**
     * Crop output size in pixels, 160 by 160 unless the intent says otherwise, passed to
     * RegionView.
     */
    public int targetWidth, targetHeight;
    /**
     * Edit area size, 800 by 800 unless the intent says otherwise, handed to the image view's
     * setEditSize.
     */
    public int editWidth, editHeight;
    public int maskSharpType;
	/**
	 * JPEG quality on the 0 to 100 scale, always set to 80 by readIntentExtras.
	 */
	public int quality;

	/**
	 * 防止重复点击右上角按钮时多次保存
	 **/
	public boolean isStoring = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		super.setContentView(R.layout.photo_crop);
       
		final boolean success = readIntentExtras();
		if (!success) {
			finish();
			return;
		}

		initViews2();

		new LoadBitmapTask().execute();
    }

	/**
	 * Creates an empty file at pathName, making missing parent directories and deleting any
	 * existing file first; it returns null for a null path or on IOException. For
	 * "/sdcard/x/out.jpg" the last slash is at 9, so "/sdcard/x" is created; for "out.jpg" there
	 * is no slash and the directory step is skipped.
	 */
	public static File createFile(String pathName) {
		if (pathName == null)
			return null;

		File file = new File(pathName);
		try {
			if (!file.exists()) {
				final int lastFs = pathName.lastIndexOf('/');
				if (lastFs > 0 && lastFs < pathName.length() - 1) {
					String dir = pathName.substring(0, lastFs);
					File dirFile = new File(dir);
					if (!dirFile.exists())
						dirFile.mkdirs();
				}
			} else {
				file.delete();
			}
			// A false return from createNewFile is not checked; only an exception turns the result
			// into null.
			file.createNewFile();
		} catch (IOException e) {
			file = null;
		}
		return file;
	}

	@Override
	public void goBackSafely() {
		finish();
	}

	@Override
	public void onRightClick() {
		// regionView exists only after a successful load, so taps before that do nothing.
		if (regionView != null) 
			saveCroppedImage();
	}

    public void saveCroppedImage() {
		if (isStoring)
			return;

		// Set before the task starts and cleared in its onPostExecute, so a second tap during a
		// save is ignored.
		isStoring = true;

		try {
			new StoreFileTask().execute(regionView.getBitmap());
		} catch (OutOfMemoryError e) {
			isStoring = false;
			PhotoComponentManager.getInstance().getToast2().showToast("内存不足");
		}
    }
    
	public final boolean readIntentExtras() {
    	this.intent = getIntent();
        singlePhotoPath = intent.getStringExtra("SINGLE_PHOTO_PATH");
        targetPath = intent.getStringExtra("TARGET_PATH");
        editWidth = intent.getIntExtra("EDIT_WIDTH", 800);
        editHeight = intent.getIntExtra("EDIT_HEIGHT", 800);
        targetWidth = intent.getIntExtra("TARGET_WIDTH", 160);
        targetHeight = intent.getIntExtra("TARGET_HEIGHT", 160);
        customTitle = intent.getStringExtra("CUSTOM_TITLE");
        
        // Only a missing target path fails here; the source path is not checked.
        if (targetPath == null) {
            return false;
        }
		maskSharpType = intent.getIntExtra("MASK_SHARP_TYPE" , 0);
        
		quality = 80;
		return true;
    }

	@SuppressLint("NewApi")
	public void initViews2() {
		setTitleLayoutVisibility(View.VISIBLE);
		setTitleBarBackgroundColor(getResources().getColor(R.color.half_transparent));
		setTitleText(customTitle);
		setTitleColor(Color.WHITE);
		setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		setTitleTopVisibility(View.VISIBLE);
		setTitleBottomVisibility(View.GONE);
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonVisibility(View.VISIBLE);
		setLeftText(R.string.od_title_cancel);
		setRightText(R.string.od_title_finish);
		rootView = (ViewGroup) findViewById(R.id.photocrop_rootview);
        // The image view is created now but added to the layout only once the bitmap has loaded.
        portraitImageView = new PortraitImageView(this);
	}

    private class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    	/**
    	 * 1 means out of memory, 2 any other exception; 0 stays when decoding simply returns null,
    	 * which leads to the default message.
    	 */
    	public int errorCode;

        @Override
		public Bitmap doInBackground(Void... params) {
    		WindowManager manager = getWindowManager();
    		Display display = manager.getDefaultDisplay();
    		final Point screenSize = new Point();
    		display.getSize(screenSize);

            try {
				// Requests a garbage collection before decoding to free memory for the bitmap.
				System.gc();
                // Passes the screen width and height as the decode bounds.
                return BitmapUtil.decodeBitmap(singlePhotoPath, screenSize.x, screenSize.y);
            } catch (OutOfMemoryError e) {
            	errorCode = 1;
                return null;
            } catch (Exception e) {
            	errorCode = 2;
                return null;
			}
        }

        @Override
		public void onPostExecute(Bitmap bitmap) {
        	if (bitmap != null) {
        		portraitImageView.setEditSize(editWidth, editHeight, 0, 0);
        		portraitImageView.setImageBitmap(bitmap);
        		
        		android.view.ViewGroup.LayoutParams params = 
        				new android.view.ViewGroup.LayoutParams(
        						android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
        						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        		regionView = new RegionView(PhotoCropActivity.this,
        								   portraitImageView,
        								   targetWidth,
        								   targetHeight,
        								   maskSharpType,
        								   0,
        								   0
        								   );
        		// The image view is added before the region view, so the region overlay draws on
        		// top of the photo.
        		rootView.addView(portraitImageView, params);
        		rootView.addView(regionView, params);
        		
        		if (handler != null)
        			handler.sendEmptyMessageDelayed(-1, 250);
        	} else {
        		switch(errorCode) {
        		case 1:
        			PhotoComponentManager.getInstance().getToast2().showToast("内存不足，加载失败");
        			break;
        		case 2:
        			PhotoComponentManager.getInstance().getToast2().showToast("图片加载失败");
        			break;
        		default:
        			PhotoComponentManager.getInstance().getToast2().showToast("图片加载失败，图片可能已损坏");
        		}
        		
        		// Any load failure closes the screen after the toast.
        		finish();
        	}
        }
    }

	private class StoreFileTask extends AsyncTask<Bitmap, Void, String> {

		@Override
		public String doInBackground(Bitmap... params) {
			// getAvailableBlocks counts free blocks, not bytes; one block or fewer aborts the save
			// with "sdcardfull".
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			long SDCardLeft = stat.getAvailableBlocks();
			if (SDCardLeft <= 1)
				return "sdcardfull";

			return compressToFile(params[0]);
		}

		@Override
		public void onPostExecute(String result) {
			isStoring = false;
			// compressToFile returns null for a null bitmap, a failed compress or an IOException,
			// and all of these show the out-of-memory toast.
			if ("oom".equals(result) || result == null) {
				PhotoComponentManager.getInstance().getToast2().showToast("内存不足");
				return;
			}
			
			if ("sdcardfull".equals(result)) {
				PhotoComponentManager.getInstance().getToast2().showToast("SD卡空间不足");
				return;
			}

			// Returns the incoming intent, whose TARGET_PATH tells the caller where the JPEG was
			// written.
			PhotoCropActivity.this.setResult(RESULT_OK, getIntent());
			PhotoCropActivity.this.finish();
		}

		public final String compressToFile(Bitmap bitmap) {
			if (bitmap == null)
				return null;

			File dataFile = new File(targetPath);
			FileOutputStream stream = null;
			try {
				// Creates the parent folders and an empty file when needed; the stream below then
				// writes into that file.
				if (!dataFile.exists()) {
					createFile(targetPath);
				}

				stream = new FileOutputStream(dataFile);
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream))
					return null;
				return targetPath;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Errors on close are ignored, since the return value has already been computed.
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
