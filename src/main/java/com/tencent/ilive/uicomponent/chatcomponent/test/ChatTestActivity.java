/*
 * Test screen that inflates the chat test layout and exposes its container view as a public field,
 * so other code can place a chat view inside it.
 */
package com.tencent.ilive.uicomponent.chatcomponent.test;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.ilive.uicomponent.chatcomponent.R;

public class ChatTestActivity extends AppCompatActivity {

    public RelativeLayout chatTestContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_test_acitivity);

        // The lookup must follow setContentView; before it, the field is null.
        chatTestContainer = findViewById(R.id.chat_test_container);
    }
}
