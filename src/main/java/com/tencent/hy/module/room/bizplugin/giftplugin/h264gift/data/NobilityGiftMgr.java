/*
 * Finds and fetches nobility gift effect packages under rootDir, which stays null until
 * GiftUtils.initGiftParams sets it. queryGiftInfo marks which ids already have a folder.
 * prepareGiftRes and loadGiftRes run load as background tasks, and load downloads the zip, unpacks
 * it into id.tmp and renames that to id. Answers go out through ThreadCenter.post; the shared
 * listeners are read only when the posted answer runs.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps the resources of nobility gift effects: each effect is unpacked into a folder named by its
 * id under rootDir (set by GiftUtils.initGiftParams), fetched from its url when not there yet.
 * Results go to the listeners on the UI thread.
 */
public class NobilityGiftMgr {
    private static final String TAG = "NobilityGiftMgr";
    private static final NobilityGiftMgr instance = new NobilityGiftMgr();

    public File rootDir;
    private IGetGiftInfoListener giftInfoListener;
    private IGetGiftResListener giftResListener;

    public static NobilityGiftMgr getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier listener rather than adding to a list; removeGiftInfoListener clears
     * that single slot.
     */
    public void addGiftInfoListener(IGetGiftInfoListener listener) {
        giftInfoListener = listener;
    }

    public void removeGiftInfoListener() {
        giftInfoListener = null;
    }

    public void addGiftResListener(IGetGiftResListener listener) {
        giftResListener = listener;
    }

    public void removeGiftResListener() {
        giftResListener = null;
    }

    /** Answers the info listener with the asked effects, those already on this device with their folder. */
    public void queryGiftInfo(String[] effectIds) {
        // A null rootPath marks an id with no folder yet; an empty array gives an empty list.
        final List<GiftInfo> list = new ArrayList<>();
        for (String id : effectIds) {
            GiftInfo info = new GiftInfo();
            info.id = id;
            info.rootPath = localPath(id);
            list.add(info);
        }
        // The listener is read inside run, so one removed before the post runs gets nothing.
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                if (giftInfoListener != null) {
                    giftInfoListener.onGetGiftInfo(list);
                }
            }
        });
    }

    /** Fetches, in the background, the resources of the effects not on this device yet. */
    public void prepareGiftRes(List<GiftInfo> giftInfos) {
        // Iterates over a copy of the caller's list. Only entries with no folder and with a url
        // get a task, one task per effect.
        for (final GiftInfo info : new ArrayList<>(giftInfos)) {
            if (info.rootPath == null && info.url != null) {
                ThreadCenter.postBackgroundTask(new Runnable() {
                    @Override
                    public void run() {
                        load(info, giftResListener);
                    }
                });
            }
        }
    }

    /** Loads one effect's resource (from this device, else from its url) and hands it to the listener. */
    public void loadGiftRes(final GiftInfo giftInfo, final IGetGiftResListener listener) {
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                load(giftInfo, listener);
            }
        });
    }

    private void load(final GiftInfo giftInfo, final IGetGiftResListener listener) {
        // Checks the disk again, since another task may have unpacked the same id after the query.
        giftInfo.rootPath = localPath(giftInfo.id);
        if (giftInfo.rootPath == null && giftInfo.url != null && rootDir != null) {
            File dir = new File(rootDir, giftInfo.id);
            // Unpacks into id.tmp first and renames it at the end, so a folder named id only ever
            // appears complete; GiftUtils.prepareGiftResources deletes leftover .tmp folders.
            File tmp = new File(rootDir, giftInfo.id + ".tmp");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(giftInfo.url).openConnection();
                try (InputStream in = conn.getInputStream(); ZipInputStream zip = new ZipInputStream(in)) {
                    ZipEntry entry;
                    while ((entry = zip.getNextEntry()) != null) {
                        File out = new File(tmp, entry.getName());
                        // Skips any entry whose name would resolve outside the tmp folder, such as
                        // one starting with "../".
                        if (!out.getCanonicalPath().startsWith(tmp.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        out.getParentFile().mkdirs();
                        try (OutputStream os = new FileOutputStream(out)) {
                            byte[] buf = new byte[8192];
                            int n;
                            // read returns -1 at the end of the current entry, which ends the copy
                            // for that file.
                            while ((n = zip.read(buf)) > 0) {
                                os.write(buf, 0, n);
                            }
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                // If the rename fails, rootPath stays null and the listener still gets the info.
                if (tmp.renameTo(dir)) {
                    giftInfo.rootPath = dir.getAbsolutePath();
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "load " + giftInfo.id + " failed: " + e);
            }
        }
        // Runs both after success and after a caught failure, so the caller's listener hears back
        // either way.
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGiftRes(giftInfo);
                }
            }
        });
    }

    private String localPath(String id) {
        if (rootDir == null || id == null) {
            return null;
        }
        File dir = new File(rootDir, id);
        // Only an existing directory counts; a plain file named by the id gives null.
        return dir.isDirectory() ? dir.getAbsolutePath() : null;
    }
}
