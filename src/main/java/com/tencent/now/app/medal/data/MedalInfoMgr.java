/*
 * Sends a medal query for one uid and mask over the CS channel, turns a successful reply into
 * MedalItem objects in one MedalInfo, and hands it to each registered listener keyed by the asked
 * uid. The mask goes along so a listener can tell which request answered. Failures are only
 * logged, so listeners hear nothing on an error, a timeout, a bad reply or a nonzero result. It
 * also keeps one MedalTypeConfig per medal type, builds medal face picture paths from id and
 * version, and draws pill-shaped level-and-name badges as bitmaps.
 */
package com.tencent.now.app.medal.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.component.core.log.LogUtil;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches users' medals and hands them to the registered listeners with the mask they were asked
 * for; draws the medal and fans-group badges and names the medal face pictures.
 */
public class MedalInfoMgr {

    private static final String TAG = "MedalInfoMgr";

    private static final String MEDAL_FACE_URL = "https://static.example/resource/medal_info/";

    /**
     * Badge text size for createMedalBitmap is three quarters of this: 16 * 3 / 4 = 12 dp.
     */
    private static final int BADGE_HEIGHT_DP = 16;

    public interface IMediaInfoListener {
        void onMedalInfoLoaded(Map<Long, MedalInfo> infoMap, int mask);
    }

    public static class MedalTypeConfig {
        public int textColor = Color.WHITE;
    }

    private static MedalInfoMgr instance;

    /**
     * Notified in insertion order; addListener keeps out nulls and duplicates.
     */
    private final List<IMediaInfoListener> listeners = new ArrayList<>();

    /**
     * Filled lazily by getMedalTypeConfig; a caller that edits a returned config changes it for
     * all later callers of that type.
     */
    private final Map<Integer, MedalTypeConfig> typeConfigs = new HashMap<>();

    public static synchronized MedalInfoMgr getInstance() {
        if (instance == null) {
            instance = new MedalInfoMgr();
        }
        return instance;
    }

    public void addListener(IMediaInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IMediaInfoListener listener) {
        listeners.remove(listener);
    }

    /**
     * The config of a medal type; a type with none yet gets the default one, kept for later calls.
     */
    public MedalTypeConfig getMedalTypeConfig(int medalType) {
        MedalTypeConfig config = typeConfigs.get(medalType);
        if (config == null) {
            config = new MedalTypeConfig();
            typeConfigs.put(medalType, config);
        }
        return config;
    }

    public void requestMedalInfo(final long uid, final int mask) {
        MedalProto.GetUserMedalInfoReq req = new MedalProto.GetUserMedalInfoReq();
        req.uid.set(uid);
        req.mask.set(mask);
        // The uid and mask are captured by the reply callback, so the answer is filed under the
        // uid asked for, not a uid read from the reply.
        new CsTask().setServiceCmd("now.medal.GetUserMedalInfo")
            .setOnRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                    onMedalInfo(uid, mask, data);
                }
            })
            .setOnError(new OnCsError() {
                @Override
                public void onError(int code, String msg) {
                    // Error and timeout end here with a log line; listeners get no call, so a
                    // caller must not wait on onMedalInfoLoaded to learn of a failure.
                    LogUtil.error(TAG, "requestMedalInfo error " + code + " " + msg);
                }
            })
            .setOnTimeout(new OnCsTimeout() {
                @Override
                public void onTimeout() {
                    LogUtil.error(TAG, "requestMedalInfo timeout");
                }
            })
            .send(req);
    }

    /**
     * A reply with result 0 reaches every listener as a map from the asked uid to its medals.
     */
    void onMedalInfo(long uid, int mask, byte[] data) {
        MedalProto.GetUserMedalInfoRsp rsp = new MedalProto.GetUserMedalInfoRsp();
        try {
            // An undecodable reply is logged and dropped, as a nonzero result is below.
            rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.error(TAG, "requestMedalInfo bad reply");
            return;
        }
        if (rsp.result.get() != 0) {
            LogUtil.error(TAG, "requestMedalInfo result " + rsp.result.get());
            return;
        }
        MedalInfo info = new MedalInfo();
        info.medalItemList = new ArrayList<>();
        for (ilive_user_basic_info.MedalInfo pb : rsp.medal_info_list.get()) {
            MedalItem item = new MedalItem();
            item.medalId = pb.medal_id.get();
            item.medalType = pb.medal_type.get();
            item.medalVersion = pb.medal_version.get();
            item.medalName = pb.medal_name.get().toStringUtf8();
            item.medalBg = pb.medal_bg.get();
            item.medalFrame = pb.medal_frame.get();
            item.medalLevel = pb.medal_level.get();
            // The small face is always built from id and version; the big one prefers the reply's
            // own medal_face_bigger and falls back to the built path.
            item.medalFace = getMedalFaceUrl(item.medalId, item.medalVersion, 2);
            item.medalFaceBigger = pb.medal_face_bigger.has() ? pb.medal_face_bigger.get().toStringUtf8()
                : getMedalFaceUrl(item.medalId, item.medalVersion, 1);
            item.medalStartTime = pb.medal_start_time.get();
            item.medalEndTime = pb.medal_end_time.get();
            item.medalPriorityLevel = pb.medal_priority_level.get();
            item.medalDesc = pb.medal_desc.get().toStringUtf8();
            item.medalUrl = pb.medal_url.get().toStringUtf8();
            item.logoFullUrl = pb.logo_full_url.get();
            item.userNick = pb.user_nick.get();
            item.medalUid = pb.medal_uid.get();
            info.medalItemList.add(item);
        }
        // The map holds one entry, the asked uid, and the same map and mask go to every listener.
        Map<Long, MedalInfo> map = new HashMap<>();
        map.put(uid, info);
        // Iterates a copy, so a listener that adds or removes listeners in its callback does not
        // break the loop with a ConcurrentModificationException.
        for (IMediaInfoListener listener : new ArrayList<>(listeners)) {
            listener.onMedalInfoLoaded(map, mask);
        }
    }

    /**
     * Size 1 is the big face, any other the small one.
     */
    public static String getMedalFaceUrl(int medalId, int medalVersion, int size) {
        // E.g. id 12, version 3: size 1 gives the base path plus bigger_12_3.png, size 2 gives
        // 12_3.png.
        return MEDAL_FACE_URL + (size == 1 ? "bigger_" : "") + medalId + "_" + medalVersion + ".png";
    }

    public static String getDisplayName(String medalName) {
        return medalName == null ? "" : medalName;
    }

    /**
     * A fans-group badge: the level, then the group name, in white on bg inside a frame-coloured
     * border; textSize in dp.
     */
    public static Bitmap createFansGroupBitmap(int level, String name, int bg, int frame, int textSize) {
        return drawBadge(level, name, bg, frame, Color.WHITE, textSize);
    }

    /**
     * A medal badge: fixed 12 dp text in the given colour on bg inside a frame-coloured border.
     */
    public static Bitmap createMedalBitmap(int level, String name, int bg, int frame, int textColor) {
        return drawBadge(level, name, bg, frame, textColor, BADGE_HEIGHT_DP * 3 / 4);
    }

    private static Bitmap drawBadge(int level, String name, int bg, int frame, int textColor, int textSizeDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSizeDp * density);
        String text = level + " " + getDisplayName(name);
        float pad = 4 * density;
        // E.g. at density 2 with 12 dp text: pad is 8 px, height is 24 + 16 = 40 px, and width is
        // the measured text plus 16 px, rounded.
        int height = (int) (textSizeDp * density + 2 * pad);
        int width = (int) (textPaint.measureText(text) + 2 * pad + 0.5f);
        // Bitmap.createBitmap rejects a zero size, hence the floor of 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rect = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // OR-ing in 0xFF000000 forces full alpha, so an RGB value with no alpha byte still draws
        // opaque.
        paint.setColor(0xFF000000 | bg);
        // A corner radius of half the height rounds the ends into a pill.
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xFF000000 | frame);
        // Insetting by half the stroke width keeps the whole border line inside the bitmap.
        rect.inset(density / 2, density / 2);
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this baseline centres the glyphs: the middle of the text box
        // lands at height / 2.
        canvas.drawText(text, pad, (height - fm.ascent - fm.descent) / 2, textPaint);
        return bitmap;
    }
}
