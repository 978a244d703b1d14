/*
 * Contract the host supplies to the history screens: paged loading and cancelling of bans and
 * kick-outs, plus the image loader, logger, toast and reporter those screens use.
 */
package com.tencent.ilive.supervisionhistorycomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;

import java.util.List;

public interface SupervisionHistoryAdapter {
    /**
     * Result of a page load: the page's people, a total count and whether more pages remain, or
     * else an error code and reason with a flag.
     */
    public static interface GetPunishHistoryCallback {
        public void onHistoryLoaded(List<PunishedPerson> data, int total, boolean hasMore);
        public void onHistoryError(boolean showToast, int code, String reason);
    }
    public static interface CancelPunishCallback {
        public void onCancelSuccess(long uid);
        public void onCancelError(boolean showToast, int code, String reason);
    }

    /**
     * Requests limit entries starting at offset and answers through the callback.
     */
    public void loadBannedHistory(int offset, int limit, GetPunishHistoryCallback callback);


    public void cancelBanned(long uid, CancelPunishCallback callback);

    public void loadKickOutHistory(int offset, int limit, GetPunishHistoryCallback callback);

    /**
     * Lifts the kick-out for uid; HistoryKickOutFragment drops the row on success and toasts the
     * reason on error.
     */
    public void cancelKickOut(long uid, CancelPunishCallback callback);

    public ImageLoaderInterface getImageLoader();

    public LogInterface getLogger();

    public ToastInterface getToast();

    public DataReportInterface getReporter();

    public String buildText(String key1, String key2, int h);
}
