/*
 * Fragment for the live-over page. When asked for its biz-module context, it builds an
 * ECLiveOverBizContext from the activity intent's extras. Its biz modules come from the factory
 * after LiveOverConfig's builder is merged in. onCreateView only defers to the base class.
 */
package com.tencent.tencentlive.pages.liveover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;

public class LiveOverFragment extends LiveTemplateFragment {
    public LiveOverBizModules bizModules;
    public ECLiveOverBizContext roomContext;

    @Override
    public BizModuleContext createBizModuleContext() {
        // The context must exist before loadRoomContext writes into it.
        roomContext = new ECLiveOverBizContext();
        loadRoomContext();
        return roomContext;
    }

    @Override
    public void onCreateBizModules() {

    }

    @Override
    public BootBizModules createBizModules() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation_landscape", false);
        LiveOverConfig pageConfig = new LiveOverConfig();
        // The merge must happen before createBizModules runs. The cast holds only when pageType
        // resolves to LiveOverBizModuleBuilder.
        getBizModulesFactory().getModulesConfig().merge(pageConfig.getBizModulesConfig());
        bizModules = (LiveOverBizModules) getBizModulesFactory().createBizModules(pageType, bundle);
        return bizModules;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public final void loadRoomContext() {
        // The fragment must be attached to an activity, since getActivity() is dereferenced. With
        // no extras, the context keeps its initial values.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (null != bundle) {
            roomContext.roomId = bundle.getLong("roomid");
            roomContext.roomCover = bundle.getString("roomcover");
            roomContext.avatarUrl = bundle.getString("avatarurl");
            // A missing key gives null from getString, which replaces nickname's empty-string
            // default. Missing numeric or boolean keys give 0 or false.
            roomContext.nickname = bundle.getString("nickname");
            roomContext.anchor = bundle.getString("anchor");
            roomContext.programId = bundle.getString("program_id");
            roomContext.notify = bundle.getString("notify");
            roomContext.roomType = bundle.getInt("room_type");
            roomContext.roomMode= bundle.getInt("room_mode");
            roomContext.appIdAnchor = bundle.getString("appid_anchor");
            roomContext.hasGoods = bundle.getBoolean("has_goods");

        }

    }
}
