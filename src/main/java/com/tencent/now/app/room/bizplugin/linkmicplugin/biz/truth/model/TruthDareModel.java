package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.model;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.linkmic.LinkMicTopic;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * The topics of a truth-or-dare link: asks the server for another topic in place of the one shown
 * (the answer, or a failed one, goes out as a ChangeTopicRsp event), and sends the topic the user
 * goes on to answer.
 */
public class TruthDareModel {
  private static final String TAG = "TruthDareModel";
  // The command and its sub commands are invented: the tree names none for the topic requests.
  private static final int CMD_TOPIC = 0x5c2a;
  private static final int SUB_CMD_CHANGE = 1;
  private static final int SUB_CMD_SELECT = 2;

  private static final TruthDareModel instance = new TruthDareModel();

  public static TruthDareModel getInstance() {
    return instance;
  }

  public void changeTopic(final String mid) {
    LinkMicTopic.ChangeTopicReq req = new LinkMicTopic.ChangeTopicReq();
    req.mid.set(mid);
    new CsTask().setCmd(CMD_TOPIC).setSubCmd(SUB_CMD_CHANGE).setOnRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        LinkMicTopic.ChangeTopicRsp rsp = new LinkMicTopic.ChangeTopicRsp();
        try {
          rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.error(TAG, "changeTopic: bad answer " + e);
          changeFailed(-1);
          return;
        }
        EventCenter.post(rsp);
      }
    }).setOnError(new OnCsError() {
      @Override
      public void onError(int code, String msg) {
        LogUtil.error(TAG, "changeTopic error " + code + ", " + msg);
        changeFailed(code);
      }
    }).setOnTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.error(TAG, "changeTopic timeout");
        changeFailed(-1);
      }
    }).send(req.toByteArray());
  }

  public void selectTopic(String mid, int type) {
    LinkMicTopic.SelectTopicReq req = new LinkMicTopic.SelectTopicReq();
    req.mid.set(mid);
    req.type.set(type);
    new CsTask().setCmd(CMD_TOPIC).setSubCmd(SUB_CMD_SELECT).setOnError(new OnCsError() {
      @Override
      public void onError(int code, String msg) {
        LogUtil.error(TAG, "selectTopic error " + code + ", " + msg);
      }
    }).send(req.toByteArray());
  }

  private void changeFailed(int code) {
    LinkMicTopic.ChangeTopicRsp rsp = new LinkMicTopic.ChangeTopicRsp();
    rsp.ret_code.set(code == 0 ? -1 : code);
    EventCenter.post(rsp);
  }
}
