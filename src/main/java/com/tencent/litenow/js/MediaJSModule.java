/*
 * Gives web pages a "media" module with two jobs: take a photo with the device camera and return
 * it as Base64, or take a Base64 image from the page, write it under external storage and register
 * it in the gallery. Both entry points first request a runtime permission through
 * ExRequestPermission with the shared mPermissionCallback. That callback tells the two flows apart
 * only by request code: EX_CODE_SAVE_FILE goes to the save path and any other code to the camera
 * path. The callback name and the save params are kept in fields between the JS call and the later
 * permission or activity result, so a second call made before the first finishes overwrites them.
 */
package com.tencent.litenow.js;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.BitmapUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.litenow.ActivityResult;
import com.tencent.litenow.R;
import com.tencent.litenow.ReceiveResultFragment;
import com.tencent.litenow.permission.ExPermissionActivity;
import com.tencent.litenow.permission.ExPermissionCallback;
import com.tencent.litenow.permission.ExRequestPermission;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

public class MediaJSModule extends BaseJSModule {

	public static final String TAG = "MediaJavascriptInterface";

	/**
	 * Request code for the capture activity; the result callback and finishOpenCamera act only on
	 * this value.
	 */
	public static final int CODE_CAMERA = 1;

	/**
	 * Joined to the external storage root by convertBase64ToImage, which writes each decoded image
	 * here before passing it to saveImageToGallery.
	 */
	public final static String SHARE_TEMP_FILE = "/Tencent/now/share/temp/";
	/**
	 * Joined to the external storage root by getFileName to form the folder for URL-named image
	 * files.
	 */
	public static final String ALBUM_PIC_FILE_PATH = "/Tencent/now/mAlbum/";

	/**
	 * Request code for the storage permission; mPermissionCallback compares against it to choose
	 * between the save and camera branches.
	 */
	public static final int EX_CODE_SAVE_FILE = 13;

	/**
	 * Starts in the app cache dir; below Android N openSelfCamera may move it to the external
	 * cache dir, and finishOpenCamera reads whatever it holds when the capture returns.
	 */
	public String mTakePhotoPath;//本地photo的路径
	public static final String PHOTO_DIR = "ilive_photos";//图片存储的文件夹
	public static final String PHOTO_TMP_FILE = "tmp_photo.jpg";//图片文件

	/**
	 * Callback name from the latest openCamera call; every camera outcome, including permission
	 * denial, answers this name with keepCallback false.
	 */
	public String mCameraCallBack;
	/**
	 * Params of the latest saveImage call, read after the permission result by onSveImage or
	 * onSveImageFail; null until saveImage gets non-null params.
	 */
	public Map<String, String> mSaveImageParams;

	public MediaJSModule(BaseWebClient webClient) {
		super(webClient);

		// The cache folder is created here so the temp photo path exists before any camera call;
		// the result of mkdirs is not checked.
		File photoDir = new File(WebComponentManager.getInstance().getAppContext().getCacheDir(), PHOTO_DIR);
		if (!photoDir.exists()) {
			photoDir.mkdirs();
		}
		mTakePhotoPath = new File(photoDir, PHOTO_TMP_FILE).getAbsolutePath();
	}

	@Override
	public String getName() {
		return "media";
	}

	@Override
	public void onJsCreate(){}

	@Override
	public void onJsDestroy(){}

	@NewJavascriptInterface
	public void openCamera(Map<String, String> params) {
		// Stored before the permission request because the answer arrives later through
		// mPermissionCallback, which needs this name.
		mCameraCallBack = params.get("callback");
		Log.i("media_camera", "openCamera--mCameraCallBack=" + mCameraCallBack);
		ExRequestPermission requestForResult = new ExRequestPermission();
		// Request code 12 differs from EX_CODE_SAVE_FILE, so both grant and denial take the camera
		// branch of mPermissionCallback.
		requestForResult.setPermissions(Manifest.permission.CAMERA)
				.setRequestCode(12)
				.setCallback(mPermissionCallback).request(ExPermissionActivity.class);
	}

	public ExPermissionCallback mPermissionCallback = new ExPermissionCallback() {
		@Override
		public void onPermissionsDenied(List<String> deniedPermissions, int mRequestCode) {
			// JS is answered before the dialog: a save request reports result 1 through
			// onSveImageFail, a camera request reports error -1.
			if (EX_CODE_SAVE_FILE == mRequestCode) {
				onSveImageFail();
			} else {
				JSCallDispatcher.with(mWebClient.getJsSender())
						.setCallbackName(mCameraCallBack)
						.setErrorCode(-1)
						.setKeepCallback(false)
						.dispatch();
			}

			// The settings dialog needs a support FragmentManager, so it is shown only when the
			// host is a FragmentActivity; JS has already been answered either way.
			if (mActivity instanceof FragmentActivity) {
				String videoNameStrId = mRequestCode == EX_CODE_SAVE_FILE ? "你已拒绝访问手机存储权限，请到应用权限中打开" : "你已拒绝读取相机权限，请到应用权限中打开";
				DialogUtil.createDialog(mActivity,"",videoNameStrId,mActivity
								.getString(R.string.permission_request_cancel)
						,
						mActivity.getString(R.string.permission_request_goto_setting),
						new CustomizedDialog.OnDialogBtnClickListener() {
							@Override
							public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
								dialog.dismiss();
							}
						},
						new CustomizedDialog.OnDialogBtnClickListener() {
							@Override
							public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
								jumpAppSettings(mActivity);
								dialog.dismiss();
							}
						}).show(((FragmentActivity) mActivity).getSupportFragmentManager(), "");
			}
		}

		@Override
		public void onPermissionsGranted(String[] grantedPermissions, int mRequestCode) {
			if (EX_CODE_SAVE_FILE == mRequestCode) {
				onSveImage();
			} else {
				openSelfCamera();
			}
		}
	};

	public static void jumpAppSettings(Context context) {
		// Opens the system app-details screen for this package; NEW_TASK lets a non-Activity
		// context start it, and a failed start is only logged.
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromParts("package", getPackageName(context), null);
		intent.setData(uri);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the packageName from PackageManager for this context's own package, or null if the
	 * lookup throws or yields null.
	 */
	public static String getPackageName(Context ctxt) {
		try {
			PackageInfo packageInfo = ctxt.getPackageManager().getPackageInfo(ctxt.getPackageName(), 0);
			if (packageInfo != null) {
				return packageInfo.packageName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Takes the request and result codes packed by the callback in openSelfCamera. On RESULT_OK it
	 * checks that the photo file exists, then decodes it on a background thread and sends the
	 * Base64 image to mCameraCallBack. A null Bundle sends no callback at all.
	 */
	private void finishOpenCamera(Bundle result) {
		Log.i("media_camera", "finishOpenCamera");
		if (result != null) {
			int resultCode = result.getInt("resultCode");
			int requestCode = result.getInt("requestCode");
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == CODE_CAMERA) {
					// A missing path or missing file means the camera app wrote nothing, reported
					// as error -1.
					if (TextUtils.isEmpty(mTakePhotoPath)) {
						JSCallDispatcher.with(mWebClient.getJsSender())
								.setCallbackName(mCameraCallBack)
								.setErrorCode(-1)
								.setKeepCallback(false)
								.dispatch();
						return;
					}
					File imgFile = new File(mTakePhotoPath);
					if (!imgFile.exists()) {
						JSCallDispatcher.with(mWebClient.getJsSender())
								.setCallbackName(mCameraCallBack)
								.setErrorCode(-1)
								.setKeepCallback(false)
								.dispatch();
						return;
					}
					// Decoding and encoding run in the background; only the success reply is
					// posted to the UI thread, while both 199 errors are dispatched from the
					// background thread.
					ThreadCenter.runInBackground(new Runnable() {
						@Override
						public void run() {
							Bitmap bitmap = BitmapUtil.decodeBitmap(mTakePhotoPath,
									480, 640);
							// A file that cannot be decoded, like an empty Base64 result below, is
							// reported as error 199.
							if (bitmap == null) {
								JSCallDispatcher.with(mWebClient.getJsSender())
										.setCallbackName(mCameraCallBack)
										.setErrorCode(199)
										.setKeepCallback(false)
										.dispatch();
								return;
							}
							String ret = BitmapUtil.bitmapToBase64(bitmap);
							if (!TextUtils.isEmpty(ret)) {
								// The reported size is fixed at 480 by 640, the same numbers
								// passed to decodeBitmap, not read from the decoded bitmap.
								int width = 480;
								int height = 640;
								// Any newlines in the encoded string are removed so the page
								// receives one continuous Base64 string.
								final String image = ret.replaceAll("\n", "");

								ThreadCenter.postUITask(new Runnable() {
									@Override
									public void run() {
										JSCallDispatcher.with(mWebClient.getJsSender())
												.setCallbackName(mCameraCallBack)
												.setErrorCode(0)
												.setKeepCallback(false)
												.addParam("image", image)
												.addParam("type", "jpg")
												.addParam("width", width)
												.addParam("height", height)
												.dispatch();
									}
								});
							} else {
								JSCallDispatcher.with(mWebClient.getJsSender())
										.setCallbackName(mCameraCallBack)
										.setErrorCode(199)
										.setKeepCallback(false)
										.dispatch();
							}
						}
					});
				}
			} else {//resultCode == RESULT_CANCEL 或者其他错误原因
				// Cancel or any other non-OK result for the camera request becomes error -1.
				if (requestCode == CODE_CAMERA) {
					JSCallDispatcher.with(mWebClient.getJsSender())
							.setCallbackName(mCameraCallBack)
							.setErrorCode(-1)
							.setKeepCallback(false)
							.dispatch();
				}
			}
		}
	}


	/**
	 * Prepares the file the camera app will write into, builds a Uri for it and launches
	 * ACTION_IMAGE_CAPTURE; the outcome comes back through ActivityResult into finishOpenCamera.
	 */
	private void openSelfCamera() {
		Log.i("media_camera", "openSelfCamera");
		// Without mounted external storage a toast is shown and JS gets no callback.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			WebComponentManager.getInstance().getToastInterface().showResourceToast(R.string.camera_unavailable);
			return;
		}
		File imgFile = new File(mTakePhotoPath);
		File imgFileDir = imgFile.getParentFile();
		// The folder and an empty file are created only when the folder is missing; a failed
		// mkdirs or a false createNewFile returns with no callback, while an IOException is logged
		// and the launch goes on.
		if (!imgFileDir.exists()) {
			if (!imgFileDir.mkdirs()) {
				return;
			}
			try {
				if (!imgFile.createNewFile()) {
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Uri uri;
		//判断当前是否是Android 7.0以上的版本
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			File extDir = WebComponentManager.getInstance().getAppContext().getExternalCacheDir();
			if (extDir != null) {
				imgFile = new File(extDir, PHOTO_TMP_FILE);
				mTakePhotoPath = imgFile.getAbsolutePath();
			}
			uri = Uri.fromFile(imgFile);
		} else {
			// From N on a FileProvider content Uri is used; its authority is the package name plus
			// ".provider", and getUriForFile throws if no matching provider is declared.
			uri = FileProvider.getUriForFile(WebComponentManager.getInstance().getAppContext(),
					getPackageName(WebComponentManager.getInstance().getAppContext()) + ".provider", imgFile);
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera app writes the image to this Uri, which is why the result
		// Intent's data is never read.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		ActivityResult.launchForResult(mActivity, intent, CODE_CAMERA, new ReceiveResultFragment.ResultCallback() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Only the two codes are forwarded; the photo itself is read back from
				// mTakePhotoPath.
				if (requestCode == CODE_CAMERA) {
					Bundle bundle = new Bundle();
					bundle.putInt("requestCode", requestCode);
					bundle.putInt("resultCode", resultCode);
					finishOpenCamera(bundle);
				}
			}
		});
	}

	/**
	 * Returns the extension of the last path segment with its dot, or ".jpg" when the name is
	 * empty or has none. Example: "a/b/c.png" is cut to "c.png", giving ".png"; for "a/b." the dot
	 * is the last char, so the result stays ".jpg".
	 */
	public static String getExtensionName(String filename) {
		String extensionName = ".jpg";
		if (!TextUtils.isEmpty(filename)) {
			int fileNameIndex = filename.lastIndexOf("/");
			if (fileNameIndex != 0) {
				filename = filename.substring(fileNameIndex + 1);
			}
			int extensionPosition = filename.lastIndexOf('.');
			if (extensionPosition > -1 && extensionPosition < filename.length() - 1) {
				extensionName = "." + filename.substring(extensionPosition + 1);
			}
		}
		return extensionName;
	}

	/**
	 * Builds a file path for an image URL: the ALBUM_PIC_FILE_PATH folder, then the MD5 hex of the
	 * URL, then its extension, creating the folder first. Returns null for an empty URL and an
	 * empty string when the folder cannot be made.
	 */
	public static String getFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String mAlbumPicFilePath = Environment.getExternalStorageDirectory() + File.separator + ALBUM_PIC_FILE_PATH;
		File dirFile = new File(mAlbumPicFilePath);
		if (!dirFile.exists()) {
			LogUtil.info(TAG, "mkdir " + mAlbumPicFilePath);
			dirFile.mkdirs();
		}
		if (!dirFile.exists()) {
			LogUtil.info(TAG, "文件夹无法建立");
			return "";
		}
		String fileName = getMD5(url);
		return Environment.getExternalStorageDirectory() + File.separator + ALBUM_PIC_FILE_PATH + fileName + getExtensionName(url);
	}


	/**
	 * MD5 of the string's default-charset bytes, printed as unsigned hex through BigInteger, so
	 * leading zero nibbles are dropped and the result can be shorter than 32 chars; any exception,
	 * including null input, yields null.
	 */
	public static String getMD5(String val) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(val.getBytes());
			BigInteger bi = new BigInteger(1, digest.digest());
			return bi.toString(16);
		} catch (Exception e) {
			LogUtil.error(TAG, e.toString());
			return null;
		}
	}

	/*
	 * description  根据"base64格式图片数据"生成本地图片文件
	 * */
	public boolean convertBase64ToImage(String imageBase64) {
		// Writes the decoded bytes to SHARE_TEMP_FILE with a millisecond-timestamp name such as
		// now_<millis>.jpg, then hands the file to saveImageToGallery using mActivity as context.
		// Returns false if the folder cannot be made, the input is null, or decoding or writing
		// throws.
		String mAlbumPicFilePath = Environment.getExternalStorageDirectory() + File.separator + SHARE_TEMP_FILE;
		File dirFile = new File(mAlbumPicFilePath);
		if (!dirFile.isDirectory()) {
			dirFile.mkdirs();
			if (!dirFile.isDirectory()) {

				LogUtil.info(TAG, "文件夹无法建立");
				return false;
			}
		}

		String fileName = "now_" + System.currentTimeMillis() + ".jpg";
		String pictureFilePath = mAlbumPicFilePath + fileName;

		// 对字节数组字符串进行Base64解码并生成图片
		if (imageBase64 == null) // 图像数据为空
			return false;
		try {
			// Base64解码
			byte[] b = Base64.decode(imageBase64, Base64.DEFAULT);
			for (int i = 0; i < b.length; ++i) {
				if (b[i] < 0) {
					b[i] += 256;
				}
			}
			// 生成jpeg图片
			OutputStream out = new FileOutputStream(pictureFilePath);
			// Closing in finally releases the stream even when write fails; the exception still
			// reaches the outer catch, which returns false.
			try {
				out.write(b);
				out.flush();
			} finally {
				out.close();
			}
			return saveImageToGallery(mActivity, mAlbumPicFilePath, fileName);

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Inserts the file into MediaStore titled imageName with description "now_share", then starts
	 * a media scan and deletes the file. Returns false only when insertImage throws
	 * FileNotFoundException; otherwise true, before the scan finishes.
	 */
	public static boolean saveImageToGallery(Context context, String folderPath, String imageName) {
		File file = new File(folderPath, imageName);
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), imageName, "now_share");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KITKAT on the file is deleted only in the scan callback, after the scanned Uri
			// is also broadcast as ACTION_MEDIA_SCANNER_SCAN_FILE.
			MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							mediaScanIntent.setData(uri);
							context.sendBroadcast(mediaScanIntent);
							if (file.exists()) {
								if (file.isFile()) {
									file.delete();
								}
							}
						}
					});
		} else {
			// Older releases get a MEDIA_MOUNTED broadcast for the parent folder, and the file is
			// deleted right away.
			String relationDir = file.getParent();
			File file1 = new File(relationDir);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();

				}
			}
		}
		return true;
	}


	@NewJavascriptInterface
	public void saveImage(Map<String, String> params) {
		// Null params are only logged, so the page gets no reply; otherwise the params are stored
		// for the permission result and write permission is requested with EX_CODE_SAVE_FILE.
		if (params == null) {
			LogUtil.info(TAG, "saveImage-> params is null");
		} else {
			mSaveImageParams = params;
			new ExRequestPermission()
					.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.setRequestCode(EX_CODE_SAVE_FILE)
					.setCallback(mPermissionCallback)
					.request(ExPermissionActivity.class);
		}
	}

	/**
	 * Runs synchronously inside onPermissionsGranted for the save request. It replies only when
	 * both callback and imageBase64 are non-empty, with errorCode and result both 0 on success and
	 * 1 on failure.
	 */
	private void onSveImage(){
		if (mSaveImageParams == null) {
			LogUtil.info(TAG, "onSveImage-> mSaveImageParams is null");
		}
		String callback = mSaveImageParams.get("callback");
		String imageBase64 = mSaveImageParams.get("imageBase64");
		LogUtil.info(TAG, "saveImage-> imageBase64 len=" + (imageBase64 == null ? 0 : imageBase64.length()));
		if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(imageBase64)) {
			boolean isSuccess = convertBase64ToImage(imageBase64);
			JSCallDispatcher.with(mWebClient.getJsSender())
					.setCallbackName(callback)
					.setErrorCode(isSuccess ? 0 : 1)
					.setKeepCallback(false)
					.addParam("result", isSuccess ? 0 : 1)
					.dispatch();
		}
	}

	/**
	 * Called on storage permission denial; it reports result 1 to the saved callback name, and
	 * unlike onSveImage it dispatches without checking that the name is non-empty.
	 */
	public void onSveImageFail(){
		if (mSaveImageParams == null) {
			LogUtil.info(TAG, "onSveImageFail-> mSaveImageParams is null");
		}
		String callback = mSaveImageParams.get("callback");
		JSCallDispatcher.with(mWebClient.getJsSender())
				.setCallbackName(callback)
				.setErrorCode(1)
				.setKeepCallback(false)
				.addParam("result", 1)
				.dispatch();
	}

}
