/*
 * Builds and drives the row of operator buttons in a room's bottom bar. init takes the operator
 * key list from AppConfig, swaps show_music for show_camera when music is unsupported, and
 * registers the medal listener and the event handler. addOperatorViews then asks ExtensionCenter
 * to fill one container per key and lays the results out with spacers. Each extension that reports
 * view_added keeps its ExtensionData in extensionDataMap. Later calls for chat resources,
 * recording, link-mic, popups and nobility overwrite cmd and other entries on that same object and
 * call the extension again. release sends cmd -1 to every stored extension and resets state so the
 * bar can be built again.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.RoomOperatorCtrl;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OperatorLogic extends BaseRoomLogic
{
    private LinearLayout bottomBar;
    private int buttonSize;
    /**
     * Holds the ExtensionData of each key whose extension reported view_added; it is the only
     * route for later commands, so a key missing here makes sendChatResource, sendRecordCmd and
     * the link-mic and popup calls do nothing for it.
     */
    private Map<String, ExtensionData> extensionDataMap = new ConcurrentHashMap();
    /**
     * Set only by the medal listener, on seeing a medal of type 5 for the current user; nothing in
     * this class sets it back to false.
     */
    private boolean hasNobility = false;
    /**
     * Private copy of the configured keys in bar order; init may swap one entry and
     * replaceOperator overwrites slots.
     */
    private List<String> operatorKeys;
    private OperationListener operationListener;
    private RoomOperatorCtrl operatorCtrl;
    private RoomContext roomContext5;
    private int smallButtonSize;
    /**
     * Container view per created key, filled by createOperatorView and reused by replaceOperator
     * when it rebuilds the bar.
     */
    private Map<String, View> viewCache = new HashMap();
    /**
     * Guards addOperatorViews so the bar is built once per init; release clears it.
     */
    private boolean viewsAdded = false;

    /**
     * Looks up the current account's medal info. On the first item with medalType 5 it sets
     * hasNobility and sends cmd 100 with the nobility flag to the show_linkmic extension, or to
     * show_more when isAutoReconnect() is true, then stops scanning. A missing info or item list
     * is only logged.
     */
    private MedalInfoMgr.IMediaInfoListener medalInfoListener = new MedalInfoMgr.IMediaInfoListener()
    {
        @Override
        public void onMedalInfoLoaded(Map<Long, MedalInfo> infoMap, int mask)
        {
            MedalInfo info = infoMap.get(UserManager.getInstance().getAccount().getUid());
            if ((info != null) && (info.medalItemList != null))
            {
                Iterator<MedalItem> iterator = info.medalItemList.iterator();
                while (iterator.hasNext())
                {
                    MedalItem item = iterator.next();
                    LogUtil.info("OperatorLogic", "item = " + item.toString());
                    if (item.medalType == 5)
                    {
                        OperatorLogic.this.hasNobility = true;
                        String key;
                        if (!OperatorLogic.this.roomContext5.isAutoReconnect()) {
                            key = "show_linkmic";
                        } else {
                            key = "show_more";
                        }
                        ExtensionData data = OperatorLogic.this.extensionDataMap.get(key);
                        if (data != null)
                        {
                            data.put("cmd", Integer.valueOf(100));
                            data.put("nobility", Boolean.valueOf(OperatorLogic.this.hasNobility));
                            ExtensionCenter.callExtension(key, data);
                        }
                        // Returns after the first matching item even when the target extension was
                        // never created, so no message is sent in that case.
                        return;
                    }
                }
                return;
            }
            if (info == null) {
                LogUtil.info("OperatorLogic", "info is null");
            } else if (info.medalItemList == null) {
                LogUtil.info("OperatorLogic", "medalItemList is null");
            }
        }
    };

    /**
     * Fixed 17dp separator that addOperatorViews places after most buttons.
     */
    private Space createFixedSpace()
    {
        Space localSpace = new Space(AppRuntime.getContext());
        localSpace.setLayoutParams(new LinearLayout.LayoutParams(DeviceManager.dip2px(AppRuntime.getContext(), 17.0F), 0));
        return localSpace;
    }

    /**
     * Zero-width space with weight 1, so all flexible spaces in the bar share its leftover room
     * equally.
     */
    private Space createFlexibleSpace()
    {
        Space localSpace = new Space(AppRuntime.getContext());
        localSpace.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0F));
        return localSpace;
    }

    /**
     * Returns null for a null key or when the extension does not set view_added. Only a successful
     * creation is recorded in extensionDataMap and viewCache. white_space gets a blank placeholder
     * and no extension call.
     */
    private View createOperatorView(String key, Map extra)
    {
        View operatorView;
        if (key == null) {
            operatorView = null;
        }
        else if (key.equals("white_space"))
        {
            operatorView = createWhiteSpaceView();
        }
        else
        {
            FrameLayout localFrameLayout = new FrameLayout(AppRuntime.getContext());
            // The cell is a square of buttonSize (50dp), centred.
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.buttonSize, this.buttonSize);
            localLayoutParams.gravity = Gravity.CENTER;
            localFrameLayout.setLayoutParams(localLayoutParams);
            // This object is kept after a successful creation; later commands overwrite cmd on it
            // rather than building a new one.
            ExtensionData localExtensionData = new ExtensionData();
            localExtensionData.put("cmd", Integer.valueOf(0));
            localExtensionData.put("extra", extra);
            localExtensionData.put("container", localFrameLayout);
            localExtensionData.put("is_anchor", Boolean.valueOf(this.roomContext5.isAutoReconnect()));
            localExtensionData.put("click_listener", this.operationListener);
            localExtensionData.put("is_secret_live", Boolean.valueOf(this.roomContext5.hasRoomKey()));
            boolean bool = this.roomContext5.networkState == 1;
            localExtensionData.put("is_audio_live", Boolean.valueOf(bool));
            localExtensionData.put("room_type", Integer.valueOf(this.roomContext5.roomType));
            if (((key.equals("show_more")) || (key.equals("show_linkmic"))) && (this.roomContext5 != null) && (this.roomContext5.roomContextNew != null)) {
                localExtensionData.put("is_show_linkmic_popup", Boolean.valueOf(this.roomContext5.roomContextNew.seatCount));
            }
            ExtensionCenter.callExtension(key, localExtensionData);
            // The extension signals success by setting view_added; the container's first child, if
            // any, gets the key as its content description.
            if (localExtensionData.getBoolean("view_added", Boolean.valueOf(false)))
            {
                this.extensionDataMap.put(key, localExtensionData);
                View childView = localFrameLayout.getChildAt(0);
                if (childView != null) {
                    childView.setContentDescription(key);
                }
                this.viewCache.put(key, localFrameLayout);
                operatorView = localFrameLayout;
            }
            else
            {
                LogUtil.error("OperatorLogic", "error occur: " + key);
                operatorView = null;
            }
        }
        return operatorView;
    }

    /**
     * Blank square of buttonSize used for the white_space key; no extension is called for it, so
     * it never enters extensionDataMap or viewCache.
     */
    private View createWhiteSpaceView()
    {
        View localView = new View(getContext());
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(this.buttonSize, this.buttonSize);
        localLayoutParams.gravity = Gravity.CENTER;
        localView.setLayoutParams(localLayoutParams);
        return localView;
    }

    /**
     * Runs once per init and needs the roomContext5 and bottomBar that init sets; the extra map is
     * shared by every operator created in this pass. A flexible space goes before show_gift. After
     * each created view except the last key, a flexible space follows show_linkmic and a fixed one
     * follows any other key. For keys [show_chat, show_gift, show_linkmic] the bar becomes chat,
     * fixed, flexible, gift, fixed, linkmic.
     */
    public void addOperatorViews()
    {
        if ((this.viewsAdded) || (this.roomContext5 == null) || (this.bottomBar == null)) {
            return;
        }
        this.viewsAdded = true;
        HashMap localHashMap = new HashMap();
        localHashMap.put("activity", getActivity());
        localHashMap.put("anchor_uin", this.roomContext5.getAnchorId());
        localHashMap.put("roomid", this.roomContext5.getMainRoomId());
        localHashMap.put("bottom_tip_view", findView(R.id.bottom_tip_area));
        localHashMap.put("extend_container", findView(R.id.room_extend_container));
        localHashMap.put("roomcontext", this.roomContext5);
        int i = 0;
        while (i < this.operatorKeys.size())
        {
            if (TextUtils.equals((CharSequence)this.operatorKeys.get(i), "show_gift")) {
                this.bottomBar.addView(createFlexibleSpace());
            }
            View localView = createOperatorView(this.operatorKeys.get(i), localHashMap);
            // A key whose view fails adds nothing, not even its trailing separator; only the
            // flexible space already placed before show_gift remains.
            if (localView != null)
            {
                this.bottomBar.addView(localView);
                if (i != this.operatorKeys.size() - 1) {
                    if (TextUtils.equals((CharSequence)this.operatorKeys.get(i), "show_linkmic"))
                    {
                        Space localSpace = createFlexibleSpace();
                        // The flexible space after show_linkmic is also handed to that extension
                        // with cmd 10000 under spaceView before it joins the bar.
                        ExtensionData localExtensionData = this.extensionDataMap.get("show_linkmic");
                        if (localExtensionData != null)
                        {
                            localExtensionData.put("cmd", Integer.valueOf(10000));
                            localExtensionData.put("spaceView", localSpace);
                            ExtensionCenter.callExtension("show_linkmic", localExtensionData);
                        }
                        this.bottomBar.addView(localSpace);
                    }
                    else
                    {
                        this.bottomBar.addView(createFixedSpace());
                    }
                }
            }
            i += 1;
        }
        // In roomMode 4001 the bar is emptied after the build, but the created extensions stay in
        // extensionDataMap and viewsAdded stays true.
        if ((this.roomContext5.roomContextNew != null) && (this.roomContext5.roomContextNew.roomMode == 4001)) {
            this.bottomBar.removeAllViews();
        }
    }

    /**
     * cmdId 1 means open and 2 means close; any other value is ignored. Nothing happens when
     * there is no room context or isAutoReconnect() is true.
     */
    void handleLinkmicAction(int cmdId)
    {
        if ((this.roomContext5 == null) || (this.roomContext5.isAutoReconnect())) {
            return;
        }
        ExtensionData extensionData;
        if (cmdId == 1)
        {
            if (this.roomContext5.isAutoReconnect()) {
                extensionData = this.extensionDataMap.get("show_more");
            } else {
                extensionData = this.extensionDataMap.get("show_linkmic");
            }
            if (extensionData != null)
            {
                // Open and close differ only in the action string; both send cmd 1000 on the
                // stored ExtensionData.
                extensionData.put("cmd", Integer.valueOf(1000));
                extensionData.put("action", "open");
                if (this.roomContext5.isAutoReconnect()) {
                    ExtensionCenter.callExtension("show_more", extensionData);
                } else {
                    ExtensionCenter.callExtension("show_linkmic", extensionData);
                }
            }
        }
        else if (cmdId == 2)
        {
            if (this.roomContext5.isAutoReconnect()) {
                extensionData = this.extensionDataMap.get("show_more");
            } else {
                extensionData = this.extensionDataMap.get("show_linkmic");
            }
            if (extensionData != null)
            {
                extensionData.put("cmd", Integer.valueOf(1000));
                extensionData.put("action", "close");
                if (this.roomContext5.isAutoReconnect()) {
                    ExtensionCenter.callExtension("show_more", extensionData);
                } else {
                    ExtensionCenter.callExtension("show_linkmic", extensionData);
                }
            }
        }
    }

    /**
     * Must run before addOperatorViews. buttonSize is 50dp in pixels. The key list is a new
     * ArrayList, so the swap below and replaceOperator never change AppConfig's list.
     */
    @Override
    public void init(Context context, RoomContext roomContext)
    {
        super.init(context, roomContext);
        this.viewsAdded = false;
        this.roomContext5 = roomContext;
        this.bottomBar = ((LinearLayout)findView(R.id.bottom_operate_bar));
        this.buttonSize = DeviceManager.dip2px(AppRuntime.getContext(), 50.0F);
        this.smallButtonSize = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
        if (roomContext.isAutoReconnect()) {
            this.operatorKeys = new ArrayList(AppConfig.getNewShowFeatures());
        } else {
            this.operatorKeys = new ArrayList(AppConfig.getShowFeatures());
        }
        // A null roomContextNew or avInfo makes this step throw, so it is skipped with the stack
        // trace printed. Otherwise the first show_music is replaced in the same slot: [show_chat,
        // show_music, show_gift] becomes [show_chat, show_camera, show_gift].
        try
        {
            if (!this.roomContext5.roomContextNew.avInfo.supportMusic) {
                for (int i = 0; i < this.operatorKeys.size(); i++)
                {
                    if (TextUtils.equals((CharSequence)this.operatorKeys.get(i), "show_music"))
                    {
                        this.operatorKeys.remove(i);
                        this.operatorKeys.add(i, "show_camera");
                        break;
                    }
                }
            }
        }
        catch (Exception localException)
        {
            ThrowableExtension.printStackTrace(localException);
        }
        // The medal listener is added only when isAutoReconnect() is false, the same condition
        // under which release removes it.
        if (!roomContext.isAutoReconnect()) {
            MedalInfoMgr.getInstance().addListener(this.medalInfoListener);
        }
        // operatorCtrl is given the bottom bar found above, so bottomBar must be looked up first.
        this.operatorCtrl = new RoomOperatorCtrl();
        this.operatorCtrl.init(this.bottomBar, (FragmentActivity)getActivity(), this.roomContext5);
        // Only event type 14 is acted on, and it forwards to sendRecordCmd.
        this.eventor.addOnEvent(new OnEvent<OperatorEvent>()
        {
            @Override
            public void onRecv(OperatorEvent event)
            {
                handleOperatorEvent(event);
            }

            public void handleOperatorEvent(OperatorEvent event)
            {
                if (event.eventType == 14) {
                    OperatorLogic.this.sendRecordCmd();
                }
            }
        });
    }

    /**
     * Sends cmd -1 to each stored extension before clearing the maps, so every created extension
     * gets one teardown call. It then empties the bar, drops the medal listener under the same
     * condition init added it, and resets viewsAdded so addOperatorViews can run after the next
     * init.
     */
    @Override
    public void release()
    {
        super.release();
        this.operatorCtrl.destroy();
        Iterator localIterator = this.extensionDataMap.entrySet().iterator();
        while (localIterator.hasNext())
        {
            Map.Entry localEntry = (Map.Entry)localIterator.next();
            ((ExtensionData)localEntry.getValue()).put("cmd", Integer.valueOf(-1));
            ExtensionCenter.callExtension((String)localEntry.getKey(), (ExtensionData)localEntry.getValue());
        }
        this.extensionDataMap.clear();
        this.viewCache.clear();
        if (this.bottomBar != null) {
            this.bottomBar.removeAllViews();
        }
        if (!this.roomContext5.isAutoReconnect()) {
            MedalInfoMgr.getInstance().removeListener(this.medalInfoListener);
        }
        this.viewsAdded = false;
    }

    /**
     * Ignores a negative slot, an empty key or a key already in that slot. Otherwise it rebuilds
     * the whole bar from operatorKeys: cached containers are re-added, white_space gets a new
     * placeholder, and other keys are created with a fresh extra map. Every gap is a flexible
     * space, unlike the fixed spacing of addOperatorViews. One is added after each slot but the
     * last, even when that slot produced no view. For [a, b, c] with slot 1 set to d, the bar
     * becomes a, flexible, d, flexible, c.
     */
    public void replaceOperator(int slot, String operatorKey)
    {
        if ((slot < 0) || (TextUtils.isEmpty(operatorKey)) || (operatorKey.equals(this.operatorKeys.get(slot)))) {
            return;
        }
        // Removing all views detaches the cached containers so they can be re-added below.
        this.bottomBar.removeAllViews();
        // The replaced key's container and ExtensionData stay in viewCache and extensionDataMap,
        // so switching back to it reuses them.
        this.operatorKeys.set(slot, operatorKey);
        for (int index = 0; index < this.operatorKeys.size(); index++)
        {
            View localView2 = this.viewCache.get(this.operatorKeys.get(index));
            if (localView2 != null)
            {
                this.bottomBar.addView(localView2);
            }
            else if (this.operatorKeys.get(index).equals("white_space"))
            {
                this.bottomBar.addView(createWhiteSpaceView());
            }
            else
            {
                HashMap localHashMap = new HashMap();
                localHashMap.put("activity", getActivity());
                localHashMap.put("anchor_uin", this.roomContext5.getAnchorId());
                localHashMap.put("roomid", this.roomContext5.getMainRoomId());
                localHashMap.put("bottom_tip_view", findView(R.id.bottom_tip_area));
                localHashMap.put("extend_container", findView(R.id.room_extend_container));
                localHashMap.put("roomcontext", this.roomContext5);
                View localView1 = createOperatorView(this.operatorKeys.get(index), localHashMap);
                if (localView1 != null)
                {
                    this.bottomBar.addView(localView1);
                    this.viewCache.put(this.operatorKeys.get(index), localView1);
                }
            }
            if (index != this.operatorKeys.size() - 1) {
                this.bottomBar.addView(createFlexibleSpace());
            }
        }
    }

    /**
     * Sends cmd 2 with the resource id to the chat extension; does nothing unless show_chat was
     * created.
     */
    public void sendChatResource(int resourceId)
    {
        ExtensionData localExtensionData = this.extensionDataMap.get("show_chat");
        if (localExtensionData == null) {
            return;
        }
        localExtensionData.put("cmd", Integer.valueOf(2));
        localExtensionData.put("resource", Integer.valueOf(resourceId));
        ExtensionCenter.callExtension("show_chat", localExtensionData);
    }

    /**
     * Reached from event type 14; sends cmd 1 to the record extension, or does nothing if
     * show_record was never created.
     */
    public void sendRecordCmd()
    {
        ExtensionData localExtensionData = this.extensionDataMap.get("show_record");
        if (localExtensionData == null) {
            return;
        }
        localExtensionData.put("cmd", Integer.valueOf(1));
        ExtensionCenter.callExtension("show_record", localExtensionData);
    }

    /**
     * The value is read when each operator view is created, so views created earlier were given
     * the previous listener.
     */
    public void setOperationListener(OperationListener listener)
    {
        this.operationListener = listener;
    }

    /**
     * When isAutoReconnect() is true, any cmdId is forwarded to show_more as show_popup with
     * cmd 10. Otherwise only cmdId 1 has an effect, and it sends cmd 10 to show_share.
     */
    void showMorePopup(int cmdId)
    {
        if (this.roomContext5 == null) {
            return;
        }
        ExtensionData localExtensionData;
        if (this.roomContext5.isAutoReconnect())
        {
            // Both branches do nothing when the target extension was never created.
            localExtensionData = this.extensionDataMap.get("show_more");
            if (localExtensionData != null)
            {
                localExtensionData.put("cmd", Integer.valueOf(10));
                localExtensionData.put("show_popup", Integer.valueOf(cmdId));
                ExtensionCenter.callExtension("show_more", localExtensionData);
            }
        }
        else if (cmdId == 1)
        {
            localExtensionData = this.extensionDataMap.get("show_share");
            if (localExtensionData != null)
            {
                localExtensionData.put("cmd", Integer.valueOf(10));
                ExtensionCenter.callExtension("show_share", localExtensionData);
            }
        }
    }

    /**
     * Implemented by OperatorPlugin and handed to each created extension as click_listener.
     */
    public static abstract interface OperationListener
    {
        public abstract void onAnchorMoreClick();

        public abstract void onMoreButtonClick(boolean shown, int popupHeight);

        public abstract void onViewClick(int viewId);
    }
}
