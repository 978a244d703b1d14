/*
 * Loads in two steps. A GetRelationListReq, sent by service command, returns uins, and
 * UserInformationHelper then fetches names for them. The answer replaces users, which backs the
 * adapter. The intent extras "uin" (default 0) and "type" (default 2) pick whose list and which
 * one. A parse error, a nonzero result, an empty list or a failed name query leaves the list as it
 * was, empty on first load, with no message. BlackListActivity relies on the protected users and
 * adapter and overrides onItemClick.
 */
package com.tencent.now.app.userinfomation.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.now.app.userinfomation.UserInformationHelper;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;

import java.util.ArrayList;
import java.util.List;

/**
 * The users that uin follows (type 1), that follow uin (type 2) or that uin has blacklisted
 * (type 3), by name; a row opens that user's page.
 */
public class RelationshipListActivity extends AppActivity implements AdapterView.OnItemClickListener {

  /**
   * The ArrayAdapter reads this list directly, so changing it and calling notifyDataSetChanged is
   * how rows update; subclasses edit it too.
   */
  protected final List<User> users = new ArrayList<>();
  protected ArrayAdapter<User> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ListView listView = new ListView(this);
    // The base getView supplies a simple_list_item_1 TextView, and its text is then replaced with
    // the nickname instead of User.toString.
    adapter = new ArrayAdapter<User>(this, android.R.layout.simple_list_item_1, users) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((android.widget.TextView) view).setText(getItem(position).getNickName());
        return view;
      }
    };
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    setContentView(listView);
    int type = getIntent().getIntExtra("type", 2);
    // Any type other than 1 or 2 is titled as the blacklist, so 3 and also 5 show "黑名单".
    setTitle(type == 1 ? "关注" : type == 2 ? "粉丝" : "黑名单");
    load(getIntent().getLongExtra("uin", 0), getIntent().getIntExtra("type", 2));
  }

  private void load(long uin, int type) {
    GetRelationListReq req = new GetRelationListReq();
    req.uin.set(uin);
    req.type.set(type);
    new CsTask()
        .setServiceCmd("now.relation.GetRelationList")
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            GetRelationListRsp rsp = new GetRelationListRsp();
            try {
              rsp.mergeFrom(data);
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(e);
              return;
            }
            // An empty uin list skips the name query, so the screen stays as it was.
            if (rsp.result.get() == 0 && !rsp.uins.get().isEmpty()) {
              showUsers(rsp.uins.get());
            }
          }
        })
        .send(req);
  }

  private void showUsers(List<Long> uins) {
    // Unboxed into a long[] for the helper's varargs; [10001, 10002] becomes {10001, 10002}.
    long[] ids = new long[uins.size()];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = uins.get(i);
    }
    // Room 0 leaves the room out of the request, and client type 0 is used for every uin.
    UserInformationHelper.queryUserInfo(null, new UserInformationHelper.UserInfoListener() {
      @Override
      public void onUserInfoResult(int result, List<User> found) {
        // Replaces rather than appends, in the order the name reply gives.
        if (result == 0 && found != null && !isFinishing()) {
          users.clear();
          users.addAll(found);
          adapter.notifyDataSetChanged();
        }
      }
    }, 0, 0, true, ids);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Opens the page of the user in the tapped row, by uin.
    BaseUserCenterActivity.show(this, users.get(position).getUin());
  }

  /** Whose relations (uin) and which: 1 the users uin follows, 2 uin's fans, 3 uin's blacklist. */
  public static final class GetRelationListReq extends MessageMicro<GetRelationListReq> {
    /**
     * The field keys 8 and 16 are protobuf tags for fields 1 and 2 with varint wire type: (1<<3)|0
     * = 8 and (2<<3)|0 = 16.
     */
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    public final PBUInt32Field type = PBField.initUInt32(0);
    /**
     * Names and defaults pair with the keys by position: uin defaults to 0 and type to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
        new String[]{"uin", "type"}, new Object[]{0L, 0}, GetRelationListReq.class);
  }

  public static final class GetRelationListRsp extends MessageMicro<GetRelationListRsp> {
    public final PBInt32Field result = PBField.initInt32(0);
    /**
     * Repeated uint64 under key 16, so field 2 as unpacked varints; get() returns the uins as a
     * List<Long>.
     */
    public final PBRepeatField<Long> uins = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
        new String[]{"result", "uins"}, new Object[]{0, 0L}, GetRelationListRsp.class);
  }
}
