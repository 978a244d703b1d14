/*
 * Builds OkHttp clients that share the one static connection pool, so connections can be reused
 * across every client createHttpClient returns.
 */
package com.tencent.litenow.offline.utils;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class OkHttpUtil {

    public static ConnectionPool connectionPool = new ConnectionPool();

    public static ConnectionPool getConnectionPool() {
        return connectionPool;
    }

    public static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectionPool(getConnectionPool())
                .build();
    }

}
