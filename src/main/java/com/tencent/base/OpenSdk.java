/*
 * Static entry point that wires caller-supplied pieces into SDK singletons and runs
 * initialization. The setters forward their argument to a holder such as AppRuntime, LogUtils,
 * AVReporterManager or a factory registry. init checks the context and sets up AppRuntime, the
 * network manager, the thread center and camera capture on the calling thread. It then loads media
 * config from assets in a background task, and finally, on the UI thread, sets the initialized
 * flag, initializes the media helper and the room manager, and reports completion. The initialized
 * flag plus the room manager's current id let a repeat init for the same user return at once.
 */
package com.tencent.base;

import android.content.Context;

import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.bridgeinterface.RtcColorSpaceTransform;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleBeautyFilter;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleMultiSubViewRender;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleMusicDecoder;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleVideoRender360;
import com.tencent.ilive.opensdk.callbacks.RtcCoreMessageChannel;
import com.tencent.ilive.opensdk.callbacks.RtcInitCallback;
import com.tencent.ilive.opensdk.coreinterface.IGLRenderFactory;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRenderFactory;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderFactory;
import com.tencent.ilive.opensdk.loginterface.IAVReportInterface;
import com.tencent.ilive.opensdk.loginterface.SimpleLogInterface;
import com.tencent.ilive.opensdk.params.PTFilterItem;
import com.tencent.ilive.opensdk.params.RtcInitParam;
import com.tencent.impl.AVRoomManager;
import com.tencent.impl.AVStartContextCallback;
import com.tencent.impl.GLRenderFactory;
import com.tencent.impl.appchannel.MediaChannelManager;
import com.tencent.impl.videocapture.CameraKitCaptureImpl;
import com.tencent.network.NetWorkManager;
import com.tencent.pe.MediaElementBuilder;
import com.tencent.pe.helper.MediaSdkHelper;
import com.tencent.pe.impl.common.MultiSubViewRenderFactory;
import com.tencent.thread.ThreadCenter;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("ALL")
public class OpenSdk {
    /**
     * Set true only by the final UI task of init and back to false when the try block in init
     * throws; init's early-return check reads it.
     */
    public static boolean initialized = false;

    public interface OnInitCallback {}

    // init callback
    public interface MediaSdkInitCallBack {}

    /**
     * Returns the value just stored, so a caller can assign and test in one expression.
     */
    public static boolean setInitialized(boolean input) {
        initialized = input;
        return initialized;
    }

    /*
     * set filter
     * */
    public static void setExtraFilterItems(List<PTFilterItem> items) {
        // Stored apart from the list that setFilterItems places in AppRuntime; neither call
        // replaces the other.
        AppRuntime.getInstance().setExtraFilterItems(items);
    }

    public static void setLogger(SimpleLogInterface logInterface) {
        LogUtils.setLogger(logInterface);
    }

    public static void setReporter(AVReporterManager.ReportType type, IAVReportInterface report) {
        AVReporterManager.getInstance().setReporter(type, report);
    }

    public static void setMusicDecoderFactory(IMusicDecoderFactory<? extends SimpleMusicDecoder> factory) {
        com.tencent.impl.musicdub.MusicDecoderFactory.setFactory(factory);
    }

    public static void setGLRenderFactory(IGLRenderFactory<? extends SimpleVideoRender360> factory) {
        GLRenderFactory.registerFactory(factory);
    }

    public static void setMultiSubViewRenderFactory(IMultiSubViewRenderFactory<? extends SimpleMultiSubViewRender> factory) {
        MultiSubViewRenderFactory.setFactory(factory);
    }

    public static void setColorSpaceTransform(RtcColorSpaceTransform trans) {
        com.tencent.utils.ColorSpaceUtils.getInstance().setTransform(trans);
    }

    public static void setMessageChannel(RtcCoreMessageChannel coreMessageChannel) {
        MediaChannelManager.getInstance().setRtcMessageChannel(coreMessageChannel);
    }

    public static void setFilterItems(List<PTFilterItem> items) {
        AppRuntime.getInstance().setFilterItems(items);
    }

    public static void setBeautyFilter(SimpleBeautyFilter filter) {
        AppRuntime.getInstance().setBeautyFilter(filter);
    }

    public static void init(
            final Context context, final RtcInitCallback callback, final RtcInitParam param) {
        LogUtils.getLogger().info("OpenSdk|MediaSdk", "media init---selfUin = " + param.selfUin +
                ";lastUin=" + AVRoomManager.getInstance().getCurrentId());
        // A repeat call for the same selfUin after initialization calls the callback at once and
        // does nothing else, while a different selfUin runs the full init. Since initialized turns
        // true only in the final UI task, a call made while an earlier init is still pending also
        // runs the full init.
        if (initialized && param.selfUin == AVRoomManager.getInstance().getCurrentId()) {
            LogUtils.getLogger().error("OpenSdk|MediaSdk", "media has inited");
            callback.onInitialized();
            return;
        }

        // Checked only after the early return, so a null context gets through when that branch is
        // taken.
        if (context == null) {
            throw new RuntimeException("MediaSdk init context is null");
        }
        AppRuntime.getInstance().setContext(context);

        NetWorkManager.getInstance().init(context);
        ThreadCenter.init();
        if (param != null) {
            // The app id is stored as its decimal string form.
            AppRuntime.getInstance().setAppId(String.valueOf(param.appId));
            AppRuntime.getInstance().setEnabled(param.mode == 0);
            AppRuntime.getInstance().setSourceType(param.sourceType);
        }
        CameraKitCaptureImpl.getInstance().init(context);

        /** asset */
        try {
            ThreadCenter.postBackgroundTask(
                    new Runnable() {
                        // Limit for the attempt counter below, which allows at most three load
                        // attempts.
                        final int loadConfigFromAssetMaxTime = 3;

                        @Override
                        public void run() {
                            AVConfig.init();
                            // The counter goes up before each attempt, so attempts run with values
                            // 2, 3 and 4, and the loop ends once it passes 3; the logged number is
                            // one more than the attempt's index.
                            int nProcessCount = 1;
                            // Only a WeakReference is passed, so this reference alone does not
                            // keep the Context from being collected.
                            MediaElementBuilder.getInstance().setContext(new WeakReference<Context>(context));
                            do {
                                nProcessCount += 1;
                                if (MediaElementBuilder.getInstance().loadConfigFromAsset()) {
                                    break;
                                }
                                LogUtils.getLogger().error("OpenSdk|MediaSdk",
                                        "Error: MediaElementBuilder.instance().LoadConfigFromAsset failed! " + nProcessCount);
                            } while (nProcessCount <= loadConfigFromAssetMaxTime);
                            // Posted even when all three loads failed, because the result of the
                            // loading is not checked.
                            ThreadCenter.postUITask(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // The flag is set before MediaSdkHelper and
                                            // AVRoomManager are initialized, so it reads true even
                                            // if those calls throw.
                                            setInitialized(true);
                                            MediaSdkHelper.getInstance().init(context);
                                            AVRoomManager manager = AVRoomManager.getInstance();
                                            manager.init(context, param);
                                            if (callback != null) {
                                                LogUtils.getLogger().info("OpenSdk|MediaSdk",
                                                        "RtcInit onInitCompleted OK.");
                                                callback.onInitialized();
                                            }
                                        }
                                    });
                        }
                    });
        } catch (Exception e) {
            // This catch sees only exceptions thrown at once by the calls in the try block;
            // resetting the flag keeps the next init from taking the early return.
            LogUtils.getLogger().error("OpenSdk|MediaSdk",
                    "Error: RtcInit meet Exception!");
            setInitialized(false);
        }
    }

    public static void registerStartCallback(AVStartContextCallback callback) {
        AVRoomManager.getInstance().initAVStartContext(callback);
    }
}
