package com.tencent.okweb.framework.core.client;

/**
 * Holds web clients built ahead of their page; made once by OkWebManager.init.
 */
public class PreloadWebClientPool {
}
