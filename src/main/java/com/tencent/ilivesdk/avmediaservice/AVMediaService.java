/*
 * Wires the host app's adapter services into the media SDK and hands out lazily created record,
 * preview and beauty-status objects. Callers attach a context and set the adapter first. init then
 * copies app and login identity into fields and the Account singleton, installs a logger, render
 * factories, reporters and a colour-space converter on OpenSdk, and starts the SDK. Beauty
 * resources load either inline or through a download listener. After that, OpenSdk.init runs, the
 * beauty filter is installed and a tiny-id lookup for the own uid follows. On both its success and
 * failure paths the chain ends by calling the caller's AvInitCallBack.onSuccess.
 */
package com.tencent.ilivesdk.avmediaservice;

import android.content.Context;

import com.tencent.av.report.AVReportManager;
import com.tencent.av.utils.SoUtil;
import com.tencent.base.AVReporterManager;
import com.tencent.base.Account;
import com.tencent.base.OpenSdk;
import com.tencent.config.AVConfig;
import com.tencent.ilive.beautyfilter.resloader.ResLoadListener;
import com.tencent.ilive.opensdk.bridgeinterface.RtcColorSpaceTransform;
import com.tencent.ilive.opensdk.callbacks.RtcInitCallback;
import com.tencent.ilive.opensdk.params.RtcInitParam;
import com.tencent.ilivesdk.avmediaservice.bridge.PTFilterItemTransfer;
import com.tencent.ilivesdk.avmediaservice.bridge.SimpleAVReportImpl;
import com.tencent.ilivesdk.avmediaservice.bridge.SimpleBeautyFilterProcessor;
import com.tencent.ilivesdk.avmediaservice.bridge.SimpleHttpInterfaceTransfer;
import com.tencent.ilivesdk.avmediaservice.bridge.SimpleLogTransfer;
import com.tencent.ilivesdk.avmediaservice.bridge.SimpleMultiSubViewRenderTransfer;
import com.tencent.ilivesdk.avmediaservice.bridge.SimpleMusicDecoderEx;
import com.tencent.ilivesdk.avmediaservice.bridge.VideoRender360Transfer;
import com.tencent.ilivesdk.avmediaservice.logic.MediaDataServer;
import com.tencent.ilivesdk.avmediaservice.player.MediaPreviewPlayer;
import com.tencent.ilivesdk.avmediaservice.player.MediaRecordPlayer;
import com.tencent.ilivesdk.avmediaservice.proxy.PreviewPlayerInterface;
import com.tencent.ilivesdk.avmediaservice.proxy.RecordPlayerInterface;
import com.tencent.ilivesdk.avmediaservice.push.NetworkMonitor;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaPreviewInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AvInitCallBack;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaResLoadServiceInterface;
import com.tencent.ilivesdk.playview.codec.SoftCodecUtils;
import com.tencent.impl.AVStartContextCallback;
import com.tencent.qt.base.video.AVCEncoder;

public class AVMediaService implements AVMediaServiceInterface {
    public AVMediaServiceAdapter adapter;
    public Context context;

    public AVMediaRecordInterface record;
    public AVMediaPreviewInterface preview;
    public RecordPlayerInterface recordPlayer;
    public PreviewPlayerInterface previewPlayer;
    public MediaBeautyStatusInterface beautyStatus;
    public NetworkMonitor networkMonitor;
    public MediaResLoadServiceInterface resLoadService;

    /**
     * These four are filled by initMediaSdk and later packed into RtcInitParam, so they hold Java
     * defaults until init has run.
     */
    public boolean isDebug;
    public int appId;
    public int envId;
    public long selfId;
    public final String tag ="AVMediaService";

    /**
     * Handed to OpenSdk at the end of initMediaSdk. Both plain conversions delegate to
     * SoftCodecUtils, while the stride-aware conversion and the timestamp come from native
     * AVCEncoder routines. Every return value is passed through unchanged.
     */
    public RtcColorSpaceTransform colorSpaceTransform = new RtcColorSpaceTransform() {

        @Override
        public int convertFrameWithRotation(byte[] input, byte[] output, int width, int height, int format, int rotation) {
            return SoftCodecUtils.convertFrameWithRotation(input, output, width, height, format, rotation);
        }

        @Override
        public int convertFrame(byte[] input, byte[] output, int width, int height) {
            return SoftCodecUtils.convertFrame(input, output, width, height);
        }

        @Override
        public int convertFrameWithStride(byte[] input, byte[] output, int width, int height, int stride) {
            return AVCEncoder.native_rgbatoi420(input, output, width, height, stride);
        }

        @Override
        public long getLastTimestamp() {
            return AVCEncoder.native_getpts();
        }
    };


    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void setAdapter(AVMediaServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void init(final AvInitCallBack callback) {
        initMediaSdk(callback);
    }

    @Override
    public AVMediaRecordInterface getRecord() {
        // The player is built before the record object because AVMediaRecordImpl takes it. Both
        // are cached and capture the adapter present at first call, so a later setAdapter does not
        // reach them.
        if (recordPlayer == null) {
            recordPlayer = new MediaRecordPlayer(adapter);
        }
        if (record == null) {
            record = new AVMediaRecordImpl(adapter, recordPlayer);
        }
        return record;
    }

    @Override
    public AVMediaPreviewInterface getPreview() {
        // Same lazy pair as getRecord, for the preview side, with the same dependence on the
        // adapter set at first call.
        if (previewPlayer == null) {
            previewPlayer = new MediaPreviewPlayer(adapter);
        }
        if (preview == null) {
            preview = new AVMediaPreviewImpl(adapter, previewPlayer);
        }
        return preview;
    }

    @Override
    public MediaBeautyStatusInterface getBeautyStatus() {
        // Built on first use from the attached context, so attachContext must come first or the
        // constructor fails on a null context. init loads the item lists and restores the stored
        // selection before the object is returned.
        if (beautyStatus == null) {
            beautyStatus = new MediaBeautyStatusImpl(context);
            beautyStatus.init();
        }
        return beautyStatus;
    }

    @Override
    public void startSdk() {
        if (networkMonitor != null) {
            networkMonitor.stop();
        }
    }

    @Override
    public void stopSdk() {
        if (networkMonitor != null) {
            networkMonitor.start();
        }
    }

    @Override
    public void onDestroy() {
        // Only parts that were actually created are released. uninit on the beauty status writes
        // the current selection back to preferences.
        if (preview != null) {
            preview.close();
        }
        if (record != null) {
            record.close();
        }
        if (beautyStatus != null) {
            beautyStatus.uninit();
        }
        if (networkMonitor != null) {
            networkMonitor.start();
        }
    }

    public final void initMediaSdk(final AvInitCallBack callback) {
        // Requires attachContext and setAdapter to have run, since context and adapter are
        // dereferenced without checks.
        adapter.getLogger().i(tag, "initMediaSdk  start");

        isDebug = adapter.getAppInfo().isDebugMode();
        // parseInt throws NumberFormatException when the app id is not a decimal int, which aborts
        // init before any SDK setup.
        appId = Integer.parseInt(adapter.getAppInfo().getAppId());
        // The environment id depends only on the debug flag.
        envId = isDebug ? 7747 : 3256;
        selfId = adapter.getLogin().getLoginInfo().uid;
        Account.getInstance().setSelfUin(adapter.getLogin().getLoginInfo().uid);
        Account.getInstance().setTinyId(adapter.getLogin().getLoginInfo().tinyId);
        // Native libraries are looked up in a livesdk_lib folder beside the app's files directory,
        // under the parent of getFilesDir().
        SoUtil.customLibPath = context.getFilesDir().getParentFile().getAbsolutePath() + "/livesdk_lib";

        // The logger and the factories are installed before initOpenSdk so they are in place when
        // OpenSdk.init runs.
        OpenSdk.setLogger(new SimpleLogTransfer(adapter.getLogger()));
        adapter.getLogger().i(tag, "initMediaSdk  Account: " + Account.getInstance().toString());

        OpenSdk.setMusicDecoderFactory(new SimpleMusicDecoderEx.CreateMusicDecoder());
        OpenSdk.setGLRenderFactory(new VideoRender360Transfer.CreateGLRender());
        OpenSdk.setMultiSubViewRenderFactory(new SimpleMultiSubViewRenderTransfer.CreateMultiSubViewRender());

        // Everything below runs right after initOpenSdk returns. In the ASYNC path that is before
        // the resources have finished loading and before OpenSdk.init is called.
        initOpenSdk(callback);

        AVReportManager.init(context.getApplicationContext(), new SimpleHttpInterfaceTransfer(adapter.getHttp()));

        // Created but not started here. Until this line runs, startSdk, stopSdk and onDestroy skip
        // the monitor through their null checks.
        networkMonitor = new NetworkMonitor(context, adapter); //网络监测

        OpenSdk.setReporter(AVReporterManager.ReportType.CATON, new SimpleAVReportImpl(AVReporterManager.ReportType.CATON));
        OpenSdk.setReporter(AVReporterManager.ReportType.MONITOR, new SimpleAVReportImpl(AVReporterManager.ReportType.MONITOR));
        OpenSdk.setReporter(AVReporterManager.ReportType.LINKMIC, new SimpleAVReportImpl(AVReporterManager.ReportType.LINKMIC));

        OpenSdk.setColorSpaceTransform(colorSpaceTransform);

    }

    /**
     * Both branches end in the same steps: push beauty and filter items, set AVConfig, call
     * OpenSdk.init, and in its callback install the beauty filter and start the tiny-id lookup.
     * With no beauty filter on the adapter, the method returns without calling the callback. With
     * an init type that is neither ASYNC nor SYNC, nothing happens.
     */
    public final void initOpenSdk(final AvInitCallBack callback) {
        adapter.getLogger().i(tag, "initOpenSdk  start");
        if (getResLoadService().getInitType() == MediaResLoadServiceInterface.BeautyFilterInitType.ASYNC) {
            if (adapter.getBeautyFilter() == null) {
                adapter.getLogger().i(tag, "ASYNC getBeautyFilterService  is null");
                return;
            }
            // In the ASYNC case, loading goes through the adapter's downloader and continues in
            // this listener.
            adapter.getBeautyFilter().getResLoader().loadResources(adapter.getDownLoader(), new ResLoadListener() {

                @Override
                public void onLoadFailed() {
                    adapter.getLogger().i(tag, "asyncInitSdk  失败!!");
                    // A load failure still ends init through onSuccess, after sending a report
                    // with zt_str1 set to 2. OpenSdk.init is not called on this path.
                    callback.onSuccess();
                    adapter.getDataReport().newReportTask().setPage("loading_page").setPageDesc("加载页面").setModule("loading").setModuleDesc("加载中")
                            .setActType("success").setActTypeDesc("开播准备页加载结果（后台）").addKeyValue("zt_str1", 2).send();

                }

                @Override
                public void onLoadSuccess() {
                    adapter.getLogger().i(tag, "initOpenSdk ASYNC onSuccess");
                    // getBeautyStatus builds the status object here if needed, which loads the
                    // items and restores the saved selection before they are converted.
                    OpenSdk.setFilterItems(PTFilterItemTransfer.toFilterItems(getBeautyStatus().getBeautyItems()));
                    OpenSdk.setExtraFilterItems(PTFilterItemTransfer.toFilterItems(getBeautyStatus().getFilterItems()));
                    //AVConfig 设置
                    AVConfig.appKey = adapter.getAppKey();
                    AVConfig.setResolutionParam(getResolutionParam(adapter.getAppVersion()));
                    // The debug flag is passed as 1 or 0, followed by the app, environment and
                    // user ids gathered in initMediaSdk.
                    final RtcInitParam initParam = new RtcInitParam(isDebug ? 1 : 0, appId, envId, selfId);
                    OpenSdk.init(context, new RtcInitCallback() {
                        @Override
                        public void onInitialized() {
                            adapter.getLogger().i(tag, "--onCreate--MediaSdk.init onInitCompleted");
                            // The filter processor wraps the adapter's beauty filter only once
                            // OpenSdk reports init as done, and the tiny-id lookup follows it.
                            OpenSdk.setBeautyFilter(new SimpleBeautyFilterProcessor(adapter.getBeautyFilter().getBeautyFilter()));  //美颜渲染器
                            startTinyIdRequest(callback);
                        }
                    }, initParam);
                }
            });
        } else if (getResLoadService().getInitType() == MediaResLoadServiceInterface.BeautyFilterInitType.SYNC) {
            if (adapter.getBeautyFilter() == null) {
                adapter.getLogger().i(tag, "SYNC getBeautyFilterService  is null");
                return;
            }
            // In the SYNC case, loadResSync is called inline with the resource directory, config
            // path and model path from the res-load service config, and init continues right after
            // it.
            adapter.getBeautyFilter().getResLoader().loadResSync(context, getResLoadService().getResConfig().resDir,
                    getResLoadService().getResConfig().configPath, getResLoadService().getResConfig().modelPath);
            adapter.getLogger().i(tag, "initOpenSdk SYNC onSuccess");
            OpenSdk.setFilterItems(PTFilterItemTransfer.toFilterItems(getBeautyStatus().getBeautyItems()));
            OpenSdk.setExtraFilterItems(PTFilterItemTransfer.toFilterItems(getBeautyStatus().getFilterItems()));
            //AVConfig 设置
            AVConfig.appKey = adapter.getAppKey();
            AVConfig.setResolutionParam(getResolutionParam(adapter.getAppVersion()));
            final RtcInitParam initParam = new RtcInitParam(isDebug ? 1 : 0, appId, envId, selfId);
            OpenSdk.init(context, new RtcInitCallback() {
                @Override
                public void onInitialized() {
                    adapter.getLogger().i(tag, "--onCreate--MediaSdk.init onInitCompleted");
                    OpenSdk.setBeautyFilter(new SimpleBeautyFilterProcessor(adapter.getBeautyFilter().getBeautyFilter()));  //美颜渲染器
                    startTinyIdRequest(callback);
                }
            }, initParam);
        }
    }

    public MediaResLoadServiceInterface getResLoadService() {
        // Lazily creates the default service, whose init type is SYNC. Assigning resLoadService
        // beforehand selects a different type or config.
        if (resLoadService == null) {
            resLoadService = new MediaResLoadServiceImpl();
        }
        return resLoadService;
    }

    public final void startTinyIdRequest(final AvInitCallBack callback) {
        // Looks up the tiny id for selfId alone. The callback receives parallel arrays of uids and
        // tiny ids.
        MediaDataServer.requestUserId2TinyId(adapter, new long[]{selfId}, new MediaDataServer.RequestTinyId2UserIdCallback() {
            @Override
            public void onSuccess3(long[] uin, long[] tinyId) {
                for (long uin2 : uin) {
                    adapter.getLogger().i(tag, "requestUserId2TinyId--suc--uid:" + uin2);
                }

                for (long tinyId2 : tinyId) {
                    adapter.getLogger().i(tag, "requestUserId2TinyId--suc--tinyId:" + tinyId2);
                    // Zero entries are skipped. If several nonzero ids arrive, the last one stays
                    // in Account and gets the message channel, because each pass overwrites both.
                    if (tinyId2 == 0) {
                        continue;
                    }
                    Account.getInstance().setYunTingId(tinyId2);
                    //为MessageChannel设置必要的数据
                    OpenSdk.setMessageChannel(new AVMediaMessageChannel(adapter, tinyId2));
                }


                // If the Account singleton still holds 0, the callback fires at once. Otherwise it
                // waits until OpenSdk's start callback reports success.
                if (Account.getInstance().getYunTingId() == 0) {
                    adapter.getLogger().e(tag, "requestUserId2TinyId--error--tinyId is 0");
                    callback.onSuccess();
                } else {
                    OpenSdk.registerStartCallback(new AVStartContextCallback() {
                        @Override
                        public void onSuccess() {
                            adapter.getLogger().i(tag, "AVStartContextCallback--suc");
                            callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFail(int errCode) {
                // Lookup failures also finish init through onSuccess, so the error code reaches
                // only the log.
                adapter.getLogger().i(tag, "requestUserId2TinyId--onFail--errCode:" + errCode);
                callback.onSuccess();
            }
        });
    }

    /**
     * Maps the app version string to a resolution key, ignoring case: "2" gives "anchor|1280".
     * "0", null and any unlisted value fall back to "anchor".
     */
    public final String getResolutionParam(String res) {
        String param = "anchor";
        if ("0".equalsIgnoreCase(res)) {
            param = "anchor";
        } else if ("1".equalsIgnoreCase(res)) {
            param = "anchor|960";
        } else if ("2".equalsIgnoreCase(res)) {
            param = "anchor|1280";
        } else if ("3".equalsIgnoreCase(res)) {
            param = "anchor|1080";
        }

        return param;
    }

}
