/*
 * Fetches per-key switch values from a config service over a command channel and applies them to
 * media settings. Each request sends a protobuf request for one index id through CsTask and
 * answers through the listener: 1 when the matching key's value is the string "1", 0 for any other
 * value, -1 on a parse or channel error and -2 on a timeout. The static helpers fetch particular
 * index ids and cache results in StoreMgr: beauty on/off, CPU-stat interval, threshold and switch.
 * They also set a beauty type, read first from a local JSON file and fetched from the server only
 * when that file yields no beauty type. The CPU-stat switch can start a background thread that
 * re-fetches these values every five minutes.
 */
package com.tencent.now.app.switchsvr;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.FileUtils;
import com.tencent.config.CommonConfigDataProto;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.mediasdk.nowsdk.tools.AVConfig;
import com.tencent.mediasdk.tools.stats.ThreadPerformanceMonitor;
import com.tencent.mediasdk.tools.stats.TopThreads;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements HandlerKeyable so that a new instance can be passed as the key to ThreadCenter.post
 * in initBeautyConfig.
 */
public class CommonConfigServer implements ThreadCenter.HandlerKeyable {

  public interface ICommonConfigServerListener {

    /**
     * aCode is 1 or 0 for a matching key, -1 for a parse or channel error and -2 for a timeout,
     * and aInfo carries the raw value or an error text. There is no call if the response fails the
     * checks or has no matching key, and there is one call per matching entry if the key repeats.
     */
    void onConfigResult(int aCode, String aInfo);
  }

  /**
   * Sent in the request and matched again against each returned entry when the response arrives,
   * so changing it in between changes which entries match.
   */
  private int indexId;
  private ICommonConfigServerListener listener;


  public CommonConfigServer setIndexId(int indexId) {
    this.indexId = indexId;
    return this;
  }

  public CommonConfigServer setListener(ICommonConfigServerListener listener) {
    this.listener = listener;
    return this;
  }


  /**
   * Call after setIndexId and setListener. The callbacks read both fields when they run, not when
   * the request is sent.
   */
  public void requestConfig() {

    CommonConfigDataProto.UserConfigDataReq req = new CommonConfigDataProto.UserConfigDataReq();

    req.uid.set(AppRuntime.getAccountInfo().getUid());
    // The business id is fixed here and checked again in the response, so both places must change
    // together.
    req.buzId.set(122051520L);
    req.clientType.set(AppConfig.getAppId());
    req.version.set(AppConfig.getVersionCode());
    req.deviceType.set(Build.MODEL);
    CommonConfigDataProto.CommonKV kv = new CommonConfigDataProto.CommonKV();
    kv.indexId.set(indexId);
    req.keys.add(kv);

    new CsTask().setCmd(20740).setSubCmd(1).setOnRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] bytes) {
        CommonConfigDataProto.UserConfigDataRsp rsp =
            new CommonConfigDataProto.UserConfigDataRsp();
        try {
          rsp.mergeFrom(bytes);
          // Otherwise the response is dropped with no callback at all. Its result must be 0, it
          // must echo the current uid and it must carry the same business id, so a uid that
          // changed in the meantime also drops it.
          if (rsp.result.get() == 0
              && rsp.uid.get() == AppRuntime.getAccountInfo().getUid()
              && rsp.buzId.get() == 122051520L) {
            List<CommonConfigDataProto.CommonKV> datas = rsp.datas.get();
            for (CommonConfigDataProto.CommonKV kv : datas) {
              if (kv.indexId.get() == indexId) {
                // Only the exact string "1" gives code 1. For example "0", "" or "30" all give
                // code 0, so a caller that needs a number must parse aInfo.
                if ("1".equals(kv.value.get())) {
                  if (listener != null) {
                    listener.onConfigResult(1, kv.value.get());
                  }
                } else {
                  if (listener != null) {
                    listener.onConfigResult(0, kv.value.get());
                  }
                }
              }
            }

          }

        } catch (InvalidProtocolBufferMicroException e) {
          e.printStackTrace();
          if (listener != null) {
            listener.onConfigResult(-1, "InvalidProtocolBuffer:" + e.getMessage());
          }
        }
      }
    }).setOnError(new OnCsError() {
      @Override
      public void onError(int errCode, String errMsg) {
        if (listener != null) {
          listener.onConfigResult(-1, "OnCsError:code=" + errCode + " msg=" + errMsg);
        }
      }
    }).setOnTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        if (listener != null) {
          listener.onConfigResult(-2, "OnCsTimeout");
        }
      }
    }).send(req.toByteArray());

  }

  /**
   * Uses a fresh instance per call, so concurrent fetches share no indexId or listener. An
   * exception while building or sending is printed and swallowed, and the listener is then never
   * called.
   */
  public static void fetchConfig(int indexId, ICommonConfigServerListener listener) {
    try {
      // request server config
      CommonConfigServer s = new CommonConfigServer();
      s.setIndexId(indexId).setListener(listener)
          .requestConfig();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void initBeautyConfig() {

    // The new instance serves only as the handler key. The posted task initialises TopThreads
    // regardless of the fetch below.
    ThreadCenter.post(new CommonConfigServer(), new Runnable() {
      @Override
      public void run() {
        TopThreads.getInstance().init();
      }
    });

    LogUtil.info("CommonConfigServer", "curr device band: getAVConfig");
    CommonConfigServer.fetchConfig(1011, new CommonConfigServer.ICommonConfigServerListener() {
      @Override
      public void onConfigResult(int aCode, String aInfo) {
        LogUtil.info("CommonConfigServer",
            "curr device band: onCommonConfig:" + Build.BRAND + " model=" + Build.MODEL + " aCode="
                + aCode + " aInfo=" + aInfo);

        // A server answer of 0 or 1 is cached and applied. On an error or timeout the last cached
        // value is used, and it counts as closed (0) when nothing was stored.
        if (aCode >= 0) {
          StoreMgr.putInt("beauty_config_is_open", aCode);
          //  cache and set config
          AVConfig.setBeautyOpen(aCode == 1);
        } else {
          AVConfig
              .setBeautyOpen(StoreMgr.getInt("beauty_config_is_open", 0) == 1);
        }
      }
    });

  }

  /**
   * Set on the first call so that later calls of startCpuStatMonitor do nothing. It is a plain
   * static field with no synchronization.
   */
  static boolean cpuStatStarted = false;

  public static void startCpuStatMonitor() {
    LogUtil.info("CommonConfigServer", "curr device band: getCpuStatConfig");
    //sync config
    if (!cpuStatStarted) {
      cpuStatStarted = true;

      // Each round refreshes the interval (1013) and the threshold (1014), waits five minutes,
      // then re-reads the switch (1012) and starts or resets the monitor. An interrupt only skips
      // the rest of that round, and the loop then continues.
      final Thread monitorThread = new Thread(new Runnable() {
        @Override
        public void run() {
          while (true) {
            try {

              CommonConfigServer.fetchConfig(1013,
                  new CommonConfigServer.ICommonConfigServerListener() {
                    @Override
                    public void onConfigResult(int aCode, String aInfo) {
                      LogUtil.info("CommonConfigServer",
                          "common_config_cpu_stat_interval:" + Build.BRAND + " model=" + Build.MODEL
                              + " aCode=" + aCode + " aInfo=" + aInfo);
                      if (aCode >= 0) {
                        // Stores aCode, so the saved interval is 1 when the value was "1" and 0
                        // otherwise.
                        StoreMgr.putInt("common_config_cpu_stat_interval", aCode);
                      }
                    }
                  });

              CommonConfigServer.fetchConfig(1014,
                  new CommonConfigServer.ICommonConfigServerListener() {
                    @Override
                    public void onConfigResult(int aCode, String aInfo) {
                      LogUtil.info("CommonConfigServer",
                          "common_config_cpu_stat_threshold:" + Build.BRAND + " model="
                              + Build.MODEL + " aCode=" + aCode + " aInfo=" + aInfo);

                      // aCode only tells "1" from any other value; the threshold is aInfo.
                      if (aCode >= 0) {
                        try {
                          StoreMgr.putInt("common_config_cpu_stat_threshold",
                              Integer.parseInt(aInfo));
                        } catch (NumberFormatException e) {
                          e.printStackTrace();
                        }
                      }
                    }
                  });

              // 5 * 60 * 1000 = 300000 ms, the five-minute gap between the first two fetches and
              // the switch check.
              Thread.sleep(5 * 60 * 1000);

              CommonConfigServer.fetchConfig(1012,
                  new CommonConfigServer.ICommonConfigServerListener() {
                    @Override
                    public void onConfigResult(int aCode, String aInfo) {
                      LogUtil.info("CommonConfigServer",
                          "common_config_cpu_stat_switch: onCommonConfig:" + Build.BRAND
                              + " model=" + Build.MODEL + " aCode=" + aCode + " aInfo=" + aInfo);
                      if (aCode >= 0) {
                        StoreMgr.putInt("common_config_cpu_stat_switch", aCode);
                      }

                      // 0 resets the monitor with false and 1 starts it. -1 and -2 leave it as it
                      // is.
                      if (aCode == 0) {
                        ThreadPerformanceMonitor.getInstance().reset(false);
                      } else if (aCode == 1) {
                        ThreadPerformanceMonitor.getInstance().start();
                      }
                    }
                  });

            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        }
      });

      // The loop thread starts only when this first switch fetch returns 1. With 0 or an error it
      // never starts, and cpuStatStarted stays true, so a later call does not retry.
      CommonConfigServer.fetchConfig(1012,
          new CommonConfigServer.ICommonConfigServerListener() {
            @Override
            public void onConfigResult(int aCode, String aInfo) {
              LogUtil.info("CommonConfigServer",
                  "common_config_cpu_stat_switch: onCommonConfig:" + Build.BRAND + " model="
                      + Build.MODEL + " aCode=" + aCode + " aInfo=" + aInfo);
              if (aCode >= 0) {
                StoreMgr.putInt("common_config_cpu_stat_switch", aCode);
              }

              if (aCode == 1) {
                monitorThread.start();
                ThreadPerformanceMonitor.getInstance().reset(false);
              }
            }
          });
    }
  }

  /**
   * Returns 0 only when the JSON has "beautytype". The two filter ids are applied if present but
   * do not change the result. Empty input, bad JSON or a non-integer value returns -1, yet fields
   * set before the exception keep their values: for example {"beautyfilterid":3} returns -1 but
   * sets the filter id to 3.
   */
  public static int parseLocalBeautyConfig(String aLocalBeautyConfig) {

    int pRet = -1;
    try {
      // if local config then apply
      if (!TextUtils.isEmpty(aLocalBeautyConfig)) {
        JSONObject localConfig = new JSONObject(aLocalBeautyConfig);

        if (localConfig != null && localConfig.has("beautytype")) {
          AVConfig.mPtuBeautyType = localConfig.getInt("beautytype");
          LogUtil.info("CommonConfigServer", "AVConfig  66666   AVConfig.mPtuBeautyType="
              + AVConfig.mPtuBeautyType);
          pRet = 0;
        }

        if (localConfig != null && localConfig.has("beautyfilterid")) {
          AVConfig.mPtuBeautyFilterID = localConfig.getInt("beautyfilterid");
          LogUtil
              .info("CommonConfigServer", "AVConfig  66666    AVConfig.mPtuBeautyFilterID="
                  + AVConfig.mPtuBeautyFilterID);
        }

        if (localConfig != null && localConfig.has("beautySecondfilterid")) {
          AVConfig.mPtuBeautySecondFilterID = localConfig.getInt("beautySecondfilterid");
          LogUtil.info("CommonConfigServer",
              "AVConfig  66666    AVConfig.mPtuBeautySecondFilterID="
                  + AVConfig.mPtuBeautySecondFilterID);
        }

      }
    } catch (Exception e1) {
      LogUtil.info("CommonConfigServer", "AVConfig local error");
      e1.printStackTrace();
      //  use new config
    }
    return pRet;
  }

  /**
   * Resets the filter id to -1 first, so it keeps only a value the file supplies. Key 1028 is
   * fetched only when the read throws or parseLocalBeautyConfig does not return 0.
   */
  public static void loadBeautyConfig() {
    // read local configure file
    {
      AVConfig.mPtuBeautyFilterID =-1;
      boolean pLocalOk = false;
      try {
        String localConfig = FileUtils.readString("/sdcard/ptuconfig.txt");
        LogUtil.info("CommonConfigServer", "AVConfig local config str=" + localConfig);

        pLocalOk = parseLocalBeautyConfig(localConfig) == 0;

      } catch (Exception e1) {
        LogUtil.info("CommonConfigServer", "AVConfig local error");
        e1.printStackTrace();
        //  use new config
      }

      if (!pLocalOk) {
        CommonConfigServer.fetchConfig(1028, new ICommonConfigServerListener() {
          @Override
          public void onConfigResult(int aCode, String aInfo) {
            // On an error or timeout nothing changes, and the beauty type keeps its earlier value.
            if (aCode >= 0) {
              LogUtil.info("CommonConfigServer",
                  "getNewPtuBeautyConfig aCode=" + aCode + " aInfo=" + aInfo);
              if (!TextUtils.isEmpty(aInfo)) {
                try {
                  // A plain integer becomes the beauty type. Otherwise the value is parsed as the
                  // same JSON as the local file, with type 1 if that fails. For example "2" gives
                  // 2, {"beautytype":3} gives 3 and "abc" gives 1.
                  AVConfig.mPtuBeautyType = Integer.valueOf(aInfo);
                  LogUtil.info("CommonConfigServer",
                      "AVConfig  XXXXXXX NEW PTU_BEAUTY AVConfig.mPtuBeautyType=" + AVConfig.mPtuBeautyType);
                } catch (Exception e) {
                  LogUtil.info("CommonConfigServer", "AVConfig server config str=" + aInfo);

                  if (parseLocalBeautyConfig(aInfo) != 0) {
                    LogUtil.info("CommonConfigServer", "AVConfig server config not ok ");

                    AVConfig.mPtuBeautyType = 1;
                  }

                  e.printStackTrace();
                }
              } else {
                LogUtil.info("CommonConfigServer", "AVConfig  XXXXXXX null NEW PTU_BEAUTY");
                AVConfig.mPtuBeautyType = 1;
              }
            }
          }
        });
      }
    }
  }
}
