/*
 * Topic picker screen: a text field for typing a topic above a list that merges recent local
 * topics with official and hot topics fetched from the server. Arguments set the list type and a
 * preset topic; type 1 selects the custom_ layouts and a short-video request. onCreateView builds
 * the adapter once and starts loadTopics, whose local part fills the list at once while onRecv
 * later merges the server reply. Typing feeds the adapter keyword, which adds the typed text as
 * the first row. Each pick, typed entry or cancel goes through selectTopic, which notifies a
 * listener or the host activity, stores the topic as recent and reports it.
 */
package com.tencent.now.app.start;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.livetopic.livetopic;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.logic.TopicUtil;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectorFragment extends Fragment
    implements TextWatcher, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, OnCsError, OnCsRecv, OnCsTimeout
{
  public static final String TAG = TopicSelectorFragment.class.getSimpleName();
  /**
   * Read from the "topic_type" argument, and 0 when there are no arguments. It is passed to the
   * adapter, to TopicUtil and to the layout choice, so onCreate must set it before onCreateView
   * runs.
   */
  private int topicType = 0;

  protected ListView topicList;
  protected EditText topicText;
  private OnTopicSelectListener topicSelectListener;
  /**
   * Read from the "topic" argument; when non-empty it is put in the text field with "#" appended.
   */
  private CharSequence presetTopic;
  protected TopicSelectorAdapter adapter;

  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      topicType = getArguments().getInt("topic_type");
      presetTopic = getArguments().getCharSequence("topic");
    }
  }

  /**
   * The adapter outlives the view, because onCreateView reuses it when non-null, so the typed
   * keyword row is cleared here. A recreated view's text watcher sets it again once the text
   * changes.
   */
  public void onDestroyView()
  {
    adapter.setKeyword((String)null);
    super.onDestroyView();
  }

  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(topicType==1 ? R.layout.custom_fragment_topic_selector : R.layout.fragment_topic_selector, container, false);
    rootView.findViewById(R.id.cancel_action).setOnClickListener(this);
    // Because the adapter survives view recreation, topics are loaded only the first time a view
    // is built for this fragment instance.
    if (adapter == null) {
      adapter = new TopicSelectorAdapter(topicType);
      loadTopics();
    }

    topicText = ((EditText) rootView.findViewById(R.id.topic_text));
    topicText.addTextChangedListener(this);
    // Input is limited to 30 by EditorUtil's length filter.
    topicText.setFilters(new InputFilter[] { new EditorUtil.MyLengthFilter(30) });
    topicText.setOnEditorActionListener(this);
    topicList = ((ListView) rootView.findViewById(R.id.topic_list));
    topicList.setAdapter(adapter);
    topicList.setOnItemClickListener(this);
    topicList.setOnTouchListener(this);
    // Runs once after the first layout. It removes itself, focuses the field and opens the
    // keyboard, and skips the keyboard if the fragment is detached by then.
    this.topicText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      public void onGlobalLayout()
      {
        topicText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        topicText.requestFocus();
        if (getActivity() != null) {
          InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService("input_method");
          inputManager.showSoftInput(topicText, 0);
        }
      }
    });
    // Setting the text fires afterTextChanged, so a preset "news" becomes the keyword "news#" and
    // appears as the first list row; the cursor is then moved to the end.
    if (!TextUtils.isEmpty(presetTopic)) {
      topicText.setText(presetTopic + "#");
      topicText.setSelection(topicText.length());
    }

    return rootView;
  }

  public void onClick(View view) {
    int viewId = view.getId();
    switch (viewId) {
      case R.id.cancel_action:
        // Cancel passes a null topic. Listeners receive null, nothing is saved as recent, and with
        // kind -1 nothing is reported.
        selectTopic(null, -1);
        break;
    }
  }

  /**
   * Local topics are shown immediately. The server reply arrives later in onRecv, onError or
   * onTimeout, and only a successful reply replaces the official and hot rows.
   */
  protected void loadTopics()
  {
    LogUtil.info(TAG, "loadData local", new Object[0]);
    List<String> localTopics = TopicUtil.getRecentTopics(topicType);
    LogUtil.info(TAG, "got localData: %s", new Object[] { localTopics });
    adapter.setLocalTopics(localTopics);

    LogUtil.info(TAG, "loadData remote", new Object[0]);
    if (topicType == 1){
      new CsTask().setCmd(20738).setSubCmd(1).setOnError((OnCsError) this).setOnTimeout((OnCsTimeout) this).setOnRecv((OnCsRecv) this).send(new livetopic.ShortVideoTopicReq());
    }else {
      new CsTask().setCmd(20737).setSubCmd(1).setOnError((OnCsError) this).setOnTimeout((OnCsTimeout) this).setOnRecv((OnCsRecv) this).send(new livetopic.TopicRcmdReq());
    }
  }

  /**
   * The listener field takes precedence over the activity; if neither applies, the topic is still
   * saved and reported. Kind -1 turns off the report; other kinds come from getItemKind, or are 2
   * for typed text.
   */
  protected void selectTopic(String topic, int kind)
  {
    FragmentActivity activity = getActivity();
    if (topicSelectListener != null)
      topicSelectListener.onTopicSelect(topic);
    else if ((activity instanceof OnTopicSelectListener)) {
      ((OnTopicSelectListener)activity).onTopicSelect(topic);
    }
    if (!TextUtils.isEmpty(topic))
      TopicUtil.saveRecentTopic(topicType, topic);
    if ((kind != -1) && (!TextUtils.isEmpty(topic)))
      new ReportTask().setModule("topic").setAction("select").putString("obj2", topic).putInt("obj3", kind).report();
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  public void afterTextChanged(Editable editable)
  {
    // Every edit, including a programmatic setText, rebuilds the list through the adapter.
    adapter.setKeyword(editable.toString());
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    // Masked to the action code. Touching the list hides the keyboard, and
    // returning false lets the list still scroll and handle item clicks.
    int action = event.getAction() & 0xFF;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        Activity activity = getActivity();
        if (activity != null) {
          InputMethodManager inputManager = (InputMethodManager)activity
              .getSystemService("input_method");
          inputManager.hideSoftInputFromWindow(topicText
              .getWindowToken(), 0);
        }
        break;
    }

    return false;
  }

  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
  {
    boolean ret = false;
    // Done or the Enter key, acted on only at key-down so one
    // press submits once. The text may be empty; the listener then receives "" and nothing is
    // reported.
    if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)))
    {
      selectTopic(topicText.getText().toString(), 2);
      ret = true;
    }

    return ret;
  }

  /**
   * Kind and topic come from the same position walk, so a click on the keyword row submits the raw
   * typed text with kind 2.
   */
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    int kind = adapter.getItemKind(position);
    String topic = adapter.getTopicAt(position);
    LogUtil.info(TAG, "onItemClick: %d %s", new Object[] { Integer.valueOf(position), topic });
    selectTopic(topic, kind);
  }

  /**
   * Only logged; the list keeps its local topics and any earlier server topics.
   */
  public void onError(int cmd, String msg)
  {
    LogUtil.info(TAG, "loadData error code:%d, %s", new Object[] { Integer.valueOf(cmd), msg });
  }

  public void onRecv(byte[] data)
  {
    LogUtil.info(TAG, "loadData recv", new Object[0]);
    Activity activity = getActivity();
    // The reply can arrive after the fragment is gone, so it is dropped when there is no live
    // activity.
    if ((activity == null) || (activity.isFinishing())) {
      return;
    }
    if (adapter != null) {
      if(topicType == 1)
      {
        try
        {
          livetopic.ShortVideoTopicRsp rsp = new livetopic.ShortVideoTopicRsp();
          rsp.mergeFrom(data);
          int ret = rsp.uint32_ret.get();

          LogUtil.info(TAG, "ret:%d, official:%d, hot:%d", new Object[] { Integer.valueOf(ret), Integer.valueOf(rsp.string_offical_topics.size()), Integer.valueOf(0) });
          if (rsp.uint32_ret.get() == 0) {
            // This reply type carries only official topics, and passing null clears any hot rows.
            // The logged hot count is always 0.
            adapter.setRemoteTopics(rsp.string_offical_topics.get(), null);
          }
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          // A malformed reply is only logged; the adapter keeps its current rows.
          LogUtil.printStackTrace(e);
        }


      }else {

        try {
          livetopic.TopicRcmdRsp rsp = new livetopic.TopicRcmdRsp();
          rsp.mergeFrom(data);
          int ret = rsp.uint32_ret.get();

          LogUtil.info(TAG, "ret:%d, official:%d, hot:%d", new Object[] { Integer.valueOf(ret), Integer.valueOf(rsp.string_offical_topics.size()), Integer.valueOf(rsp.string_hot_topics.size()) });
          // A non-zero ret leaves the adapter unchanged.
          if (rsp.uint32_ret.get() == 0) {
            adapter.setRemoteTopics(rsp.string_offical_topics.get(), rsp.string_hot_topics.get());
          }
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          LogUtil.printStackTrace(e);
        }
      }
    }
  }

  public void onTimeout()
  {
    LogUtil.info(TAG, "loadData timeout", new Object[0]);
  }

  public static abstract interface OnTopicSelectListener
  {
    public abstract void onTopicSelect(String topic);
  }

  /**
   * Flattens up to four sections into one list in a fixed order: the typed keyword row (only when
   * the keyword is non-empty), then local, official and hot topics. Each section keeps a raw-topic
   * list and a display-name list with matching indices, and getItemKind, getTopicAt and
   * getDisplayNameAt walk the sections the same way.
   */
  protected static class TopicSelectorAdapter extends BaseAdapter
  {
    /**
     * Computed once when the class loads, from the screen width at that time. With a 1080 px
     * screen at density 3, this is 1080 - 150 = 930, and maxTextWidth is 930 - 66 = 864.
     */
    static final int screenTextWidth = DeviceManager.getScreenWidth(AppRuntime.getContext()) - DeviceManager.dip2px(AppRuntime.getContext(), 50.0F);
    static final int maxTextWidth = screenTextWidth - DeviceManager.dip2px(AppRuntime.getContext(), 22.0F);
    ArrayList<String> localTopics = new ArrayList();
    ArrayList<String> localTopicNames = new ArrayList();
    ArrayList<String> officialTopics = new ArrayList();
    ArrayList<String> officialTopicNames = new ArrayList();
    ArrayList<String> hotTopics = new ArrayList();
    ArrayList<String> hotTopicNames = new ArrayList();
    /**
     * Null or empty means there is no keyword row; otherwise the keyword occupies position 0 and
     * shifts every other row by one.
     */
    String keyword;
    LayoutInflater inflater = LayoutInflater.from(AppRuntime.getContext());
    private int listType = 0;

    public TopicSelectorAdapter(int topicType){
      this.listType = topicType;
    }

    public void setKeyword(String keyword) {
      this.keyword = keyword;
      notifyDataSetChanged();
    }

    /**
     * Null clears the local section; each entry's display name is derived with
     * TopicUtil.getTopicName.
     */
    public void setLocalTopics(List<String> topics) {
      this.localTopics.clear();
      this.localTopicNames.clear();
      if (topics != null) {
        for (String topic : topics) {
          this.localTopics.add(topic);
          this.localTopicNames.add(TopicUtil.getTopicName(topic));
        }
      }
      notifyDataSetChanged();
    }

    public void setRemoteTopics(List<String> official, List<String> hot) {
      this.officialTopics.clear();
      this.officialTopicNames.clear();
      if (official != null) {
        for (String topic : official) {
          this.officialTopics.add(topic);
          this.officialTopicNames.add(TopicUtil.getTopicName(topic));
        }
      }
      this.hotTopics.clear();
      this.hotTopicNames.clear();
      if (hot != null) {
        for (String topic : hot) {
          this.hotTopics.add(topic);
          this.hotTopicNames.add(TopicUtil.getTopicName(topic));
        }
      }
      notifyDataSetChanged();
    }

    // 2: typed keyword, 3: local topic, 0: official topic, 1: hot topic
    public int getItemKind(int position) {
      if (!TextUtils.isEmpty(keyword)) {
        if (position == 0) {
          return 2;
        }
        position--;
      }
      if (position < localTopics.size()) {
        return 3;
      }
      position -= localTopics.size();
      if (position < officialTopics.size()) {
        return 0;
      }
      position -= officialTopics.size();
      return 1;
    }

    /**
     * Local rows use type 2, official rows type 1, and keyword and hot rows share type 0, matching
     * the three types from getViewTypeCount.
     */
    public int getItemViewType(int position) {
      int kind = getItemKind(position);
      if (kind == 3)
        return 2;
      if (kind == 0) {
        return 1;
      }
      return 0;
    }

    public int getViewTypeCount() {
      return 3;
    }

    /**
     * Keyword row plus the three sections; for example, keyword "ab" with 2 local, 3 official and
     * 4 hot topics gives 10.
     */
    public int getCount() {
      int count = 0;
      if (!TextUtils.isEmpty(keyword)) {
        count++;
      }
      count += localTopics.size() + officialTopics.size() + hotTopics.size();
      return count;
    }

    public Object getItem(int position) {
      return getTopicAt(position);
    }

    public String getTopicAt(int position) {
      if (!TextUtils.isEmpty(keyword)) {
        if (position == 0) {
          return keyword;
        }
        position--;
      }
      if (position < localTopics.size()) {
        return localTopics.get(position);
      }
      position -= localTopics.size();
      if (position < officialTopics.size()) {
        return officialTopics.get(position);
      }
      position -= officialTopics.size();
      if (position < hotTopics.size()) {
        return hotTopics.get(position);
      }
      return null;
    }

    /**
     * Same walk as getTopicAt over the name lists, except that the keyword row shows TopicUtil's
     * name for the typed text rather than the raw text.
     */
    public String getDisplayNameAt(int position) {
      if (!TextUtils.isEmpty(keyword)) {
        if (position == 0) {
          return TopicUtil.getTopicName(keyword);
        }
        position--;
      }
      if (position < localTopicNames.size()) {
        return localTopicNames.get(position);
      }
      position -= localTopicNames.size();
      if (position < officialTopicNames.size()) {
        return officialTopicNames.get(position);
      }
      position -= officialTopicNames.size();
      if (position < hotTopicNames.size()) {
        return hotTopicNames.get(position);
      }
      return null;
    }

    public long getItemId(int position) {
      return position;
    }

    /**
     * ListView passes a convertView only of the same view type, so a recycled row already has the
     * right layout. Its TextView is cached in the tag under R.id.text to skip findViewById.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
      TextView text;
      View view;
      if (convertView == null) {
        int viewType = getItemViewType(position);
        if (viewType == 1)
        {
          if(listType == 1){
            view = inflater.inflate(R.layout.custom_topic_list_item_official_mark, parent, false);
          }else{
            view = this.inflater.inflate(R.layout.topic_list_item_official_mark, parent, false);
          }
          text = (TextView) view.findViewById(R.id.text);
          // Only official rows get the width cap.
          text.setMaxWidth(maxTextWidth);
        }
        else
        {
          if(listType == 1){
            if(viewType == 2) {
              view = this.inflater.inflate(R.layout.custom_topic_list_item_recent_mark, parent, false);
            }else view = this.inflater.inflate(R.layout.custom_topic_list_item, parent, false);
          } else {
            view = this.inflater.inflate((viewType == 2) ? R.layout.topic_list_item_recent_mark : R.layout.topic_list_item, parent, false);
          }
          text = (TextView) view.findViewById(R.id.text);
        }
        view.setTag(R.id.text, text);
      } else {
        view = convertView;
        text = (TextView)view.getTag(R.id.text);
      }
      String name = getDisplayNameAt(position);
      text.setText(name);
      return view;
    }
  }
}
