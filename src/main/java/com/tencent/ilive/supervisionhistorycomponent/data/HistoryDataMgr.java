/*
 * Keeps one paged list of punished users, kicked-out or banned depending on type, and feeds it to
 * a list UI through RefreshListener. refresh and loadMore both go through fetchPage and doFetch to
 * the SupervisionHistoryAdapter, and its callback hands the page to handleResult. handleResult
 * clears the list on refresh, drops users already held, appends the rest and notifies the
 * listener. punishedIds mirrors the uids in punishedList, and the two are cleared and edited
 * together.
 */
package com.tencent.ilive.supervisionhistorycomponent.data;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.supervisionhistorycomponent.ui.RefreshListener;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HistoryDataMgr implements ThreadCenter.HandlerKeyable {
    /**
     * Copy-on-write, so each change copies the backing array and a reader iterating it sees a
     * fixed snapshot.
     */
    private List<PunishedPerson> punishedList;
    private Set<Long> punishedIds;
    private RefreshListener refreshListener;
    private int offset;
    private boolean isRefreshing;
    private boolean isLoading;
    private boolean noMoreData;
    private SupervisionHistoryAdapter adapter;
    // selects which history list is requested from the adapter
    private int type;
    private String TAG = "HistoryDataMgr";

    public HistoryDataMgr(SupervisionHistoryAdapter adapter, int type) {
        punishedList = new CopyOnWriteArrayList<>();
        punishedIds = new HashSet<>();
        this.adapter = adapter;
        this.offset = 0;
        this.isRefreshing = false;
        this.isLoading = false;
        this.noMoreData = false;
        // For type 2 the log tag becomes "HistoryDataMgr_2".
        this.TAG = TAG + "_" + type;
        this.type = type;
    }

    public void release() {
        adapter = null;
        punishedIds.clear();
        punishedList.clear();
        offset = 0;
        ThreadCenter.removeHandlerKey(this);
    }

    public List<PunishedPerson> getPunishedList() {
        return punishedList;
    }

    /**
     * The next page starts at the number of rows held, so with 40 rows loaded the request asks for
     * 20 more from offset 40.
     */
    public void loadMore() {
        int size = punishedList.size();
        fetchPage(size, 20, false);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void removePerson(PunishedPerson person) {
        punishedList.remove(person);
        // Keeping the uid set in step lets the same user be added again by a later page.
        punishedIds.remove(person.uid);
        if (refreshListener != null) {
            refreshListener.onDataChanged();
            refreshListener.onLoadFinished(noMoreData);
        }
    }

    public void refresh(int tabIndex) {
        fetchPage(0, 20, true);
    }

    private void removeDuplicates(List<PunishedPerson> list) {
        int delCount = 0;
        int i = 0;
        // Example with punishedIds {5} and list [5, 7, 7]: the 5 is removed, the first 7 is kept
        // and recorded, and the second 7 is removed as a duplicate of it, leaving [7] with
        // delCount 2. Stepping i back after a removal makes the next pass read the element that
        // slid into the same index.
        while (i < list.size()) {
            PunishedPerson person = list.get(i);
            if (punishedIds.contains(person.uid)) {
                adapter.getLogger().i(TAG, "duplicate：" + person.uid);
                list.remove(i);
                i--;
                delCount++;
            } else {
                punishedIds.add(person.uid);
            }
            i++;
        }
        adapter.getLogger().i(TAG, "del repeat count:" + delCount);
    }

    private void fetchPage(int offset, int num, final boolean isForceRefresh) {
        doFetch(offset, num, new SupervisionHistoryAdapter.GetPunishHistoryCallback() {
            @Override
            public void onHistoryLoaded(List<PunishedPerson> personList, int totalNum, boolean isEnd) {
                // release() nulls the adapter, so a response that lands after release is dropped.
                if (adapter == null) {
                    return;
                }

                noMoreData = isEnd;
                handleResult(personList, isForceRefresh);
            }

            @Override
            public void onHistoryError(boolean isTimeOut, int errCode, String errMsg) {
                if (adapter == null) {
                    return;
                }

                adapter.getLogger().e(TAG, "updateImpl-> onFail-> isTimeOut=" + isTimeOut + ", errCode=" + errCode + ", errMsg"
                        + errMsg);
                // An error is handled like an empty page: it marks noMoreData and, on a refresh,
                // still clears the list.
                handleResult(null, isForceRefresh);
            }
        });
    }

    private void doFetch(int offset, int num, SupervisionHistoryAdapter.GetPunishHistoryCallback callback) {
        // Only types 1 and 2 issue a request; for any other type the callback never runs.
        if (type == 1) {
            adapter.loadKickOutHistory(offset, num, callback);
        } else if (type == 2) {
            adapter.loadBannedHistory(offset, num, callback);
        }
    }

    private void handleResult(List<PunishedPerson> personList, boolean isForceRefresh) {
        if (isForceRefresh) {
            punishedList.clear();
            punishedIds.clear();
            refreshListener.onRefreshStart();
        }

        if (personList != null && personList.size() > 0) {
            removeDuplicates(personList);
            punishedList.addAll(personList);
        } else {
            noMoreData = true;
        }

        if (refreshListener != null) {
            refreshListener.onDataChanged();
            refreshListener.onLoadFinished(noMoreData);
        }
    }

}
