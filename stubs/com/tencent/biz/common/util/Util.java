// Stand-in for the QQ business libraries' common helper (com.tencent.biz.common.util.Util): error
// texts and dialogs for failed steps (with the error code, command and room they came from), tips,
// error reports to the log, and small file helpers. Everything is done with Android's own widgets.
package com.tencent.biz.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Util {
    static final String TAG = "BizUtil";

    /** What the caller is told about the error dialog; callers here pass none. */
    public interface IDialogCallback {
    }

    /** What an error dialog shows: the text and the error's code, origin and room. */
    public static class DialogInfo {
        public String content;
        public int code;
        public String subCode;
        public int showTag;
        public int publicTag;
        public long roomId;
        public long subRoomId;
        public long uid;
    }

    public static DialogInfo buildDialogInfo(String content, int code, String subCode, int showTag, int publicTag,
                                             long roomId, long subRoomId, long uid) {
        DialogInfo info = new DialogInfo();
        info.content = content;
        info.code = code;
        info.subCode = subCode;
        info.showTag = showTag;
        info.publicTag = publicTag;
        info.roomId = roomId;
        info.subRoomId = subRoomId;
        info.uid = uid;
        return info;
    }

    /** The text with the error's code (and sub code) appended, as the user sees it. */
    public static void showDialog(Context context, DialogInfo info, IDialogCallback callback) {
        String code = info.subCode == null ? String.valueOf(info.code) : info.code + ", " + info.subCode;
        new AlertDialog.Builder(context)
                .setMessage(info.content + "(" + code + ")")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The message with the error's code, command and room, for error reports. */
    public static String buildErrorMsg(String msg, int code, String subCode, int cmd, int subCmd, long roomId,
                                       long subRoomId, int extra) {
        return String.format(Locale.US, "%s(code=%d%s, cmd=0x%x_0x%x, room=%d/%d, extra=%d)", msg, code,
                subCode == null ? "" : ", sub=" + subCode, cmd, subCmd, roomId, subRoomId, extra);
    }

    public static void reportError(Activity activity, String msg, Throwable error) {
        Log.e(TAG, activity.getClass().getSimpleName() + ": " + msg, error);
    }

    public static void showTips(Activity activity, String msg, Throwable error) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        if (error != null) {
            Log.w(TAG, msg, error);
        }
    }

    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        return f.delete();
    }
}
