/*
 * Wires the audience UI together: a top-3 strip with a count (Top3View) and a full audience panel
 * (PanListView), both fed by a RoomAudienceAdapter and a RoomAudienceViewModel. Call order
 * matters: setAdapter before init and setPanContainer, onCreate before init, and setRoomInfo last.
 * setRoomInfo loads the first page and the rank users, then subscribes to enter, leave and rank
 * events for the room. Every count change passes through applyCount, which updates both the strip
 * and the panel title. Events pass through the IModule filter, so setFilter must be called before
 * listening starts.
 */
package com.tencent.ilive.uicomponent.roomaudienceui;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.tencent.ilive.roomaudiencecomponent.R;
import com.tencent.ilive.uicomponent.UIBaseAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickListener;
import com.tencent.ilive.uicomponent.roomswitchui_interface.IModule;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceAdapter;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceUIInterface;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceUIModelInterface;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;

import java.util.List;

public class RoomAudienceUIComponentImpl extends UIBaseComponent implements RoomAudienceUIInterface {

    private RoomAudienceAdapter adapter;
    private RoomAudienceViewModel viewModel;

    private long userId;
    private long roomId;

    private Top3View top3View;
    private PanListView panListView;
    private ListDataReceiver dataReceiver;

    private IModule module;
    private View memberListLayout;

    @Override
    public void setPanContainer(View root) {
        ViewStub stub = (ViewStub) root;
        stub.setLayoutResource(R.layout.layout_audience_holder);
        RelativeLayout mPanListLayout = (RelativeLayout) stub.inflate();
        panListView = new PanListView(mPanListLayout, this);
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        ViewStub stub = (ViewStub) view;
        stub.setLayoutResource(R.layout.memberlist_layout);
        RelativeLayout memberListLayout = (RelativeLayout) stub.inflate();
        this.memberListLayout = memberListLayout;
    }

    @Override
    public void init(UIBaseAdapter uiAdapter) {
        super.init(uiAdapter);
        viewModel = new RoomAudienceViewModel(adapter.getLogger());
        top3View = new Top3View(memberListLayout, this);
        viewModel.bindView(top3View);
    }

    public RoomAudienceUIModelInterface getModel() {
        return viewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panListView.release();
    }

    @Override
    public void setFilter(IModule module) {
        this.module = module;
    }

    @Override
    public void setAdapter(RoomAudienceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Call after init and setPanContainer; the callbacks use top3View and panListView. Events
     * for other rooms are dropped by comparing anchorId with roomId.
     */
    @Override
    public void setRoomInfo(long nUserId, long nRoomId) {

        userId = nUserId;
        roomId = nRoomId;
        top3View.showCount();
        adapter.requestUserList(roomId, 0, new RoomAudienceAdapter.ISeverUIBack() {

            @Override
            public void onResult(List<UserUI> list, boolean isEnded, int totalNum) {
                handleFirstPage(list, totalNum);

                // The data receiver is told about the load on both success and error.
                if (dataReceiver != null) {
                    dataReceiver.onLoad();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {

                if (dataReceiver != null) {
                    dataReceiver.onLoad();
                }

                adapter.getLogger().i("RoomAudienceUI", "errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });

        loadRankUsers();

        adapter.setUserEventListener(new RoomAudienceAdapter.IUserUIEvent() {
            @Override
            public void onUserLeave(long anchorId, UserUI leavedUser, int numInc) {
                if (anchorId == roomId) {
                    handleUserRemove(leavedUser, numInc);
                }
            }

            @Override
            public void onUserEnter(long anchorId, UserUI enteredUser, int numInc) {
                if (anchorId == roomId) {
                    handleUserEnter(enteredUser, numInc);
                }
            }

            @Override
            public void onRankListChanged(List<UserUI> users) {
                // The panel runs first because prependUsers removes the old rank users by reading
                // the model's list, which setRankUsers then replaces.
                panListView.prependUsers(users);
                viewModel.setRankUsers(users);
            }
        });
        adapter.startListening();
    }

    @Override
    public void setDataReceiver(ListDataReceiver receiver) {
        dataReceiver = receiver;
    }

    /**
     * After the rank users arrive, the shown count is raised to at least the top-3 size: a
     * displayed "0" with 3 rank users becomes 3.
     */
    private void loadRankUsers() {
        adapter.requestRankUsers(roomId, 0, new RoomAudienceAdapter.ISeverUIBack() {
            @Override
            public void onResult(List<UserUI> list, boolean isEnded, int totalNum) {
                getLog().i("RoomAudienceUI", "rank users: " + list.size() + ", totalNum: " + totalNum);
                viewModel.setRankUsers(list);
                if (top3View.getCount() < viewModel.getTop3Users().size()) {
                    updateCount(viewModel.getTop3Users().size());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                getLog().i("RoomAudienceUI", "errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
    }

    @Override
    public void showListDialog(AudienceClickListener listener) {
        // The rank users are refreshed each time the panel opens.
        loadRankUsers();
        panListView.show(listener);
    }

    @Override
    public void setClickAdapter(AudienceClickListener listener) {
        top3View.setClickListener(listener);
    }

    /**
     * The total drops by one only when the host was actually in the page; for example, 20 users
     * including the host with a total of 50 gives 49. An empty page changes nothing.
     */
    private void handleFirstPage(List<UserUI> users, int totalNum) {
        UserUI host = new UserUI();
        host.uid = userId;
        if (users.remove(host)) {
            totalNum--;
        }
        getLog().i("RoomAudienceUI", "first page: " + totalNum);
        if (users.size() > 0) {
            viewModel.onUsersLoaded(users);
            updateCount(totalNum);
            Log.i("AudienceTime", "roomuser -- show");
        }
    }

    public void updateCount(int count){
        applyCount(count);
    }

    public void applyCount(int count) {
        top3View.setCount(count);
        panListView.setTitleCount(count);
    }

    private void handleUserEnter(UserUI user, int totalNum) {
        getLog().i("RoomAudienceUI", "user enter: " + user.nickName + ", num:" + totalNum);
        // numInc is used as the room's total count, with one subtracted for the host. Users
        // already in the top 3 are not added again.
        if (module.accept(user) && !viewModel.getTop3Users().contains(user)) {
            int resetTotalNum = totalNum >= 1 ? totalNum - 1 : totalNum;
            viewModel.onUserAdded(user);
            panListView.addUser(user);
            updateCount(resetTotalNum);
        }
    }

    /**
     * 处理离开用户
     */
    private void handleUserRemove(UserUI user, int totalNum) {
        if (module.accept(user)) {
            // getRankUserList returns the model's own list, so this removes the leaving user from
            // the rank data directly.
            viewModel.getRankUserList().remove(user);
            int resetTotalNum = totalNum >= 1 ? totalNum - 1 : totalNum;
            viewModel.onUserRemoved(user);
            updateCount(resetTotalNum);
            panListView.removeUser(user);
        }
    }

    public long getRoomId() {
        return roomId;
    }

    public RoomAudienceAdapter getAdapter() {
        return adapter;
    }

    public long getUserId() {
        return userId;
    }
}
