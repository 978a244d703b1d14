/*
 * Declares the biz modules of the OBS start room page. The room control, OBS start, RTMP share and
 * cash red packet modules are added as normal modules in that order, inside a layout inflated from
 * layout_obs_start. No top or bottom modules are created, and their layouts are null.
 */
package com.tencent.tencentlive.pages.obsstart;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.pages.room.RoomBootBizModules;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.obsstart.bizmodule.ObsCashRedPacketModule;
import com.tencent.tencentlive.pages.obsstart.bizmodule.ObsStartModule;
import com.tencent.tencentlive.pages.obsstart.bizmodule.ObsStartRtmpShareModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveRoomCtrlModule;

public class ObsStartBizModules extends RoomBootBizModules {
    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        // An anonymous subclass with no overrides, so every adapter method keeps its base
        // behaviour.
        return new BizModuleBaseAdapter() {
        };
    }

    @Override
    public void onCreateNormalModules() {
        // 添加业务逻辑Module
        addNormalModule(new TencentLiveRoomCtrlModule());//房间管理
        addNormalModule(new ObsStartModule());//obs开播
        addNormalModule(new ObsStartRtmpShareModule());//开播页rtmp分享
        addNormalModule(new ObsCashRedPacketModule());//红包
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    @Override
    public void onCreateTopModules() {

    }

    @Override
    public ViewGroup createTopLayout() {
        return null;
    }

    @Override
    public void onCreateBottomModules() {

    }

    @Override
    public ViewGroup createBottomLayout() {
        return null;
    }

    @Override
    public ViewGroup createNormalLayout() {
        // Inflated without a parent view, so the caller decides where the returned group is
        // attached.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_obs_start, null);
    }

}
