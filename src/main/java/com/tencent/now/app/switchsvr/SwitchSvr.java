/*
 * Asks the common config server for one numbered switch of the current user and turns the reply
 * into a boolean callback. Callers set the index and listener through the chained setters and then
 * call requestSwitch. An error or timeout reports false.
 */
package com.tencent.now.app.switchsvr;

import com.tencent.config.CommonConfigDataProto;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

public class SwitchSvr
{
  /**
   * Must be set before requestSwitch; an unset index is sent as 0.
   */
  private int switchIndex;
  private ISwitchResult resultListener;
  public interface ISwitchResult
  {
    void onResult(boolean bSwitchOn);
  };
  public SwitchSvr setSwitchIndex(int switchIndex)
  {
    this.switchIndex = switchIndex;
    return this;
  }

  public SwitchSvr setResultListener(ISwitchResult resultListener)
  {
    this.resultListener = resultListener;
    return this;
  }

  public void requestSwitch()
  {
    CommonConfigDataProto.UserConfigDataReq request = new CommonConfigDataProto.UserConfigDataReq();
    request.uid.set(AppRuntime.getAccount().getUid());
    request.buzId.set(122051520);
    CommonConfigDataProto.CommonKV kv = new CommonConfigDataProto.CommonKV();
    kv.indexId.set(switchIndex);
    request.keys.add(kv);
    new CsTask()
      .setCmd(20740)
      .setSubCmd(1)
      .setOnRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] bytes) {
          CommonConfigDataProto.UserConfigDataRsp response = new CommonConfigDataProto.UserConfigDataRsp();
          try {
            // A reply is used only if its result is 0 and both the uid and the fixed business id
            // match the request. Otherwise, or if parsing fails, the listener is never called.
            response.mergeFrom(bytes);
            if (response.result.get() == 0 && response.uid.get() == AppRuntime.getAccount().getUid()
              && response.buzId.get() == 122051520) {
              for (CommonConfigDataProto.CommonKV data : response.datas.get()
                ) {
                // Only entries with the requested index count. Only the exact string "1" means on,
                // and a reply that repeats the index calls the listener once per entry.
                if (data.indexId.get() == switchIndex) {
                  if ("1".equals(data.value.get())) {
                    if (resultListener != null) {
                      resultListener.onResult(true);
                    }
                  } else {
                    if (resultListener != null) {
                      resultListener.onResult(false);
                    }
                  }
                }
              }
            }
          } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
          }
        }
      }).setOnError(new OnCsError() {
      @Override
      public void onError(int errorCode, String errorMsg) {
        if (resultListener != null) {
          resultListener.onResult(false);
        }
      }
    }).setOnTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        if (resultListener != null) {
          resultListener.onResult(false);
        }
      }
    }).send(request.toByteArray());
  }
}
