/*
 * Fetches or decodes raffle state and hands it to one RaffleDataRecvListener; it also offers
 * static helpers that turn a RaffleStat into display text. Three entry points feed the listener:
 * loadLocalState decodes bytes synchronously, queryRaffleStat asks by anchor and room, and
 * queryRaffleResult asks by raffle id. Each query sends a CsTask and reports from its receive,
 * error or timeout callback. Each outcome calls at most one listener method, and a null listener
 * drops it.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.raffle.RaffleProto;

import java.util.List;

public class RaffleDataMgr {

  private static final String TAG = "RaffleDataMgr";

  /**
   * CommonRaffleDialog implements this to choose its view from the stat or to show its error view.
   */
  public interface RaffleDataRecvListener {

    void onRaffleStatReceived(@NonNull RaffleProto.RaffleStat stat);

    void onRaffleStatFailed();
  }

  private RaffleDataRecvListener listener;

  public RaffleDataMgr(RaffleDataRecvListener listener) {
    this.listener = listener;
  }

  public void queryRaffleStat(long anchorId, long mainRoomId, long subRoomId) {
    RaffleProto.GetRaffleStatReq getStatReq = new RaffleProto.GetRaffleStatReq();
    getStatReq.anchoruid.set(anchorId);
    // Both room ids are narrowed to int to fit the request fields.
    getStatReq.rootid.set((int) mainRoomId);
    getStatReq.subroomid.set((int) subRoomId);
    getStatReq.stat.set(1);
    CsTask task = new CsTask().setCmd(24834).setSubCmd(3).setOnRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] bytes) {
        RaffleProto.GetRaffleStatRsp rsp = new RaffleProto.GetRaffleStatRsp();
        try {
          rsp.mergeFrom(bytes);
        } catch (Exception e) {
          LogUtil.error(TAG, "getStatus: " + e.getMessage());
          if (listener != null) {
            listener.onRaffleStatFailed();
          }
          return;
        }
        // A zero result means success, but a response without a stat is still reported as a
        // failure.
        if (rsp.result.get() == 0) {
          if (listener != null) {
            if (rsp.stat.get() != null) {
              listener.onRaffleStatReceived(rsp.stat.get());
            } else {
              listener.onRaffleStatFailed();
            }
          }
        } else {
          LogUtil.error(TAG, "getStatus error: " + rsp.errmsg.get().toStringUtf8());
          // The server message is toasted only when non-empty; the listener is told of the failure
          // either way.
          if (!TextUtils.isEmpty(rsp.errmsg.get().toStringUtf8())) {
            UIUtil.showToast(rsp.errmsg.get().toStringUtf8(), true, Toast.LENGTH_SHORT);
          }
          if (listener != null) {
            listener.onRaffleStatFailed();
          }
        }
      }
    }).setOnError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.error(TAG, "getStatus error: " + i + ", " + s);
        if (listener != null) {
          listener.onRaffleStatFailed();
        }
      }
    }).setOnTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.error(TAG, "getStatus timeout");
        if (listener != null) {
          listener.onRaffleStatFailed();
        }
      }
    });
    task.send(getStatReq);
  }

  /**
   * Returns false with no callback for null input, so the caller can fall back to a query.
   * Undecodable bytes also return false, but call onRaffleStatFailed first.
   */
  public boolean loadLocalState(byte[] dataRes) {
    boolean success = false;
    if (dataRes != null) {
      RaffleProto.RaffleStat dataRsp = new RaffleProto.RaffleStat();
      try {
        dataRsp.mergeFrom(dataRes);
      } catch (Exception e) {
        LogUtil.error(TAG, "parseLocalStateData: " + e.getMessage());
        if (listener != null) {
          listener.onRaffleStatFailed();
        }
        return success;
      }
      success = true;
      if (listener != null) {
        listener.onRaffleStatReceived(dataRsp);
      }
    }
    return success;
  }

  public void queryRaffleResult(String uid) {
    RaffleProto.QueryRaffleResultReq req = new RaffleProto.QueryRaffleResultReq();
    // The raffle id is sent as UTF-8 bytes.
    req.uniq_id.set(ByteStringMicro.copyFromUtf8(uid));
    new CsTask().setCmd(24834).setSubCmd(5).setOnRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] bytes) {
        RaffleProto.QueryRaffleResultRsp rsp = new RaffleProto.QueryRaffleResultRsp();
        try {
          rsp.mergeFrom(bytes);
        } catch (Exception e) {
          LogUtil.error(TAG, "update by id error:" + e.getMessage());
          if (listener != null) {
            listener.onRaffleStatFailed();
          }
          return;
        }
        if (rsp.result.get() == 0) {
          if (listener != null) {
            // Unlike queryRaffleStat, this passes the stat field straight through and toasts the
            // error message even when it is empty.
            listener.onRaffleStatReceived(rsp.stat);
          }
        } else {
          UIUtil.showToast(rsp.errmsg.get().toStringUtf8(), false, Toast.LENGTH_SHORT);
          if (listener != null) {
            listener.onRaffleStatFailed();
          }
        }
      }
    }).setOnError(new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.error(TAG, "code:" + i + ", msg:" + s);
        if (listener != null) {
          listener.onRaffleStatFailed();
        }
      }
    }).setOnTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.error(TAG, "update by id timeout");
        if (listener != null) {
          listener.onRaffleStatFailed();
        }
      }
    }).send(req);
  }

  /**
   * False when getExtResult gives null, or when the status is not 2, because the empty result then
   * has no winners.
   */
  public static boolean isUserWinner(RaffleProto.RaffleStat stat, long uid) {
    boolean isWinner = false;
    RaffleProto.ExtRaffleResult result = getExtResult(stat);
    if (result != null) {
      for (RaffleProto.UserInfo user : result.winner.get()) {
        if (uid == user.uid.get()) {
          isWinner = true;
          break;
        }
      }
    }
    return isWinner;
  }

  /**
   * For status 2 the ext bytes are decoded as an ExtRaffleResult, and any other status returns an
   * empty message. Only an exception gives null, and a null data argument counts, since
   * data.status throws inside the try.
   */
  public static RaffleProto.ExtRaffleResult getExtResult(RaffleProto.RaffleStat data) {
    RaffleProto.ExtRaffleResult result = new RaffleProto.ExtRaffleResult();
    try {
      if (data.status.get() == 2) {
        result.mergeFrom(data.ext.get().toByteArray());
      }
    } catch (Exception e) {
      result = null;
    }
    return result;
  }

  /**
   * Works like getExtResult, but for status 1 and ExtRaffleStat.
   */
  public static RaffleProto.ExtRaffleStat getExtStat(RaffleProto.RaffleStat data) {
    RaffleProto.ExtRaffleStat stat = new RaffleProto.ExtRaffleStat();
    try {
      if (data.status.get() == 1) {
        stat.mergeFrom(data.ext.get().toByteArray());
      }
    } catch (Exception e) {
      stat = null;
    }
    return stat;
  }

  /**
   * Each award becomes one line of description, " x " and count, and the trailing newline is
   * removed. Two awards give "A x 2\nB x 1", and no awards give an empty string.
   */
  public static String buildAwardText(RaffleProto.RaffleStat stat) {
    List<RaffleProto.RaffleAward> awards = stat.info.award.get();
    StringBuilder builder = new StringBuilder();
    for (RaffleProto.RaffleAward award : awards) {
      builder.append(award.award_desc.get().toStringUtf8()).append(" x ")
          .append(award.gift_num.get()).append("\n");
    }
    int index = builder.lastIndexOf("\n");
    if (index >= 0) {
      builder.deleteCharAt(index);
    }
    return builder.toString();
  }

  /**
   * A null stat gives an empty string. A type 2 rule discards the lines gathered so far and
   * restarts with a fixed text, so rules [desc1, type 2, desc3] give that text, a newline and
   * desc3.
   */
  public static String buildRuleText(RaffleProto.RaffleStat stat) {
    String ruleText = "";
    if (stat != null) {
      List<RaffleProto.RaffleRule> rules = stat.info.rule.get();
      StringBuilder sb = new StringBuilder();
      for (RaffleProto.RaffleRule rule : rules) {
        if (rule.type.get() == 2) {
          // This rule type replaces everything collected so far
          sb = new StringBuilder("关注且加入粉丝团");
          sb.append("\n");
        } else {
          sb.append(rule.desc.get().toStringUtf8()).append("\n");
        }
      }
      int index = sb.lastIndexOf("\n");
      if (index >= 0) {
        sb.deleteCharAt(index);
      }
      ruleText = sb.toString();
    }
    return ruleText;
  }

  /**
   * Scanning back from the last rule, a type 3 keeps the default label and a type 4 switches to
   * the second label; with neither, the default stays. Rules [4, 3] therefore give the default
   * label.
   */
  public static String buildCountLabel(RaffleProto.RaffleStat stat) {
    String label = "弹幕数量";
    List<RaffleProto.RaffleRule> rules = stat.info.rule.get();
    boolean found = false;
    // The last counting rule decides the label
    for (int i = rules.size() - 1; i >= 0; i--) {
      RaffleProto.RaffleRule rule = rules.get(i);
      if (rule.type.get() == 3) {
        break;
      } else if (rule.type.get() == 4) {
        found = true;
        break;
      }
    }
    if (found) {
      label = "礼物数量";
    }
    return label;
  }
}
