/*
 * Shows the kick-out history as a list and lets the user withdraw an entry. onCreateView builds a
 * HistoryDataMgr and a HistoryAdapter over the SupervisionHistoryAdapter given to newInstance. The
 * data manager then reports back through a RefreshListener that drives the list's refresh state,
 * its footer and its redraws. Tapping an entry's action button sends a report, asks for
 * confirmation and, on confirm, calls cancelKickOut; on success the person is removed from the
 * adapter. Create the fragment through newInstance, because supervisionAdapter is set only there
 * and is read when the view is built.
 */
package com.tencent.ilive.supervisionhistorycomponent.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.litelivelistview.IXListViewListener;
import com.tencent.ilive.litelivelistview.LiteLiveListView;
import com.tencent.ilive.supervisionhistorycomponent.data.HistoryDataMgr;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;
import com.tencent.ilive.uicomponent.supervisionhistorycomponent.R;

public class HistoryKickOutFragment extends Fragment {
    public LiteLiveListView listView;
    public HistoryDataMgr dataMgr;
    public HistoryAdapter adapter;
    public SupervisionHistoryAdapter supervisionAdapter;
    /**
     * Handles the row button: a null person is ignored, and otherwise the click is reported before
     * the confirmation dialog opens.
     */
    public HistoryAdapter.OnClickItemListener clickListener = new HistoryAdapter.OnClickItemListener() {
        @Override
        public void onActionClick(final PunishedPerson person) {
            if(person!= null){
                reportManagerClick();
                // The dialog asks whether to withdraw and notes that the person can then enter the
                // live room again; the left button only dismisses, and the right one starts the
                // withdrawal.
                DialogUtil.createDialog(getContext(), "", "撤回后TA将可以正常进入直播间，确定撤回吗？",
                     "取消", "撤回", new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                    dialog.dismiss();
                                }
                             }, new CustomizedDialog.OnDialogBtnClickListener() {
                                 @Override
                                 public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                      cancelPunish(person);
                                     }
                                }).show(getActivity().getSupportFragmentManager(), "HistoryRemoveFragment");
            }
        }
    };
    public View emptyView;
    public static HistoryKickOutFragment newInstance(SupervisionHistoryAdapter adapter, View emptyView) {
        HistoryKickOutFragment fragment = new HistoryKickOutFragment();
        fragment.supervisionAdapter = adapter;
        fragment.emptyView = emptyView;
        return fragment;
    }

    /**
     * Asks the host to lift the kick-out for this uid. On success it removes the captured person
     * object rather than the uid handed back. On error it toasts the host's message and leaves the
     * list unchanged.
     */
    public final void cancelPunish(final PunishedPerson person) {
        supervisionAdapter.cancelKickOut(person.uid, new SupervisionHistoryAdapter.CancelPunishCallback() {
            @Override
            public void onCancelSuccess(long uid) {
                supervisionAdapter.getToast().showToast("已撤回", 2);
                adapter.removePerson(person);
            }

            @Override
            public void onCancelError(boolean isNetError, int code, String message) {
                supervisionAdapter.getToast().showToast(message, 1);
            }
        });
    }

    /**
     * Sends one click event for the manager history list through the host's reporter; the chained
     * task ends with send.
     */
    public final void reportManagerClick() {
        supervisionAdapter.getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("manager_history_list").setModuleDesc("管理历史列表").
                setActType("click").setActTypeDesc("管理历史列表点击一次").addKeyValue("zt_str1", 0).send();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_history_listview, container, false);
        listView = (LiteLiveListView) v.findViewById(R.id.listview);
        // Replaces the empty view that newInstance received with the one from this fragment's own
        // layout, and setEmptyView below uses that one.
        emptyView = v.findViewById(R.id.empty_tips);
        // Pull-to-refresh is off and the header and footer start hidden; the footer comes back
        // only when onLoadFinished reports more pages.
        listView.setPullRefreshEnable(false);
        listView.hideHeader();
        listView.hideFooter();
        listView.setDividerHeight(0);
        // dataMgr exists only once this method has run, and onDestroy releases it.
        dataMgr = new HistoryDataMgr(supervisionAdapter, 1);
        adapter = new HistoryAdapter(dataMgr,  supervisionAdapter);
        adapter.setOnClickItemListener(clickListener);
        adapter.setButtonText("撤回");
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                 if(dataMgr != null){
                     dataMgr.refresh(1);
                 }
            }

            @Override
            public void onLoadMore() {
                if(dataMgr != null){
                    dataMgr.loadMore();
                }
            }
        });
        // Callbacks from the data manager into the view; the null checks skip the work when a view
        // field is not set.
        dataMgr.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefreshStart() {
               if(listView !=  null){
                   listView.stopRefresh();
               }
            }

            @Override
            public void onDataChanged() {
                if(adapter !=  null){
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadFinished(boolean noMore) {
                if(listView ==  null){
                    return;
                }
                // When noMore is true, load-more is switched off and the footer is hidden;
                // otherwise both are turned back on.
                if (noMore) {
                    listView.hideFooter();
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    listView.showFooter();
                }
            }
        });
        // Starts the first load as soon as the view is built, with 2, while the pull-refresh path
        // above passes 1.
        dataMgr.refresh(2);
        return v;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        dataMgr.release();
    }

}
