/*
 * Shows one user's profile as a vertical RecyclerView list of typed blocks (types 1 to 8), built
 * from a personal-info protobuf response. onCreateView calls requestPersonalData, which asks
 * PersonalDataManager for the data with dataListener; the result goes to bindPersonalData and then
 * to the adapter's updateData, which edits the shared items list in place and refreshes the whole
 * list. Each response with err_code 0 is serialized into StorageCenter under "useInfo_" + uin, and
 * that cache is replayed when the server later reports an error. The "uin" and "flag" arguments
 * must be set before onCreate, because flag bits hide blocks, add bottom padding and pick the
 * request version. An owner can register a UserInfoFragmentListener to hear when loading starts
 * and ends.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.event.SelfHeadChangeEvent;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.userinfomation.holder.BaseHolder;
import com.tencent.now.app.userinfomation.holder.FansGroupLabelHolder;
import com.tencent.now.app.userinfomation.holder.ItemModel;
import com.tencent.now.app.userinfomation.holder.MedalWallHolder;
import com.tencent.now.app.userinfomation.holder.OwnFansGroupHolder;
import com.tencent.now.app.userinfomation.holder.QQGroupHolder;
import com.tencent.now.app.userinfomation.holder.UserInfoHolder;
import com.tencent.now.app.userinfomation.holder.UserLabelHolder;
import com.tencent.now.app.userinfomation.holder.UserPicListHolder;
import com.tencent.now.app.userinfomation.holder.YanZhiGroupHolder;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fragment owns the item list, the adapter and the error view, and the inner adapter reads
 * uin, flags and items directly from it.
 */
public class UserInfoFragment extends Fragment
{
    /**
     * Id of the profile being shown, from the "uin" argument with a default of 0. It is passed to
     * every holder, forms the cache key, is sent in the request, and is compared with
     * Account.getUin() to detect the user's own profile.
     */
    private long uin;
    /**
     * Bit set from the "flag" argument. It is tested against the NowUserProfileConfig flags for
     * extra bottom padding, hiding the own fans group, hiding joined fans groups, hiding the QQ
     * group and choosing the new data version.
     */
    private long flags;
    private NestRecycleView recyclerView;
    /**
     * Ordered model of the list, where entry i gives the view type and data for position i.
     * updateData reuses the first entry of a type before it adds a new one, so each block type
     * normally appears once.
     */
    private ArrayList<ItemModel> items;
    private UserInfoAdapter adapter;
    private NestScrollLayout scrollLayout;
    private View badNetworkView;
    /**
     * The most recently created info-card holder, used by refreshInfoCard and updateCardItem. It
     * is null until the type 3 row is created and again after onDestroy.
     */
    private UserInfoHolder infoHolder;

    private UserInfoFragmentListener listener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Arguments are read before super.onCreate, so the fragment must be created with a
        // non-null arguments Bundle or this line throws.
        this.uin = getArguments().getLong("uin", 0);
        LogUtil.info("UserInfoFragment", "UserInfoFragment --- onCreate:" + uin);
        super.onCreate(savedInstanceState);
        flags = getArguments().getLong("flag", 0);
        adapter = new UserInfoAdapter();
        items = new ArrayList<>();
        // user info card and picture list are shown by default
        items.add(new ItemModel(3));
        // Both starting entries have no data until updateData assigns it, so their holders may
        // first bind whatever mData ItemModel starts with.
        items.add(new ItemModel(6));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        LogUtil.info("UserInfoFragment", "UserInfoFragment --- onCreateView");
        View headView = inflater.inflate(R.layout.ex_recyle_layout, container, false);
        recyclerView = (NestRecycleView) headView.findViewById(R.id.user_center_list);
        // Rows stack vertically, one block per ItemModel.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With the padding flag set, the bottom padding becomes 80dp converted to pixels for the
        // device, and the other three sides are set to 0.
        if ((flags & NowUserProfileConfig.FLAG_EXTRA_BOTTOM_PADDING) != 0){
            recyclerView.setPadding(0,0,0, DeviceManager.dip2px(AppRuntime.getContext(), 80f));
        }

        badNetworkView = headView.findViewById(R.id.bad_network_view);
        // Tapping the error view retries the same request as the first load.
        badNetworkView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestPersonalData(true);
            }
        });

        // A fresh request starts every time the view is created, and its result arrives later
        // through dataListener.
        requestPersonalData(true);
        return headView;
    }

    @Override
    public void onDestroy()
    {
        listener = null;
        infoHolder = null;
        // Clearing the field makes the callback see null and drop results that arrive after the
        // fragment is gone, even though PersonalDataManager still holds the listener object.
        dataListener = null;
        super.onDestroy();
    }

    public void setScrollLayout(NestScrollLayout scrollLayout)
    {
        this.scrollLayout = scrollLayout;
    }

    /**
     * Adapter over the fragment's items list, in which each ItemModel.mType doubles as the
     * RecyclerView view type.
     */
    class UserInfoAdapter extends RecyclerView.Adapter
    {
        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            if (items != null && items.size() > 0)
            {
                // Returning mType directly means the numbers here must match the cases in
                // createHolder.
                return items.get(position).mType;
            }
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindHolder((BaseHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createHolder(parent, viewType);
        }

        /**
         * Maps each view type to its layout and holder class. Every holder receives uin and the
         * hosting activity, and a type with no case leaves the holder null.
         */
        public BaseHolder createHolder(ViewGroup parent, int viewType)
        {
            FragmentActivity context = getActivity();
            BaseHolder holder = null;
            View view;
            switch (viewType)
            {
                case 3:
                {
                    view = inflateLayout(R.layout.layout_live_user_infomation_card_block, parent);
                    // The card holder is also kept in infoHolder so the fragment can refresh its
                    // counts and self info later.
                    holder = infoHolder = new UserInfoHolder(uin, flags, view, context);
                    break;
                }
                case 2:
                {
                    view = inflateLayout(R.layout.layout_live_user_own_fans_group_block, parent);
                    holder = new OwnFansGroupHolder(uin, view, context);
                    break;
                }
                case 8:
                {
                    view = inflateLayout(R.layout.layout_live_user_yanzhi_group_block, parent);
                    holder = new YanZhiGroupHolder(uin, view, context);
                    break;
                }
                case 1:
                {
                    view = inflateLayout(R.layout.layout_live_user_medal_wall_block, parent);
                    holder = new MedalWallHolder(uin, view, context);
                    break;
                }
                case 5:{
                    view = inflateLayout(R.layout.layout_user_center_qq_container, parent);
                    holder = new QQGroupHolder(uin, view, context);
                    break;
                }
                case 4:{
                    view = inflateLayout(R.layout.layout_user_center_join_fans_label, parent);
                    holder = new FansGroupLabelHolder(uin, view, context);
                    break;
                }
                case 7:{
                    view = inflateLayout(R.layout.layout_user_center_label, parent);
                    holder = new UserLabelHolder(uin, view, context);
                    break;
                }
                case 6:{
                    view = inflateLayout(R.layout.layout_user_center_pic_list, parent);
                    holder = new UserPicListHolder(uin,view, context);
                    ((UserPicListHolder)holder).setPicUploader(((BaseUserCenterActivity)getActivity()).mPicUploader);
                    break;
                }
            }
            return holder;
        }

        public void bindHolder(BaseHolder holder, int position)
        {
            // Out-of-range positions are ignored instead of throwing.
            if (items == null || position >= items.size())
            {
                return;
            }
            // What mData holds depends on the type: the whole response for types 1, 2, 3, 4 and 8,
            // a UserDetailInfo for 7, a Long group number for 5, and a string list or null for 6.
            holder.bindData(items.get(position).mData);
        }

        /**
         * Merges one response into items, block by block in a fixed order, and that order decides
         * where new blocks land. Later steps look at positions that earlier steps may have
         * changed. A null response changes nothing.
         */
        public void updateData(NewUserCenterInfo.GetPersonalInfoRsp data)
        {
            if (data == null)
            {
                return;
            }

            // A non-zero err_code means the server answered but failed, so the last good copy from
            // the cache is used instead.
            int errCode = data.err_code.get();
            if (errCode != 0)
            {
                LogUtil.error("UserInfoFragment", "Get data failed with code:" + errCode);
                // loadCachedData shows the error view and returns null when there is no cache or
                // it cannot be parsed, and the list then stays as it was.
                data = loadCachedData();
                if (data == null)
                {
                    return;
                }
            }
            else
            {
                byte[] bytes = data.toByteArray();
                // Only error-free responses are cached, so the cache always holds the last
                // successful answer for this uin.
                StorageCenter.putBytes("useInfo_" + uin, bytes);
            }

            // medal wall (type 1)
            if(data.nobility_medal_info.has() || data.activity_medal_info.has() || Account.getUin() == uin) {
                LogUtil.error("UserInfoFragment", "update data: nobility_medal_info or activity_medal_info has");
                if(items != null) {
                    boolean hasMedalItem = false;
                    for (ItemModel item:items){
                        if(item.mType == 1) {
                            item.mData = data;
                            hasMedalItem = true;
                            break;
                        }
                    }

                    if(!hasMedalItem) {
                        ItemModel itemModel = new ItemModel(1);
                        itemModel.mData = data;
                        items.add(0, itemModel);
                    }
                }
            }

            // own fans group (type 2)
            if (data.fan_group_info.has() && ((flags & NowUserProfileConfig.FLAG_HIDE_OWN_FANS_GROUP) == 0))
            {
                LogUtil.error("UserInfoFragment", "update data: fan_group_info has");
                if(items != null) {
                    boolean hasOwnFansItem = false;
                    for (ItemModel item : items) {
                        if (item.mType == 2) {
                            item.mData = data;
                            hasOwnFansItem = true;
                            break;
                        }
                    }
                    if(!hasOwnFansItem) {
                        ItemModel itemModel = new ItemModel(2);
                        itemModel.mData = data;
                        if(items.size() > 0 && items.get(0).mType == 1) {
                            items.add(1, itemModel);
                        } else {
                            items.add(0, itemModel);
                        }
                    }
                }
            }

            // user info card (type 3)
            if(data.user_basic_info.has()) {
                if(items != null) {
                    for (ItemModel item:items) {
                        if(item.mType == 3) {
                            item.mData = data;
                            break;
                        }
                    }
                }
            }

            // tags (type 7)
            boolean needRemove = false;
            if (data.user_detail_info.has())
            {
                NewUserCenterInfo.UserDetailInfo detailInfo = data.user_detail_info.get();

                LogUtil.info("UserInfoFragment", "updateData: personal_tags.has()= "+detailInfo.personal_tags.has()
                        + ", interest_tags.has()="+detailInfo.interest_tags.has());
                if(detailInfo.personal_tags.has() || detailInfo.interest_tags.has()){
                    boolean hasTag = false;
                    if (items != null)
                    {
                        for (ItemModel item : items)
                        {
                            if (item.mType == 7)
                            {
                                item.mData = data.user_detail_info.get();
                                hasTag = true;
                                break;
                            }
                        }
                        if (!hasTag)
                        {
                            ItemModel itemModel = new ItemModel(7);
                            itemModel.mData = data.user_detail_info.get();
                            // A new tag entry is appended at the end of the list.
                            items.add(itemModel);
                        }
                    }
                } else {
                    needRemove = true;
                }
            } else {
                needRemove = true;
            }

            if(needRemove){
                // Breaking right after the remove keeps the for-each from advancing on a changed
                // list, which would throw ConcurrentModificationException.
                for (ItemModel item : items)
                {
                    if (item.mType == 7)
                    {
                        items.remove(item);
                        break;
                    }
                }
            }

            // joined fans groups (type 4), kept before the QQ group item
            if (data.joined_fan_group.has() && ((flags & NowUserProfileConfig.FLAG_HIDE_JOINED_FANS_GROUP) == 0))
            {
                LogUtil.error("UserInfoFragment", "update data: joined_fan_group has");
                if(items != null) {
                    boolean hasJoinedFansItem = false;
                    for (ItemModel item : items) {
                        if (item.mType == 4) {
                            item.mData = data;
                            hasJoinedFansItem = true;
                            break;
                        }
                    }
                    if(!hasJoinedFansItem) {
                        ItemModel itemModel = new ItemModel(4);
                        itemModel.mData = data;
                        int size = items.size();
                        // A trailing QQ group entry stays last. For example, [6, 3, 7, 5] has size
                        // 4 and ends in type 5, so the new entry goes to index 3, giving [6, 3, 7,
                        // 4, 5].
                        if (size > 0 && items.get(size - 1).mType == 5) {
                            items.add(size - 1, itemModel);
                        } else {
                            items.add(itemModel);
                        }
                    }
                }
            }

            // fans QQ group (type 5)
            String logoUrl = "";
            // The QQ group entry holds only the group number as a Long. It is removed when basic
            // info is absent, when the flag hides it, or when the number is not positive.
            if (data.user_basic_info.has() && ((flags & NowUserProfileConfig.FLAG_HIDE_QQ_GROUP) == 0))
            {
                if(items != null) {
                    NewUserCenterInfo.UserBasicInfo userBasicInfo = data.user_basic_info.get();
                    logoUrl = userBasicInfo.user_logo_url.get().toStringUtf8();
                    long l = userBasicInfo.fan_qun.get();
                    LogUtil.info("UserInfoFragment", "update data: ITEM_TYPE_FANS_QQ_GROUP has, l = "+l);
                    if(l > 0) {
                        boolean hasFansQQGroupItem = false;
                        for (ItemModel item : items) {
                            if (item.mType == 5) {
                                item.mData = l;
                                hasFansQQGroupItem = true;
                                break;
                            }
                        }
                        if(!hasFansQQGroupItem) {
                            ItemModel itemModel = new ItemModel(5);
                            itemModel.mData = l;
                            items.add(itemModel);
                        }
                    } else {
                        LogUtil.info("UserInfoFragment", "update data: ITEM_TYPE_FANS_QQ_GROUP has, l is 0");
                        for (ItemModel item : items)
                        {
                            if (item.mType == 5)
                            {
                                items.remove(item);
                                break;
                            }
                        }
                    }
                }
            } else {
                LogUtil.info("UserInfoFragment", "update data: ITEM_TYPE_FANS_QQ_GROUP no QQ group");
                for (ItemModel item : items)
                {
                    if (item.mType == 5)
                    {
                        items.remove(item);
                        break;
                    }
                }
            }

            // picture list (type 6), always moved to the top
            ItemModel picItemModel = null;
            int picItemPosition = -1;
            // Finds where the picture entry currently is, so it can be moved or removed below.
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).mType == 6) {
                    picItemModel = items.get(i);
                    picItemPosition = i;
                    break;
                }
            }

            boolean hasPicUrl = false;
            if (data.user_detail_info.has())
            {
                NewUserCenterInfo.UserDetailInfo userDetailInfo = data.user_detail_info.get();
                if (items != null) {
                    // Entries equal to the text "null", in any letter case, are removed from the
                    // response's own list through the iterator before the list is counted.
                    if (userDetailInfo.pic_urls.has()) {
                        List<String> pics = userDetailInfo.pic_urls.get();
                        Iterator<String> picIterator = pics.iterator();
                        while (picIterator.hasNext()) {
                            if (picIterator.next().equalsIgnoreCase("null")) {
                                picIterator.remove();
                            }
                        }
                        if (pics.size() > 0) {
                            hasPicUrl = true;
                            if(picItemPosition >= 0) {
                                picItemModel.mData = pics;
                                // Removing and then re-adding at 0 moves the entry to the top. For
                                // example, [1, 2, 3, 6] with the picture at index 3 becomes [6, 1,
                                // 2, 3].
                                items.remove(picItemPosition);
                                items.add(0, picItemModel);
                            } else {
                                picItemModel = new ItemModel(6);
                                picItemModel.mData = pics;
                                items.add(0, picItemModel);
                            }
                        }
                    }
                }
            }
            // Without usable pictures, the entry is dropped. The host (per
            // BaseUserCenterActivity.isHost) gets it back at the top with null data, so the block
            // stays visible for them.
            if (!hasPicUrl) {
                if(picItemPosition >= 0) {
                    picItemModel.mData = null;
                    items.remove(picItemPosition);
                }
                if (((BaseUserCenterActivity)getActivity()).isHost()) {
                    if (picItemModel == null) {
                        picItemModel = new ItemModel(6);
                    }
                    items.add(0, picItemModel);
                }
            }

            // yanzhi group (type 8), placed after medal wall, own fans and pictures
            boolean isLiving = (data.user_detail_info.now_status.get() == 1);
            LogUtil.info("UserInfoFragment", "now_status = " + data.user_detail_info.now_status.get());
            if (items != null){
                if (isLiving) {
                    for (ItemModel model : items){
                        if (model.mType == 8){
                            items.remove(model);
                            LogUtil.info("UserInfoFragment", "remove ITEM_TYPE_YANZHI 1");
                            break;
                        }
                    }

                    // The new type 8 entry goes to the first index not taken by types 1, 2 or 6.
                    // For example, [6, 1, 2, 3, 7] gives i = 3, so the result is [6, 1, 2, 8, 3,
                    // 7]. If every entry is one of those three types, no type 8 entry is added.
                    int i = 0;
                    for (ItemModel model : items)
                    {
                        if (model.mType == 2 || model.mType == 1 || model.mType == 6) {
                            i ++ ;
                        } else {
                            LogUtil.info("UserInfoFragment", "add index = " + i);
                            ItemModel itemModel = new ItemModel(8);
                            itemModel.mData = data;
                            items.add(i, itemModel);
                            break;
                        }
                    }
                } else {
                    for (ItemModel model : items){
                        if (model.mType == 8) {
                            items.remove(model);
                            LogUtil.info("UserInfoFragment", "remove ITEM_TYPE_YANZHI 2");
                            break;
                        }
                    }
                }
            }

            LogUtil.info("UserInfoFragment", "notifyItemChanged: mDatas.size() = " + items.size());
            for (ItemModel value : items)
            {
                LogUtil.info("UserInfoFragment", "notifyItemChanged: model.mType = " + value.mType);
            }

            // Only when the host is MineCenterActivity is the response stored in
            // PersonalDataManager and a SelfHeadChangeEvent posted. The event uses the account's
            // head URL when no logo was read above, for example when the QQ group flag skipped
            // that branch.
            if(getActivity() instanceof MineCenterActivity) {
                PersonalDataManager.getInstance().setmMineUserData(data);
                if(TextUtils.isEmpty(logoUrl)){
                    logoUrl = AccountMgr.getInstance().getUser().headUrl;
                }
                NotificationCenter.getInstance().post(new SelfHeadChangeEvent(logoUrl));
            }

            // A full refresh is used because entries may have been inserted, removed or moved
            // anywhere in the list.
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the last good response from the cached bytes. It returns null and shows the
         * error view when there are no bytes or when mergeFrom rejects them.
         */
        private NewUserCenterInfo.GetPersonalInfoRsp loadCachedData()
        {
            NewUserCenterInfo.GetPersonalInfoRsp data = null;
            byte[] bytes = StorageCenter.getBytes("useInfo_" + uin);
            if (bytes == null)
            {
                LogUtil.info("UserInfoFragment", "Get data failed and no cache,show error");
                showBadNetwork();
            }
            else
            {
                NewUserCenterInfo.GetPersonalInfoRsp cachedData = new NewUserCenterInfo.GetPersonalInfoRsp();
                try
                {
                    cachedData.mergeFrom(bytes);
                }
                catch (InvalidProtocolBufferMicroException e)
                {
                    LogUtil.info("UserInfoFragment", "Get data failed and use cache error");
                    LogUtil.printStackTrace(e);
                    showBadNetwork();
                    return data;
                }
                data = cachedData;
                LogUtil.info("UserInfoFragment", "Get data failed and use cache success!");

            }
            return data;
        }
    }

    /**
     * A non-null response with isSuccess hides the error view and feeds the adapter, even if the
     * response's err_code is non-zero, since updateData handles that. Any other outcome only shows
     * the error view and leaves the list unchanged.
     */
    public void bindPersonalData(NewUserCenterInfo.GetPersonalInfoRsp rsp, boolean isSuccess){
        if (rsp != null && isSuccess) {
            if (badNetworkView != null) {
                badNetworkView.setVisibility(View.GONE);
            }
            if (adapter != null){
                adapter.updateData(rsp);
            }
        } else {
            showBadNetwork();
        }
    }

    /**
     * Does nothing until the type 3 row has been created.
     */
    public void refreshInfoCard(){
        if(infoHolder != null) {
            infoHolder.refreshSelfInfo();
        }
    }

    /**
     * Passes visitor and fan counts to the card, or does nothing when there is no card yet.
     */
    public void updateCardItem(int visitorCount, int fans){
        if(infoHolder != null) {
            infoHolder.updateRelationCounts(visitorCount, fans);
        }
    }

    /**
     * When there is no network, failure is reported right away and no request is made. Otherwise
     * onLoadStart fires only for main-thread callers, and the result always comes back through
     * dataListener.
     */
    protected void requestPersonalData(boolean isFromMainThread){
        if (!ChannelManager.getInstance().isNetworkAvailable()) {
            bindPersonalData(null, false);
            if(listener != null) {
                listener.onDataLoaded(false, null);
            }
        } else {
            if(listener != null) {
                if(isFromMainThread) {
                    listener.onLoadStart();
                }
            }
            // The data version sent is 1 by default and 10 when FLAG_NEW_DATA_VERSION is set.
            PersonalDataManager.getInstance().requestData(511,
                    (flags & NowUserProfileConfig.FLAG_NEW_DATA_VERSION) == 0 ? 1 : 10, uin, 0, dataListener);
        }
    }

    private PersonalDataManager.PersonalDataManagerListener dataListener = new PersonalDataManager.PersonalDataManagerListener()
    {
        @Override
        public void onPersonalDataResult(final boolean isSuccess, final NewUserCenterInfo.GetPersonalInfoRsp rsp)
        {
            LogUtil.info("UserInfoFragment", "onDataReady: success = " + isSuccess);
            // This reads the fragment's field, not the callback itself, so results that arrive
            // after onDestroy are ignored.
            if (dataListener == null){
                LogUtil.info("UserInfoFragment", "CenterActivity is destroyed!");
                return;
            }

            // The list is updated before the owner's listener hears about the result, so the owner
            // sees the new state.
            bindPersonalData(rsp, isSuccess);
            if(listener != null) {
                listener.onDataLoaded(isSuccess, rsp);
            }
        }
    };

    /**
     * The card refreshes from the user's own data first, and then a new network request starts.
     */
    public void reloadData(boolean isSuccess, boolean fromMainThread){
        refreshInfoCard();
        requestPersonalData(fromMainThread);
    }

    public static interface UserInfoFragmentListener{
        void onLoadStart();

        void onDataLoaded(boolean isSuccess, NewUserCenterInfo.GetPersonalInfoRsp rsp);
    }

    public void setFragmentListener(UserInfoFragmentListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns the error view while it is visible, and otherwise the list, which may be null before
     * onCreateView.
     */
    public View getDisplayView(){
        if (badNetworkView != null && badNetworkView.getVisibility() == View.VISIBLE) {
            return badNetworkView;
        }
        return recyclerView;
    }

    /**
     * Package-private so the adapter can call it. The null check covers calls made before the view
     * exists.
     */
    void showBadNetwork(){
        if (badNetworkView != null) {
            badNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates with the application context from AppRuntime, and does not attach, because
     * RecyclerView attaches each row itself.
     */
    private View inflateLayout(int layoutId, ViewGroup parent)
    {
        return LayoutInflater.from(AppRuntime.getContext()).inflate(layoutId, parent, false);
    }
}
