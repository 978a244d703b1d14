package com.tencent.litenow.activity;

import io.flutter.app.FlutterActivity;

/**
 * Base of the app's Flutter screens.
 */
public class ExFlutterActivity extends FlutterActivity {
}
