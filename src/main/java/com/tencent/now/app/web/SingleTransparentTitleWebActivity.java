package com.tencent.now.app.web;

/**
 * A web page opened on its own (not inside a room), such as the charm ranking of the user page.
 */
public class SingleTransparentTitleWebActivity extends WebActivity {
}
