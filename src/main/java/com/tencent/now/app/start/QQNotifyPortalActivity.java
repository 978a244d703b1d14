/*
 * Lets the user choose who gets a QQ notify. The header row means all friends and the footer row
 * means none. Custom rows built from notifyItems sit between them and open a web friend picker for
 * result 101. The chosen row is tracked by its child index. Picker results are held in fields and
 * copied into QQNotifyUtil's shared state only when Done runs saveAndFinish, which then calls
 * saveNotify and returns RESULT_OK. Cancel calls QQNotifyUtil.init and finishes without a result.
 */
package com.tencent.now.app.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QQNotifyPortalActivity extends LiveCommonTitleActivity implements View.OnClickListener
{
  static final String TAG = QQNotifyPortalActivity.class.getSimpleName();
  /**
   * These are boxed so they can be stored as view tags and compared with equals. Comparing them
   * with an int unboxes them.
   */
  public static final Integer NOTIFY_ALL = 0;
  public static final Integer NOTIFY_NONE = 1;
  public static final Integer NOTIFY_CUSTOM = 2;
  public static final Integer NOTIFY_PRIVATE = 3;
  
  /**
   * Static, so the parsed items persist across instances of this activity.
   */
  static JSONArray notifyItems = null;
  LinearLayout contentLayout;
  View headerView;
  View footerView;
  /**
   * Indices into contentLayout's children, with -1 for none. pendingIndex holds the custom row
   * waiting for a picker result.
   */
  int selectedIndex = -1;
  int pendingIndex = -1;
  private String selectedUins;
  private String selectedWording;
  private int selectedCount;
  private String selectedUinJsonArray;
  private boolean userSelected = false;
  private boolean pickerResultReceived = false;
  private TextView descView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qqnotify_portal);
    titleBar.setTitle(getString(R.string.start_live_notify_title));
    titleBar.setLeftText(getString(R.string.cancel));
    titleBar.setRightText(getString(R.string.done), R.color.button_text);
    titleBar.setLeftClickListener(this);
    titleBar.setRightClickListener(this);
    
    contentLayout = (LinearLayout) findViewById(R.id.qqnotify_content);
    headerView = contentLayout.findViewById(R.id.header);
    headerView.setTag(R.id.notify_type, NOTIFY_ALL);
    headerView.setOnClickListener(this);
    
    footerView = contentLayout.findViewById(R.id.footer);
    footerView.setTag(R.id.notify_type, NOTIFY_NONE);
    footerView.setOnClickListener(this);
    
    loadItems(new Runnable()
    {
      
      @Override
      public void run()
      {
        // Skips building rows if the activity is already finishing.
        if (QQNotifyPortalActivity.this.isFinishing())
        {
          return;
        }
        if(notifyItems!=null)
        {
        for (int i = 0; i < notifyItems.length(); i++)
        {
          try
          {
            JSONObject obj = notifyItems.getJSONObject(i);
            // A missing key makes getString throw JSONException, so the item is logged and
            // skipped. An empty name or url is also skipped.
            String name = obj.getString("name");
            String desc = obj.getString("desc");
            String url = obj.getString("jump");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url))
            {
              continue;
            }
            View v = LayoutInflater.from(QQNotifyPortalActivity.this).inflate(
                R.layout.layout_qqnotify_item, contentLayout, false);
            TextView tv_header = (TextView) v.findViewById(R.id.title);
            tv_header.setText(name);
            // This field ends up holding the desc view of the last custom row. Header and footer
            // clicks reset its text.
            descView = (TextView) v.findViewById(R.id.desc);
            String selectedWording = QQNotifyUtil.sSelectedUin;
            if (!TextUtils.isEmpty(desc))
            {
              descView.setTextColor(QQNotifyPortalActivity.this
                  .getResources().getColor(R.color.notify_wording_text));
              descView.setText(desc);
            }
            else
            {
              descView.setVisibility(View.GONE);
            }
            v.setTag(R.id.notify_type, NOTIFY_CUSTOM);
            v.setTag(R.id.jump_url, url);
            v.setTag(R.id.selected_data, selectedWording);
            v.setOnClickListener(QQNotifyPortalActivity.this);
            // Each row is inserted before the last child, so the footer stays last and the first
            // custom row lands at index 1.
            contentLayout.addView(v, contentLayout.getChildCount() - 1);
          }
          catch (JSONException e)
          {
            LogUtil.printStackTrace(e);
          }
        }
        }
        updateSelection();
      }
    });
  }

  protected void updateSelection()
  {
    Intent data= getIntent();
    int type = QQNotifyUtil.sNotifyType;
    View selected = null;
    // The layout is assumed to be header at 0 and footer last. Every other type selects index 1
    // and shows the saved wording text if there is one.
    if(type==NOTIFY_ALL)
    {
      selected = contentLayout.getChildAt(0);
    }
    else if(type==NOTIFY_NONE)
    {
      selected = contentLayout.getChildAt(contentLayout.getChildCount()-1);
    }
    else
    {
      selected = contentLayout.getChildAt(1);
      String text = QQNotifyUtil.sSelectedWordingText;
      
      if (!TextUtils.isEmpty(text) )
      {
        TextView title = (TextView) selected.findViewById(R.id.desc);
        title.setTextColor(getResources().getColor(R.color.common_green));
        title.setText(text);
      }
    }
    
    if(selected!=null)
    {
      selected.setSelected(true);
      selectedIndex = contentLayout.indexOfChild(selected);
    }
    else{
      selectedIndex = -1;
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    LogUtil.info(TAG, "onActivityResult req:%d rsp:%d", requestCode, resultCode);
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK)
    {
      switch (requestCode)
      {
      
        case 101:
          // On picker OK the pending row becomes selected. pendingIndex is cleared only when the
          // selection actually moves.
          View oldSelected = contentLayout.getChildAt(selectedIndex);
          View newSelected = contentLayout.getChildAt(pendingIndex);
          
          if(newSelected == null)
          {
            LogUtil.error(TAG, "selecting is null");
            break;
          }
          if(oldSelected != newSelected)
          {
            if(oldSelected!=null)
              oldSelected.setSelected(false);
            newSelected.setSelected(true);
            selectedIndex = pendingIndex;
            pendingIndex = -1;
          }
          // Null data yields empty strings and a count of 0.
          selectedUins = data == null ? "" : data.getStringExtra("selected_uins");
          selectedWording = data == null ? "" : data.getStringExtra("selected_wording");
          selectedCount = data == null?0:data.getIntExtra("selected_count", 0);
          selectedUinJsonArray = data == null?"":data.getStringExtra("selected_uins_json_array");
          pickerResultReceived = true;
          // The JSON array is shared right away, not only on Done, so the next picker launch gets
          // it through its intent extra.
          QQNotifyUtil.sSelectedUinJsonArray=selectedUinJsonArray;
          try
          {
            TextView title = (TextView) newSelected.findViewById(R.id.desc);
            if (!TextUtils.isEmpty(selectedWording)) //显示选中后的文案
            {
              title.setTextColor(getResources().getColor(R.color.common_green));
              title.setText(selectedWording);
            }
            else
            {
              title.setTextColor(getResources().getColor(R.color.notify_wording_text));
              title.setText("选中的QQ好友会收到通知");
            }
          }
          catch (Exception e)
          {
            
          }
          break;
      }
    }
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.leftText:
      case R.id.leftImage: 
        //恢复默认
        QQNotifyUtil.init();
        finish();
        break;
      case R.id.rightText:
      case R.id.rightImage: //确定
        // Done before any row click just finishes, and the caller sees RESULT_CANCELED.
        if(!userSelected )
        {
          finish();
        }
        else
        {
          saveAndFinish();
        }
        break;
        
      case R.id.header:
      case R.id.footer:
        {
          // Header and footer clicks move the selection at once. No picker is involved.
          userSelected = true;
          View oldSelected = contentLayout.getChildAt(selectedIndex);
          if(oldSelected != v)
          {
            if(oldSelected!=null)
              oldSelected.setSelected(false);
            v.setSelected(true);
            selectedIndex = contentLayout.indexOfChild(v);
          }
          if (descView != null)
          {
            descView.setTextColor(getResources().getColor(R.color.notify_wording_text));
            descView.setText("选中的QQ好友会收到通知");
          }
        }
        break;
      default: //跳转到web
        userSelected = true;
        // Only rows tagged NOTIFY_CUSTOM open the picker. Other clicks only set userSelected.
        if(NOTIFY_CUSTOM.equals(v.getTag(R.id.notify_type)))
        {
          // Without a network, a toast is shown and the selection is left unchanged.
          if (!ChannelManager.getInstance().isNetworkAvailable())
          {
            UIUtil.showToastRes(R.string.network_failed2, false, 0);
            return;
          }

          new ReportTask().setModule("qq_nowpush").setAction("part_view").send();
          // The row is only remembered here. The selection moves when request 101 returns OK.
          pendingIndex = contentLayout.indexOfChild(v);
          String url = (String) v.getTag(R.id.jump_url);
          Intent intent = new Intent(this, WebActivity.class);
          intent.putExtra("url", url);
          intent.putExtra("show_loading", true);
          intent.putExtra("selected_uins_json_array", QQNotifyUtil.sSelectedUinJsonArray);
          StartWebViewHelper.openIntentForResult(this, intent, 101);
        }
        break;
    }
  }

  private void saveAndFinish()
  {
    // Copies this session's picker results, unless a custom row is kept without a new picker
    // result.
    View selected = contentLayout.getChildAt(selectedIndex);
    // Example: keeping the custom row from an earlier session without opening the picker leaves
    // the earlier uins and count untouched. Choosing the header writes this session's fields,
    // which are null or 0 if the picker never returned.
    if (pickerResultReceived || selected == null
        || !NOTIFY_CUSTOM.equals(selected.getTag(R.id.notify_type)))
    {
      QQNotifyUtil.sSelectedUin = selectedUins;
      QQNotifyUtil.sSelectedWordingText = selectedWording;
      QQNotifyUtil.sSelectedCount = selectedCount;
      QQNotifyUtil.sSelectedUinJsonArray = selectedUinJsonArray;
    }
    if(selected!=null)
    {
      Intent data = new Intent();
      Object type = selected.getTag(R.id.notify_type);
      // A tag that is not an Integer falls back to NOTIFY_NONE. The empty Intent is non-null,
      // which is what the controller's data check needs.
      QQNotifyUtil.sNotifyType = type instanceof Integer? (Integer) type: NOTIFY_NONE;
      setResult(RESULT_OK, data);
    }
    // Persists the notify state even when no row is selected.
    QQNotifyUtil.saveNotify();
    finish();
  }

  private void loadItems(Runnable onFinishLoad)
  {
    // With partial notify off, no custom rows are built and the callback never runs, so the
    // selection is updated directly.
    if (Config.sIsShowPartNotify == false)
    {
      updateSelection();
    }
    else
    {
      // The built-in item list is parsed only once. If parsing fails, notifyItems stays null and
      // the callback adds no custom rows.
      if (notifyItems == null)
      {
        try
        {
          notifyItems = new JSONArray(
              "[{\"name\":\"通知部分\",\"desc\":\"选中的QQ好友会收到通知\",\"jump\":\"https://notify.example/mobile/friendselector/index.html?_bid=2441\"}]");
        }
        catch (JSONException e)
        {
          LogUtil.error(TAG, "parse default failed");

        }
      }
      
      // Runs at once, on the calling thread inside onCreate.
      onFinishLoad.run();

    }
  }

}
