/*
 * Base AppCompat activity whose onCreate runs the superclass setup and then constructs an
 * AlertDialog.Builder tied to this activity.
 */
package com.tencent.now.app.misc.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class BaseActionBarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建AlertDialog.Builder，结果不使用
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

    }
}
