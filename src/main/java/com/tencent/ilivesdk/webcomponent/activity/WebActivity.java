package com.tencent.ilivesdk.webcomponent.activity;

/**
 * The SDK's web page: the page of the intent's "url", with the standard title bar.
 */
public class WebActivity extends BaseWebActivity {
}
