/*
 * Base for the feed list managers. It holds the shared item list, a set of keys already seen, a
 * paging offset, a paused flag and one RefreshListener. Subclasses supply load and
 * fetchInitialData. requestRefresh runs load(2) on the ThreadCenter queue under this manager's
 * key, one second later when needsDelay returns true. reset empties the list and the key set and
 * clears what ThreadCenter holds under that key.
 */
package com.tencent.now.app.mainpage.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.mainpage.data.BaseHomepageData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 这里仅仅是包含关注、推荐、Discovery等接口的封装，不涉及其它
 */

abstract public class BaseLiteDataMgr implements ThreadCenter.HandlerKeyable {
    /**
     * Copy-on-write, so a loop over this list keeps its own snapshot even if a callback changes
     * the list during the loop.
     */
    protected List<BaseHomepageData> dataList = new CopyOnWriteArrayList<>();
    protected RefreshListener listener;

    /**
     * Keys stay here until reset, so a key seen in one batch removes matching items from every
     * later batch.
     */
    protected Set<String> seenKeys = new HashSet<>();
    protected int offset = 0;
    protected boolean paused=false;

    public boolean needsDelay() {
        return false;  //默认不延迟
    }

    abstract public void load(final int refreshType);

    protected boolean active = false;

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Edits the given list in place; i-- rechecks the slot that the next item shifted into. Keys
     * [a, b, a] with an empty set leave [a, b], count 1 and seen keys {a, b}.
     */
    public void removeDuplicates(List<BaseHomepageData> list, String tag) {
        int count = 0;

        for (int i = 0; i < list.size(); i++) {
            BaseHomepageData item = list.get(i);

            if (seenKeys.contains(item.uniqueKey)) {
                LogUtil.info(tag, "duplicate：" + item.uniqueKey);
                list.remove(i);
                i--;
                count++;
            } else {
                seenKeys.add(item.uniqueKey);
            }
        }

        LogUtil.info(tag, "del repeat count:" + count);
    }

    public void requestRefresh() {

        ThreadCenter.post(this, new Runnable() {
            @Override
            public void run() {
                // needsDelay is read when the posted task runs, not when requestRefresh is called.
                if (needsDelay()) {
                    ThreadCenter.postDelayed(BaseLiteDataMgr.this, new Runnable() {
                        @Override
                        public void run() {
                            load(2);
                        }
                    }, 1000);
                } else {
                    load(2);
                }
            }
        });
    }

    abstract public void fetchInitialData();

    public List<BaseHomepageData> getDataList() {
        return dataList;
    }

    public void reset() {

        seenKeys.clear();
        dataList.clear();
        offset = 0;

        ThreadCenter.clear(this);
    }

    public void onPageChanged(int pos) {

    }

    public void pause() {
        paused=true;
    }

    public void resume() {
        paused=false;
    }


    public void onPageShow() {

    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing manager.
     */
    class LoadResult {
        public RetInfo retInfo = new RetInfo();
        public List<BaseHomepageData> items = new ArrayList<>();
    }
}
