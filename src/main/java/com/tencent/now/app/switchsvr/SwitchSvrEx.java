/*
 * Batches several config keys of the current user into one common config request and passes back
 * each returned index/value pair. Keys gather in the request field through addKey; sendRequest
 * fills in the uid, fixed business id, app id, version code and device model, then sends. Errors
 * and timeouts reuse the same callback with an error code or -1 in the index slot.
 */
package com.tencent.now.app.switchsvr;

import android.os.Build;

import com.tencent.component.utils.AppConfig;
import com.tencent.config.CommonConfigDataProto;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

public class SwitchSvrEx
{

  public interface ISwitchResult
  {
    void onResult(int index, String value);
  }
  /**
   * The request lives as long as the instance, so keys from addKey build up. A second sendRequest
   * resends every key added so far, and duplicate keys are sent twice.
   */
  CommonConfigDataProto.UserConfigDataReq request = new CommonConfigDataProto.UserConfigDataReq();
  public SwitchSvrEx addKey(int key)
  {
    CommonConfigDataProto.CommonKV kv = new CommonConfigDataProto.CommonKV();
    kv.indexId.set(key);
    request.keys.add(kv);
    return this;
  }
  private ISwitchResult resultListener;
  public SwitchSvrEx setResultListener(ISwitchResult resultListener)
  {
    this.resultListener = resultListener;
    return this;
  }

  public void sendRequest()
  {
    request.uid.set(AppRuntime.getAccount().getUid());
    request.buzId.set(122051520);
    request.clientType.set(AppConfig.getAppId());
    request.version.set(AppConfig.getVersionCode());
    request.deviceType.set(Build.MODEL);
    new CsTask()
      .setCmd(20740)
      .setSubCmd(1)
      .setOnRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] bytes) {
          CommonConfigDataProto.UserConfigDataRsp response = new CommonConfigDataProto.UserConfigDataRsp();
          try {
            response.mergeFrom(bytes);
            // A reply with a non-zero result, another uid or another business id is dropped, with
            // no callback.
            if (response.result.get() == 0 && response.uid.get() == AppRuntime.getAccount().getUid()
              && response.buzId.get() == 122051520) {
              for (CommonConfigDataProto.CommonKV data : response.datas.get()
                ) {
                // The listener gets one call per returned entry, in reply order, with no filtering
                // by the requested keys.
                if (resultListener != null) {
                  resultListener.onResult(data.indexId.get(), data.value.get());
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
          // The error code and message take the index and value slots, so a listener cannot tell
          // an error from a real entry whose index equals that code.
          resultListener.onResult(errorCode, errorMsg);
        }
      }
    }).setOnTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        if (resultListener != null) {
          resultListener.onResult(-1, "timeout");
        }
      }
    }).send(request.toByteArray());
  }
}
