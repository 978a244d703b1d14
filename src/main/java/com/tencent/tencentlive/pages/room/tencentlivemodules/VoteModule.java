/*
 * Connects a vote UI component to the room's event bus. onCreate builds the component into the
 * vote slot, binds the animation container and forwards play-icon x positions to it. onEnterRoom
 * then initialises the component with an adapter for room data and services, asks for the current
 * question's status, subscribes to vote pushes, and opens the vote dialog on click events.
 * Component events come back to the room as VoteStatusEvent and VotePassEvent posts. onEnterRoom
 * dereferences voteComponent without a null check, so it relies on onCreate having assigned it.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.VotePassEvent;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.channel.EChannelInterface;
import com.tencent.tencentlive.services.events.ClickVoteEvent;
import com.tencent.tencentlive.services.events.PlayIconPositionEvent;
import com.tencent.tencentlive.services.events.VoteStatusEvent;
import com.tencent.tencentlive.uicomponents.votecomponent.VoteComponent;
import com.tencent.tencentlive.uicomponents.votecomponent.VoteComponentAdapter;
import com.tencent.tencentlive.uicomponents.votecomponent.VoteStatusCallback;
import com.tencent.trpcprotocol.ilive.common.voteSvr.nano.Question;

public class VoteModule extends RoomBizModule {

    public VoteComponent voteComponent;

    @Override
    public void onEnterRoom(boolean fromHistory) {
        // Each adapter method looks its service up again on every call, so the room id, program id
        // and orientation reflect the state when the component asks, not when init runs.
        voteComponent.init(context, new VoteComponentAdapter() {
            @Override
            public EChannelInterface getChannel() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(EChannelInterface.class);
            }

            @Override
            public long getRoomId() {
                return getRoomEngine().getService(RoomServiceInterface.class).getLiveInfo().roomInfo.roomId;
            }

            @Override
            public String getProgramId() {
                return getRoomEngine().getService(RoomServiceInterface.class).getLiveInfo().roomInfo.programId;
            }

            @Override
            public boolean isLandscape() {
                // Reads the module's isLandscape field at call time, so orientation changes after
                // init are visible to the component.
                return isLandscape;
            }

            @Override
            public PushReceiver getPushReceiver() {
                // A new push receiver is requested from the room push service on every call.
                return getRoomEngine().getService(RoomPushServiceInterface.class).createPushReceiver();
            }

            @Override
            public LogInterface getLogger() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }
        });
        // For this one-off request only the status matters: it is reposted as a VoteStatusEvent,
        // and question details are ignored.
        voteComponent.requestCurrentQuestion(new VoteStatusCallback() {
            @Override
            public void onStatusChanged(int status) {
                getEvent().post(new VoteStatusEvent(status));
            }

            @Override
            public void onQuestionNotify(Question question) {
                // do not concern
            }
        });
        // Pushes can produce two kinds of event: a question push becomes a VotePassEvent carrying
        // its title and status, and a bare status change becomes the same VoteStatusEvent the
        // initial request produces.
        voteComponent.registerVoteStatusPush(new VoteStatusCallback() {
            @Override
            public void onQuestionNotify(Question question) {
                VotePassEvent event = new VotePassEvent();
                event.title = question.questionTitle;
                event.status = question.status;
                getEvent().post(event);
            }

            @Override
            public void onStatusChanged(int status) {
                getEvent().post(new VoteStatusEvent(status));
            }
        });

        getEvent().observe(ClickVoteEvent.class, new Observer<ClickVoteEvent>() {
            @Override
            public void onChanged(ClickVoteEvent clickVotePanelEvent) {
                if (voteComponent != null) {
                    voteComponent.openVoteDialog();
                }
            }
        });
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        // Built against the vote_slot view and stored before any observer is registered, because
        // both the position observer below and onEnterRoom use this field.
        voteComponent = getComponentFactory().getComponent(VoteComponent.class)
                .setRootView(getRootView().findViewById(R.id.vote_slot))
                .build();

        FrameLayout animationView = getRootView().findViewById(R.id.vote_animation_view);
        voteComponent.bindContainer(animationView);
        // Only the event's x coordinate is used, moving the vote animation view horizontally.
        getEvent().observe(PlayIconPositionEvent.class, new Observer<PlayIconPositionEvent>() {
            @Override
            public void onChanged(@Nullable PlayIconPositionEvent event) {
                if (voteComponent != null) {
                    voteComponent.setAnimationViewX(event.x);
                }
            }
        });
    }

}
