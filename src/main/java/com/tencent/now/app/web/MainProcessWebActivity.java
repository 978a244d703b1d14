package com.tencent.now.app.web;

/**
 * A web page asked for with process "main": one that must run in the app's main process, with
 * the main process's state.
 */
public class MainProcessWebActivity extends WebActivity {
}
