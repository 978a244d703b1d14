/*
 * A manual test screen for the download client obtained from TXDownLoadManger. onCreate attaches a
 * listener that logs successful state changes and makes sure a testdownload folder exists under
 * the offline directory. It then wires buttons that download, pause, resume and cancel one fixed
 * APK URL. The URL string is the key for every control call, so each button addresses the same
 * task. A further button opens DownLoadTestTwoActivity.
 */
package com.tencent.now.app.developer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.txdownloader.client.DownLoaderClient;
import com.tencent.txdownloader.client.TXDownLoadManger;
import com.tencent.txdownloader.core.IDownLoaderListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadTestActivity extends LiveCommonTitleActivity
{
    DownLoaderClient downLoaderClient;

    static List<String> urls = new ArrayList<>();

    static {
        urls.add("http://dl.example/now/ptu_res/offline_res.zip");
        urls.add("http://dl.example/now/gray/now_1.25.0.9.apk");
        urls.add("http://dl.example/now/gray/NativeLibCompression-master.zip");
        urls.add("http://dl.example/now/gray/comp_bsdiff_60661.zip");
        urls.add("http://dl.example/now/gray/comp_bsdiff_60593.zip");
    }

    /**
     * Static entry point so other screens can open this one from any Context.
     */
    public static void startDownLoadTestActivity(Context context)
    {
        Intent intent = new Intent(context, DownLoadTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadtest);
        downLoaderClient = TXDownLoadManger.getInstance(this).getClient();
        downLoaderClient.setListener(new IDownLoaderListener()
        {
            @Override
            public void onProgress(String key, long length, final int per, int extra)
            {

            }

            @Override
            public void onStateChanged(final int state, final String key, final String filePath, int err)
            {
                // Only calls with err equal to 0 are logged; other state changes and all progress
                // callbacks are ignored.
                if (err == 0)
                {
                    LogUtil.info("DownLoadTestActivity", "state:" + state + " success url:" + key);
                }
            }
        });
        // getOfflineDir is joined directly with the folder name, so its value must already end in
        // a separator. A failed mkdirs is only logged, and the screen carries on.
        File f = new File(OfflineUtils.getOfflineDir() +"testdownload");
        if(!f.exists()) {
            if (!f.mkdirs())
            {
                LogUtil.error("DownLoadTestActivity", " testdownload dir mk failed");
            }
        }
        final EditText speedText = (EditText)findViewById(R.id.speed_text);
        // The speed is read when the activity is created and read again from the field
        // when download is tapped.
        int speed = 0;
        try
        {
            // Any non-integer text, including an empty field, leaves speed at 0.
            speed = Integer.valueOf(speedText.getText().toString());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        final String downloadDir = OfflineUtils.getOfflineDir() +"testdownload/";
        // Copied into a final local so the click handler can use it as its fallback.
        final int finalSpeed = speed;
        findViewById(R.id.download_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int clickSpeed = finalSpeed;
                try
                {
                    // Reads the field again on each tap. If the text no longer parses, the value
                    // read at creation is used, for example 0 when the field started empty.
                    clickSpeed = Integer.valueOf(speedText.getText().toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Passes the fixed URL, a file path in the test folder named after the APK, 0, and
                // the speed as the last argument.
                downLoaderClient.download("http://dl.example/now/gray/now_1.25.0.9.apk", downloadDir +"now_1.25.0.9.apk", 0, clickSpeed);
            }
        });

        findViewById(R.id.pause_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Pause, resume and cancel identify the task by the same URL string the download
                // call used; changing one without the others leaves them pointing at a different
                // task.
                downLoaderClient.pause("http://dl.example/now/gray/now_1.25.0.9.apk");
            }
        });

        findViewById(R.id.resume_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                downLoaderClient.resume("http://dl.example/now/gray/now_1.25.0.9.apk");
            }
        });

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                downLoaderClient.cancel("http://dl.example/now/gray/now_1.25.0.9.apk");
            }
        });

        findViewById(R.id.other_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DownLoadTestTwoActivity.startDownLoadTestTwoActivity(DownLoadTestActivity.this);
            }
        });
    }
}
