/*
 * Drives the program title strip above the room and the dialog that lists programs, reading the
 * program list from the status provider. The views come from init. attachService then wires the
 * service objects, starts subscription tracking and requests the list. When the list loads, the
 * plugin listener is told, the strip is shown or hidden, and a non-empty list is opened briefly.
 * Room state changes come in through onStateChanged, which refreshes the title, the strip layout
 * and any open list. This class keeps only the list version and a reference to the list dialog
 * currently using it as presenter.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.logic.OfficialRoomMgr;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.widget.ProgramListFragment;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.widget.ProgramOrderFragment;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.programlistmgr.ProgramListMgr;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.common.util.ListUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.common.widget.UniversalMarqueeTextView;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

import java.util.List;

public class ProgramListLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable, IProgramListPresenter {
    private final String tag = "ProgramListLogic";

    /**
     * Service-side objects filled in by attachService; until then they are null, and the methods
     * that read them check for that or skip work.
     */
    OfficalRoomStatusProvider roomStatusProvider;
    OfficialRoomMgr roomMgr;
    ProgramListMgr programListMgr;

    View titleView;
    ImageView logoView;
    TextView stateText;
    UniversalMarqueeTextView titleText;
    ImageView stateArrow;

    /**
     * Version string from the most recent list response; null before the first one arrives.
     */
    String listVersion;
    /**
     * The list dialog currently given this presenter; set in showListDialog, and reset by
     * clearListView or when showing the dialog throws.
     */
    IProgramListView listView;
    private ProgramListPlugin.PluginListener listener;
    ProgramSubscribeLogic subscribeLogic;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        initViews();
    }

    private void initViews() {
        titleView = findView(R.id.officialroom_yugao_title_view);
        titleText = (UniversalMarqueeTextView)findView(R.id.officialroom_yugao_title);
        stateText = (TextView)findView(R.id.officialroom_yugao_state);
        logoView = (ImageView)findView(R.id.officialroom_yugao_logo_view);
        // The title strip stays hidden until updateLogoMargin finds programs.
        titleView.setVisibility(View.INVISIBLE);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListDialog();
            }
        });
        stateArrow = (ImageView)findView(R.id.officialroom_yugao_show_state);
        // Rotation 180 marks the list as closed and 0 as open; showListDialog and the dialog's
        // dismiss listener switch between them.
        stateArrow.setRotation(180);
    }

    /**
     * Needs the views from init, because the load callback touches titleView and logoView and may
     * click the title. Wires the service objects, starts subscription tracking, then requests the
     * program list.
     */
    public void attachService(OfficialRoomService roomService) {
        roomMgr = roomService.getOfficialRoomMgr();
        roomStatusProvider = (OfficalRoomStatusProvider) roomService.getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        programListMgr = (ProgramListMgr) roomMgr.getManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AnchorList);
        this.subscribeLogic = new ProgramSubscribeLogic(roomContext);
        this.subscribeLogic.setStateCallback(new ProgramSubscribeLogic.SubscribeLogicStateCallback() {
            @Override
            public void onChangeState(boolean state)
            {
                LogUtil.info("ProgramListLogic", "onChangeState--state=" +state+ ";mView=" + listView);
                // Subscription changes are forwarded only to a list that is currently open; with
                // none open, the change is only logged.
                if (listView != null)
                {
                    listView.setSubscribed(state);
                }
            }
        });
        this.subscribeLogic.start();
        requestData(new GetDataCallback() {
            @Override
            public void onDataLoaded(String version, List<ProgramInfo> programs) {
                if (listener != null) {
                    listener.onRequestProgramList();
                }
                updateLogoMargin();
                if(hasPrograms())
                {
                    autoShowList();
                }
            }
        });

    }

    private void autoShowList()
    {
        if(titleView != null)
        {
            // performClick goes through the title's click listener, so the auto-open takes the
            // same path as a user tap. The list is hidden again after 5200 ms, posted with this
            // object as the handler key.
            titleView.performClick();
            ThreadCenter.postDelayed(ProgramListLogic.this, new Runnable()
            {
                @Override
                public void run()
                {
                    if (listView != null)
                    {
                        listView.hide();
                    }
                }
            }, 5200);
        }

    }

    @Override
    public void requestData(final GetDataCallback callback)
    {
        LogUtil.info(tag, "--requestData--");
        // Without the list manager or the room context, nothing is requested and the callback
        // never runs.
        if (programListMgr != null && roomContext != null) {
            programListMgr.requestProgramList(roomContext.getMainRoomId(), new ProgramListMgr.GetProgramlistCallback()
            {
                @Override
                public void onGetProgramList(String version)
                {
                    // The manager callback supplies only the version; the data callback receives
                    // the status provider's current program list.
                    listVersion = version;
                    refreshTitle();
                    if (callback != null) {
                        callback.onDataLoaded(listVersion, roomStatusProvider.getProgramList());
                    }
                }
            });
        }
    }

    @Override
    public void clearListView() {
        // Only drops the reference; the dialog itself is not hidden here.
        if (listView != null) {
            listView = null;
        }
    }

    @Override
    public void release() {
        super.release();
        // titleText is nulled after the marquee stops, and refreshTitle and updateTitleText check
        // it before each setText, so later state updates skip the title text.
        if (titleText != null) {
            titleText.stopMarquee();
            titleText.setVisibility(View.GONE);
            titleText = null;
        }

        if (this.subscribeLogic != null)
        {
            this.subscribeLogic.destroy();
        }
    }

    /**
     * Picks what the title shows from the head of the list. If the first program starts after the
     * server time, it is previewed. If it has started, the second program is previewed when there
     * is one; otherwise the first is passed as playing. Example: with start times 1000 and 2000
     * and a time of 1500, the second is previewed; with only the first program and 1500, the first
     * is passed as playing.
     */
    public void refreshTitle()
    {
        if (this.roomStatusProvider != null)
        {
            List<ProgramInfo> programlist = this.roomStatusProvider.getProgramList();
            if (ListUtil.isNotEmpty(programlist))
            {
                ProgramInfo currentProgram = programlist.get(0);
                // Server time is divided by 1000 so it is on the same scale as start_time.
                long currentTime = TimeUtil.getServerCurTime() / 1000L;
                //预告
                if (currentProgram.start_time > currentTime)
                {
                    updateTitleText(false, currentProgram);
                }
                else
                {
                    if (programlist.size() > 1) {
                        updateTitleText(false, programlist.get(1));
                    }
                    else
                    {
                        updateTitleText(true, currentProgram);
                    }
                }
            }
            else if (this.titleText != null)
            {
                this.titleText.setText("");
            }
        }
    }

    /**
     * Shows the live label only when isPlaying is true and the program's anchor_uid equals
     * getAnchorUid(). Otherwise the program is shown as a preview with its formatted start time,
     * even when refreshTitle passed it as playing.
     */
    private void updateTitleText(boolean isPlaying, ProgramInfo info)
    {
        // TextUtils.isEmpty also covers null, so a missing title becomes an empty string.
        String title = TextUtils.isEmpty(info.program_title) ? "" : info.program_title;
        if ((isPlaying) && (info.anchor_uid == getAnchorUid()))
        {
            this.stateText.setText("正在直播");
            String text = "•「" + title + "」 主播:" + info.nick_name;
            if (this.titleText != null) {
                this.titleText.setText(text);
            }
        }
        else
        {
            this.stateText.setText("节目预告");
            String text = "• " + com.tencent.extroom.roomframework.common.util.TimeUtil.formatTime(info.start_time) + " 「" + title + "」 主播:" + info.nick_name;
            if (this.titleText != null) {
                this.titleText.setText(text);
            }
        }
    }

    private boolean hasPrograms()
    {
        return (this.roomStatusProvider != null) && (ListUtil.isNotEmpty(this.roomStatusProvider.getProgramList()));
    }

    /**
     * Shows the title strip and gives the logo a 4dp left margin when programs exist; otherwise
     * hides the strip and sets the margin to 0. The cast expects the logo's layout params to be
     * FrameLayout params.
     */
    private void updateLogoMargin()
    {
        if (hasPrograms())
        {
            if (titleView != null)
                titleView.setVisibility(View.VISIBLE);
            if (logoView != null)
            {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)logoView.getLayoutParams();
                if (layoutParams!= null)
                {
                    layoutParams.leftMargin = DeviceManager.dip2px(4.0f);
                    logoView.setLayoutParams(layoutParams);
                }
            }
        }
        else
        {
            if (titleView != null)
                titleView.setVisibility(View.INVISIBLE);
            if (logoView != null)
            {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)logoView.getLayoutParams();
                if (layoutParams!= null)
                {
                    layoutParams.leftMargin = DeviceManager.dip2px(0.0f);
                    logoView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Hides an open list only once the provider's list is empty; a non-empty list is left alone.
     */
    private void hideListIfEmpty()
    {
        if ((!hasPrograms()) && (this.listView != null) && (this.listView.isShowing())) {
            this.listView.hide();
        }
    }

    /**
     * Order matters: the title and strip are updated from the provider first, an open list is
     * hidden if the list became empty, and then any list view still held is given the latest
     * programs.
     */
    public void onStateChanged()
    {
        refreshTitle();
        updateLogoMargin();
        hideListIfEmpty();
        if ((this.listView != null) && (this.roomStatusProvider != null)) {
            this.listView.setPrograms(this.roomStatusProvider.getProgramList());
        }
    }

    public void hideList()
    {
        if (this.listView != null) {
            this.listView.hide();
        }
    }

    /**
     * Each call builds a new ProgramListFragment and makes it listView before showing it. If the
     * show throws, listView is cleared again and the presenter setup below is skipped.
     */
    private void showListDialog()
    {
        LogUtil.info(tag, "---showListDialog---");
        if (getActivity() != null)
        {
            final ProgramListFragment fragment = new ProgramListFragment();
            FragmentManager manager = getActivity().getFragmentManager();
            this.listView = fragment;
            if (manager != null)
            {
                try
                {
                    fragment.show(manager, "dialog_recent_fragment");
                }
                catch (Exception e)
                {
                    ThrowableExtension.printStackTrace(e);
                    listView = null;
                }
            }
            // Dismissal resets the arrow and notifies the listener but keeps listView.
            fragment.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stateArrow.setRotation(180);
                    if (listener != null) {
                        listener.onListToggled(false);
                    }
                }
            });
        }
        // Only after the dialog is shown does it get this presenter, the open arrow and the
        // listener notification.
        if (listView != null) {
            stateArrow.setRotation(0);
            listView.setPresenter(this);
            if (listener != null) {
                listener.onListToggled(true);
            }
        }
    }

    @Override
    public String getListVersion()
    {
        return this.listVersion;
    }


    @Override
    public List<ProgramInfo> getPrograms() {
        // Returns null, not an empty list, when attachService has not supplied a provider.
        return this.roomStatusProvider != null ? roomStatusProvider.getProgramList() : null;
    }

    public void setListener(ProgramListPlugin.PluginListener listener) {
        this.listener = listener;
    }

    /**
     * Hides both the strip and the logo. showTitle brings the strip back only if programs exist,
     * while the logo is always shown again.
     */
    public void hideTitle() {
        if (this.titleView != null)
        {
            this.titleView.setVisibility(View.INVISIBLE);
        }
        if (this.logoView != null)
        {
            this.logoView.setVisibility(View.INVISIBLE);
        }
    }

    public void showTitle() {
        updateLogoMargin();
        if (logoView != null) {
            logoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order dialog cannot be cancelled and receives the list manager; when it is dismissed,
     * any open list is refreshed.
     */
    @Override
    public void showOrderDialog(ProgramInfo info) {
        if (getActivity() != null)
        {
            final ProgramOrderFragment fragment= new ProgramOrderFragment();
            fragment.setProgramInfo(info);
            fragment.setProgramListMgr(this.programListMgr);
            fragment.setCancelable(false);
            FragmentManager manager = getActivity().getFragmentManager();
            if (manager != null) {
                try
                {
                    fragment.show(manager, "dialog_offcial_order_fragment");
                }
                catch (Exception e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            fragment.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if ( null != listView) {
                        listView.refresh();
                    }
                }
            });
        }
    }
    @Override
    public void toggleSubscribe()
    {
        LogUtil.info(tag, "doSubscribeClick--subscribeLogic="+this.subscribeLogic);
        if (this.subscribeLogic != null)
        {
            // Any state change that ProgramSubscribeLogic reports reaches an open list through the
            // callback set in attachService.
            this.subscribeLogic.doSubscribeClick();
        }
    }

    @Override
    public boolean isSubscribed()
    {
        // Stays false until attachService creates the subscription logic.
        boolean isSubscribed = false;
        if (this.subscribeLogic != null)
        {
            LogUtil.info(tag, "getSubscribeState--isSubscribed=" + this.subscribeLogic.isSubscribed());
            isSubscribed = this.subscribeLogic.isSubscribed();
        }
        return isSubscribed;
    }

    @Override
    public long getAnchorUid()
    {
        // Uses the provider's getSessionTime() value, or 0 without a provider; updateTitleText
        // compares each program's anchor_uid against it.
        return this.roomStatusProvider != null ? this.roomStatusProvider.getSessionTime() : 0;
    }

}
