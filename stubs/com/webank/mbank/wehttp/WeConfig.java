// Stand-in for WeBank's HTTP library config (com.webank.mbank.wehttp.WeConfig): owns the OkHttp client, made on first use.
package com.webank.mbank.wehttp;

import com.webank.mbank.okhttp3.OkHttpClient;

public class WeConfig {
    private OkHttpClient client;

    public synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
