/*
 * Builds the About screen: it shows the version, opens the user and privacy agreements in
 * WebActivity, offers an upgrade check through Bugly Beta, and sends a rating request to an app
 * market. Two hidden tap counters unlock extra actions. Twelve taps on the load button reveal a
 * button that applies a patch file from external storage. Twelve taps on the version text set the
 * process-wide DebugSwitch.enabled flag. onResume relies on updateView, which initViews assigns
 * during onCreate, to refresh the new-version marker.
 */
package com.tencent.now.app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.update.UpdateActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.qui.NowDialogUtil;

import java.util.List;

public class AboutActivity extends LiveCommonTitleActivity {

    /**
     * Counts taps on the version text and returns to 0 after each unlock.
     */
    private int devClickCount = 0;
    /**
     * Counts taps on the load button that reveals the patch button, and returns to 0 after each
     * reveal.
     */
    private int tinkerClickCount = 0;
    /**
     * Held as a field so onResume can reach the new-version marker inside it.
     */
    private View updateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_me);

        setTitle(getString(R.string.about_me));

        initViews();
    }

    private void initViews() {

        String ver = "V" + BasicUtils.getVersionName();

        TextView versionView = (TextView) findViewById(R.id.version_info);
        versionView.setText(ver);
        findViewById(R.id.aam_open_load_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int showTinkerBtnClickCount = 10;
                // The post-increment compares the old value. Taps 1 to 11 see 0 to 10 and fail,
                // tap 12 sees 11 > 10 and reveals the button, and the reset means another 12 taps
                // are needed to trigger it again.
                if (tinkerClickCount++ > showTinkerBtnClickCount) {
                    Toast.makeText(getApplicationContext(), ".", Toast.LENGTH_SHORT).show();
                    findViewById(R.id.aam_load_tinker_btn).setVisibility(View.VISIBLE);
                    tinkerClickCount = 0;
                }
            }
        });
        findViewById(R.id.aam_load_tinker_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patch path is the external storage root followed by a fixed file name,
                // passed to Beta.applyTinkerPatch with the application object.
                Toast.makeText(getApplicationContext(), "...", Toast.LENGTH_SHORT).show();
                // 从sdcard加载补丁包
                Beta.applyTinkerPatch(AboutActivity.this.getApplication(),
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip.apk");
            }
        });
        findViewById(R.id.user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("url",
                        "https://www.vendor.example/mobile/about.html?_bid=2334");
                StartWebViewHelper.startWebActivity(AboutActivity.this, intent);
            }
        });

        // The privacy entry is shown and wired only when the channel id equals "2001", compared
        // without regard to case; otherwise it keeps its layout visibility.
        if (Config.getChannelId().compareToIgnoreCase("2001") == 0) {
            findViewById(R.id.private_protocol).setVisibility(View.VISIBLE);
            findViewById(R.id.private_protocol).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(AboutActivity.this,
                                    WebActivity.class);
                            intent.putExtra("url",
                                    "http://www.vendor.example/privacy.htm");
                            StartWebViewHelper.startWebActivity(AboutActivity.this, intent);
                        }
                    });
        }

        versionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int openDevClickCount = 10;
                // Uses the same 12-tap rule as the patch button. The static flag it sets is read
                // by SettingActivity.onResume to show its developer entry.
                if (devClickCount++ > openDevClickCount) {
                    DebugSwitch.enabled = true;
                    Toast.makeText(getApplicationContext(), "已打开开发者调试模式！！", Toast.LENGTH_SHORT).show();
                    devClickCount = 0;
                }
            }
        });


        updateView = findViewById(R.id.update);
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Bugly already holds upgrade info, the tap opens UpdateActivity; otherwise
                // it only starts a check, so a second tap may be needed after the check finds an
                // update.
                UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
                if (upgradeInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(AboutActivity.this, UpdateActivity.class);
                    startActivity(intent);
                } else {
                    Beta.checkUpgrade();
                }
            }
        });

        findViewById(R.id.rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is re-read on every resume, so upgrade info that arrives while another screen is on
        // top shows or hides the marker on return.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        updateView.findViewById(R.id.new_version_flag).setVisibility(upgradeInfo != null ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Tries the market URI when any handler exists. Otherwise it opens the brand-specific store on
     * devices whose Build.BRAND matches, and on all other devices it shows a dialog asking for a
     * rating in the phone's market.
     */
    private void rateApp() {
        if (hasAnyMarketInstalled(this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goMarket);
        } else {
            if ("samsung".equals(Build.BRAND)) {
                openSamsungApps(this);
            } else {
                NowDialogUtil.createDialog(this, null, "请到手机应用市场给我们一个五星好评，谢谢！", "我知道了", true)
                        .show();
            }
        }
    }

    /**
     * Resolves the market details URI for this package and reports whether a real handler exists.
     * Example: a single match whose activityInfo is null or names the excluded update activity
     * gives false, while two matches give true even if one of them is that activity.
     */
    public boolean hasAnyMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos != null && infos.size() == 1) {
            // 唯一的结果没有activityInfo或者是GmsCoreUpdateActivity时，不算作应用市场
            ResolveInfo info = infos.get(0);
            if (info.activityInfo == null ||
                    "com.google.android.finsky.activities.GmsCoreUpdateActivity".equals(info.activityInfo.name)) {
                return false;
            }
        }
        // A null or empty result list also gives false.
        return infos != null && infos.size() > 0;
    }

    private void openSamsungApps(Context context) {
        // 组装三星应用商店的详情页URL
        Uri samsungUri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + getPackageName());
        Intent it = new Intent();
        // Targets the store's main activity by explicit class name, with the details URL as data.
        it.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        it.setData(samsungUri);
        try {
            // If that activity is not installed, the exception is only printed, so the tap shows
            // nothing to the user.
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
