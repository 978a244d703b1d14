package com.tencent.now.framework.channel;

import android.os.Handler;
import android.os.Looper;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.now.app.AppRuntime;

/**
 * One request to the server: the command pair (or a service command), the encoded request body
 * and the caller's OnCsRecv, OnCsError and OnCsTimeout. send hands the packet to the app's
 * channel; the answer, an error or the timeout comes back on the main thread, each task calling
 * back at most once. A timeout with retries left sends the same packet again.
 */
public class CsTask {

  private static final String TAG = "CsTask";

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  private int cmd;

  private int subCmd;

  private int appId;

  private String serviceCmd;

  private int retryCount = 0;

  private long timeout = 15000;

  private int seq;

  private byte[] body;

  private boolean finished = false;

  private boolean flag;

  private OnCsRecv onRecv;

  private OnCsError onError;

  private OnCsTimeout onTimeout;

  private final Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      onChannelTimeout();
    }
  };

  public CsTask setCmd(int cmd) {
    this.cmd = cmd;
    return this;
  }

  public CsTask setSubCmd(int subCmd) {
    this.subCmd = subCmd;
    return this;
  }

  public CsTask setAppId(int appId) {
    this.appId = appId;
    return this;
  }

  /**
   * Names the request by its service command instead of a command pair.
   */
  public CsTask setServiceCmd(String serviceCmd) {
    this.serviceCmd = serviceCmd;
    return this;
  }

  public CsTask setRetryCount(int retryCount) {
    this.retryCount = retryCount;
    return this;
  }

  public CsTask setTimeout(long timeout) {
    this.timeout = timeout;
    return this;
  }

  /**
   * Marks a request the page hands over as it is (its body and answer are the page's own JSON); the
   * send log shows it.
   */
  public CsTask setFlag(boolean flag) {
    this.flag = flag;
    return this;
  }

  public CsTask setOnRecv(OnCsRecv onRecv) {
    this.onRecv = onRecv;
    return this;
  }

  public CsTask setOnError(OnCsError onError) {
    this.onError = onError;
    return this;
  }

  public CsTask setOnTimeout(OnCsTimeout onTimeout) {
    this.onTimeout = onTimeout;
    return this;
  }

  public CsTask send(MessageMicro<?> request) {
    return send(request == null ? new byte[0] : request.toByteArray());
  }

  /**
   * When the app has no channel to send on, the caller's OnCsError is told.
   */
  public CsTask send(byte[] data) {
    this.body = data == null ? new byte[0] : data;
    this.seq = CsHelper.nextSeq();
    this.finished = false;
    sendPacket();
    return this;
  }

  public void cancel() {
    finished = true;
    mainHandler.removeCallbacks(timeoutTask);
  }

  private void sendPacket() {
    AFChannel channel = AppRuntime.getComponent(AFChannel.class);
    if (channel == null) {
      LogUtil.error(TAG, "no channel for cmd=" + cmd + ",subcmd=" + subCmd);
      deliverError(-1, "channel not ready");
      return;
    }
    LogUtil.info(TAG, "send seq=" + seq + ",appid=" + appId + ",cmd=" + Integer.toHexString(cmd) + ",subcmd=" + subCmd
        + (serviceCmd == null ? "" : ",service=" + serviceCmd) + (flag ? ",flag" : "") + ",len=" + body.length);
    mainHandler.removeCallbacks(timeoutTask);
    mainHandler.postDelayed(timeoutTask, timeout);
    final int sentSeq = seq;
    Channel.OnChannel callback = new Channel.OnChannel() {
      @Override
      public void onRecv(final byte[] data) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (sentSeq == seq) {
              deliverRecv(data);
            }
          }
        });
      }

      @Override
      public void onError(final int code, final String msg) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (sentSeq == seq) {
              deliverError(code, msg);
            }
          }
        });
      }

      @Override
      public void onTimeout() {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (sentSeq == seq) {
              onChannelTimeout();
            }
          }
        });
      }
    };
    if (serviceCmd != null) {
      channel.send(serviceCmd, body, callback);
    } else {
      channel.send(cmd, subCmd, body, callback);
    }
  }

  private void onChannelTimeout() {
    if (finished) {
      return;
    }
    mainHandler.removeCallbacks(timeoutTask);
    if (retryCount > 0) {
      retryCount--;
      LogUtil.info(TAG, "timeout, retry seq=" + seq + ",cmd=" + Integer.toHexString(cmd));
      seq = CsHelper.nextSeq();
      sendPacket();
      return;
    }
    finished = true;
    LogUtil.error(TAG, "timeout cmd=" + Integer.toHexString(cmd) + ",subcmd=" + subCmd);
    if (onTimeout != null) {
      onTimeout.onTimeout();
    }
  }

  private void deliverRecv(byte[] data) {
    if (finished) {
      return;
    }
    finished = true;
    mainHandler.removeCallbacks(timeoutTask);
    if (onRecv != null) {
      onRecv.onRecv(data);
    }
  }

  private void deliverError(int code, String msg) {
    if (finished) {
      return;
    }
    finished = true;
    mainHandler.removeCallbacks(timeoutTask);
    LogUtil.error(TAG, "error cmd=" + Integer.toHexString(cmd) + ",subcmd=" + subCmd + ",code=" + code + ",msg=" + msg);
    if (onError != null) {
      onError.onError(code, msg);
    }
  }
}
