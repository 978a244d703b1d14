/*
 * Runs one user's start-up as a small state machine kept in state: login through the login
 * service, then AV SDK init, with each step reported to every registered UserInitStateCallback.
 * The constructor builds the User-scope accessor with the live engine's accessor as parent and
 * registers it as the global user accessor, and a room engine's accessor is built on top of it.
 * The inner LoginManager, AvInitializer and StateManager are non-static and read and write the
 * outer state and callback list. refresh needs setLoginRequest to have been called first.
 */
package com.tencent.livesdk.accountengine;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AvInitCallBack;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in user: owns the User scope services, logs in through the login service, then starts
 * the AV SDK. The user is ready once both succeeded.
 */
public class UserEngine {
    /**
     * Normal path: NONE, LOGGING_IN, AV_INITING, READY. LOGIN_FAIL and AV_INIT_FAIL end a failed
     * step, and LOGGED_OUT comes from logout or from StateManager.update.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOGGING_IN = 1;
    public static final int STATE_LOGIN_FAIL = 2;
    public static final int STATE_AV_INITING = 3;
    public static final int STATE_AV_INIT_FAIL = 4;
    public static final int STATE_READY = 5;
    public static final int STATE_LOGGED_OUT = 6;

    public ServiceAccessor serviceAccessor;
    public LoginRequest loginRequest;
    public RoomEngine roomEngine;
    public int state = STATE_NONE;
    /**
     * Copy-on-write, so a listener can add or remove itself while a notification loop runs; each
     * loop iterates over the snapshot taken when it started.
     */
    public List<UserInitStateCallback> userInitCallbacks = new CopyOnWriteArrayList<>();
    public LoginManager loginManager = new LoginManager();
    public AvInitializer avInitializer = new AvInitializer();
    public StateManager stateManager = new StateManager();

    public UserEngine(LiveEngine liveEngine) {
        serviceAccessor = new ServiceAccessor(liveEngine.getContext(), ServiceEnginScope.User,
                liveEngine.getServiceAccessor());
        ServiceAccessorMgr.getInstance().setUserAccessor(serviceAccessor);
    }

    public <T extends ServiceBaseInterface> T getService(Class<T> serviceClass) {
        return serviceAccessor.getService(serviceClass);
    }

    public ServiceAccessor getServiceAccessor() {
        return serviceAccessor;
    }

    public void setLoginRequest(LoginRequest loginRequest) {
        this.loginRequest = loginRequest;
    }

    public LoginManager getLoginManager() {
        return loginManager;
    }

    public AvInitializer getAvInitializer() {
        return avInitializer;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public void addUserInitCallback(UserInitStateCallback callback) {
        userInitCallbacks.add(callback);
    }

    public void removeUserInitCallback(UserInitStateCallback callback) {
        userInitCallbacks.remove(callback);
    }

    /**
     * True after any attempt has begun, including a failed login, a failed AV init and after
     * logout.
     */
    public boolean isInited() {
        return state != STATE_NONE;
    }

    public boolean isAvInitSuccess() {
        return state == STATE_READY;
    }

    public boolean isLoginFail() {
        return state == STATE_LOGIN_FAIL;
    }

    public boolean isAvInitFail() {
        return state == STATE_AV_INIT_FAIL;
    }

    public boolean isLoggedOut() {
        return state == STATE_LOGGED_OUT;
    }

    /**
     * Replaces the current room engine without destroying the previous one; the new room's
     * accessor takes this user's accessor as parent.
     */
    public RoomEngine createRoomEngine() {
        roomEngine = new RoomEngine(this);
        return roomEngine;
    }

    public RoomEngine getRoomEngine() {
        return roomEngine;
    }

    public void setRoomEngine(RoomEngine roomEngine) {
        this.roomEngine = roomEngine;
    }

    /**
     * Leaves the current room, drops the user's services and tells the listeners.
     */
    public void logout() {
        // The room goes first because its accessor's parent is the user accessor destroyed on the
        // next line.
        if (roomEngine != null) {
            roomEngine.destroy();
        }
        serviceAccessor.destroy();
        // State changes only after the services are destroyed, so listeners running onLogout
        // already see LOGGED_OUT.
        state = STATE_LOGGED_OUT;
        for (UserInitStateCallback callback : userInitCallbacks) {
            callback.onLogout();
        }
    }

    public class LoginManager {
        /**
         * LOGGING_IN and onInitStart happen before the request, so listeners see the start even if
         * the service calls back straight away.
         */
        public void login(LoginRequest request, final SdkLoginCallback callback) {
            LoginServiceInterface loginService = getService(LoginServiceInterface.class);
            state = STATE_LOGGING_IN;
            for (UserInitStateCallback userInitCallback : userInitCallbacks) {
                userInitCallback.onInitStart();
            }
            loginService.login(request, new LoginServiceInterface.LoginCallback() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    // Order on success: the state becomes AV_INITING, listeners get
                    // onLoginSuccess, the caller gets onSuccess, and only then does AV init start,
                    // setting the same state again.
                    state = STATE_AV_INITING;
                    for (UserInitStateCallback userInitCallback : userInitCallbacks) {
                        userInitCallback.onLoginSuccess();
                    }
                    callback.onSuccess(loginInfo);
                    avInitializer.reInit();
                }

                @Override
                public void onFail(int code, String msg) {
                    // Each listener gets onLoginFail and then onInitFailed with the same code
                    // before the caller's onFail runs.
                    state = STATE_LOGIN_FAIL;
                    for (UserInitStateCallback userInitCallback : userInitCallbacks) {
                        userInitCallback.onLoginFail(code);
                        userInitCallback.onInitFailed(code);
                    }
                    callback.onFail(code, msg);
                }
            });
        }

        /**
         * Logs in again with the last request, carrying any token given to updateLoginInfo.
         */
        public void refresh() {
            // The callback here ignores both outcomes, so only the UserInitStateCallback listeners
            // learn the result; a null loginRequest is handed to the login service as is.
            login(loginRequest, new SdkLoginCallback() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }

        public void updateLoginInfo(String openId, String accessToken) {
            // Changes the stored request in place, so the next refresh sends these values; it
            // needs setLoginRequest to have run, otherwise it throws NullPointerException.
            loginRequest.openId = openId;
            loginRequest.accessToken = accessToken;
        }
    }

    public class AvInitializer {
        /**
         * Does not check that login succeeded, so it can be called again to retry after
         * AV_INIT_FAIL.
         */
        public void reInit() {
            state = STATE_AV_INITING;
            getService(AVMediaServiceInterface.class).init(new AvInitCallBack() {
                @Override
                public void onSuccess() {
                    state = STATE_READY;
                    for (UserInitStateCallback userInitCallback : userInitCallbacks) {
                        userInitCallback.onAvInitSuccess();
                        userInitCallback.onInitSucceed();
                    }
                }

                @Override
                public void onFailure() {
                    state = STATE_AV_INIT_FAIL;
                    for (UserInitStateCallback userInitCallback : userInitCallbacks) {
                        userInitCallback.onAvInitFail();
                        // Listeners receive the state constant 4 as the error code, not a code
                        // from the AV service.
                        userInitCallback.onInitFailed(STATE_AV_INIT_FAIL);
                    }
                }
            });
        }
    }

    public class StateManager {
        /**
         * Re-reads the login from the login service; without one the user counts as logged out.
         */
        public void update() {
            LoginServiceInterface loginService = getService(LoginServiceInterface.class);
            // Only a READY user can drop to LOGGED_OUT here, and other states are left alone.
            // Unlike logout, nothing is destroyed and no listener is called.
            if (state == STATE_READY && (loginService == null || loginService.getLoginInfo() == null)) {
                state = STATE_LOGGED_OUT;
            }
        }
    }
}
