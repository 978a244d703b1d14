/*
 * Runs one extension room screen. The constructor picks a room view from the room type. openRoom
 * then builds a RoomFramework with a type-specific bootstrap and a fresh RoomContext, and asks
 * ExtRoomManager to enter the room, first waiting for a login result when the account uid is 0.
 * The manager answers through enterRoomCallback, which passes success or failure to the framework
 * or, on a type mismatch, routes to a URL for the right room. switchRoom reuses the view and
 * framework for another room, exitRoom tears them down, and the lifecycle methods forward to the
 * framework once it exists.
 */
package com.tencent.extroom.roomframework.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.roomframework.common.uiplugin.ExtRoomPluginHelper;
import com.tencent.extroom.roomframework.protocol.interfaces.IKRoomCallback;
import com.tencent.extroom.roomframework.room.view.BaseRoomView;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.RoomTNowHelper;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.switchroom.ISwitchRoomView;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.now.framework.report.ReportTask;

public class ExtRoomController {
    private ILiveRoomFragmentSupport fragmentSupport;
    private RoomFramework roomFramework;
    private BaseBootstrap bootstrap;
    private BaseRoomView roomView;
    private ExtRoomPluginHelper pluginHelper;
    private Eventor loginEventor;
    private RoomContext roomContext;
    /**
     * Referer type from the init args; its only use is as the value reported after a successful
     * entry into a room of type 3001.
     */
    private int sourceId;
    private ExtRoomManager roomManager;

    private Context context;

    public ExtRoomController(Context context, ILiveRoomFragmentSupport fragmentSupport,
                             int roomType) {
        this.loginEventor = new Eventor();

        this.context = context;
        this.fragmentSupport = fragmentSupport;
        this.roomManager = new ExtRoomManager();

        // Null for any room type ExtRoomCoreHelper does not map; openRoom checks for this and
        // stops with a toast.
        roomView = ExtRoomCoreHelper.createRoomView(roomType, context);
    }

    /**
     * One callback is shared by every entry, and ExtRoomManager keeps it, so switch-room entries
     * also report through it.
     */
    private IKRoomCallback.OnEnterRoom enterRoomCallback = new IKRoomCallback.OnEnterRoom() {
        @Override
        public void onSuccess() {
            if (roomFramework != null) {
                roomFramework.onEnterRoomSuccess();
            }
            // By now the manager has replaced roomContext.roomType with the server's type, so the
            // 3001 check in the report uses the type the server returned.
            reportRoomInSuccess();
        }

        @Override
        public void onFail(int code, String errTitle, String msgTitle, String msg) {
            if (roomFramework != null) {
                roomFramework.onEnterRoomFail(code, errTitle, msgTitle, msg);
            }
        }

        @Override
        public void onRoomTypeNotMatch(String sourceTnow, int roomType, long mainRoomid, String listName) {
            // Example: the server answered with a different room type. The layout is refreshed,
            // and a URL built from the source string, the server's type and its main room id goes
            // to the app's URL handler, with the list name in the extras under "listname".
            fragmentSupport.refreshLayout();
            // 跳转到目标房间
            String uri = RoomTNowHelper.buildRoomUrl(sourceTnow, roomType, mainRoomid);
            Bundle extras = new Bundle();
            extras.putString("listname", listName);
            AppRuntime.getTNowHandler().handle(Uri.parse(uri), extras);
        }
    };

    private void setupRoomContext(RoomInitArgs initArgs) {
        // Replaces any earlier context, so each open or switch starts from fresh state; any
        // nonzero selfFlag counts as self here.
        this.roomContext = new RoomContext(initArgs.selfFlag != 0);
        this.roomContext.initArgs = initArgs;

        this.roomContext.roomData = initArgs.payload;
        this.roomContext.isClosed = initArgs.hasCamera;
        this.roomContext.networkState = initArgs.priority;
        this.roomContext.roomNotice = initArgs.url;
        this.roomContext.sessionId = initArgs.sequence;
        this.roomContext.roomType = initArgs.pageSource;
        this.roomContext.viewerCount = initArgs.selectedIndex;
        this.roomContext.roomCategory = initArgs.shareDesc;
        // The context's roomType set above is the requested page source; copyRoomContext later
        // overwrites it with the server's type.
        this.sourceId = initArgs.refererType;
        LogUtil.info("ExtRoomController", "room type is " + roomContext.roomType + "game type is " + roomContext.viewerCount + "game bid is " + roomContext.roomCategory);
        this.roomContext.roomKey = initArgs.tag;
    }


    /**
     * 进业务房间
     */
    public void openRoom(final RoomInitArgs initArgs, final int campPos) {
        LogUtil.error("ExtRoomController", "extRoomController openRoom, roomtype = " + initArgs.pageSource + ", roomid = " + initArgs.roomId);
        // Created before the bootstrap check, so after a failed open roomFramework is non-null but
        // never initialised.
        this.roomFramework = new RoomFramework();
        this.bootstrap = ExtRoomCoreHelper.createBootstrap(initArgs.pageSource, initArgs.selfFlag == 1);

        if (this.bootstrap == null || roomView == null) {
            UIUtil.showToast("打开房间失败", false);
            return;
        }

        this.pluginHelper = new ExtRoomPluginHelper();
        // 先创建 roomContext
        setupRoomContext(initArgs);
        // The context must exist before roomFramework.init, which receives it together with the
        // view's inner view and the bootstrap.
        roomView.initRoomView(campPos);
        roomFramework.init(this.context, roomContext, roomView.getRoomView(), this.fragmentSupport, bootstrap, pluginHelper);

        // A uid of 0 means entry is deferred: a listener waits for the next LoginEvent, enters on
        // result 0, and otherwise reports failure through the framework with code 1000007.
        if (AppRuntime.getAccountInfo().getUid() == 0) {
            loginEventor.addOnEvent(new OnEvent<LoginEvent>() {
                @Override
                public void onRecv(LoginEvent loginEvent) {
                    onLoginEvent(loginEvent);
                }

                public void onLoginEvent(LoginEvent event) {
                    if (event.result == 0) {
                        LogUtil.error("RoomReportHelper", "openRoom----Recv Login Result:Success");
                        // 登录成功
                        loginEventor.removeAll();
                        roomManager.enterRoom(roomContext, Component.getChannel(true), enterRoomCallback);
                    } else {
                        LogUtil.error("RoomReportHelper", "openRoom----Recv Login Result:Failed");
                        loginEventor.removeAll();
                        // 登录失败
                        if (roomFramework != null) {
                            roomFramework.onEnterRoomFail(1000007, "进业务房间失败：登录失败", "进业务房间失败：登录失败", "进业务房间失败：登录失败");
                        }
                    }
                }
            });
        } else {
            roomManager.enterRoom(roomContext, Component.getChannel(true), enterRoomCallback);
        }
    }

    /**
     * Must follow openRoom, because roomFramework is only created there; the view is reset rather
     * than rebuilt and is not null-checked here.
     */
    public void switchRoom(ISwitchRoomView view, final RoomInitArgs initArgs, final int campPos) {
        this.bootstrap = ExtRoomCoreHelper.createBootstrap(initArgs.pageSource, initArgs.selfFlag == 1);
        if (this.bootstrap == null) {
            UIUtil.showToast("打开房间失败", false);
            return;
        }

        this.pluginHelper = new ExtRoomPluginHelper();
        // 先创建 roomContext
        setupRoomContext(initArgs);
        roomView.resetRoomView();
        roomFramework.init(this.context, roomContext, roomView.getRoomView(), this.fragmentSupport, bootstrap, pluginHelper);

        // A nonzero campPos enters through the switch-room center, which relies on the callback
        // and channel stored by an earlier enterRoom; zero takes the normal entry path.
        if (campPos != 0) {
            roomManager.updateSwitchRoom(view, initArgs);
            roomManager.enterSwitchRoom(roomContext, campPos);
        } else {
            roomManager.enterRoom(roomContext, Component.getChannel(true), enterRoomCallback);
        }
    }

    public void updateSwitchRoomView(ISwitchRoomView view, RoomInitArgs initArgs) {
        roomManager.updateSwitchRoom(view, initArgs);
        roomManager.initSwitchRoom();
    }

    /**
     * 退出房间
     */
    public void exitRoom(boolean exitByUser) {
        LogUtil.error("ExtRoomController", "ExtRoomController----exitRoom");
        // Drops a pending login listener so a login after leaving cannot enter the room.
        loginEventor.removeAll();
        // The server is told about the exit only when the user left and a context exists; both ids
        // are narrowed to int for the manager's signature.
        if (exitByUser && roomContext != null) {
            roomManager.exitRoom((int) roomContext.getMainRoomId(), (int) roomContext.getSubRoomId());
        }
        roomManager.destroySwitchRoom();

        long exitRoomStartTime = System.currentTimeMillis();
        // Called without a null check, so openRoom must have run before exitRoom.
        roomFramework.exitRoom();
        roomFramework.destroy();
        LogUtil.error("ExtRoomController", "ExtRoomController----exitRoom, totalTime = " + (System.currentTimeMillis() - exitRoomStartTime));
    }

    /**
     * Lifecycle calls can arrive before openRoom creates the framework, so each forwarder skips
     * while it is null.
     */
    public void onCreateActivity(Bundle savedInstanceState) {
        if (roomFramework != null) {
            roomFramework.onCreate(savedInstanceState);
        }
    }

    public void onActivityStop() {
        LogUtil.info("ExtRoomController", "ActivityStop");

        if (roomFramework != null) {
            roomFramework.onActivityStop();
        }
    }


    public void onActivityResume() {
        LogUtil.info("ExtRoomController", "ActivityResume");

        if (roomFramework != null) {
            roomFramework.onActivityResume();
        }
    }

    public void onActivityStart() {
        LogUtil.info("ExtRoomController", "ActivityStart");

        if (roomFramework != null) {
            roomFramework.onActivityStart();
        }
    }

    public void onActivityPause() {
        LogUtil.info("ExtRoomController", "ActivityPause");

        if (roomFramework != null) {
            roomFramework.onActivityPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (roomFramework != null) {
            roomFramework.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAudioFocusChanged(boolean focused) {
        if (roomFramework != null) {
            roomFramework.onAudioFocusChanged(focused);
        }
    }

    public BaseRoomView getRoomView() {
        return roomView;
    }


    /**
     * False until openRoom has created the framework.
     */
    public boolean isRoomActive() {
        return (roomFramework != null) && roomFramework.isRoomActive();
    }

    public void setRoomEnabled(boolean isEnanled) {
        if (roomFramework != null) {
            roomFramework.setRoomEnabled(isEnanled);
        }
    }


    private void reportRoomInSuccess() {
        // Only rooms of type 3001 are reported, under module "spy" with sourceId as obj1.
        if (roomContext != null && roomContext.roomType == 3001) {
            new ReportTask()
                    .setModule("spy")
                    .setAction("room_in_success")
                    .putInt("obj1", sourceId).report();
        }
    }
}
