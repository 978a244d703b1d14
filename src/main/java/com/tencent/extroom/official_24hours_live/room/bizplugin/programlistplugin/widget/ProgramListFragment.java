/*
 * A dialog that builds its views in code: a top text line showing the subscribe state, and a list
 * with one formatted row per program. It reads everything through an IProgramListPresenter, which
 * has to be set with setPresenter before the view is created to get initial data; without one, the
 * dialog shows an empty list and the unsubscribed text. Tapping the top line asks the presenter to
 * toggle the subscription, and tapping a row asks it to open that program's order dialog. refresh
 * reloads the rows through the presenter. programs holds the ProgramInfo objects in the same order
 * as the adapter's strings, so a row position maps back to its program.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.IProgramListPresenter;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.IProgramListView;
import com.tencent.extroom.roomframework.common.util.TimeUtil;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The official room's program list dialog: the subscribe switch and one line per program; tapping
 * a program opens its order dialog.
 */
public class ProgramListFragment extends BaseDialogFragment implements IProgramListView {
    private IProgramListPresenter presenter;
    /**
     * Holds its own copy of the list given to setPrograms, so later changes to the caller's list
     * do not move rows.
     */
    private final List<ProgramInfo> programs = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView subscribeView;
    /**
     * Stores the state even when no view exists yet, so showSubscribed can draw it once
     * subscribeView is built.
     */
    private boolean subscribed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        subscribeView = new TextView(inflater.getContext());
        subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.toggleSubscribe();
                }
            }
        });
        root.addView(subscribeView);
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound check keeps a tap from indexing past programs, which is a list
                // separate from the adapter.
                if (presenter != null && position < programs.size()) {
                    presenter.showOrderDialog(programs.get(position));
                }
            }
        });
        root.addView(listView);
        // Data set before this point was kept only in programs, because the adapter was still
        // null. This pulls the presenter's current list and state so the first draw is complete.
        if (presenter != null) {
            subscribed = presenter.isSubscribed();
            setPrograms(presenter.getPrograms());
        }
        showSubscribed();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.clearListView();
        }
    }

    @Override
    public void hide() {
        // Only an added fragment is dismissed. The state-loss variant lets this run even after the
        // activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean isShowing() {
        // True only while a dialog exists and is visible. Before creation or after dismissal, this
        // is false.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            // The loaded version is ignored; only the list is used to rebuild the rows.
            presenter.requestData(new IProgramListPresenter.GetDataCallback() {
                @Override
                public void onDataLoaded(String version, List<ProgramInfo> loaded) {
                    setPrograms(loaded);
                }
            });
        }
    }

    @Override
    public void setPresenter(IProgramListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPrograms(List<ProgramInfo> list) {
        programs.clear();
        if (list != null) {
            programs.addAll(list);
        }
        // Before onCreateView builds the adapter, only programs is updated, and onCreateView
        // redraws from the presenter later.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        // A program whose anchor_uid equals the presenter's anchor shows the live label instead of
        // its start time. For example, with the presenter reporting anchor 42, a program of anchor
        // 42 reads as live while one of anchor 7 shows its formatted start_time. Without a
        // presenter the uid compared against is 0.
        long anchorUid = presenter != null ? presenter.getAnchorUid() : 0;
        for (ProgramInfo info : programs) {
            String state = info.anchor_uid == anchorUid ? "直播中" : TimeUtil.formatTime(info.start_time);
            adapter.add(state + " " + info.program_title + " 主播:" + info.nick_name);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        showSubscribed();
    }

    private void showSubscribed() {
        if (subscribeView != null) {
            subscribeView.setText(subscribed ? "已订阅" : "订阅");
        }
    }
}
