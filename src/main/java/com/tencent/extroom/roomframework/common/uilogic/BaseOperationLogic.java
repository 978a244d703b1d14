/*
 * Builds a row of operation buttons supplied by extensions, one for each string in viewKeys, and
 * manages their lifetime. addOperationViews runs once per load. For each key, createView wraps a
 * FrameLayout in ExtensionData, lets the subclass add fields through bindExtension, and calls the
 * extension with cmd 0. Only extensions that set view_added are kept in the extensions map and
 * shown, and identity decides the spacers between them. The stored ExtensionData is reused later:
 * updateChatResource sends cmd 2 to show_chat, and releaseExtensions sends cmd -1 to every entry
 * before clearing everything.
 */
package com.tencent.extroom.roomframework.common.uilogic;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorLogic;
import com.tencent.now.app.room.framework.BaseRoomLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基类处理Operation Logic,及其扩展接口等列表添加操作
 */

public abstract class BaseOperationLogic extends BaseRoomLogic {

    /**
     * 根据角色身份区分op
     */
    public enum RoomIdentity {
        Identity_Audience, Identity_Anchor
    }

    private final String logTag = "BaseOperationLogic";
    /**
     * Selects the spacer pattern in addOperationViews; it defaults to audience.
     */
    protected RoomIdentity identity = RoomIdentity.Identity_Audience;

    protected List<String> viewKeys; // 各扩展需要展示在op区的view key 列表
    public LinearLayout container; // 新增view时添加到此容器
    /**
     * Set before the views are built, so repeat calls return early even if every extension fails.
     */
    public boolean hasLoaded = false; // 是否已经添加各扩展的view至 container
    /**
     * Holds only keys whose extension reported view_added; releaseExtensions and
     * updateChatResource work only on these entries.
     */
    public Map<String, ExtensionData> extensions = new ConcurrentHashMap<String, ExtensionData>(); // 已实例化的扩展

    private OperatorLogic.OperationListener clickListener;

    protected abstract void bindExtension(String key, ExtensionData data);

    protected abstract void onOperationsAdded();

    /**
     * Returns a separate ArrayList with the same keys. Because releaseExtensions clears viewKeys
     * in place, storing a copy leaves the source list unchanged.
     */
    protected List<String> copyViewKeys(List<String> keys) {
        return new ArrayList<String>(keys);
    }

    /**
     * 添加各扩展的view
     */
    public void addOperationViews() {
        // A missing container returns before hasLoaded is set, so a later call can still load once
        // the container exists.
        if (hasLoaded || container == null) return;
        hasLoaded = true;
        // One extra map is shared by every extension built in this pass.
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("activity", getActivity());
        extra.put("anchor_uin", roomContext.getAnchorId());
        extra.put("roomid", roomContext.getMainRoomId());
        extra.put("bottom_tip_view", findView(R.id.bottom_tip_area));
        extra.put("extend_container", findView(R.id.room_extend_container));
        extra.put("roomcontext", roomContext);
        if (viewKeys != null && viewKeys.size() > 0) {
            for (int i = 0; i < viewKeys.size(); ++i) {
                View view = createView(viewKeys.get(i), extra);
                if (view != null) {
                    container.addView(view);
                    // No spacer follows the last key. Audience rows use fixed 17dp gaps, except a
                    // flexible gap before the last view; anchor rows put a flexible gap
                    // everywhere. Example with four keys as audience: v0, fixed, v1, fixed, v2,
                    // flex, v3. As anchor: v0, flex, v1, flex, v2, flex, v3. A key whose view
                    // comes back null gets no spacer after it.
                    if (i != viewKeys.size() - 1) {
                        if (identity == RoomIdentity.Identity_Audience) {
                            if (i == viewKeys.size() - 2) {
                                container.addView(createFlexSpacer());
                            } else {
                                container.addView(createFixedSpacer());
                            }
                        } else {
                            container.addView(createFlexSpacer());
                        }
                    }
                }
            }
        }
        // Called even when viewKeys is null or empty.
        onOperationsAdded();
    }

    /**
     * 统一创建view的入口
     */
    protected View createView(String key, Map<String, Object> extra) {
        FrameLayout viewContainer = null;
        if (key == null) return null;

        // Each item is a 50dp square centred in the row.
        int size = DeviceManager.dip2px(AppRuntime.getContext(), 50);
        DeviceManager.dip2px(AppRuntime.getContext(), 36);

        viewContainer = new FrameLayout(AppRuntime.getContext());
        LinearLayout.LayoutParams outerLp = new LinearLayout.LayoutParams(size, size);
        outerLp.gravity = Gravity.CENTER;
        viewContainer.setLayoutParams(outerLp);

        ExtensionData data = new ExtensionData();
        data.put("cmd", 0);
        data.put("extra", extra);
        data.put("container", viewContainer);
        data.put("click_listener", clickListener);
        data.put("is_anchor", roomContext.isAnchor());
        data.put("is_secret_live", roomContext.isSecretLive());
        data.put("is_audio_live", roomContext.roomMode == 1);
        data.put("is_show_linkmic_popup", false);
        data.put("room_type", roomContext.roomType);

        // Subclass fields are added before the extension sees the data.
        bindExtension(key, data);

        ExtensionCenter.callExtension(key, data);

        // The extension must put view_added=true. Without it the data is dropped and null is
        // returned, so no view is added. On success, the container's first child gets the key as
        // its content description.
        if (data.getBoolean("view_added", false)) {
            extensions.put(key, data);
            View view = viewContainer.getChildAt(0);
            if (view != null) {
                view.setContentDescription(key);
            }
        } else {
            LogUtil.error(logTag, "error occur: " + key);
            return null; // 出错返回null,不添加该view
        }
        return viewContainer;
    }

    /**
     * 创建图标分割空白占位view
     */
    private Space createFixedSpacer() {
        Space space = new Space(AppRuntime.getContext());
        // 17dp wide and zero high, so it only sets the gap between icons.
        space.setLayoutParams(new LinearLayout.LayoutParams(DeviceManager.dip2px(AppRuntime.getContext(), 17), 0));
        return space;
    }

    private Space createFlexSpacer() {
        Space space = new Space(AppRuntime.getContext());
        // Weight 1 with zero size lets flexible spacers share the row's leftover space equally.
        space.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
        return space;
    }

    public void releaseExtensions() {
        if (extensions != null && extensions.size() > 0) {
            Set<Map.Entry<String, ExtensionData>> entrySet = extensions.entrySet();
            for (Map.Entry<String, ExtensionData> entry : entrySet) {
                // The ExtensionData kept from creation is reused, with cmd switched to -1, before
                // the map is cleared.
                entry.getValue().put("cmd", -1);
                ExtensionCenter.callExtension(entry.getKey(), entry.getValue());
            }
            extensions.clear();
        }

        if (container != null) {
            container.removeAllViews();
        }

        if (viewKeys != null) {
            // viewKeys is emptied in place and then nulled, so a later addOperationViews builds no
            // views until new keys are set.
            viewKeys.clear();
            viewKeys = null;
        }
    }

    public void setClickListener(OperatorLogic.OperationListener clickListener) {
        this.clickListener = clickListener;
    }

    public void updateChatResource(int resource) {
        // Acts only if show_chat was created successfully; otherwise it does nothing.
        ExtensionData data = extensions.get("show_chat");
        if (data != null) {
            data.put("cmd", 2);
            data.put("resource", resource);
            ExtensionCenter.callExtension("show_chat", data);
        }
    }
}
