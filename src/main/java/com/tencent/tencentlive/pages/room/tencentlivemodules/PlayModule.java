/*
 * Builds the room's play-options panel from PlayComponent, keeps its items' red dots, icons and
 * visibility in step with stored flags and service state, and turns item taps into events on the
 * room event bus. onCreate must run first: it creates playComponent and records in wxLogin whether
 * the login type is LoginType.WX. onEnterRoom then fetches the link-mic service and wires the
 * adapter, click listener, link-mic state listener, vote check and vote-status observer, and
 * finally posts the play icon's position. First-use flags kept in SPUtil stores decide the red
 * dots and the guide, and onDestroy removes the link-mic listener added in onEnterRoom.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.LoginType;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ShowCashRedPacketEvent;
import com.tencent.ilive.pages.room.events.ShowChatInputEvent;
import com.tencent.ilive.pages.room.events.ShowLotteryEvent;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.events.ClickLinkMicEvent;
import com.tencent.tencentlive.services.events.ClickVoteEvent;
import com.tencent.tencentlive.services.events.PlayIconPositionEvent;
import com.tencent.tencentlive.services.events.ShowPlayEvent;
import com.tencent.tencentlive.services.events.VoteStatusEvent;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.vote.VoteServiceInterface;
import com.tencent.tencentlive.uicomponents.playcomponent.OnPlayItemClick;
import com.tencent.tencentlive.uicomponents.playcomponent.OnPlayItemClick.PlayItemType;
import com.tencent.tencentlive.uicomponents.playcomponent.PlayAdapter;
import com.tencent.tencentlive.uicomponents.playcomponent.PlayComponent;

public class PlayModule extends RoomBizModule {
    /**
     * Created in onCreate; every method here except the link-mic listener uses it without a null
     * check.
     */
    public PlayComponent playComponent;

    /**
     * True only when login info exists and its loginType is LoginType.WX; it gates the red-packet
     * red dot and, each time the play dialog opens, whether the red-packet item is enabled.
     */
    public boolean wxLogin;
    /**
     * Set in onEnterRoom, so it is still null if the module is destroyed before entering the room.
     */
    public EcLinkMicServiceInterface linkMicService;
    /**
     * Swaps the LINK_MIC item between its idle icon and label and its linking icon and label, with
     * the same text color in both; every state other than UN_LINK_MIC counts as linking.
     */
    public EcLinkMicServiceInterface.EcLinkMicStateListener linkMicStateListener = new EcLinkMicServiceInterface.EcLinkMicStateListener() {
        @Override
        public void onStateChanged(EcLinkMicState ecLinkMicState) {
            if (playComponent != null) {
                if (ecLinkMicState == EcLinkMicState.UN_LINK_MIC) {
                    playComponent.setItemIcon(PlayItemType.LINK_MIC, R.drawable.icon_play_mic);
                    playComponent.setItemText(PlayItemType.LINK_MIC, "连麦", 0x80FFFFFF);
                } else {
                    playComponent.setItemIcon(PlayItemType.LINK_MIC, R.drawable.icon_play_mic_linking);
                    playComponent.setItemText(PlayItemType.LINK_MIC, "连麦中", 0x80FFFFFF);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onEnterRoom never ran and no listener was added.
        if (linkMicService != null) {
            linkMicService.removeStateListener(linkMicStateListener);
        }
    }

    /**
     * Posts the first two entries of the icon location as the event's two coordinates; a null or
     * shorter array means there is no position to report, so nothing is posted.
     */
    public final void postIconPosition() {
        int[] location = playComponent.getPlayIconLocation();

        if (location == null || location.length < 2) {
            return;
        }
        //noinspection SuspiciousNameCombination
        getEvent().post(new PlayIconPositionEvent(location[0], location[1]));
    }
    /**
     * Each stored is_first flag defaults to true when unset, so a fresh install shows both dots;
     * the red-packet dot also needs wxLogin, e.g. is_first true with a non-WX login gives no
     * red-packet dot.
     */
    public final void refreshPlayItemStates() {
        boolean lotteryFirst = SPUtil.getInstance(context, "lottery_btn").getBoolean("is_first", true);
        boolean redPacketFirst = SPUtil.getInstance(context, "cash_red_packet_v2").getBoolean("is_first", true) && wxLogin;
        playComponent.setItemRedDot(PlayItemType.RED_PACKET, redPacketFirst);
        playComponent.setItemRedDot(PlayItemType.LOTTERY, lotteryFirst);
    }

    @Override
    public void onCreate(Context globalContext) {
        super.onCreate(globalContext);
        // Binds the component to the R.id.play_slot view; onEnterRoom relies on it existing.
        playComponent = getComponentFactory().getComponent(PlayComponent.class).setRootView(getRootView().findViewById(R.id.play_slot)).build();

        LoginInfo loginInfo = getRoomEngine().getService(LoginServiceInterface.class).getLoginInfo();
        // Missing login info counts as not WX.
        wxLogin = loginInfo != null && loginInfo.loginType == LoginType.WX;
    }

    @Override
    public void onEnterRoom(boolean isPortrait) {
        super.onEnterRoom(isPortrait);

        linkMicService = getRoomEngine().getService(EcLinkMicServiceInterface.class);
        // The adapter fetches the logger from the live engine on each call rather than holding
        // one.
        playComponent.setPlayAdapter(new PlayAdapter() {
            @Override
            public LogInterface getLogger() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }
        });
        refreshPlayItemStates();

        // isLandscape comes from the base module; the link-mic item is hidden only in landscape
        // and never re-shown here.
        if (isLandscape) {
            playComponent.setItemShown(PlayItemType.LINK_MIC, false);
        }

        // 显示玩转直播的新手引导
        if (SPUtil.getInstance(context, "play_guide_flag").getBoolean("is_first", true)) {
            // The cast requires the context to be a FragmentActivity; this module never clears
            // play_guide_flag, so the guide appears on every entry while the flag stays true.
            playComponent.showGuide((FragmentActivity) context);
        }
        // Each item type maps to one action; the first-use items also clear their red dot when
        // tapped.
        playComponent.setOnPlayItemClickListener(new OnPlayItemClick() {
            @Override
            public void onItemClick(PlayItemType itemType) {
                switch (itemType) {
                    case RED_PACKET:
                        // Storing false here keeps the red-packet dot off on later
                        // refreshPlayItemStates calls.
                        SPUtil.getInstance(context, "cash_red_packet_v2").putBoolean("is_first", false).apply();
                        ShowCashRedPacketEvent event = new ShowCashRedPacketEvent();
                        getEvent().post(event);
                        playComponent.setItemRedDot(PlayItemType.RED_PACKET, false);

                        break;
                    case CHAT_INPUT:
                        getEvent().post(new ShowChatInputEvent());
                        break;
                    case LOTTERY:
                        SPUtil.getInstance(context, "lottery_btn").putBoolean("is_first", false);
                        ShowLotteryEvent lotteryEvent = new ShowLotteryEvent();
                        getEvent().post(lotteryEvent);
                        playComponent.setItemRedDot(PlayItemType.LOTTERY, false);
                        break;
                    case LINK_MIC:
                        getEvent().post(new ClickLinkMicEvent());
                        break;
                    case VOTE:
                        getEvent().post(new ClickVoteEvent());
                        // The icon position is reposted together with the vote click event.
                        postIconPosition();
                        break;
                    case PLAY:
                        playComponent.showPlayDialog((FragmentActivity) context, isLandscape);
                        // Re-evaluated every time the dialog opens, so the red-packet item's
                        // enabled state always follows wxLogin.
                        playComponent.setItemEnabled(PlayItemType.RED_PACKET, wxLogin);
                        getEvent().post(new ShowPlayEvent());
                        break;
                }
            }
        });

        // Paired with removeStateListener in onDestroy.
        linkMicService.addStateListener(linkMicStateListener);
        // VOTE item visibility follows the asynchronous check; isErr is not read, so only isEnable
        // decides whether the item shows.
        BizEngineMgr.getInstance().getLiveEngine().getService(VoteServiceInterface.class).checkEnableVote(new VoteServiceInterface.EnableVoteCallback() {
            @Override
            public void onCallback(boolean isEnable, boolean isErr) {
                playComponent.setItemShown(PlayItemType.VOTE, isEnable);
            }
        });
        getEvent().observe(VoteStatusEvent.class, new Observer<VoteStatusEvent>() {
            @Override
            public void onChanged(@Nullable VoteStatusEvent event) {
                // Status 1 or 2 selects the selected vote icon; any other value restores the
                // normal one.
                if (event.status == 1 || event.status == 2) {
                    playComponent.setItemIcon(PlayItemType.VOTE, R.drawable.icon_play_vote_selected);
                } else {
                    playComponent.setItemIcon(PlayItemType.VOTE, R.drawable.icon_play_vote);
                }
            }
        });

        // Posted once, at the end of setup, after the link-mic item may have been hidden.
        postIconPosition();
    }
}
