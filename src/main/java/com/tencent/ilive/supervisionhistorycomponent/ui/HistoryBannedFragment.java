/*
 * Shows the banned-user history in a list and lets the user lift a ban from it. onCreateView
 * builds a HistoryDataMgr of type 2 and a HistoryAdapter over it. It then wires the list's
 * load-more callback to the manager and the manager's RefreshListener back to the list, and starts
 * the first load. Tapping a row's button asks for confirmation and calls cancelBanned. On success
 * the row is removed through the adapter, which makes the manager notify the list again.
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

public class HistoryBannedFragment extends Fragment {
    private HistoryDataMgr dataMgr;
    private HistoryAdapter adapter;
    private LiteLiveListView listView;
    private SupervisionHistoryAdapter supervisionAdapter;
    private View emptyView;

    /**
     * Stores the host adapter and empty view in fields before the fragment is added.
     */
    public static HistoryBannedFragment newInstance(SupervisionHistoryAdapter adapter, View emptyView) {
        HistoryBannedFragment fragment = new HistoryBannedFragment();
        fragment.supervisionAdapter = adapter;
        fragment.emptyView = emptyView;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_history_listview, container, false);

        listView = root.findViewById(R.id.listview);
        // The emptyView given to newInstance is replaced by the layout's own empty tips view,
        // which becomes the list's empty view.
        emptyView = root.findViewById(R.id.empty_tips);
        // Pull-to-refresh is off, and the header and footer start hidden; the footer appears only
        // when onLoadFinished reports more data.
        listView.setPullRefreshEnable(false);
        listView.hideHeader();
        listView.hideFooter();
        listView.setDividerHeight(0);

        dataMgr = new HistoryDataMgr(supervisionAdapter, 2);
        adapter = new HistoryAdapter(dataMgr, supervisionAdapter);
        adapter.setOnClickItemListener(itemClickListener);
        adapter.setButtonText("解除禁言");
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                if (dataMgr != null) {
                    dataMgr.refresh(1);
                }
            }

            @Override
            public void onLoadMore() {
                if (dataMgr != null) {
                    dataMgr.loadMore();
                }
            }
        });
        dataMgr.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefreshStart() {
                if (listView != null) {
                    listView.stopRefresh();
                }
            }

            @Override
            public void onDataChanged() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadFinished(boolean noMoreData) {
                if (listView == null) {
                    return;
                }
                // When the last page is reached, load-more is switched off and the footer hidden;
                // otherwise load-more is enabled, so scrolling to the end calls dataMgr.loadMore.
                if (noMoreData) {
                    listView.hideFooter();
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    listView.showFooter();
                }
            }
        });
        // Loads the first page; the list stays empty until the response arrives and handleResult
        // fills it.
        dataMgr.refresh(2);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing nulls the manager's adapter, so history responses arriving after destroy are
        // ignored.
        dataMgr.release();
    }

    /**
     * Assigned at construction, before onCreateView hands it to the adapter.
     */
    private HistoryAdapter.OnClickItemListener itemClickListener =
            new HistoryAdapter.OnClickItemListener() {

                @Override
                public void onActionClick(final PunishedPerson person) {
                    if (person == null) {
                        return;
                    }
                    // The unban click is reported before the confirm dialog opens, so cancelled
                    // attempts are counted too.
                    reportUnbanClick();
                    DialogUtil.createDialog(getContext(), "", "确定要解除禁言吗？", "取消", "解除",
                            new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                    dialog.dismiss();
                                }
                            }, new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                    // Only the confirm button triggers the unban; cancel just
                                    // dismisses the dialog.
                                    unban(person);
                                }
                            }).show(getActivity().getSupportFragmentManager(), "HistoryBannedFragment");

                }
            };

    private void unban(final PunishedPerson person) {
        supervisionAdapter.cancelBanned(person.uid, new SupervisionHistoryAdapter.CancelPunishCallback() {
            @Override
            public void onCancelSuccess(long uid) {
                supervisionAdapter.getToast().showToast("已解除禁言", 2);
                // Removing through the adapter drops the user from the manager's list and uid set
                // and refreshes the list view.
                adapter.removePerson(person);
            }

            @Override
            public void onCancelError(boolean isTimeOut, int errCode, String errMsg) {
                // On failure the server's error message is shown and the row stays.
                supervisionAdapter.getToast().showToast(errMsg, 1);
            }
        });
    }


    private void reportUnbanClick() {
        supervisionAdapter.getReporter().newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("manager_history_list")
                .setModuleDesc("管理历史列表")
                .setActType("click")
                .setActTypeDesc("管理历史列表点击一次")
                .addKeyValue("zt_str1", 1)
                .send();
    }
}
