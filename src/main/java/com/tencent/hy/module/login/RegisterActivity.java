/*
 * Shows a screen where a logged-in user confirms or edits their nickname, gender and avatar.
 * initViews snapshots the account's current values, then shows either a confirm prompt or the edit
 * form depending on the user's register status. Avatar changes go through several steps: pick from
 * the album or take a photo, crop, upload through ModifySelfHead, then a batch user-info query.
 * The headSubscriber handles the query result by seeding the image caches with the uploaded file
 * and redisplaying it. The fields gender, avatarChanged and the original* snapshots are shared
 * between the form handlers and isModified, and the back key is swallowed so the screen cannot be
 * left that way.
 */
package com.tencent.hy.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.kernel.account.BatchQueryUserInfoEvent;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.ModifySelfHead;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.ilivesdk.photocomponent.activity.PhotoCropActivity;
import com.tencent.ilivesdk.photocomponent.activity.AlbumListActivity;
import com.tencent.od.app.profilecard.view.SelectPhotoDialog;
import com.tencent.od.common.util.ODFileUtil;
import com.tencent.util.IOUtils;
import com.tencent.proxy.RegisterUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RegisterActivity extends Activity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; both the
     * album result (0) and the camera result (1) lead on to the crop step under
     * REQUEST_CODE_EDIT_PHOTO.
     */
    public static final int REQUEST_CODE_TAKE_ALBUM_PHOTO = 2;
    public static final int REQUEST_CODE_TAKE_HEAD_PHOTO = 1;
    public static final int REQUEST_CODE_SELECT_PHOTO = 0;
    public static final int REQUEST_CODE_EDIT_PHOTO = 3;

    public static final String NICKNAME_MODIFIED = "NicknameModified";
    /**
     * Put as a true boolean extra on this activity's own intent, which is handed back through
     * setResult once a cropped avatar upload starts.
     */
    public static final String AVATAR_MODIFIED = "AvatarModified";
    private TextView maleButton;
    private TextView femaleButton;
    private TextView nickEdit;
    /**
     * Current gender selection; it stays null until showRegisterView copies it from the account,
     * and the two gender buttons overwrite it afterwards.
     */
    private Gender gender;
    private View regView;
    private View confirmView;
    private View loadingLayout;
    private boolean pending = false;
    /**
     * Snapshot taken in initViews before any view is shown; isModified compares the live form
     * against it.
     */
    private String originalNick;
    private Gender originalGender;
    /**
     * Becomes true only after an upload reports success, so an upload that fails or is cancelled
     * does not count as a change.
     */
    private boolean avatarChanged;
    private ImageView avatarView;
    /**
     * Fixed camera output path; it is passed to the camera app as EXTRA_OUTPUT and read back when
     * the capture result arrives.
     */
    private String photoPath;
    /**
     * Local path of the last cropped file that uploaded successfully; headSubscriber copies this
     * file into the disk cache under the new avatar URLs.
     */
    private String newHeadPath;

    /**
     * Registered by queryUserInfo just before the batch query is sent, and removed again once an
     * event carrying this user's uid arrives.
     */
    private Subscriber<BatchQueryUserInfoEvent> headSubscriber = new Subscriber<BatchQueryUserInfoEvent>() {

        @Override
        public void onEvent(BatchQueryUserInfoEvent result) {
            // Only result codes 0 and 2 are processed; on any other code the subscriber stays
            // registered and waits for a later event.
            if (result.resultCode != 0 && 2 != result.resultCode) {
                return;
            }

            Account account = (Account) ProtocolContext.getInstance().getService("account_service");
            User mine = account.getUser();

            // 针对自己的信息进行更新
            for (User user : result.users) {
                // The batch event may list several users, so the account's own user is found by
                // uid.
                if (user.getUid() == mine.getUid()) {
                    // This runs before the setters below, so cacheAvatar still sees the old head
                    // id, URL and time when it evicts the stale entries; the new head time is
                    // passed in separately to build the new cache keys.
                    if (!TextUtils.isEmpty(newHeadPath)) {
                        cacheAvatar(newHeadPath, user.getHeadTime());
                    }
                    // 更新头像信息
                    mine.setHeadId(user.getHeadId());
                    mine.setHeadUrl(user.getHeadUrl());
                    mine.setHeadTime(user.getHeadTime());
                    // An explicit head URL wins; otherwise a 640-pixel URL is built from the head
                    // id, which matches the largest size that cacheAvatar seeded.
                    if (!TextUtils.isEmpty(user.getHeadUrl())) {
                        loadAvatar(user.getHeadUrl());
                    } else {
                        loadAvatar(UrlConfig.getHeadImageUrl(user.getHeadId(), 640));
                    }

                    // Unsubscribing on the first match means one query updates the avatar once;
                    // the break stops the scan.
                    NotificationCenter.getInstance().unsubscribe(BatchQueryUserInfoEvent.class,
                            headSubscriber);
                    break;
                }

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_modify_new_user);

        initViews();
        photoPath = ODFileUtil.getCameraPhotoPath();
        // 上报页面展示
        ReportTask mReportTask = new ReportTask().setModule("reg").setAction("view");
        mReportTask.report();
    }

    private void initViews() {
        this.regView = findViewById(R.id.regbck);
        this.confirmView = findViewById(R.id.confirmbck);
        loadingLayout = findViewById(R.id.head_loading_layout);
        avatarView = (ImageView) findViewById(R.id.imgAvaiable);
        maleButton = (TextView) findViewById(R.id.btnmale);
        femaleButton = (TextView) findViewById(R.id.btnfemale);
        nickEdit = (TextView) findViewById(R.id.edtnick);
        // Caps nickname input at 32, as measured by EditorUtil.MyLengthFilter.
        nickEdit.setFilters(new InputFilter[] { new EditorUtil.MyLengthFilter(32) });

        // 检测是否修改
        originalNick = AccountMgr.getInstance().getUser().getNickName();
        originalGender = AccountMgr.getInstance().getUser().getGender();
        avatarChanged = false;

        // Status 0 opens the edit form and status 2 opens the confirm prompt; any other value
        // leaves both views as the layout declares them, with no listeners wired.
        switch (AccountMgr.getInstance().getUser().getRegisterStatus()) {
            case 0:
                showRegisterView();
                break;
            case 2:
                showConfirmView();
                break;
        }
    }

    // 是否修改个人信息
    private boolean isModified() {
        // The nickname is compared untrimmed, so adding only surrounding spaces counts as a change
        // even though submitRegister trims them. Gender is an enum compared by identity.
        if (!nickEdit.getText().toString().equals(originalNick) || originalGender != gender
                || avatarChanged) {
            return true;
        }
        return false;
    }

    // 显示确认界面
    private void showConfirmView() {
        this.confirmView.setVisibility(View.VISIBLE);
        this.regView.setVisibility(View.GONE);

        // Yes opens the edit form; no sends need_modify = 1 straight from the prompt.
        findViewById(R.id.btn_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegisterView();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendModifyNeed(1, true);
            }
        });
        String tipText = "检测到你的花样直播昵称为 " + AccountMgr.getInstance().getUser().getNickName() + " ，是否需要修改？";
        TextView tipView = (TextView) findViewById(R.id.txt_tip);
        tipView.setText(tipText);
    }

    /**
     * Builds a login request holding the uid, narrowed to int, and the need_modify flag. The
     * callers pass 1 from the confirm prompt's no button and 0 when a submit finds nothing
     * changed.
     */
    private void sendModifyNeed(int needModify, boolean reportExit) {
        RegisterUserInfo.UserLoginReq req = new RegisterUserInfo.UserLoginReq();
        RegisterUserInfo.UserInfo info = new RegisterUserInfo.UserInfo();
        info.user_id.set((int) AccountMgr.getInstance().getUid());
        req.info.set(info);
        req.need_modify.set(needModify);
    }

    // 显示注册界面
    private void showRegisterView() {
        this.confirmView.setVisibility(View.GONE);
        this.regView.setVisibility(View.VISIBLE);

        // 填充数据
        this.nickEdit.setText(AccountMgr.getInstance().getUser().getNickName());
        // 加载头象
        String headUrl = AccountMgr.getInstance().getUser().getHeadUrl();
        // The head URL may be empty; the display options then show the default head image for an
        // empty URI.
        loadAvatar(headUrl);

        this.gender = AccountMgr.getInstance().getUser().getGender();
        // Any gender other than male highlights the female button, but the gender field keeps the
        // account's value until a button is pressed.
        updateGenderView(this.gender == Gender.male);

        this.maleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = Gender.male;
                updateGenderView(true);
            }
        });

        this.femaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = Gender.female;
                updateGenderView(false);
            }
        });

        this.findViewById(R.id.btnModifySelf).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });

        // 提交注册
        this.findViewById(R.id.regsterbtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check happens before any validation, so an offline tap only shows a
                // toast and leaves the form untouched.
                if (!ChannelManager.getInstance().isNetworkAvailable()) {
                    UIUtil.showToastWithType(RegisterActivity.this.getString(com.tencent.av.R.string.start_live_alert_roomid),
                            false, 0);
                    return;
                }
                submitRegister();
            }
        });
    }

    private void submitRegister() {
        // 判断是否修改
        if (!isModified()) {
            // 未修改
            sendModifyNeed(0, false);
            return;
        }
        // 提交注册
        String nick = nickEdit.getText().toString();
        if (nick != null) {
            // Trims and removes carriage returns and line feeds anywhere in the text; for example
            // " An\nn " becomes "Ann".
            nick = nick.trim().replaceAll("\r|\n", "");
        } else {
            nick = "";
        }

        // 判断是否合法
        if (TextUtils.isEmpty(nick)) {
            UIUtil.showToast("昵称不能为空", false);
        } else {
            RegisterUserInfo.UserInfo userInfo = new RegisterUserInfo.UserInfo();
            userInfo.user_id.set((int) AccountMgr.getInstance().getUid());
            userInfo.user_nick.set(nick);
            // Male is encoded as 1 and every other value, including a still-null gender, as 2.
            userInfo.user_gender.set(this.gender == Gender.male ? 1 : 2);
            RegisterUserInfo.UserLoginReq req = new RegisterUserInfo.UserLoginReq();
            req.info.set(userInfo);
        }
    }

    private void showPhotoDialog() {
        SelectPhotoDialog dialog = new SelectPhotoDialog(this, R.style.select_photo_dialog);
        dialog.setItemClickListener(new SelectPhotoDialog.ItemClickListener() {

            @Override
            public void onAlbumClick() {// 相册选照片
                Intent i_photo = new Intent(RegisterActivity.this, AlbumListActivity.class);
                i_photo.putExtra("SELECT_FOR_HEAD", true);
                // Restricts the album picker to one photo; onActivityResult uses only the first
                // returned path anyway.
                i_photo.putExtra("MAX_SELECT_PHOTO", 1);
                startActivityForResult(i_photo, REQUEST_CODE_SELECT_PHOTO);
            }

            @Override
            public void onCameraClick() {// 拍照
                if (!ODFileUtil.isCameraAvailable()) {
                    UIUtil.showToast(
                            RegisterActivity.this.getString(com.tencent.av.R.string.camera_unavailable), false);
                    return;
                }
                File photoFile = new File(photoPath);
                // The parent directory and empty file are created only when the directory is
                // missing. A failed mkdirs silently aborts, while an IOException from
                // createNewFile is printed and the capture still proceeds.
                if (!photoFile.getParentFile().exists()) {
                    if (!photoFile.getParentFile().mkdirs()) {
                        return;
                    } else {
                        try {
                            if (!photoFile.createNewFile()) {
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Uri photoUri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    photoUri = Uri.fromFile(photoFile);
                } else {
                    photoUri = FileProvider.getUriForFile(AppRuntime.getContext(),
                            "com.tencent.litenow.provider", photoFile);
                }
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image to photoPath, and the result
                // intent may carry no data. That is why the camera branch in onActivityResult
                // checks the file rather than the intent.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_HEAD_PHOTO);
            }
        });
        dialog.show();
    }

    private void updateGenderView(boolean maleSelected) {
        // Each button gets a 16dp-square left drawable and the text colour 0xff05d380 when
        // selected, black otherwise. setBounds is required because setCompoundDrawables draws
        // using the bounds already set on each drawable.
        Drawable maleImage = getResources().getDrawable(
                maleSelected ? R.drawable.reg_male_sel : R.drawable.reg_male_unsel);
        maleImage.setBounds(0, 0, DeviceManager.dip2px(getApplicationContext(), 16.0F),
                DeviceManager.dip2px(getApplicationContext(), 16.0F));
        Drawable femaleImage = getResources().getDrawable(
                maleSelected ? R.drawable.reg_female_unsel : R.drawable.reg_female_sel);
        femaleImage.setBounds(0, 0, DeviceManager.dip2px(getApplicationContext(), 16.0F),
                DeviceManager.dip2px(getApplicationContext(), 16.0F));
        this.maleButton.setTextColor(maleSelected ? 0xff05d380 : Color.BLACK);
        this.femaleButton.setTextColor(!maleSelected ? 0xff05d380 : Color.BLACK);
        this.maleButton.setCompoundDrawables(maleImage, null, null, null);
        this.femaleButton.setCompoundDrawables(femaleImage, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any request are ignored, leaving earlier state
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
                if (paths != null && paths.size() > 0) {
                    Intent intent = new Intent(this, PhotoCropActivity.class);
                    intent.putExtra("SINGLE_PHOTO_PATH", paths.get(0));
                    // The cropper edits in an 800x800 area and writes a 640x640 image to the crop
                    // path; the cropped path comes back later under the same TARGET_PATH key.
                    intent.putExtra("TARGET_PATH", ODFileUtil.getCropPhotoPath());
                    intent.putExtra("MASK_SHARP_TYPE", 0);

                    intent.putExtra("EDIT_WIDTH", 800);
                    intent.putExtra("EDIT_HEIGHT", 800);
                    intent.putExtra("TARGET_WIDTH", 640);
                    intent.putExtra("TARGET_HEIGHT", 640);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_PHOTO);
                }
            }
        } else if (requestCode == REQUEST_CODE_TAKE_HEAD_PHOTO) {
            // This branch relies on the file written through EXTRA_OUTPUT rather than on data,
            // which may be null here.
            if (!photoPath.isEmpty() && new File(photoPath).exists()) {
                Intent intent = new Intent(this, PhotoCropActivity.class);
                intent.putExtra("SINGLE_PHOTO_PATH", photoPath);
                intent.putExtra("TARGET_PATH", ODFileUtil.getCropPhotoPath());
                intent.putExtra("MASK_SHARP_TYPE", 0);

                intent.putExtra("EDIT_WIDTH", 800);
                intent.putExtra("EDIT_HEIGHT", 800);
                intent.putExtra("TARGET_WIDTH", 640);
                intent.putExtra("TARGET_HEIGHT", 640);
                startActivityForResult(intent, REQUEST_CODE_EDIT_PHOTO);
            }
        } else if (requestCode == REQUEST_CODE_EDIT_PHOTO) {
            //剪辑图片回调,头像裁剪
            if (data == null) {
                return;
            }
            // This local variable shadows the photoPath field; it holds the cropped output, not
            // the camera file.
            final String photoPath = data.getStringExtra("TARGET_PATH");
            if (photoPath != null) {
                final File file = new File(photoPath);
                if (file.exists()) {
                    ModifySelfHead modifyHead = new ModifySelfHead();
                    // The result and the AVATAR_MODIFIED extra are set as soon as the upload
                    // starts, whatever its outcome.
                    setResult(RESULT_OK, getIntent());
                    getIntent().putExtra(AVATAR_MODIFIED, true);
                    // The loading overlay and the disabled avatar buttons block a second upload
                    // until the callback restores them.
                    loadingLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.btnModifySelf).setEnabled(false);
                    findViewById(R.id.user_logo).setEnabled(false);
                    modifyHead.modifyHead(file.getPath(), new ModifySelfHead.OnModifyHeadListener() {
                        @Override
                        public void onModifyHead(final int result) {
                            // The upload callback's thread is not guaranteed, so every view change
                            // is posted to the UI thread.
                            ThreadCenter.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    loadingLayout.setVisibility(View.GONE);
                                    findViewById(R.id.btnModifySelf).setEnabled(true);
                                    findViewById(R.id.user_logo).setEnabled(true);
                                    // Zero means success. The uploaded path is kept for
                                    // cacheAvatar, and the profile is re-queried to learn the new
                                    // head id, URL and time.
                                    if (result == 0) {
                                        newHeadPath = file.getPath();
                                        queryUserInfo();
                                        UIUtil.showToast("修改头像成功", false);
                                        avatarChanged = true;
                                    } else {
                                        UIUtil.showToast("修改头像失败", false);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    private void queryUserInfo() {
        SimpleUserProfile userProfile = (SimpleUserProfile) ProtocolContext.getInstance().getService("user_service");
        if (userProfile == null) {
            LogUtil.error("RegisterActivity", "none userProfile service instance, QueryLoginUserInfo failed");
            return;
        }

        // The subscriber is registered before the query is sent, so a fast reply cannot arrive
        // with no listener attached.
        NotificationCenter.getInstance().subscribe(BatchQueryUserInfoEvent.class, headSubscriber);

        Account account = (Account) ProtocolContext.getInstance().getService("account_service");
        User mine = account.getUser();

        long[] vLoginUidList = {mine.getUid()};
        // Queries a single uid, this user's own, using the account type of the current user.
        userProfile.batchQueryUserInfo(0, 0, mine.getAccountType(), vLoginUidList);
    }

    // 拷贝头像缓存图片
    private void cacheAvatar(String path, long time) {
        Account account = (Account) ProtocolContext.getInstance().getService("account_service");
        if (account == null) {
            LogUtil.info("RegisterActivity", "initUserinfo, but account is null");
            return;
        }

        User mine = account.getUser();
        if (mine == null) {
            LogUtil.info("RegisterActivity", "initUserinfo, but mine is null");
            return;
        }

        LogUtil.info("RegisterActivity", "copyNewHead");

        // 先清空缓存的老的头像

        // 1. 640x640
        if (!TextUtils.isEmpty(mine.getHeadUrl())) {
            String logo = mine.getHeadUrl();
            MemoryCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getDiskCache());
        } else {
            // The eviction key is built from the head time still stored on the user, which is the
            // old one because headSubscriber updates the user only after this call.
            String logo = UrlConfig.getHeadUrlWithTime(mine.getHeadId(), 640, mine.getHeadTime());
            MemoryCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getDiskCache());
        }

        // 2. 156x156
        if (!TextUtils.isEmpty(mine.getHeadUrl())) {
            String logo = mine.getHeadUrl();
            MemoryCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getDiskCache());
        } else {
            String logo = UrlConfig.getHeadUrlWithTime(mine.getHeadId(), 156, mine.getHeadTime());
            MemoryCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getDiskCache());
        }

        // 3. 80x80
        if (!TextUtils.isEmpty(mine.getHeadUrl())) {
            String logo = mine.getHeadUrl();
            MemoryCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getDiskCache());
        } else {
            String logo = UrlConfig.getHeadUrlWithTime(mine.getHeadId(), 80, mine.getHeadTime());
            MemoryCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(logo, ImageLoader.getInstance().getDiskCache());
        }

        // 把新头像缓存放到缓存中

        String dldUrlFormat80 = "";
        String dldUrlFormat156 = "";
        String dldUrlFormat640 = "";

        // 获取下载地址
        if (!TextUtils.isEmpty(mine.getHeadUrl())) {
            dldUrlFormat640 = mine.getHeadUrl();
            dldUrlFormat156 = mine.getHeadUrl();
            dldUrlFormat80 = mine.getHeadUrl();

        } else {
            // The new keys use the time argument, the head time from the query result; a head id
            // with a new time therefore gives new URLs distinct from those just evicted.
            dldUrlFormat640 = UrlConfig.getHeadUrlWithTime(mine.getHeadId(), 640, time);
            dldUrlFormat156 = UrlConfig.getHeadUrlWithTime(mine.getHeadId(), 156, time);
            dldUrlFormat80 = UrlConfig.getHeadUrlWithTime(mine.getHeadId(), 80, time);

        }

        // 更新缓存
        FileInputStream fin = null;
        InputStream input = null;
        DiskCache dCache;
        try {
            // Each save reads its stream to the end, so the file is reopened for every size. The
            // first stream is held in fin and closed in the finally block; the later streams are
            // closed right after use and closed quietly again in the finally block.
            fin = new FileInputStream(new File(path));
            dCache = ImageLoader.getInstance().getDiskCache();

            // If this save or a later open fails, the exception is printed, the remaining sizes
            // are skipped and the method returns normally.
            dCache.save(dldUrlFormat640, fin, null);
            input = new FileInputStream(new File(path));
            dCache.save(dldUrlFormat156, input, null);
            input.close();
            input = new FileInputStream(new File(path));
            dCache.save(dldUrlFormat80, input, null);
            input.close();

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fin);
            IOUtils.closeQuietly(input);
        }
    }

    // 加载头像
    private void loadAvatar(String urlStr) {
        LogUtil.info("RegisterActivity", "start to use ImageLoader to load image: %s", urlStr);
        ImageView headView  = (ImageView) findViewById(R.id.user_logo);
        // The display options include disk caching, so a key seeded by cacheAvatar is served from
        // disk instead of the network.
        ImageLoader.getInstance().displayImage(urlStr, headView, getDisplayOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ImageLoader.getInstance().getDiskCache();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Built lazily on first use and then reused for every avatar load in this activity.
     */
    private DisplayImageOptions displayOptions = null;

    private DisplayImageOptions getDisplayOptions() {
        if (null == displayOptions) {
            // The default head image covers the loading, empty-URI and failure cases. RGB_565 uses
            // two bytes per pixel instead of the four of ARGB_8888, and a 200 ms fade follows a 1
            // ms loading delay.
            displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(com.tencent.av.R.drawable.default_head_img)
                .showImageForEmptyUri(com.tencent.av.R.drawable.default_head_img)
                .showImageOnFail(com.tencent.av.R.drawable.default_head_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(1)
                .displayer(new FadeInBitmapDisplayer(200)).build();
        }
        return displayOptions;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
