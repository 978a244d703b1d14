/*
 * Decides at startup, from a serialized SplashCfg, whether to show a splash screen, go straight to
 * the main screen, or fetch splash media for a later launch. handleSplash parses and checks the
 * config on an io thread and routes on the main thread. A SplashCfg item opens SplashActivity, an
 * Integer item goes to the main screen, and an error with no earlier routing also goes to the main
 * screen. When no cached media exists, it routes to the main screen first and then downloads in
 * the background, so the splash can show only on a later launch. preloadSplash runs only the
 * download part, and shared preferences hold the last show time, version and one-time id that gate
 * later launches.
 */
package com.tencent.now.app.startup.logic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.newlogin.LoginUserInfo;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.SubscribeRecommend.PreMainActivityManager;
import com.tencent.now.app.startup.LauncherActivity;
import com.tencent.now.app.startup.SplashActivity;
import com.tencent.now.framework.rx.RxException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashMgr {
    private final String tag = "splashMgr";
    /**
     * Preference file shared by the reads in handleSplash and the writes in goToSplashActivity.
     */
    private final String prefName = "splash_data";
    /**
     * Must match the literal key that goToSplashActivity writes; otherwise a one-time splash would
     * never be recognised as already shown.
     */
    private final String onlyOnceKey = "splash_only_once_id";

    /**
     * Wrapped in an RxException to mean "skip to the main screen"; onError routes there because
     * nothing has been routed yet.
     */
    private final int goNextCode = 101;
    /**
     * Emitted as an Integer item, and onNext sends any Integer to the main screen; the value
     * itself is never read.
     */
    private final int mainActivityCode = 201;

    private SharePreferenceUtil prefs;

    public SplashMgr() {
        prefs = new SharePreferenceUtil(AppRuntime.getContext(), prefName);
    }

    /**
     * info is a serialized SplashCfg. If mergeFrom throws, map forwards the error to onError,
     * which also ends on the main screen.
     */
    public void handleSplash(byte[] info) {
        LogUtil.info(tag, "doSplash start");
        Observable.just(info)
                .map(bs -> {
                    LoginUserInfo.SplashCfg splashCfg = new LoginUserInfo.SplashCfg();
                    splashCfg.mergeFrom(bs);
                    return splashCfg;
                })

                .flatMap(splashCfg -> {
                    Observable<Object> o;
                    SplashUtils.logSplashConfig(splashCfg);
                    // With neither an image URL nor a media URL, there is nothing to show or
                    // download.
                    if (TextUtils.isEmpty(splashCfg.splash_url.get()) && TextUtils.isEmpty(splashCfg.splash_media.get())) {
                        //数据不完整，跳过步骤1 去主界面
                        LogUtil.info(tag, "DATA ERROR RX_DO_GOTO_NEXT ");
                        o = Observable.error(new RxException(goNextCode));
                    }
                    else if (splashCfg.only_once.get() == 1 && splashCfg.id.get() == prefs.getSharedPreferences().getInt(onlyOnceKey, -1)){
                        //一次性闪屏，id与上次展示过的相同，跳过步骤1 去主界面
                        LogUtil.info(tag, "only_once");
                        // The stored id reads as -1 until goToSplashActivity saves one, so the
                        // first one-time splash with a non-negative id passes the check above.
                        o = Observable.error(new RxException(goNextCode));
                    }
                    else {
                        final String localFilePath = SplashUtils.getLocalFilePath(splashCfg);
                        LogUtil.info(tag, " localPicFilePath " + localFilePath);

                        // getLocalFilePath returns null unless the media file already exists on
                        // disk.
                        if (TextUtils.isEmpty(localFilePath)) {
                            //本地没有缓存图片, 先去主界面然后下载图片数据，成功后第二次打开生效
                            Observable<Object> goNext = Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                    LogUtil.info(tag, "ObservableEmitter  RX_DO_GOTO_NEXT ");
                                    e.onNext(mainActivityCode);
                                    e.onComplete();
                                }
                            });

                            // concatWith subscribes to the download only after goNext completes,
                            // so routing happens first. delay holds the download's success signals
                            // back by 30 seconds, and retry(2) resubscribes up to twice after an
                            // error, rerunning the whole download. The Boolean it emits matches
                            // neither branch in onNext, and its errors only get logged because
                            // routed is already true by then.
                            Observable<Object> comsumeCacheObservable = goNext.concatWith(new SplashFileDownloadObservable(splashCfg).delay(30, TimeUnit.SECONDS)
                                    .retry(2));

                            o = comsumeCacheObservable;
                        } else {
                            //本地有缓存
                            //判断时间和版本是否满足条件，不满足就不展示了
                            int getVersion = splashCfg.version_no.get();
                            int localVersion = prefs.getSharedPreferences().getInt("version", -1);
                            int startTime = splashCfg.start_time.get();
                            int endTime = splashCfg.end_time.get();
                            // Times are Unix seconds held in an int, matching start_time and
                            // end_time.
                            int currentTime = new Long(System.currentTimeMillis() / 1000).intValue();
                            // A version change resets the last show time to 0, so the interval
                            // check passes for any interval not larger than the current time in
                            // seconds.
                            int lastTime = localVersion != getVersion ? 0 : prefs.getSharedPreferences().getInt("last_time", 0);
                            long interval = splashCfg.interval.get();
                            // Example: with start 1000, end 2000, now 1500, last shown 1400 and
                            // interval 200, the gap is 1500-1400=100, which is below 200, so the
                            // code skips to the main screen; at now 1600 the gap is 200 and the
                            // splash is shown.
                            if (currentTime >= startTime && currentTime <= endTime && currentTime - lastTime >= interval) {
                                o = Observable.just(splashCfg);
                            } else {

                                LogUtil.info(tag, "END RX_DO_GOTO_NEXT ");
                                o = Observable.error(new RxException(goNextCode));
                            }
                        }
                    }

                    return o;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    // Guards against routing twice: once onNext has navigated, a later error, such
                    // as a failed background download, is only logged.
                    private boolean routed = false;

                    @Override
                    public void onNext(Object o) {
                        // Items of any other type, such as the download's Boolean, are ignored.
                        if (o instanceof LoginUserInfo.SplashCfg) {
                            LogUtil.info(tag, "onNext Splash ");
                            routed = true;
                            goToSplashActivity((LoginUserInfo.SplashCfg) o);
                        } else if (o instanceof Integer) {
                            LogUtil.info(tag, "onNext Main ");
                            routed = true;
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                        if (!routed) {
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.info(tag, "onComplete");
                    }
                });
    }

    /**
     * Fetches media ahead of time when the config has a URL and nothing is cached yet, without any
     * routing. The empty observer drops all results and errors, and the Disposable is not kept, so
     * the work cannot be cancelled from here.
     */
    public void preloadSplash(byte[] info) {
        Observable.just(info)
                .map(splashInfo -> {
                    LoginUserInfo.SplashCfg splashCfg = new LoginUserInfo.SplashCfg();
                    splashCfg.mergeFrom(splashInfo);
                    return splashCfg;
                })
                .filter(splashCfg -> {
                    return !TextUtils.isEmpty(splashCfg.splash_url.get()) || !TextUtils.isEmpty(splashCfg.splash_media.get());
                })
                .filter(splashCfg -> {
                    return TextUtils.isEmpty(SplashUtils.getLocalFilePath(splashCfg));
                })
                .flatMap(new Function() {

                    @Override
                    public Object apply(Object o) throws Exception {
                        return downloadWithRetry((LoginUserInfo.SplashCfg) o);
                    }

                    // Same 30-second delay on success and up to two resubscriptions on error as
                    // the background download in handleSplash.
                    private ObservableSource<?> downloadWithRetry(LoginUserInfo.SplashCfg splashCfg) throws Exception {
                        return  new SplashFileDownloadObservable(splashCfg)
                                    .delay(30, TimeUnit.SECONDS)
                                    .retry(2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Main-screen routing is handed to PreMainActivityManager, with the current top activity and
     * null as arguments.
     */
    private void goToMainActivity() {
        LogUtil.info(tag, "goToMainActivity");
        PreMainActivityManager preMainActivityManager = RuntimeCenter.getComponent(PreMainActivityManager.class);
        preMainActivityManager.doPreMainActivityLogic(AppRuntime.getActivityMgr().getTopActivity(), null);
    }

    private void goToSplashActivity(LoginUserInfo.SplashCfg splashCfg) {
        LogUtil.info(tag, "goToSplashActivity");

        // Show time, version and one-time id are committed synchronously before SplashActivity
        // starts, so the next handleSplash call sees them for its interval, version and only_once
        // checks.
        final SharedPreferences.Editor e = prefs.getSharedPreferences().edit();
        e.putInt("last_time", new Long(System.currentTimeMillis() / 1000).intValue());
        e.putInt("version", splashCfg.version_no.get());
        if (splashCfg.only_once.get() == 1) {
            e.putInt("splash_only_once_id", splashCfg.id.get());
        }
        e.commit();

        // 打开启动闪屏activity
        final Intent intent = new Intent(AppRuntime.getActivityMgr().getTopActivity(), SplashActivity.class);
        intent.putExtra("jump_url", splashCfg.jump_url.get());
        intent.putExtra("btn_color", splashCfg.btn_color.get());
        intent.putExtra("version", splashCfg.version_no.get());
        // This is null if the file no longer exists by the time this line runs.
        intent.putExtra("media_path", SplashUtils.getLocalFilePath(splashCfg));
        intent.putExtra("media_type", splashCfg.splash_type.get());
        // Example: a duration of 3 seconds is sent as 3000.
        intent.putExtra("duration", splashCfg.duration.get() * 1000);    //多少毫秒
        intent.putExtra("id", splashCfg.id.get());

        AppRuntime.getActivityMgr().getTopActivity().startActivity(intent);

        // Only a LauncherActivity on top is finished, with a fade-in transition; any other top
        // activity stays beneath the splash.
        if (AppRuntime.getActivityMgr().getTopActivity() instanceof LauncherActivity) {
            LogUtil.info(tag, "getTopActivity is LauncherActivity finish");
            AppRuntime.getActivityMgr().getTopActivity().finish();

            AppRuntime.getActivityMgr().getTopActivity().overridePendingTransition(R.anim.activity_fade_in,
                    R.anim.activity_stay);
        }
    }
}
