package com.tencent.litenow.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

/**
 * A Flutter host screen that is also a FragmentActivity, so the plugins can show native dialogs
 * and fragments over the Flutter view.
 */
public class ExFlutterActivity extends FragmentActivity implements PluginRegistry {
    public FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return flutterView;
            }
        };
    }
}
