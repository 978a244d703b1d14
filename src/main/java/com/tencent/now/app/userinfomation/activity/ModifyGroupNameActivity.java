/*
 * makeIntent packs the current name under "nick" and the anchor's uin under "uim". The screen
 * shows those in a single-line edit box with a save button. Saving returns the trimmed name and
 * the same uin with RESULT_OK; this activity itself stores nothing.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * Edits the name of the fan group of anchor uim. The edited name goes back to the caller (the fan
 * group page) as the result's "nick", which saves it.
 */
public class ModifyGroupNameActivity extends AppActivity {
  private static final String KEY_NAME = "nick";
  private static final String KEY_UIN = "uim";

  private EditText nameEdit;

  /**
   * The uin goes in as a boxed Long and is read back with getLongExtra on save.
   */
  public static Intent makeIntent(Activity activity, String name, Long uin) {
    return new Intent(activity, ModifyGroupNameActivity.class)
        .putExtra(KEY_NAME, name)
        .putExtra(KEY_UIN, uin);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    nameEdit = new EditText(this);
    nameEdit.setSingleLine(true);
    nameEdit.setText(getIntent().getStringExtra(KEY_NAME));
    root.addView(nameEdit);
    Button saveButton = new Button(this);
    saveButton.setText("保存");
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Leading and trailing spaces are dropped, so "  fans  " becomes "fans". Blank input does
        // nothing, and the screen stays open.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
          return;
        }
        setResult(RESULT_OK, new Intent()
            .putExtra(KEY_NAME, name)
            .putExtra(KEY_UIN, getIntent().getLongExtra(KEY_UIN, 0)));
        finish();
      }
    });
    root.addView(saveButton);
    setContentView(root);
  }
}
