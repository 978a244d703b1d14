/*
 * Hosts a live room as a fragment: subclasses supply the RoomBizContext contents and the boot biz
 * modules through two abstract hooks, and the fragment hands those modules the RoomEngine and
 * shows their root view as its own. setRoomEngine() has to run before onCreateBizModules(), and
 * bootBizModules must be set by createBizModules() before onCreateView(), or the activity is
 * finished. Teardown goes through destroyBizModules(), which lets the float-room interceptor
 * registered for this fragment cancel it, or through destroyRoom(), which always tears down.
 * Activity results are also passed on to the activity's other fragments.
 */
package com.tencent.ilive.commonpages.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.RoomBootBizModules;
import com.tencent.livesdk.liveengine.FloatRoomManager;
import com.tencent.livesdk.roomengine.RoomEngine;

import java.util.List;

/**
 * 直播间首页面
 */
public abstract class RoomBaseFragment extends LiveTemplateFragment implements FloatRoomManager.Room {

    /**
     * Assigned a new instance on each createBizModuleContext() call, before initBizContext() runs.
     */
    public RoomBizContext roomBizContext;
    /**
     * Set from outside through setRoomEngine(); both destroy paths release it and set it back to
     * null.
     */
    public RoomEngine roomEngine;
    public RoomBootBizModules bootBizModules;

    /**
     * Called from createBizModuleContext() right after roomBizContext is replaced, so
     * implementations fill in that fresh object.
     */
    public abstract void initBizContext();

    /**
     * The result is kept in bootBizModules; returning null makes onCreateView() finish the
     * activity and return no view.
     */
    public abstract RoomBootBizModules createBootBizModules();

    public void setRoomEngine(RoomEngine roomEngine) {
        this.roomEngine = roomEngine;
    }

    public void destroyRoom() {
        // Same teardown as destroyBizModules() but without consulting the interceptor. roomEngine
        // must be set; it is cleared afterwards.
        super.destroyBizModules();
        roomEngine.destroy();
        roomEngine = null;
    }

    @Override
    public BizModuleContext createBizModuleContext() {
        roomBizContext = new RoomBizContext();
        initBizContext();
        return roomBizContext;
    }

    @Override
    public BootBizModules createBizModules() {
        bootBizModules = createBootBizModules();
        return bootBizModules;
    }

    @Override
    public void onCreateBizModules() {
        // Needs createBizModules() to have run first and setRoomEngine() to have been called.
        bootBizModules.setRoomEngine(roomEngine);
    }

    @Override
    public void destroyBizModules() {
        // When the interceptor's interceptDestroy() returns true, teardown is skipped entirely and
        // roomEngine stays set. Otherwise both registrations are cleared to null before the usual
        // teardown.
        FloatRoomManager.RoomEventInterceptor roomEventInterceptor = BizEngineMgr.getInstance().getLiveEngine().getFloatRoomManager().getRoomEventInterceptor(this);
        if (roomEventInterceptor != null) {
            if (roomEventInterceptor.interceptDestroy()) {
                return;
            }
            BizEngineMgr.getInstance().getLiveEngine().getFloatRoomManager().setRoomControl(null);
            BizEngineMgr.getInstance().getLiveEngine().getFloatRoomManager().setRoomEventInterceptor(null);
        }
        super.destroyBizModules();
        // Throws NullPointerException if roomEngine was never set or was already cleared, for
        // example by an earlier destroyRoom().
        roomEngine.destroy();
        roomEngine = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without modules there is nothing to show, so the host activity is closed when still
        // attached and the fragment returns a null view.
        if (bootBizModules == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
        // The inherited initBizModules() runs only once modules exist, and the fragment's view is
        // the modules' root view rather than a newly inflated layout.
        initBizModules();
        return bootBizModules.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (bootBizModules != null) {
            // bootBizModules outlives the view, so its root view's children are removed here; the
            // null check covers the case where onCreateView() gave up early.
            bootBizModules.getRootView().removeAllViews();
        }
    }

    /**
     * Override this to intercept system hardware back key.
     * */
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    public RoomEngine getRoomEngine() {
        return roomEngine;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs the fragment to be attached, since getActivity() is dereferenced; only fragments
        // of the activity's own manager get the result, and this fragment is skipped because
        // calling it again would recurse without end.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if ((f != null) && (f != this)) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
