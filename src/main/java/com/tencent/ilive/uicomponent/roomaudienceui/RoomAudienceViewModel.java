/*
 * Holds the rank users and the top-3 list adapter for the audience UI. bindView hands itself to
 * Top3View, whose bindModel calls createAdapter, so top3Adapter exists only after bindView.
 * setRankUsers sends the users to that adapter and keeps its own copy in a LinkedList.
 * getRankUserList returns that list itself, not a copy, so the component and PanListView read and
 * change it directly.
 */
package com.tencent.ilive.uicomponent.roomaudienceui;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.uicomponent.UIViewModel;
import com.tencent.ilive.uicomponent.roomaudienceui.adapter.AudienceTop3Adapter;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceUIModelInterface;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;

import java.util.LinkedList;
import java.util.List;

/**
 * Mvc控制层 -- UI逻辑层，接收数据层的消息事件，转发给UI处理
 */
public class RoomAudienceViewModel implements UIViewModel, RoomAudienceUIModelInterface {

    private AudienceTop3Adapter top3Adapter;
    private Top3View top3View;
    private List<UserUI> userList = new LinkedList<>();
    private LogInterface logger;

    public RoomAudienceViewModel(LogInterface logger) {
        this.logger = logger;
    }

    public void bindView(Top3View top3View) {
        this.top3View = top3View;
        top3View.bindModel(this);
    }

    /**
     * Depends on createAdapter having run; before that, top3Adapter is null.
     */
    public List<UserUI> getTop3Users() {
        return top3Adapter.getUsers();
    }

    public AudienceTop3Adapter createAdapter(ImageLoaderInterface imageAdapter) {
        top3Adapter = new AudienceTop3Adapter(top3View, imageAdapter);
        return top3Adapter;
    }

    @Override
    public List<UserUI> getRankUserList() {
        return userList;
    }

    /**
     * Replaces the stored rank users with the given ones and refreshes the strip.
     */
    public void setRankUsers(List<UserUI> users) {
        logger.i("RoomAudienceViewModel", "initRankUserList: " + users.size());
        top3Adapter.updateUsers(users);
        top3Adapter.notifyDataSetChanged();
        userList.clear();
        userList.addAll(users);
    }

    public void onUserAdded(UserUI user) {

    }

    public void onUserRemoved(UserUI user) {

    }

    public void onUsersLoaded(List<UserUI> users) {

    }
}
