/*
 * Application startup: installs multidex, then in onCreate builds the static liveConfig that
 * initLiveSDK later hands to LiveSDK.preInit. The config collects service builders, some added
 * with an engine scope and others replacing defaults. Several are anonymous host-side
 * implementations that read the spUtil and hostReportInterface fields. It also pairs each page
 * type with an activity and a fragment, and adds a custom camera button for the live-start page.
 * onCreate then starts reporting, calls initLiveSDK only if the stored protocol agreement flag is
 * true, and always attempts auto-login.
 */
package com.tencent.litenow;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.multidex.MultiDex;

import com.tencent.afwrapper.config.AppConfig;
import com.tencent.base.AppRuntime;
import com.tencent.bugly.beta.Beta;
import com.tencent.crashreport.CustomizedCrashServiceBuilder;
import com.tencent.crashreport.ICrashService;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.apm.APMConfiguration;
import com.tencent.falco.base.libapi.apm.APMInterface;
import com.tencent.falco.base.libapi.crash.CrashInterface;
import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostLoginInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.HostReportInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkEventInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkInfoInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.falco.base.qqsdk.QQSdkAdapter;
import com.tencent.falco.base.qqsdk.QQSdkImpl;
import com.tencent.falco.base.wxsdk.WxSdkAdapter;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;
import com.tencent.falco.base.weibosdk.WeiboSdkAdapter;
import com.tencent.falco.base.weibosdk.WeiboSdkImpl;
import com.tencent.falco.base.wxsdk.WxSdkImpl;
import com.tencent.falco.utils.DevOptUtil;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.base.component.CustomComponentConfig;
import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponent;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.phoneloginsdk.PhoneLoginInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.roomlikeservice_interface.RoomlikeServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.litenow.account.LoginManager;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.litenow.utils.ChannelsUtil;
import com.tencent.litenow.web.ExWebComponentManager;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.about.ObsAboutActivity;
import com.tencent.tencentlive.pages.about.ObsAboutFragment;
import com.tencent.tencentlive.pages.liveover.LiveOverActivity;
import com.tencent.tencentlive.pages.liveover.LiveOverFragment;
import com.tencent.tencentlive.pages.livestart.ECLiveStartActivity;
import com.tencent.tencentlive.pages.livestart.ECLiveStartFragment;
import com.tencent.tencentlive.pages.obsprepare.ObsPrepareActivity;
import com.tencent.tencentlive.pages.obsprepare.ObsPrepareFragment;
import com.tencent.tencentlive.pages.obsstart.ObsStartActivity;
import com.tencent.tencentlive.pages.obsstart.ObsStartFragment;
import com.tencent.tencentlive.pages.room.ECLandScapeRoomActivity;
import com.tencent.tencentlive.pages.room.ECRoomActivity;
import com.tencent.tencentlive.pages.room.ECRoomFragment;
import com.tencent.tencentlive.services.avmedia.TencentLiveAvMediaBuilder;
import com.tencent.tencentlive.services.channel.EChannelInterface;
import com.tencent.tencentlive.services.channel.EChannelServiceBuilder;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceBuilder;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.login.TencentLiveLoginServiceBuilder;
import com.tencent.tencentlive.services.lottery.LotteryServiceBuilder;
import com.tencent.tencentlive.services.lottery.LotteryServiceInterface;
import com.tencent.tencentlive.services.message.TencentLiveMessageServiceBuilder;
import com.tencent.tencentlive.services.phonelogin.PhoneLoginServiceBuilder;
import com.tencent.tencentlive.services.popularity.TencentLiveHarvestServiceBuilder;
import com.tencent.tencentlive.services.star.TencentLiveRoomlikeServiceBuilder;
import com.tencent.tencentlive.services.tencentliveroomservice.TencentLiveRoomServiceBuilder;
import com.tencent.tencentlive.services.vote.VoteServiceBuilder;
import com.tencent.tencentlive.services.vote.VoteServiceInterface;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.tencentlivedatareport.impl.TLReportUtils;
import com.tencent.tencentlive.uicomponents.camerabuttoncomponent.TencentLiveCameraButtonBuilder;

import io.flutter.app.FlutterApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LiveToolApplication extends FlutterApplication {
    /**
     * The "dev_option" preferences store, set in onCreate and read by the report proxy's
     * isEnabled, so it is null until onCreate has run.
     */
    public SPUtil spUtil;
    /**
     * Cache for the report proxy: built on the first getReport call of the host proxy and returned
     * unchanged on every later call.
     */
    public HostReportInterface hostReportInterface = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Comes after super.attachBaseContext, which sets up the base context, and before
        // onCreate, so classes in secondary dex files can be loaded by the time onCreate refers to
        // them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything calls getReport().isEnabled(), which reads this field.
        spUtil = SPUtil.getInstance(this, "dev_option");
        // The AppRuntime context is read again at the end of onCreate for the "protocol"
        // preferences, and later in initLiveSDK, so this must happen first.
        AppRuntime.getInstance().setContext(this);
        // AppConfig getters used below (client type, source, QQ and WeChat ids) are read only
        // after this init call.
        AppConfig.init(this, AppConfig.getAppId());

        // Bugly 升级配置
        Beta.E = false;
        Beta.D = 3000;
        Beta.G = R.drawable.ic_launcher;
        Beta.H = R.drawable.ic_launcher;
        Beta.I = R.drawable.ic_launcher;
        Beta.O.add(LiveMainActivity.class);

        // Static so that the static initLiveSDK can pass this same instance to LiveSDK.preInit;
        // every setting below must be made before that call.
        liveConfig = new LiveConfig();
        liveConfig.appId = String.valueOf(AppConfig.getAppId());
        liveConfig.clientType = AppConfig.getClientType();
        // Fallbacks that stay in effect only if the package lookup throws NameNotFoundException.
        // Otherwise both are overwritten with this app's installed versionCode and versionName.
        int versionCode = 20000;
        String versionName = "1.1.33.383";
        try {
            versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            // A second lookup of the same package with flags 0; if the first line throws, this
            // line is skipped and versionName keeps its fallback.
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        liveConfig.versionName = versionName;
        liveConfig.appVersion = versionCode;
        // Fixed values set here; the host proxy's isTestEnv below decides test mode separately,
        // from a file on disk.
        liveConfig.testEnvironment = false;
        liveConfig.debugEnabled = true;

        liveConfig.source = AppConfig.getSource();
        liveConfig.channelId = ChannelsUtil.getChannel();
        liveConfig.sdkAppId = 1400468211;


        // addService registers an interface with an explicit ServiceEnginScope: Room for link-mic
        // and lottery, Live for channel and vote. replaceService swaps the builder for an
        // interface without passing a scope.
        liveConfig.serviceConfig.addService(EcLinkMicServiceInterface.class, new EcLinkMicServiceBuilder(), ServiceEnginScope.Room);
        liveConfig.serviceConfig.replaceService(RoomServiceInterface.class, new TencentLiveRoomServiceBuilder());
        liveConfig.serviceConfig.replaceService(LoginServiceInterface.class, new TencentLiveLoginServiceBuilder());
        liveConfig.serviceConfig.replaceService(AVMediaServiceInterface.class, new TencentLiveAvMediaBuilder());
        liveConfig.serviceConfig.replaceService(MessageServiceInterface.class, new TencentLiveMessageServiceBuilder());
        liveConfig.serviceConfig.addService(LotteryServiceInterface.class, new LotteryServiceBuilder(), ServiceEnginScope.Room);
        liveConfig.serviceConfig.replaceService(RoomlikeServiceInterface.class, new TencentLiveRoomlikeServiceBuilder());
        liveConfig.serviceConfig.replaceService(HarvestServiceInterface.class, new TencentLiveHarvestServiceBuilder());
        // initLiveSDK later casts the CrashInterface service to ICrashService. This builder must
        // therefore produce an ICrashService, or that cast throws ClassCastException.
        liveConfig.serviceConfig.replaceService(CrashInterface.class, new CustomizedCrashServiceBuilder());

        liveConfig.serviceConfig.addService(EChannelInterface.class, new EChannelServiceBuilder(), ServiceEnginScope.Live);
        liveConfig.serviceConfig.addService(VoteServiceInterface.class, new VoteServiceBuilder(), ServiceEnginScope.Live);

        // Inline host proxy. getSdkInfo, getSdkEvent and getClickEvent build a new object on every
        // call, whereas getReport caches its object in the hostReportInterface field; the
        // remaining methods return fixed values, null, or do nothing.
        liveConfig.serviceConfig.replaceService(HostProxyInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new HostProxyInterface() {
                    @Override
                    public void attachContext(Context context) {

                    }

                    @Override
                    public String getAppId() {
                        // A fixed app id for the host proxy, separate from liveConfig.appId set
                        // from AppConfig above.
                        return "1";
                    }

                    @Override
                    public SparseArray<String> getCommitParams(BizCommitScene scene) {
                        // Null for every scene, not an empty SparseArray, so callers get no commit
                        // parameters.
                        return null;
                    }

                    @Override
                    public SdkInfoInterface getSdkInfo() {
                        return new SdkInfoInterface() {
                            @Override
                            public boolean isTestEnv() {

                                // Test mode is on exactly when a file exists at getFilesDir() +
                                // "/dev_opts/test_env". The check and an error-level log run on
                                // every call, so creating or deleting that file changes the answer
                                // without a restart.
                                String envPath = getFilesDir().getAbsolutePath() + "/dev_opts/test_env";
                                Log.e("Application", "---testEnvPath = " + envPath);
                                File envFile = new File(envPath);
                                if (envFile.exists()) {
                                    return true;
                                }
                                return false;
                            }

                            // This and the next three flags report every floating-window and
                            // background-play feature as disabled.
                            @Override
                            public boolean isFloatWindowEnabled() {
                                return false;
                            }


                            @Override
                            public boolean isFloatWindowEnabledWhenAppBackground() {
                                return false;
                            }

                            @Override
                            public boolean isBackgroundPlayEnabled() {
                                return false;
                            }

                            @Override
                            public boolean isFinishFloatWindowPlayEnabled() {
                                return false;
                            }

                            public boolean g() {
                                return false;
                            }

                        };
                    }

                    @Override
                    public HostLoginInterface getLogin() {
                        // No host login object is supplied; callers receive null.
                        return null;
                    }

                    @Override
                    public HostReportInterface getReport() {
                        // Lazy creation: the anonymous report proxy is stored in the application
                        // field and reused by later calls.
                        if (hostReportInterface == null) {
                            hostReportInterface = new HostReportInterface() {
                                @Override
                                public boolean isEnabled() {
                                    // Read from preferences on each call, so changing
                                    // "beacon_real_time" takes effect immediately; an unset key
                                    // counts as false.
                                    return spUtil.getBoolean("beacon_real_time", false);
                                }

                                @Override
                                public Map<String, String> getCommonParams() {
                                    // Gives a one-entry map {"fromid": value} when getFromId() is
                                    // non-empty. For null or "" it returns null rather than an
                                    // empty map. getFromId is called twice, so the stored value is
                                    // the one from the second call.
                                    if (!TextUtils.isEmpty(TLReportUtils.getFromId())) {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("fromid", TLReportUtils.getFromId());
                                        return params;
                                    } else {
                                        return null;
                                    }
                                }

                                @Override
                                public String formatEvent(String event, Bundle bundle) {
                                    // No event formatting or per-event parameters are supplied;
                                    // both methods return null.
                                    return null;
                                }

                                @Override
                                public Map<String, String> getEventParams(String s) {
                                    return null;
                                }
                            };
                        }
                        return hostReportInterface;
                    }


                    @Override
                    public SdkEventInterface getSdkEvent() {
                        // A fresh event object per call; start, stop and reportWithCallback do
                        // nothing, and the runnable passed to reportWithCallback is never run.
                        return new SdkEventInterface() {
                            @Override
                            public void start() {

                            }

                            @Override
                            public void reportDuration(long uid, String businessId) {
                                // Only logs, under an onLoginSuccess label; uid and businessId are
                                // not used otherwise.
                                Log.i("LiveToolApplication", "onLoginSuccess: uid = " + uid + " businessId = " + businessId);
                            }

                            @Override
                            public void reportWithCallback(String s, Runnable runnable, Map<String, String> data) {

                            }

                            @Override
                            public void reportCount(String messageId, int errorCode) {
                                // Only logs at error level under an onLoginFail label, printing
                                // messageId as the host id.
                                Log.e("LiveToolApplication", "onLoginFail: host id = " + messageId + " errCode = " + errorCode);
                            }

                            @Override
                            public void stop() {

                            }

                            @Override
                            public void notifyExitRoom() {
                                Log.i("LiveToolApplication", "notifyExitRoom");
                            }
                        };
                    }

                    @Override
                    public ClickEventInterface getClickEvent() {
                        // A fresh click object per call: canClick and canClickIn return false for
                        // every activity or context, isClickTooFast returns false for any value,
                        // and clearState and handleClick do nothing.
                        return new ClickEventInterface() {
                            @Override
                            public boolean canClick(Activity activity) {
                                return false;
                            }

                            @Override
                            public boolean canClickIn(Context context) {
                                return false;
                            }

                            @Override
                            public void clearState() {

                            }

                            @Override
                            public boolean isClickTooFast(long co) {
                                return false;
                            }

                            @Override
                            public void handleClick(Activity activity) {

                            }
                        };
                    }

                    @Override
                    public void onDestroy() {

                    }
                };
            }

        });
        // Each of the three SDK builders wraps a library implementation in an adapter that
        // supplies its credentials. The QQ and WeChat ids are read from AppConfig whenever the
        // adapter is asked, not when the builder runs.
        liveConfig.serviceConfig.replaceService(QQSdkInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new QQSdkImpl(new QQSdkAdapter() {
                    @Override
                    public String getAppId() {
                        return AppConfig.getQQAppId();
                    }
                });
            }
        });
        liveConfig.serviceConfig.replaceService(WxSdkInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new WxSdkImpl(new WxSdkAdapter() {
                    @Override
                    public String getAppId() {
                        return AppConfig.getWxAppId();
                    }
                });
            }
        });
        liveConfig.serviceConfig.replaceService(WeiboSdkInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(final ServiceAccessor accessor) {
                return new WeiboSdkImpl(new WeiboSdkAdapter() {
                    @Override
                    public ImageLoaderInterface getImageLoader() {
                        // Looks up the image loader from the accessor on each request, rather than
                        // once when the Weibo service is built.
                        return accessor.getService(ImageLoaderInterface.class);
                    }

                    @Override
                    public String getAppKey() {
                        return "YOUR_WEIBO_APP_KEY";
                    }
                });
            }
        });
        // APM is replaced by a stub whose configure, attachContext and onDestroy all do nothing,
        // so any APMConfiguration passed in is ignored.
        liveConfig.serviceConfig.replaceService(APMInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new APMInterface() {
                    @Override
                    public void configure(APMConfiguration configuration) {

                    }

                    @Override
                    public void attachContext(Context application) {

                    }

                    @Override
                    public void onDestroy() {
                    }

                };
            }
        });

        liveConfig.serviceConfig.replaceService(PhoneLoginInterface.class, new PhoneLoginServiceBuilder());

        // Each page type needs both entries: the activity in liveConfig.uiConfig and the fragment in
        // PageFactory.
        liveConfig.uiConfig.registerPageActivity(PageType.EC_LIVE_START.value, ECLiveStartActivity.class);
        PageFactory.getInstance().registerFragment(PageType.EC_LIVE_START.value, ECLiveStartFragment.class);

        // Each call pair keys the activity and the fragment by the same PageType value.
        liveConfig.uiConfig.registerPageActivity(PageType.EC_ROOM.value, ECRoomActivity.class);
        PageFactory.getInstance().registerFragment(PageType.EC_ROOM.value, ECRoomFragment.class);

        liveConfig.uiConfig.registerPageActivity(PageType.EC_LIVE_OVER.value, LiveOverActivity.class);
        PageFactory.getInstance().registerFragment(PageType.EC_LIVE_OVER.value, LiveOverFragment.class);

        liveConfig.uiConfig.registerPageActivity(PageType.OBS_ABOUT.value, ObsAboutActivity.class);
        PageFactory.getInstance().registerFragment(PageType.OBS_ABOUT.value, ObsAboutFragment.class);

        liveConfig.uiConfig.registerPageActivity(PageType.OBS_PREPARE.value, ObsPrepareActivity.class);
        PageFactory.getInstance().registerFragment(PageType.OBS_PREPARE.value, ObsPrepareFragment.class);

        liveConfig.uiConfig.registerPageActivity(PageType.OBS_START.value, ObsStartActivity.class);
        PageFactory.getInstance().registerFragment(PageType.OBS_START.value, ObsStartFragment.class);

        // 横屏直播间页面
        liveConfig.uiConfig.registerPageActivity(PageType.EC_ROOM_LANDSCAPE.value, ECLandScapeRoomActivity.class);
        // The landscape page reuses ECRoomFragment, so it differs from EC_ROOM only in its hosting
        // activity.
        PageFactory.getInstance().registerFragment(PageType.EC_ROOM_LANDSCAPE.value, ECRoomFragment.class);

        // Custom components for the live-start page only: CameraButtonComponent is built by
        // TencentLiveCameraButtonBuilder. The config is keyed by the same EC_LIVE_START value used
        // in the page registration.
        CustomComponentConfig ecLiveStartActivityComponentConfig = new CustomComponentConfig();
        ecLiveStartActivityComponentConfig.addComponent(CameraButtonComponent.class, TencentLiveCameraButtonBuilder.class);
        liveConfig.uiConfig.putCustomComponentConfig(PageType.EC_LIVE_START.value, ecLiveStartActivityComponentConfig);

        // Set last, before reporting starts and before initLiveSDK can read liveConfig.
        liveConfig.sdkType = LiveConfig.SDKType.ANCHOR;

        //初始化beacon
        TencentLiveReport.initBeacon(this, AppConfig.getVersionName(), ChannelsUtil.getChannel(), DevOptUtil.isPrintLog(this));

        //liveConfig初始化完成,查看用户协议,是否要初始化liveSDK
        boolean isAgree = SPUtil.getInstance(AppRuntime.getInstance().getContext(), "protocol").getBoolean(
                "is_agree", false);
        // The agreement flag comes from a separate "protocol" preferences file, key "is_agree",
        // default false, so with no stored answer initLiveSDK is skipped here.
        Log.i("LiveToolApplication", "----isAgree=" + isAgree);
        if (isAgree) {
            initLiveSDK();
        }
        // Runs whether or not the agreement flag is set, so it also runs when initLiveSDK has not
        // been called in this method.
        LoginManager.autoLogin();
    }

    /**
     * Null until onCreate assigns it; initLiveSDK passes it to LiveSDK.preInit as is.
     */
    public static LiveConfig liveConfig;

    /**
     * Order matters: the web component manager is initialised first, then preInit receives
     * liveConfig, and only then is the crash service fetched from the live engine. Any call must
     * come after onCreate has filled liveConfig and set the AppRuntime context.
     */
    public static void initLiveSDK() {
        Log.i("LiveToolApplication", "----initLiveSDK");
        //初始化liveSDK扩展配置
        ExWebComponentManager exWebComponentManager = new ExWebComponentManager();
        // The manager is a local and is not kept after initialize returns.
        exWebComponentManager.initialize(AppRuntime.getInstance().getContext());

        // Must run before the crash-service lines below, which fetch the service through
        // BizEngineMgr's live engine.
        LiveSDK.preInit(AppRuntime.getInstance().getContext(), liveConfig);

        // The crash service is fetched only after LiveSDK.preInit has run, then started and given the
        // channel.
        BizEngineMgr.getInstance().getLiveEngine().getService(CrashInterface.class).start();
        ((ICrashService) BizEngineMgr.getInstance().getLiveEngine().getService(CrashInterface.class)).setAppChannel(ChannelsUtil.getChannel());
    }
}
