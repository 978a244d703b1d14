/*
 * Provides the cover picker UI for a room. A ViewStub is inflated into a tappable frame that opens
 * a choice dialog, leading to the album (request 101) or the camera (102) and then to a crop
 * screen (104). The CoverInfo that the crop screen returns is displayed and passed to the change
 * listener. onActivityResult routes each result by request code and refuses, with a dialog, images
 * under 320 px in both dimensions. The adapter and callbacks are static, shared by every instance
 * and by CoverDataReporter, and are cleared when the host activity is finishing.
 */
package com.tencent.ilive.covercomponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.AppInfoUtil;
import com.tencent.falco.utils.BitmapUtil;
import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.ilive.covercomponent.covercrop.LiveStartPhotoCropActivity;
import com.tencent.ilive.covercomponent.covercrop.UploadCoverCallback;
import com.tencent.ilive.covercomponent.dialog.SelectPhotoDialog;
import com.tencent.ilive.covercomponent_interface.CoverComponent;
import com.tencent.ilive.covercomponent_interface.CoverComponentAdapter;
import com.tencent.ilive.covercomponent_interface.OnCoverChangedListener;
import com.tencent.ilive.covercomponent_interface.StoreFileTaskCallback;
import com.tencent.ilive.covercomponent_interface.model.CoverInfo;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilivesdk.photocomponent.PhotoComponentManager;
import com.tencent.ilivesdk.photocomponent.activity.AlbumListActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class CoverComponentImpl extends UIBaseComponent implements CoverComponent {
    public FrameLayout coverContainer;
    public ImageView addCoverView;
    public ImageView coverView;
    public TextView changeCoverText;
    /**
     * Starts empty so setCoverPath can fill it; the crop result replaces it wholesale.
     */
    public CoverInfo coverInfo = new CoverInfo();
    public OnCoverChangedListener coverChangedListener;
    /**
     * The host activity, taken from the root view in onCreate and null until then. It is cast to
     * Activity and FragmentActivity, so the root must belong to one.
     */
    public Context context;
    /**
     * Absolute path of the camera output file; set in openCamera and read back for request 102.
     */
    public String photoPath;
    // 静态保存adapter
    public static CoverComponentAdapter adapter;
    public  static UploadCoverCallback uploadCallback;
    // 持久化文件
    public static StoreFileTaskCallback storeFileCallback;

    @Override
    public void setAdapter(CoverComponentAdapter adapter) {
        // Assigned first because CoverDataReporter.getInstance, called below, builds the singleton
        // from this static adapter on its first call.
        CoverComponentImpl.adapter = adapter;
        // Uses uid 0 when there is no login info.
        long anchorId = adapter.getLoginService().getLoginInfo() == null ? 0 : adapter.getLoginService().getLoginInfo().uid;
        CoverDataReporter.getInstance().setIdentity(anchorId, adapter.getRoomId(), adapter.getUserId());
        // The photo module's adapter reads the static field on every call rather than keeping this
        // adapter, so it follows later setAdapter calls.
        PhotoComponentManager.getInstance().setAdapter(new PhotoComponentManager.PhotoComponentAdapter() {
            @Override
            public ImageLoaderInterface getImageLoader() {
                return CoverComponentImpl.adapter.getImageLoader();
            }

            @Override
            public ToastInterface getToast() {
                return CoverComponentImpl.adapter.getToast();
            }
        });
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);

        // rootView must be a ViewStub. A stub can be inflated only once, so onCreate must not run
        // twice on the same root.
        ViewStub vsCover = (ViewStub) rootView;
        context = rootView.getContext();
        vsCover.setLayoutResource(R.layout.cover_layout);
        View view = vsCover.inflate();

        coverContainer =  view.findViewById(R.id.fl_cover);
        addCoverView =  coverContainer.findViewById(R.id.iv_add_cover);
        coverView = coverContainer.findViewById(R.id.iv_cover);
        changeCoverText = coverContainer.findViewById(R.id.tv_change_cover);
        // Guards against a null adapter (cleared in onActivityPause) and a room id of 0 before the
        // choice dialog is shown.
        coverContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter == null) {
                    return;
                }
                adapter.getLogger().i("SwitchGiftComponentImpl", "click cover component");
                CoverDataReporter.getInstance().reportUploadClick();

                if (adapter.getRoomId() == 0) {
                    adapter.getToast().showToast("获取房间id错误");
                } else {
                    showSelectDialogFor(CoverComponentImpl.this);
                }
            }
        });
    }

    @Override
    public void onActivityPause(LifecycleOwner owner) {
        super.onActivityPause(owner);

        // Acts only when the activity is finishing, dropping the static references so they don't
        // outlive it; a plain pause keeps them.
        if (context != null && ((Activity) context).isFinishing()) {
            adapter = null;
            uploadCallback = null;
            storeFileCallback = null;
            PhotoComponentManager.getInstance().clearAdapter();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (adapter == null) {
            return;
        }
        adapter.getLogger().i("SwitchGiftComponentImpl", "onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case 101:
                if (data == null) {
                    return;
                }

                // Only the first returned path is used, since openAlbum limits selection to one
                // photo.
                List<String> paths = data.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
                if (paths == null || paths.size() <= 0) {
                    return;
                }
                Point size = BitmapUtil.getImageSize(paths.get(0));
                // Refused only when both sides are below 320: 300 × 500 goes on to cropping, while
                // 300 × 300 shows the dialog. A null size also goes on to cropping.
                if (size != null && size.x < 320 && size.y < 320) {
                    showImageTooSmallDialog();
                } else {
                    openCropActivity(paths.get(0));
                }
                break;
            case 102:
                // The camera writes to the file passed as EXTRA_OUTPUT, so this case reads
                // photoPath instead of the result intent.
                adapter.getLogger().i("SwitchGiftComponentImpl", "photoPath: " + photoPath);
                if (photoPath == null || photoPath.isEmpty()) {
                    adapter.getLogger().i("SwitchGiftComponentImpl", "photoPath isEmpty");
                    return;
                }
                if (!new File(photoPath).exists()) {
                    adapter.getLogger().i("SwitchGiftComponentImpl", "photoPath not exist");
                    return;
                }

                Point pt = BitmapUtil.getImageSize(photoPath);
                adapter.getLogger().i("SwitchGiftComponentImpl", "point: " + pt);
                if (pt != null && pt.x < 320 && pt.y < 320) {
                    showImageTooSmallDialog();
                } else {
                    openCropActivity(photoPath);
                }
                break;
            case 104:
                if (data == null) {
                    return;
                }

                CoverInfo info = (CoverInfo) data.getSerializableExtra("COVER_INFO_KEY");
                // Assigned even when the extra is missing, which leaves coverInfo null; the
                // listener is still called in that case, with null.
                coverInfo = info;
                if (coverInfo != null) {
                    // Marks the cover as changed by the user before it is shown and reported.
                    coverInfo.edit = true;
                    showCover(info.roomLogo);
                }

                if (coverChangedListener != null) {
                    coverChangedListener.onCoverChanged(coverInfo);
                }
                break;
        }

    }

    /**
     * Forwards the config to the upload callback's success path when a callback is registered;
     * release reports failure through the same callback.
     */
    @Override
    public void applyConfig(JSONObject config) {
        if (uploadCallback != null) {
            uploadCallback.onUploadSuccess(config);
        }
    }

    @Override
    public void setOnCoverChangedListener(OnCoverChangedListener listener) {
        coverChangedListener = listener;
    }

    @Override
    public void setCoverPath(String coverPath) {
        // Updates the current CoverInfo in place and notifies the listener before updating the
        // view; showCover skips display for an empty path.
        coverInfo.roomLogo = coverPath;
        if (coverChangedListener != null)
            coverChangedListener.onCoverChanged(coverInfo);
        showCover(coverPath);
    }

    @Override
    public void setStoreFileTaskCallback(StoreFileTaskCallback callback) {
        storeFileCallback = callback;
    }

    @Override
    public void release() {
        if (uploadCallback != null) {
            uploadCallback.onUploadFail();
        }
    }

    /**
     * 打开相册
     */
    public final void openAlbum() {
        Intent albumIntent = new Intent(context, AlbumListActivity.class);
        // Extras for the album screen; the one selected path comes back under request code 101.
        albumIntent.putExtra("SELECT_FOR_HEAD", true);
        albumIntent.putExtra("MAX_SELECT_PHOTO", 1);
        Activity activity = (Activity) context;
        activity.startActivityForResult(albumIntent, 101);
    }

    public final void openCamera() {
        // Aborts with a toast, shown only when an adapter is present, unless external storage is
        // mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (adapter != null)
                adapter.getToast().showToast("相机不可用");
            return;
        }

        try {
            // A fixed file name in the app's files directory, so each capture overwrites the
            // previous one.
            File photoFile = new File(context.getFilesDir(), "tmp_photo.jpg");
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            // Stored before launching so onActivityResult can find the file. If file creation
            // throws, photoPath keeps its earlier value and no camera is launched.
            photoPath = photoFile.getAbsolutePath();
            // The FileProvider authority is the package name plus ".provider".
            Uri imageUri = FileProvider.getUriForFile(context, AppInfoUtil.getPackageName(context) + ".provider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Each app that can handle the capture intent is granted read and write access to the
            // URI so that it can write the photo.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 102);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void openCropActivity(String path) {
        Intent intent = new Intent(context, LiveStartPhotoCropActivity.class);
        // The crop screen returns its CoverInfo under request code 104.
        intent.putExtra("SINGLE_PHOTO_PATH", path);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, 104);
    }

    public final void showImageTooSmallDialog() {
        String msg = "图片过小，请重新上传（最小需要320x320）";
        CustomizedDialog dialog = DialogUtil.createOneBtnDialog(context, "", msg, "好的", new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                dialog.dismiss();
            }
        });
        // Requires a FragmentActivity context; the dialog's single button only dismisses it.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
    }

    /**
     * 展示拍照或者相册对话框
     */
    public final void showSelectPhotoDialog() {
        if (context == null) {
            return;
        }
        KeyboardUtil.hideKeyboard((Activity) context);
        SelectPhotoDialog dialog = new SelectPhotoDialog();

        // Assumes a non-null adapter. The click handler in onCreate checks it before opening this
        // dialog.
        dialog.setLogger(adapter.getLogger());
        // Choice codes sent to the reporter: 2 for album, 1 for camera, 0 for cancel.
        dialog.setListener(new SelectPhotoDialog.OnSelectPhotoListener() {
            @Override
            public void onSelectPhoto() {
                CoverDataReporter.getInstance().reportChoiceClick(2);
                launchAlbumFor(CoverComponentImpl.this);
            }

            @Override
            public void onTakePhoto() {
                CoverDataReporter.getInstance().reportChoiceClick(1);
                launchCameraFor(CoverComponentImpl.this);
            }

            @Override
            public void cancel() {
                CoverDataReporter.getInstance().reportChoiceClick(0);
            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        // The choice-page view is reported after the dialog is shown.
        CoverDataReporter.getInstance().reportChoicePageView();
    }

    public final void showCover(String cover) {
        // Without an adapter there is no logger or image loader, so nothing is logged or shown.
        if (adapter == null) {
            return;
        }
        adapter.getLogger().i("SwitchGiftComponentImpl", "setCover path=" + cover);

        // An empty path leaves the add-cover placeholder visible.
        if (TextUtils.isEmpty(cover)) {
            return;
        }

        // Swaps the placeholder for the image view and changes the label before handing the path
        // to the image loader.
        addCoverView.setVisibility(View.GONE);
        changeCoverText.setText("更换封面");
        coverView.setVisibility(View.VISIBLE);
        adapter.getImageLoader().displayImage(cover, coverView);
    }

    /**
     * Static forwarders that the anonymous listeners use to reach the outer instance.
     */
    public static void launchAlbumFor(CoverComponentImpl self) {
        self.openAlbum();
    }

    public static void launchCameraFor(CoverComponentImpl self) {
        self.openCamera();
    }

    public static void showSelectDialogFor(CoverComponentImpl self) {
        self.showSelectPhotoDialog();
    }
}
