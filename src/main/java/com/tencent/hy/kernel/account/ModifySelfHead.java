package com.tencent.hy.kernel.account;

import android.graphics.BitmapFactory;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.event.SelfHeadChangeEvent;
import com.tencent.now.app.switchsvr.DecodeJpgUploader;

/**
 * Uploads a new picture of the signed-in user; on success the new picture's URL goes out as a
 * SelfHeadChangeEvent. The listener gets 0 on success, else the upload's error code.
 */
public class ModifySelfHead {

    public interface OnModifyHeadListener {
        void onModifyHead(int result);
    }

    public void modifyHead(String path, final OnModifyHeadListener listener) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        boolean sent = new DecodeJpgUploader().uploadImage(1, path, new DecodeJpgUploader.OnResultListener() {
            @Override
            public void onResult(int errCode, String picUrl) {
                if (errCode == 0) {
                    NotificationCenter.getInstance().post(new SelfHeadChangeEvent(picUrl));
                }
                listener.onModifyHead(errCode);
            }
        }, bounds.outWidth, bounds.outHeight);
        // Without a signed-in account nothing was sent.
        if (!sent) {
            listener.onModifyHead(-1);
        }
    }
}
