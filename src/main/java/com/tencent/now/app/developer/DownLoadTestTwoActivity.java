/*
 * A second download test that starts several files at once. The static URL list is filled when the
 * class loads. One button queues every URL with the download client, saving into the same
 * testdownload folder as the first test screen. Both listener callbacks have empty bodies, so
 * nothing is reported back.
 */
package com.tencent.now.app.developer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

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

public class DownLoadTestTwoActivity extends LiveCommonTitleActivity
{
    DownLoaderClient downLoaderClient;

    static List<String> urls = new ArrayList<>();

    static {
        urls.add("http://dl.example/now/gray/3123.zip");
        urls.add("http://dl.example/now/gray/2588.zip");
        urls.add("http://dl.example/now/gray/3060.zip");
        urls.add("http://dl.example/now/gray/2334.zip");
    }
    public static void startDownLoadTestTwoActivity(Context context)
    {
        Intent intent = new Intent(context, DownLoadTestTwoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadtwotest);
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

            }
        });
        // Creates the folder if needed; a failure is only logged.
        File f = new File(OfflineUtils.getOfflineDir() +"testdownload");
        if(!f.exists()) {
            if (!f.mkdirs())
            {
                LogUtil.error("DownLoadTestActivity", " testdownload dir mk failed");
            }
        }

        final String downloadDir = OfflineUtils.getOfflineDir() +"testdownload/";
        final Button downloadBtn = (Button) findViewById(R.id.download_btn);
        downloadBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The index restarts at 0 on every tap, so files are named 0, 1, 2 and 3 in list
                // order, and a repeated tap targets the same paths again.
                int index = 0;
                for (String url : urls)
                {
                    // Post-increment names the first file 0 before index moves on; both trailing
                    // arguments are 0.
                    downLoaderClient.download(url, downloadDir + index++, 0, 0);
                }
            }
        });
    }
}
