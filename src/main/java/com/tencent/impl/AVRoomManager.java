/*
 * Runs one audio/video room session on the AV SDK. init and setRoomInfo store the app, account and
 * room identity. initAVStartContext restarts the shared AV context, while enterRoom2 and
 * doEnterRoom start the context, apply codec and audio role settings, arm a timeout and enter with
 * buildEnterParam. roomEventListener turns SDK results into ICoreEventCallback calls, enter-room
 * listener calls, posted media events and a monitor report. The flags roomExiting,
 * enterRoomPending and roomRunning are shared by these paths, so an enter requested during an
 * in-flight exit waits for onExitRoomComplete, and retries run as ThreadCenter tasks capped by
 * retryRoomCount and startContextRetryCount.
 */
package com.tencent.impl;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVCustomSpearEngineCtrl;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.AVReporterManager;
import com.tencent.base.Account;
import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;
import com.tencent.config.AVConfig;
import com.tencent.event.MediaEndpointsUpdateInfoEvent;
import com.tencent.event.MediaEnterRoomEvent;
import com.tencent.event.MediaEventManager;
import com.tencent.event.MediaExitRoomEvent;
import com.tencent.event.MediaRoomDisconnectEvent;
import com.tencent.ilive.opensdk.coreinterface.ICoreEventCallback;
import com.tencent.ilive.opensdk.params.OpenSdkParams;
import com.tencent.ilive.opensdk.params.RtcInitParam;
import com.tencent.impl.appchannel.MediaChannelManager;
import com.tencent.impl.videosource.VideoSourceInterface;
import com.tencent.interfaces.AVInternalEnterParam;
import com.tencent.interfaces.CommonParam;
import com.tencent.network.NetWorkReceiver;
import com.tencent.pe.impl.opensdk.AVReceiverCallBackManager;
import com.tencent.report.AVRoomReportDataCache;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.MediaUtil;
import com.tencent.utils.NetWorkUtil;
import com.tencent.utils.PrivateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Meant to be reached through getInstance. Its fields are public and are read and written both by
 * the ThreadCenter tasks and by the SDK listener callbacks defined in the constructor, so every
 * flag change here affects what the next enter, exit or retry does.
 */
public class AVRoomManager {
    /**
     * Created lazily by getInstance under a lock on the class object.
     */
    public static AVRoomManager instance;
    public Context context;
    public ICoreEventCallback eventCallback;
    /**
     * Own user id: set from Account in init, then overwritten from the room params in setRoomInfo.
     * It is used as the identifier whenever the AV context is started.
     */
    public long selfId;
    public long anchorId;
    /**
     * True when selfId equals anchorId, as computed in setRoomInfo. It chooses the auth bits and
     * video receive mode in buildEnterParam, and whether the microphone and external capture are
     * switched on after entering.
     */
    public boolean anchor;
    /**
     * Copy of the room signature taken in setRoomInfo. Once setRoomInfo has run it is an empty
     * array rather than null, even when the params carried no signature.
     */
    public byte[] roomSig;
    public long roomId;
    public int appId;
    public int accountType;
    public OpenSdkParams sdkParams;
    /**
     * Identity for which the AV context was last started successfully; it stays -1 until then.
     * initAVStartContext skips the restart when this equals selfId and contextInited is set.
     */
    public long currentId;
    /**
     * Callback stored by initAVStartContext so that initContextTask can still reach it on later
     * reposts.
     */
    public AVStartContextCallback startContextCallback;
    /**
     * Set in the startContext result callback whatever the result, and cleared at the start of
     * each initAVStartContext restart.
     */
    public boolean contextInited;
    /**
     * True when the role equals LowDelayGuest, ignoring case; pauseAudioVideo returns early in
     * that case.
     */
    public boolean lowDelayMode;
    public String avControlRole;
    public int pendingErrorCode;
    /**
     * Number of stop attempts made by initContextTask; initAVStartContext resets it to 0 before
     * posting the task.
     */
    public int startContextRetryCount;
    public final int maxStartContextRetries;
    /**
     * Counts doEnterRoom retries made through retryEnterRoom. It goes back to 0 on a successful
     * enter and in exitRoom2, and MediaEnterRoomEvent carries whether it is still below 4.
     */
    public int retryRoomCount;
    public final int maxEnterRoomRetries;
    /**
     * Marks an enter that must wait for an exit to finish. onExitRoomComplete clears it and then
     * calls enterRoom2.
     */
    public boolean enterRoomPending;
    /**
     * True while an SDK exitRoom call that returned 0 has not yet reported completion. enterRoom2
     * defers entering while it is set.
     */
    public boolean roomExiting;
    /**
     * Set when an enter or switch succeeds and cleared by exits. retryEnterRoom and the network
     * callback do nothing unless it is set.
     */
    public boolean roomRunning;
    public String roomTag;
    public String roomSession;
    /**
     * Passed into the enter parameters. It defaults to 2, and a value set with
     * setAuthEncryptionType applies from the next buildEnterParam onward.
     */
    public int authEncryptionType;
    /**
     * Each listener here gets onRoomReady after a successful enter or switch, in insertion order.
     */
    public ArrayList<OpenSdkEnterRoomListener> enterRoomListeners;
    public Runnable initContextTask;
    /**
     * Posted with a 15000 ms or 35000 ms delay by doEnterRoom. It is removed by
     * onEnterRoomComplete, switchRoom, exitRoom2 and doEnterRoom itself.
     */
    public Runnable enterRoomTimeoutTask;
    /**
     * The single listener passed to every enterRoom call. Its callbacks change the same flags the
     * methods below read, so what they set decides how the next enterRoom2, retry or exit behaves.
     */
    public AVRoomMulti.EventListener roomEventListener;
    public AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer audioDataCallback;

    /**
     * Sets default state and builds the task and callback objects. It also registers a network
     * callback with NetWorkUtil, once for each instance constructed.
     */
    public AVRoomManager() {
        this.contextInited = false;
        this.context = null;
        this.currentId = -1L;
        this.selfId = 0L;
        this.anchorId = 0L;
        this.appId = 0;
        this.accountType = 0;
        this.lowDelayMode = false;
        this.roomId = 0L;
        this.anchor = true;
        this.roomSig = null;
        this.avControlRole = "";
        this.pendingErrorCode = -1;
        this.startContextRetryCount = 0;
        this.maxStartContextRetries = 10;
        this.retryRoomCount = 0;
        this.maxEnterRoomRetries = 5;
        this.enterRoomPending = false;
        this.roomExiting = false;
        this.roomRunning = false;
        this.roomTag = "";
        this.roomSession = "";
        this.authEncryptionType = 2;
        this.enterRoomListeners = new ArrayList();
        // Posted on ThreadCenter by initAVStartContext. With no ready context it starts one
        // directly. Otherwise it first stops the existing context: a stop result of 1202 exits the
        // room and reposts the task after 50 ms, and any other stop result destroys the context
        // and starts a fresh one.
        this.initContextTask = new Runnable() {
            @Override
            public void run() {
                if (!AVContextModel.getInstance().isContextReady()) {
                    LogUtils.getLogger().debug("OpenSdk|AVRoomManager", "initContext hasAVContext is false, need init av context");
                    // Nothing needs stopping here. startAVContext runs with the stored callback,
                    // which is called when the start completes.
                    AVRoomManager.this.startAVContext(AVRoomManager.this.startContextCallback);
                } else {
                    // This runnable never resets the counter; initAVStartContext does. Within one
                    // initAVStartContext call, the tenth attempt is the last.
                    ++AVRoomManager.this.startContextRetryCount;
                    int ret = AVContextModel.getInstance().stopContext();
                    LogUtils.getLogger().info("OpenSdk|AVRoomManager", "initAVStartContext:0 stopContext. ret " + ret + " retry " + AVRoomManager.this.startContextRetryCount);
                    if (ret == 1202) {
                        // exitRoom2 runs before every further stop attempt. For example, ten 1202
                        // results in a row take nine 50 ms delays (about 450 ms), after which the
                        // task only logs, and startContextCallback is not called on that path.
                        AVRoomManager.this.exitRoom2();
                        if (AVRoomManager.this.startContextRetryCount < 10) {
                            ThreadCenter.postDelayed(this, 50L);
                        } else {
                            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: initAVStartContext:0 stopContext ret " + ret + " retry " + AVRoomManager.this.startContextRetryCount + " timeout 10");
                        }
                    } else {
                        // Any stop result other than 1202, including 0, destroys the old context
                        // before a new one is started with the stored callback.
                        AVContextModel.getInstance().destroyContext();
                        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "initAVStartContext:1 let's doInitAVStartContext...");
                        AVRoomManager.this.startAVContext(AVRoomManager.this.startContextCallback);
                    }
                }

            }
        };
        // Fires when no onEnterRoomComplete arrived in time. enterRoomPending is set before the
        // SDK exit, so the later onExitRoomComplete calls enterRoom2 and the room is entered
        // again. Meanwhile the caller gets onAVTerminated(5) and a failed enter is reported.
        this.enterRoomTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // Only the length of the signature is logged; a null signature counts as 0.
                int roomSigLength = AVRoomManager.this.roomSig == null ? 0 : AVRoomManager.this.roomSig.length;
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "EnterRoomTimeOut, appid:" + AVRoomManager.this.appId + ",accType:" + AVRoomManager.this.accountType + ",selfuin:" + AVRoomManager.this.selfId + ",isanchor:" + AVRoomManager.this.anchor + ",anchoruid:" + AVRoomManager.this.anchorId + ",roomid:" + AVRoomManager.this.roomId + ",roomSigLength:" + roomSigLength);
                AVRoomManager.this.enterRoomPending = true;
                int ret = AVContextModel.getInstance().getAVContext().exitRoom();
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "EnterRoomTimeOut: exitRoom ret->" + ret);
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error:EnterRoomTimeOut Timeout Exception -> onAVTerminated");
                AVRoomManager.this.onAVTerminated(5);
                AVRoomManager.this.reportEnterResult(false);
            }
        };
        this.roomEventListener = new AVRoomMulti.EventListener() {
            @Override
            public void onEndpointsUpdateInfo(int event, String[] endpointlist) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onEndpointsUpdateInfo getEvent: " + event + ", Len: " + endpointlist.length + ",List:" + Arrays.toString(endpointlist));
                MediaEventManager.getInstance().postEvent(new MediaEndpointsUpdateInfoEvent(event, endpointlist));
                // Every event is posted as a MediaEndpointsUpdateInfoEvent, but only codes 3 to 6
                // are also forwarded per endpoint. For example, event 3 with two ids makes two
                // onAVStreamEvent calls, and event 2 makes none.
                if (event >= 3 && event <= 6) {
                    int size = endpointlist.length;

                    for (int i = 0; i < size; ++i) {
                        String aUin = endpointlist[i];
                        if (AVRoomManager.this.eventCallback != null) {
                            AVRoomManager.this.eventCallback.onAVStreamEvent(event, aUin);
                        }
                    }
                }

            }

            @Override
            public void onEnterRoomComplete(int result, String errorInfo) {
                // The timeout is removed before any branch, so it cannot fire after a result
                // arrives, whether that result is success, failure or a missing context.
                ThreadCenter.remove(AVRoomManager.this.enterRoomTimeoutTask);
                // With no context the result is only reported as a failed enter. No
                // MediaEnterRoomEvent is posted and the caller's callback gets nothing.
                if (AVContextModel.getInstance().getAVContext() == null) {
                    LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: RoomEventListener: onEnterRoomComplete, but AVContext is null");
                    AVRoomManager.this.reportEnterResult(false);
                } else {
                    if (result != 0) {
                        LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: RoomEventListener: onEnterRoomComplete: ret->[" + result + ":" + errorInfo + "] opensdk version=" + AVContext.getVersion());
                    }

                    // The app version name is cut at its first underscore. For example, 2.1.0_beta
                    // gives AND_LIVE_SDK_2.1.0, and an empty or null name gives
                    // AND_LIVE_SDK_unknown.
                    String version = MediaUtil.getVersionName(AppRuntime.getInstance().getContext());
                    String versionName = "unknown";
                    if (!TextUtils.isEmpty(version)) {
                        String[] names = version.split("_");
                        if (names != null && names.length > 0) {
                            versionName = names[0];
                        }
                    }

                    AVContextModel.getInstance().getAVContext().setAppVersion("AND_LIVE_SDK_" + versionName);
                    LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onEnterRoomComplete:2 setAppVersion = AND_LIVE_SDK_" + versionName);
                    // Codec settings, the app version and the current network type are applied for
                    // every result, before the result is branched on.
                    AVRoomManager.this.enableHardwareCodec(AVConfig.isHardwareEncodeEnabled(), AVConfig.isHardwareDecodeEnabled());
                    int netType = NetWorkUtil.getNetType(AVRoomManager.this.context);
                    if (AVContextModel.getInstance().getAVContext().getRoom() != null) {
                        AVContextModel.getInstance().getAVContext().getRoom().setNetType(netType);
                    }

                    // Success path. Retries are reset, audio data handling is initialised, the
                    // speaker is enabled and the shared audio data callback is registered for
                    // types 2 and 5, which the log names sender and net stream.
                    if (result == 0) {
                        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener: onEnterRoomComplete:3 success!");
                        AVRoomManager.this.retryRoomCount = 0;
                        OpenSdkAudioDataCallbackManager.getInstance().init(AVContextModel.getInstance().getAVContext(), false);
                        if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                            AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(true, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                                @Override
                                public void onComplete(boolean result, int errInfo) {
                                    LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onEnterRoomComplete:4 enableSpeaker:onComplete ret-> " + result + "/" + errInfo);
                                    super.onComplete(result, errInfo);
                                }
                            });
                            // enableMic takes anchor as its on/off flag, and enableExternalCapture
                            // below takes it for both of its flags. A non-anchor therefore enters
                            // with the microphone and external capture turned off.
                            boolean ret = AVContextModel.getInstance().getAVContext().getAudioCtrl().enableMic(AVRoomManager.this.anchor, new AVAudioCtrl.EnableMicCompleteCallback());
                            LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onEnterRoomComplete:5 enableMic: ret-> " + ret);
                            int audioRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, AVRoomManager.this.audioDataCallback);
                            int audioDownloadRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, AVRoomManager.this.audioDataCallback);
                            LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onEnterRoomComplete:6 register AudioNetStream = " + audioDownloadRet + " registerAudioSender = " + audioRet);
                        }

                        if (AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                            AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(AVRoomManager.this.anchor, AVRoomManager.this.anchor, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
                                @Override
                                public void onComplete(boolean result, int errInfo) {
                                    super.onComplete(result, errInfo);
                                    LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onEnterRoomComplete:7 enableExternalCapture:onComplete ret->" + result + "/" + errInfo);
                                }
                            });
                        }

                        AVReceiverCallBackManager.getInstance().registerToOpenSdk();
                        // roomRunning is set before onAVStart and the listeners run, so a
                        // retryEnterRoom triggered from inside them is accepted.
                        AVRoomManager.this.roomRunning = true;
                        AVRoomManager.this.onAVStart();
                        // The ArrayList is iterated directly, so listeners must not add or remove
                        // entries from inside onRoomReady.
                        Iterator iterator = AVRoomManager.this.enterRoomListeners.iterator();

                        while (iterator.hasNext()) {
                            OpenSdkEnterRoomListener listener = (OpenSdkEnterRoomListener) iterator.next();
                            listener.onRoomReady();
                        }

                        AVRoomManager.this.reportEnterResult(true);
                    } else if (result == 1001) {
                        AVRoomManager.this.switchRoom();
                    } else if (result == 1002) {
                        AVRoomManager.this.retryEnterRoom();
                    } else if (result != 33 && result != 34) {
                        if (result == 6200 || result == 1005) {
                            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error:RoomEventListener:onEnterRoomComplete Network is not available ret=" + result);
                            AVRoomManager.this.invokeEventCallbackDisconnect(3);
                            AVRoomManager.this.reportEnterResult(false);
                        } else {
                            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error:RoomEventListener:onEnterRoomComplete mRoomRunning=" + AVRoomManager.this.roomRunning + " ret " + result);
                            // Any other failure is a disconnect with code 1 if the room was
                            // already running. Otherwise the session ends with onAVTerminated
                            // carrying the SDK result, and a failed enter is reported.
                            if (AVRoomManager.this.roomRunning) {
                                AVRoomManager.this.invokeEventCallbackDisconnect(1);
                            } else {
                                AVRoomManager.this.onAVTerminated(result);
                                AVRoomManager.this.reportEnterResult(false);
                            }
                        }
                    } else {
                        LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error:RoomEventListener:onEnterRoomComplete EVENT_SIG_EXCEPTION ret=" + result);
                        AVRoomManager.this.invokeEventCallbackDisconnect(4);
                        AVRoomManager.this.reportEnterResult(false);
                    }

                    // Posted for every result once a context exists. The last flag is true while
                    // fewer than 4 retries were counted; for example, it is false after the fourth
                    // retry.
                    MediaEventManager.getInstance().postEvent(new MediaEnterRoomEvent(result, errorInfo, AVRoomManager.this.retryRoomCount < 4));
                }
            }

            @Override
            public void onExitRoomComplete() {
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "RoomEventListener:onExitRoomComplete");
                MediaEventManager.getInstance().postEvent(new MediaExitRoomEvent(AVRoomManager.this.enterRoomPending, 0L));
                AVRoomManager.this.roomExiting = false;
                AVRoomManager.this.roomRunning = false;
                if (AVRoomManager.this.enterRoomPending) {
                    LogUtils.getLogger().error("OpenSdk|AVRoomManager", "RoomEventListener: exitRoomComplete done and enterRoom now!");
                    AVRoomManager.this.enterRoomPending = false;
                    AVRoomManager.this.enterRoom2();
                }

            }

            @Override
            public void onRecvCustomData(AVRoomMulti.AVCustomData data, String identifier) {
                try {
                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < data.getData().length; ++i) {
                        builder.append("\n");
                        builder.append(data.getData()[i]);
                    }

                    LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener: onRecvCustomData.->[" + builder.toString() + "]pushMode:" + data.getPushMode());
                } catch (Exception ex) {
                    LogUtils.getLogger().printException(ex);
                }

            }

            @Override
            public void onRoomEvent(int error, int subError, Object obj) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onRoomEvent.  type=" + error + "subtype=" + subError + "eventObj=" + obj);
            }

            @Override
            public void onRoomDisconnect(int error, String errorInfo) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "Error: RoomEventListener:onRoomDisconnect errorCode=" + error + "  msg= " + errorInfo);
                MediaEventManager.getInstance().postEvent(new MediaRoomDisconnectEvent(error, errorInfo));
                AVRoomManager.this.roomExiting = false;
                AVRoomManager.this.invokeEventCallbackDisconnect(1);
            }

            @Override
            public void onDisableAudioIssue() {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onDisableAudioIssue ");
                if (AVRoomManager.this.eventCallback != null) {
                    // Forwarded as event 104 with 104 as its value.
                    AVRoomManager.this.eventCallback.onAVEvent(104, 104);
                }
            }

            @Override
            public void onCameraSettingNotify(int aWidth, int aHeight, int aFramerate) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onCameraSettingNotify. [" + aWidth + " x " + aHeight + ", " + aFramerate + "fps]");
                VideoSourceInterface bmsi = AVMediaFoundation.getInstance(1).getDeviceManager().getVideoSource();
                if (bmsi != null) {
                    CommonParam.CaptureParameter para = new CommonParam.CaptureParameter();
                    para.width = aWidth;
                    para.height = aHeight;
                    para.fps = aFramerate;
                    bmsi.setCaptureParameter(para);
                }

            }

            @Override
            public void onHwStateChangeNotify(boolean aIsEncoder, boolean aIsMainHw, boolean aOnOff, String aMsg) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:OnHwStateChangeNotify. isEncoder : " + aIsEncoder + "isMainVideo : " + aIsMainHw + "switchToSoft : " + aOnOff + "uin : " + aMsg);
            }

            @Override
            public void onPrivilegeDiffNotify(int aPrivilegeDiff) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onPrivilegeDiffNotify. privilege = " + aPrivilegeDiff);
            }

            @Override
            public void onSemiAutoRecvCameraVideo(String[] cameraIdentiferArray) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onSemiAutoRecvCameraVideo. Len:" + cameraIdentiferArray.length + ", updateList:" + Arrays.toString(cameraIdentiferArray));
                String[] identifiers = cameraIdentiferArray;
                int length = cameraIdentiferArray.length;

                for (int index = 0; index < length; ++index) {
                    String aUin = identifiers[index];
                    if (AVRoomManager.this.eventCallback != null) {
                        LogUtils.getLogger().error("OpenSdk|AVRoomManager", "RoomEventListener:onSemiAutoRecvCameraVideo. onAVStreamEvent STREAM_EVENT_VIDEO_ADD aUin=" + aUin);
                        AVRoomManager.this.eventCallback.onAVStreamEvent(3, aUin);
                    }
                }

            }

            @Override
            public void onSemiAutoRecvScreenVideo(String[] identifer) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onSemiAutoRecvScreenVideo. identifier count = " + identifer.length);
            }

            @Override
            public void onSemiAutoRecvMediaFileVideo(String[] identifier) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onSemiAutoRecvMediaFileVideo. identifier count = " + identifier.length);
            }

            @Override
            public void onSwitchRoomComplete(int result, String errorInfo) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onSwitchRoomComplete result = " + result + " msg =" + errorInfo);
                int netType = NetWorkUtil.getNetType(AVRoomManager.this.context);
                if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
                    AVContextModel.getInstance().getAVContext().getRoom().setNetType(netType);
                }

                if (result == 0) {
                    if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                        AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(true, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                            @Override
                            public void onComplete(boolean result, int errInfo) {
                                super.onComplete(result, errInfo);
                                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onSwitchRoomComplete:enableSpeaker " + result + "/" + errInfo);
                            }
                        });
                        int audioRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, AVRoomManager.this.audioDataCallback);
                        int audioDownloadRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, AVRoomManager.this.audioDataCallback);
                        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onSwitchRoomComplete registerAudioNetStream = " + audioDownloadRet + " registerAudioSender=" + audioRet);
                    }

                    if (AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                        AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(false, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
                            @Override
                            public void onComplete(boolean result, int errInfo) {
                                super.onComplete(result, errInfo);
                                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "RoomEventListener:onSwitchRoomComplete:enableExternalCapture ->" + result + " result=" + errInfo);
                            }
                        });
                    }

                    AVReceiverCallBackManager.getInstance().registerToOpenSdk();
                    AVRoomManager.this.roomRunning = true;
                    AVRoomManager.this.onAVStart();
                    Iterator iterator = AVRoomManager.this.enterRoomListeners.iterator();

                    while (iterator.hasNext()) {
                        OpenSdkEnterRoomListener listener = (OpenSdkEnterRoomListener) iterator.next();
                        listener.onRoomReady();
                    }
                }

            }
        };
        // Shared by every audio data registration. It returns 1 for a null frame and 0 otherwise,
        // without reading the frame data.
        this.audioDataCallback = new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
            @Override
            public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrame, int userContext) {
                if (audioFrame == null) {
                    LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error:mAudioCallback audioFrame == null");
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        // Only the three net type codes named in the logs are logged. The one action taken is
        // retryEnterRoom, when a running room has lost its SDK room object while the context still
        // exists.
        NetWorkUtil.addNetworkCallback(new NetWorkReceiver.OnNetworkCallback() {
            @Override
            public void onNetworkChanged(int netType) {
                if (netType == 100) {
                    LogUtils.getLogger().error("OpenSdk|AVRoomManager", "ERROR: network closed");
                } else if (netType == 102) {
                    LogUtils.getLogger().info("OpenSdk|AVRoomManager", "network 3g4g");
                } else if (netType == 101) {
                    LogUtils.getLogger().info("OpenSdk|AVRoomManager", "network wifi");
                }

                if (AVRoomManager.this.roomRunning && AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() == null) {
                    LogUtils.getLogger().error("OpenSdk|AVRoomManager", "ERROR: network change room is null, retry enter room");
                    AVRoomManager.this.retryEnterRoom();
                }

            }
        });
    }

    @Override
    public void finalize() {
        try {
            this.exitRoom2();
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * The inner null check, made while holding the class lock, stops a second construction when
     * two callers pass the outer check together. Each construction would register another network
     * callback.
     */
    public static AVRoomManager getInstance() {
        if (instance == null) {
            synchronized (AVRoomManager.class) {
                if (instance == null) {
                    instance = new AVRoomManager();
                }
            }
        }

        return instance;
    }

    /**
     * Builds the enter parameters from stored room state and caches the report fields that
     * reportEnterResult later sends. Anchors get auth bits -1L, which has every bit set, and
     * receive mode 0; others get 42 and mode 1. The room id is narrowed to int, so only ids within
     * int range pass through unchanged.
     */
    public final AVRoomMulti.EnterParam buildEnterParam() {
        String roleName = this.avControlRole;
        long authBitsVal = 42L;
        int recvMode = 1;
        if (this.anchor) {
            authBitsVal = -1L;
            recvMode = 0;
        }

        // These entries are read by reportEnterResult and cleared by exitRoom2.
        AVRoomReportDataCache.put("resolution", Roles.getResolution(roleName));
        AVRoomReportDataCache.put("roomID", String.valueOf(this.roomId));
        AVRoomReportDataCache.put("openID", String.valueOf(Account.getInstance().getSelfUin()));
        AVRoomReportDataCache.put("terminalType", "Android");
        AVRoomReportDataCache.put("bizAppID", String.valueOf(this.appId));
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "getOpenSdkEnterRoomParam:" + roleName + " authBits=" + authBitsVal + ",videoReceiveMode=" + recvMode + ",mRoomID:" + this.roomId + ",openid:" + Account.getInstance().getSelfUin() + ",mSdkAppID:" + this.appId + ",mAuthEncryptionType:" + this.authEncryptionType);
        return (new AVInternalEnterParam.AVInternaEnterRoomParamBuilder((int) this.roomId)).setFreeFlowSignature(null).auth(authBitsVal, this.roomSig).avControlRole(roleName).autoCreateRoom(true).videoRecvMode(recvMode).authEncryptionType(this.authEncryptionType).isEnableHdAudio(true).build();
    }

    public final void onAVStart() {
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "onAVStart!");
        if (this.eventCallback != null) {
            this.eventCallback.onAVStart();
        }

    }

    /**
     * Like onAVStart, this does nothing when no callback is set, for example after exitRoom2 has
     * cleared it.
     */
    public final void onAVTerminated(int errCode) {
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "Error:onAVTerminated! " + errCode);
        if (this.eventCallback != null) {
            this.eventCallback.onAVTerminated(errCode);
        }

    }

    /**
     * Reports a disconnect to the caller as event 13 carrying the reason. The code is 1 for room
     * disconnects and for failures while running, 3 for the network results and 4 for the
     * signature results.
     */
    public final void invokeEventCallbackDisconnect(int errCode) {
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "Error:invokeEventCallbackDisconnect! " + errCode);
        if (this.eventCallback != null) {
            this.eventCallback.onAVEvent(13, errCode);
        }

    }

    /**
     * Stores the app and account ids and the own id, and routes the AV channel through
     * MediaChannelManager. initAVStartContext refuses to run until appId and accountType are both
     * non-zero.
     */
    public void init(Context ctx, RtcInitParam param) {
        this.context = ctx;
        this.appId = param.sdkAppId;
        this.accountType = param.accountType;
        this.selfId = Account.getInstance().getSelfUin();
        AVChannelManager.setIMChannelType(2);
        AVChannelManager.setAppChannel(MediaChannelManager.getInstance());
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "init: accType:" + this.accountType + " appid:" + this.appId + " selfuid:" + this.selfId);
    }

    /**
     * Must run before entering, because buildEnterParam and the enter path read the fields set
     * here. The previous params copy is released first, and the callback is cleared until every
     * field has been derived from the new copy rather than from the caller's object.
     */
    public void setRoomInfo(OpenSdkParams params, ICoreEventCallback callback) {
        if (this.sdkParams != null) {
            this.sdkParams.release();
            this.sdkParams = null;
        }

        this.eventCallback = null;
        this.sdkParams = OpenSdkParams.copyOf(params);
        this.selfId = this.sdkParams.getSelfUin();
        this.anchorId = this.sdkParams.getAnchorUin();
        this.roomId = this.sdkParams.getRoomId();
        // A null signature becomes an empty array, so the length log and the auth parameter never
        // see null.
        this.roomSig = this.sdkParams.getRoomSig() == null ? new byte[0] : this.sdkParams.getRoomSig().clone();
        this.anchor = this.sdkParams.getSelfUin() == this.sdkParams.getAnchorUin();
        this.avControlRole = this.sdkParams.getAvControlRole();
        this.lowDelayMode = "LowDelayGuest".equalsIgnoreCase(this.avControlRole);
        this.eventCallback = callback;
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", this.sdkParams.toString());
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "setRoomInfo: selfid=" + this.selfId + ",isanchor=" + this.anchor + ",anchorid:" + this.anchorId + ",roomid=" + this.roomId + ", roomSigLength=" + this.roomSig.length);
    }

    public void setAuthEncryptionType(int authEncryptionType) {
        this.authEncryptionType = authEncryptionType;
    }

    public void initAVStartContext(AVStartContextCallback callback) {
        // Nothing happens unless appId and accountType are both non-zero and a callback is given.
        // If the context was already started for this selfId the callback fires at once; otherwise
        // the retry count is reset and initContextTask is posted.
        if (this.appId != 0 && this.accountType != 0) {
            if (null == callback) {
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: initAVStartContext " + callback);
            } else if (this.contextInited && this.currentId == this.selfId) {
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: initAVStartContext already inited. " + this.contextInited + " / " + this.currentId + ":" + this.selfId);
                callback.onSuccess();
            } else {
                // contextInited is cleared before posting, so a second call made during the
                // restart does not take the already-inited shortcut.
                this.contextInited = false;
                LogUtils.getLogger().debug("OpenSdk|AVRoomManager", "initAVStartContext: currentid/selfid = " + this.currentId + ":" + this.selfId);
                this.startContextCallback = callback;
                this.startContextRetryCount = 0;
                ThreadCenter.post(this.initContextTask);
            }
        } else {
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: initAVStartContext " + this.appId + "/" + this.accountType);
        }
    }

    /**
     * Fills the shared start parameters from the stored ids and starts the context. The result
     * callback marks the context inited and reapplies codec settings for any result, but records
     * currentId only on success.
     */
    public void startAVContext(final AVStartContextCallback callback) {
        AVContext.StartParam start = AVContextModel.getInstance().getStartParam();
        start.accountType = String.valueOf(this.accountType);
        start.appIdAt3rd = String.valueOf(this.appId);
        start.sdkAppId = this.appId;
        start.identifier = String.valueOf(this.selfId);
        start.engineCtrlType = 2;
        AVContextModel.getInstance().startContext(this.context, new AVCallback() {
            @Override
            public void onComplete(int result, String errInfo) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "initAVStartContext:2 Thread " + Thread.currentThread().getId() + " isMainThread " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
                AVRoomManager.this.contextInited = true;
                AVRoomManager.this.enableHardwareCodec(AVConfig.isHardwareEncodeEnabled(), AVConfig.isHardwareDecodeEnabled());
                if (result != 0) {
                    LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error:initAVStartContext:2 startContext failed. " + result);
                } else {
                    LogUtils.getLogger().info("OpenSdk|AVRoomManager", "initAVStartContext:2 done. OK");
                    AVRoomManager.this.currentId = AVRoomManager.this.selfId;
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * While an exit is still in flight the enter is only flagged, and onExitRoomComplete runs it
     * later. Otherwise doEnterRoom starts at once.
     */
    public void enterRoom2() {
        if (this.roomExiting) {
            this.enterRoomPending = true;
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: enterRoom  need exit room first!");
        } else {
            LogUtils.getLogger().info("OpenSdk|AVRoomManager", "enterRoom: Let's doEnterRoom...");
            this.doEnterRoom();
        }

    }

    /**
     * Leaves the room and drops session state. It cancels the timeout, clears tag, session, role
     * and retry count, and stops the audio service before the SDK exit. It then tells the caller
     * onExitRoom and releases the callback, params and report cache.
     */
    public void exitRoom2() {
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "exitRoom");
        ThreadCenter.remove(this.enterRoomTimeoutTask);
        this.roomTag = "";
        this.roomSession = "";
        this.avControlRole = "";
        this.retryRoomCount = 0;
        this.roomRunning = false;
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
            AVContextModel.getInstance().getAVContext().getAudioCtrl().stopTRAEService();
            LogUtils.getLogger().info("OpenSdk|AVRoomManager", "exitRoom: stopTRAEService first.");
        }

        int ret = 0;
        // roomExiting stays set only when the SDK accepts the exit with 0, so enterRoom2 then
        // waits for onExitRoomComplete. With no context, ret stays 0 and roomExiting is left
        // unchanged.
        if (AVContextModel.getInstance().getAVContext() != null) {
            this.roomExiting = true;
            ret = AVContextModel.getInstance().getAVContext().exitRoom();
        }

        LogUtils.getLogger().error("OpenSdk|AVRoomManager", "exitRoom: getAVContext().exitRoom()->ret " + ret);
        if (ret != 0) {
            this.roomExiting = false;
        }

        // The caller is notified before the callback is dropped, so room events arriving after
        // this exit are no longer forwarded to it.
        if (this.eventCallback != null) {
            this.eventCallback.onExitRoom();
        }

        this.eventCallback = null;
        if (this.sdkParams != null) {
            this.sdkParams.release();
            this.sdkParams = null;
        }

        this.roomRunning = false;
        AVRoomReportDataCache.clear();
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice, and a single remove drops
     * only one occurrence.
     */
    public void addEnterRoomListener(OpenSdkEnterRoomListener listener) {
        this.enterRoomListeners.add(listener);
    }

    public void removeEnterRoomListener(OpenSdkEnterRoomListener listener) {
        this.enterRoomListeners.remove(listener);
    }

    /**
     * Used for enter result 1001. It cancels the timeout, stops the audio service, exits and calls
     * enterRoom2. If the exit returned 0, roomExiting makes enterRoom2 defer the new enter until
     * onExitRoomComplete; otherwise the room is entered immediately.
     */
    public final void switchRoom() {
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "switchRoom");
        ThreadCenter.remove(this.enterRoomTimeoutTask);
        if (AVContextModel.getInstance().getAVContext() == null) {
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: switchRoom av context is null");
        } else {
            if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                AVContextModel.getInstance().getAVContext().getAudioCtrl().stopTRAEService();
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "switchRoom: stopTRAEService");
            }

            int ret = AVContextModel.getInstance().getAVContext().exitRoom();
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "switchRoom: opensdk exitRoom ret = " + ret);
            this.roomExiting = ret == 0;
            this.enterRoom2();
        }
    }

    /**
     * Starts the context and enters the room from the start callback. A failed start stops and
     * destroys the context and ends the session with the start result. A missing spear engine
     * control stops and destroys it, then tries retryEnterRoom. Otherwise it applies codec and
     * audio role settings, starts the audio service, arms the timeout and enters.
     */
    public final void doEnterRoom() {
        // Removes any timeout left from an earlier attempt, so an old timer cannot end this new
        // attempt while the context is starting.
        ThreadCenter.remove(this.enterRoomTimeoutTask);
        final AVContext.StartParam start = AVContextModel.getInstance().getStartParam();
        start.accountType = String.valueOf(this.accountType);
        start.appIdAt3rd = String.valueOf(this.appId);
        start.sdkAppId = this.appId;
        start.identifier = String.valueOf(this.selfId);
        start.engineCtrlType = 2;
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "doEnterRoom: accType:" + this.accountType + " appid:" + this.appId + " identifier:" + this.selfId);
        AVContextModel.getInstance().startContext(this.context, new AVCallback() {
            @Override
            public void onComplete(int result, String errInfo) {
                LogUtils.getLogger().info("OpenSdk|AVRoomManager", "doEnterRoom: startContext tid=" + Thread.currentThread().getId() + " mainThread=" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "doEnterRoom:onComplete ret->[" + result + ":" + errInfo + "]");
                if (result != 0) {
                    AVContextModel.getInstance().stopContext();
                    AVContextModel.getInstance().destroyContext();
                    AVRoomManager.this.onAVTerminated(result);
                } else {
                    AVCustomSpearEngineCtrl spearEngineCtrl = AVContextModel.getInstance().getAVContext().getCustomSpearEngineCtrl();
                    if (spearEngineCtrl == null) {
                        AVContextModel.getInstance().stopContext();
                        AVContextModel.getInstance().destroyContext();
                        LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error:doEnterRoom spearEngineCtrl == null!");
                        AVRoomManager.this.retryEnterRoom();
                    } else {
                        AVRoomManager.this.enableHardwareCodec(AVConfig.isHardwareEncodeEnabled(), AVConfig.isHardwareDecodeEnabled());
                        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "doEnterRoom: opensdk version=" + AVContext.getVersion());
                        AVRoomManager.this.setAudioEngineRoles(spearEngineCtrl, AVConfig.getAudioEngineRoles().toString());
                        AVAudioCtrl audioCtrl = AVContextModel.getInstance().getAVContext().getAudioCtrl();
                        long timerSetTime;
                        if (audioCtrl != null) {
                            audioCtrl.startTRAEService();
                            LogUtils.getLogger().info("OpenSdk|AVRoomManager", "doEnterRoom: startTRAEService");
                        } else {
                            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: doEnterRoom: Failed startTRAEService, avAudioCtrl null");
                        }

                        // Enter-room timeout; a longer wait when the network is not available.
                        ThreadCenter.remove(AVRoomManager.this.enterRoomTimeoutTask);
                        // For example, with the network available the session ends with
                        // onAVTerminated(5) if no enter result arrives within 15000 ms; without
                        // network the limit is 35000 ms.
                        boolean isNetWorkEnable = NetWorkUtil.isNetworkAvailable(AVRoomManager.this.context);
                        if (isNetWorkEnable) {
                            timerSetTime = 15000L;
                            ThreadCenter.postDelayed(AVRoomManager.this.enterRoomTimeoutTask, 15000L);
                        } else {
                            timerSetTime = 35000L;
                            ThreadCenter.postDelayed(AVRoomManager.this.enterRoomTimeoutTask, 35000L);
                        }

                        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "doEnterRoom: Timer set " + timerSetTime + " Network " + isNetWorkEnable);
                        // Every outcome of this enter arrives through roomEventListener, which
                        // also removes the timeout armed above.
                        AVContextModel.getInstance().getAVContext().enterRoom(AVRoomManager.this.roomEventListener, AVRoomManager.this.buildEnterParam());
                    }
                }
            }
        });
    }

    public void pauseAudioVideo() {
        try {
            if (this.lowDelayMode) {
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "pauseAudioVideo mIsLowDelay =true return");
                return;
            }

            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "pauseAudioVideo enableRequestView false");
        } catch (Exception e) {
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", e.getMessage());
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "pauseAudioVideo.exception." + e.getMessage());
        }

    }

    /**
     * Re-enters only when a context exists but has no room object. When the room is present,
     * nothing happens.
     */
    public void resumeVideo() {
        if (AVContextModel.getInstance() == null || AVContextModel.getInstance().getAVContext() == null) {
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error:resumeVideo  av context is null.");
            return;
        }

        if (AVContextModel.getInstance().getAVContext().getRoom() == null) {
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "resumeVideo:  enterRoom ");
            this.enterRoom2();
        }

    }

    /**
     * Builds a config string and passes it by reflection to nativeUpdateConfig on the SDK's
     * AVContextImpl class. For example, encoder on and decoder off give
     * HW_AVC_ENC=1;HW_AVC_DEC=0;. Any exception from the lookup or the call is logged and
     * swallowed, and the codec settings stay as they were.
     */
    public final void enableHardwareCodec(boolean enableEnc, boolean enableDec) {
        try {
            StringBuilder config = (new StringBuilder()).append("HW_AVC_ENC=").append(enableEnc ? 1 : 0).append(";HW_AVC_DEC=").append(enableDec ? 1 : 0).append(";");
            LogUtils.getLogger().debug("OpenSdk|AVRoomManager", "enableHardwareCodec config = " + config.toString());
            PrivateUtil.invokeMethod("com.tencent.av.sdk.AVContextImpl", "nativeUpdateConfig", new Class[]{String.class}, new Object[]{config.toString()});
        } catch (Exception e) {
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "enableHardwareCodec config  enc=" + enableEnc + ",dec=" + enableDec + " error:" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Reads text shaped as data with a scheme number and a conf array. The scheme sets the engine
     * scene, and each conf object with a primitive role is passed whole, as JSON text, to
     * addParamByRole. For example, conf [{role:a,x:1}] passes {"role":"a","x":1} under a. Entries
     * without a primitive role are skipped, and a missing data object changes nothing.
     */
    public final void setAudioEngineRoles(AVCustomSpearEngineCtrl spearEngineCtrl, String roles) {
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "setAudioEngineRoles roles=" + roles);
        if (TextUtils.isEmpty(roles)) {
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: setAudioEngineRoles roles is empty");
        } else {
            long jsonTime = SystemClock.elapsedRealtime();
            JsonParser jsonParser = new JsonParser();
            // Text that is not valid JSON, or whose root is not an object, makes Gson throw here
            // or at getAsJsonObject. The exception propagates out of this method.
            JsonElement jsonElement = jsonParser.parse(roles);
            LogUtils.getLogger().debug("OpenSdk|AVRoomManager", "setAudioEngineRoles jsonParser. cost " + (SystemClock.elapsedRealtime() - jsonTime) + "ms");
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (null == jsonObject) {
                LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: setAudioEngineRoles json root == null");
            } else {
                JsonElement dataElement = jsonObject.get("data");
                if (null != dataElement && dataElement.isJsonObject()) {
                    JsonElement sceneElement = dataElement.getAsJsonObject().get("scheme");
                    if (null != sceneElement && sceneElement.isJsonPrimitive()) {
                        spearEngineCtrl.setScene(sceneElement.getAsJsonPrimitive().getAsInt());
                        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "setAudioEngineRoles json config scheme:" + sceneElement.getAsJsonPrimitive().getAsInt());
                    }

                    JsonElement confElement = dataElement.getAsJsonObject().get("conf");
                    if (null != confElement && confElement.isJsonArray()) {
                        int size = confElement.getAsJsonArray().size();

                        for (int i = 0; i < size; ++i) {
                            JsonElement element = confElement.getAsJsonArray().get(i);
                            if (null != element && element.isJsonObject()) {
                                JsonElement roleElement = element.getAsJsonObject().get("role");
                                if (null != roleElement && roleElement.isJsonPrimitive()) {
                                    spearEngineCtrl.addParamByRole(roleElement.getAsJsonPrimitive().getAsString(), element.toString());
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Retries doEnterRoom on ThreadCenter, but only while roomRunning is set. The count is raised
     * inside the posted task, so counts 1 to 4 tell the caller event 12 and re-enter, and count 5
     * only logs: four retries per session. The counter resets on a successful enter or in
     * exitRoom2.
     */
    public final void retryEnterRoom() {
        LogUtils.getLogger().error("OpenSdk|AVRoomManager", "retryEnterRoom: isRoomRun=" + this.roomRunning + " retrycount=" + this.retryRoomCount);
        if (!this.roomRunning) {
            LogUtils.getLogger().error("OpenSdk|AVRoomManager", "Error: retryEnterRoom isRoomRun false, you need enter room first!");
        } else {
            ThreadCenter.post(new Runnable() {
                @Override
                public void run() {
                    ++AVRoomManager.this.retryRoomCount;
                    if (AVRoomManager.this.retryRoomCount < 5) {
                        if (AVRoomManager.this.eventCallback != null) {
                            AVRoomManager.this.eventCallback.onAVEvent(12, 12);
                        }

                        AVRoomManager.this.doEnterRoom();
                    } else {
                        LogUtils.getLogger().error("OpenSdk|AVRoomManager", "retry out of max count = 5");
                    }

                }
            });
        }
    }

    public long getAnchorId() {
        return this.anchorId;
    }

    /**
     * Stays -1 until a context start has succeeded.
     */
    public long getCurrentId() {
        return this.currentId;
    }

    /**
     * Sends one monitor record with eventID 2 and successRate 1 or 0, together with the fields
     * that buildEnterParam cached.
     */
    public final void reportEnterResult(boolean result) {
        AVReporterManager.getInstance().getReporter(AVReporterManager.ReportType.MONITOR).addKeyValue("eventID", String.valueOf(2)).addKeyValue("successRate", String.valueOf(result ? 1 : 0)).addAll(AVRoomReportDataCache.getReportData()).send();
    }

    /**
     * Implemented by code that must wait until the room is usable. onRoomReady runs after
     * onAVStart once an enter or switch succeeds.
     */
    public interface OpenSdkEnterRoomListener {
        void onRoomReady();
    }
}
