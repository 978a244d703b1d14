package com.tencent.litenow.wxapi;

import com.tencent.falco.base.wxsdk.BaseWXPayEntryActivity;

/**
 * WeChat - WXPayEntryActivity.
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
