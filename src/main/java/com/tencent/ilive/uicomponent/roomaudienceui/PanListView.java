/*
 * Shows a panel listing the room's audience over the room view and fills it page by page from the
 * component's RoomAudienceAdapter. show() resets the list adapter, makes the panel visible and,
 * 300 ms later, starts loadUsers(); scrolling to the bottom loads the next page, and hide(), a tap
 * on the holder or the back key closes it. Each page has the host removed and is merged with the
 * rank users held by the component's model, so that rank users lead the list. The visible loading
 * view doubles as the in-flight flag that keeps the scroll listener from starting a second
 * request. The component also pushes live enter, leave and rank changes through addUser,
 * removeUser and prependUsers.
 */
package com.tencent.ilive.uicomponent.roomaudienceui;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.roomaudiencecomponent.R;
import com.tencent.ilive.uicomponent.roomaudienceui.adapter.AudiencePanListAdapter;
import com.tencent.ilive.uicomponent.roomaudienceui.adapter.HorizontalDividerItemDecoration;
import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickListener;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceAdapter;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;

import java.util.List;

/**
 * Implements the ThreadCenter handler key so that tasks posted with this object as key can be
 * cancelled together in release().
 */
public class PanListView implements ThreadCenter.HandlerKeyable {

    private RoomAudienceUIComponentImpl component;
    private RelativeLayout holderLayout;
    private ViewGroup panelView;

    private TextView titleView;
    private View loadingView;
    private View emptyView;

    private RecyclerView recyclerView;
    private AudiencePanListAdapter adapter;

    /**
     * Throws if the holder is not a RelativeLayout. initViews() must run first because the
     * transition animators target panelView and setupRecycler() configures recyclerView.
     */
    public PanListView(View layout, RoomAudienceUIComponentImpl component) {
        if (!(layout instanceof RelativeLayout)) {
            throw new IllegalArgumentException("Audience UI holder must declared type of RelativeLayout!");
        }
        holderLayout = (RelativeLayout) layout;
        this.component = component;
        initViews();
        setupTransition();
        setupRecycler();
        holderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // The holder takes taps only while the panel shows, so a hidden panel lets them reach the room.
        holderLayout.setClickable(false);

        holderLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the panel is open; otherwise it returns false and
                // the key passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && panelView.getVisibility() == View.VISIBLE) {
                    hide();
                    return true;
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                boolean isLoading = loadingView.getVisibility() == View.VISIBLE;

                // Pages are fetched only when scrolling has settled, the server has not reported
                // the end, and no request is already showing the loading view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !adapter.isEnded && !isLoading) {
                    int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Reached when the last item is visible; for example, with 20 items, the last
                    // visible position 19 is at least 20 - 1, so the next page is requested.
                    if (lastItemPosition >= adapter.getItemCount() - 1) {
                        component.getLog().i("RoomListPanView", "scroll to end, start loading...");
                        if (component.getAdapter() != null) {
                            loadUsers();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a vertical list with 2-unit white dividers and 500 ms add and remove animations, then
     * attaches an AudiencePanListAdapter that shares the component's image loader and
     * RoomAudienceAdapter.
     */
    private void setupRecycler() {
        final RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holderLayout.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(holderLayout.getContext())
                .size(2)
                .color(Color.WHITE)
                .build());
        recyclerView.setItemAnimator(itemAnimator);
        // The component's RoomAudienceAdapter must already be set, since it is handed to the list
        // adapter here.
        adapter = new AudiencePanListAdapter(component.getImageLoader(), component.getAdapter());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Types 2 and 3 are LayoutTransition's APPEARING and DISAPPEARING. Toggling panelView between
     * VISIBLE and GONE therefore slides it up from 100 px below on show and down by 100 px on
     * hide, over 500 ms with acceleration. The alpha and translationX holders run from a value to
     * the same value, so both stay fixed.
     */
    private void setupTransition() {
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(2, 500);
        transition.setDuration(3, 500);
        transition.setInterpolator(2, new AccelerateInterpolator());
        transition.setInterpolator(3, new AccelerateInterpolator());

        PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofFloat("translationX", 0, 0);
        PropertyValuesHolder pvhRight = PropertyValuesHolder.ofFloat("alpha", 1f, 1f);
        PropertyValuesHolder pvhTop = PropertyValuesHolder.ofFloat("translationY", 0f, 100f);
        ObjectAnimator animExit = ObjectAnimator.ofPropertyValuesHolder(panelView, pvhTop, pvhRight, pvhLeft);
        transition.setAnimator(3, animExit);

        pvhTop = PropertyValuesHolder.ofFloat("translationY", 100f, 0f);
        ObjectAnimator animEnter = ObjectAnimator.ofPropertyValuesHolder(panelView, pvhTop, pvhRight, pvhLeft);
        transition.setAnimator(2, animEnter);

        holderLayout.setLayoutTransition(transition);
    }

    /**
     * The panel starts GONE, so nothing shows until show() is called.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(holderLayout.getContext());
        panelView = (ViewGroup) inflater.inflate(R.layout.room_audience_list_pan, holderLayout, false);
        panelView.setVisibility(View.GONE);
        loadingView = panelView.findViewById(R.id.loading);
        emptyView = panelView.findViewById(R.id.empty_view);
        holderLayout.addView(panelView);
        titleView= (TextView) panelView.findViewById(R.id.list_pan_title);
        recyclerView = (RecyclerView) panelView.findViewById(R.id.recycle_view);
    }

    /**
     * Throws if getPanConfig() returns null. Each call clears earlier rows, replaces the click
     * listener, and sends one view report.
     */
    public void show(final AudienceClickListener clickListener) {
        adapter.listBuilder = component.getAdapter().getPanConfig();
        if (adapter.listBuilder == null) {
            throw new RuntimeException("you should call build function first!");
        }
        adapter.reset();
        adapter.setAudienceClickListener(clickListener);
        panelView.setVisibility(View.VISIBLE);
        holderLayout.setClickable(true);
        // The first page is requested 300 ms later and keyed by this object, so release() can
        // still cancel it.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                loadUsers();
            }
        }, 300);

        component.getAdapter().getReporter().newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("user_list")
                .setModuleDesc("用户列表")
                .setActType("view")
                .setActTypeDesc("用户列表曝光一次")
                .send();
    }

    /**
     * Resetting the list adapter here also lets the next show() start again from page 0.
     */
    public void hide() {
        panelView.setVisibility(View.GONE);
        holderLayout.setClickable(false);
        loadingView.setVisibility(View.GONE);
        adapter.reset();
    }

    private void loadUsers() {
        loadingView.setVisibility(View.VISIBLE);
        // The request uses the list adapter's pageIndex, which onResult increments after each page
        // that is not the last.
        component.getAdapter().requestUserList(component.getRoomId(), adapter.pageIndex, new RoomAudienceAdapter.ISeverUIBack() {
            @Override
            public void onResult(List<UserUI> list, boolean isEnded, int totalNum) {
                loadingView.setVisibility(View.GONE);
                // The host is removed by equality with a UserUI that carries only the host uid,
                // and resetCount drops the host from the total: a totalNum of 6 gives 5, and 0
                // stays 0.
                UserUI host = new UserUI();
                host.uid = component.getUserId();
                list.remove(host);
                int resetCount = totalNum >= 1 ? totalNum - 1 : totalNum;
                // Rank users are removed from every page and re-added only at the front of page 0,
                // so each appears once and always at the top.
                list.removeAll(component.getModel().getRankUserList());

                if (adapter.pageIndex == 0) {
                    list.addAll(0, component.getModel().getRankUserList());
                }
                // Entries already shown that also arrive in this page are removed before the
                // append, which keeps each user in one row. Because that shifts positions, only a
                // full refresh is safe; otherwise just the appended range is announced.
                boolean removedShown = adapter.getUserList().removeAll(list);
                int startRangeInsert = adapter.getUserList().size();
                adapter.getUserList().addAll(list);
                if (removedShown) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(startRangeInsert, list.size());
                }
                adapter.isEnded = isEnded;
                if (!isEnded) {
                    adapter.pageIndex++;
                }
                int adapterSize = adapter.getItemCount();
                // For short lists the shown count follows the rows actually listed: a server total
                // of 5 with only 4 rows displays 4. Above 20 rows the server total is kept.
                if (adapterSize <= 20 && resetCount != adapterSize) {
                    resetCount = adapterSize;
                    component.getLog().i("RoomListPanView", "reset num to adapter size");
                }
                component.applyCount(resetCount);
                emptyView.setVisibility(resetCount <= 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On error, only the loading view is hidden; pageIndex and isEnded are unchanged,
                // so a later scroll to the end retries the same page.
                loadingView.setVisibility(View.GONE);
                component.getLog().i("RoomListPanView", "error code: " + errCode + ", msg: " + errMsg);
            }
        });
    }

    /**
     * Cancels any pending delayed load posted by show(); it does not touch the views.
     */
    public void release() {
        ThreadCenter.removeHandlerKey(this);
    }

    /**
     * Users not in the list are ignored. After a removal, the rows that follow are rebound:
     * removing position 1 from 5 rows leaves 4 rows and rebinds positions 1 to 3.
     */
    public void removeUser(UserUI removedUser) {
        int removedPosition = adapter.getUserList().indexOf(removedUser);
        if (removedPosition >= 0) {
            adapter.getUserList().remove(removedUser);
            adapter.notifyItemRemoved(removedPosition);
            if (removedPosition != adapter.getUserList().size()) {
                adapter.notifyItemRangeChanged(removedPosition, adapter.getUserList().size() - removedPosition);
            }
        }
    }

    /**
     * New users go directly after the rank users. With 3 rank users and 10 rows, the user is
     * inserted at 3 and rows 4 to 10 are rebound. If the list is empty or shorter than the rank
     * list, the user is appended instead.
     */
    public void addUser(UserUI user) {
        if (adapter.getUserList().contains(user)) {
            component.getLog().i("RoomListPanView", "user in list pan!");
            return;
        }
        int top3AdapterSize = component.getModel().getRankUserList().size();
        if (adapter.getItemCount() == 0 || adapter.getItemCount() < top3AdapterSize) {
            adapter.getUserList().add(user);
            adapter.notifyDataSetChanged();
        } else {
            adapter.getUserList().add(top3AdapterSize, user);
            adapter.notifyItemInserted(top3AdapterSize);
            if (adapter.getItemCount() > top3AdapterSize + 1) {
                adapter.notifyItemRangeChanged(top3AdapterSize + 1, adapter.getItemCount() - top3AdapterSize - 1);
            }
        }
    }

    /**
     * Uses the model's current rank list to remove the old rank users, so it must run before the
     * model stores the new rank users.
     */
    public void prependUsers(List<UserUI> users) {
        adapter.getUserList().removeAll(component.getModel().getRankUserList());
        adapter.getUserList().addAll(0, users);
        adapter.notifyDataSetChanged();
    }

    /**
     * Formats count into the panel title text.
     */
    public void setTitleCount(int count) {
        titleView.setText(String.format("%s位在线观众", count));
    }
}
