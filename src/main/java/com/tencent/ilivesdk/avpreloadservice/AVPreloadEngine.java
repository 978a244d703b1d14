/*
 * Drives live-stream preloading through a download proxy: init obtains the proxy, and startTask
 * starts a download into a per-URL flv file and stores the proxy's local play URL on the task.
 * stopTask, pauseTask and release end downloads. Each download gets its own AVPreloadPlayListener,
 * which turns proxy callbacks into task state changes and, through a main-looper handler, into
 * PreloadResultListener calls, so registered listeners run on the main thread. The engine keeps
 * the list of started task ids and one speed value shared by all tasks; until init yields a proxy,
 * every task method returns at once.
 */
package com.tencent.ilivesdk.avpreloadservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;
import com.tencent.thumbplayer.core.downloadproxy.api.ITPDownloadProxy;
import com.tencent.thumbplayer.core.downloadproxy.api.ITPPlayListener;
import com.tencent.thumbplayer.core.downloadproxy.api.TPDLProxyCodecParam;
import com.tencent.thumbplayer.core.downloadproxy.api.TPDLProxyInitParam;
import com.tencent.thumbplayer.core.downloadproxy.api.TPDownloadParam;
import com.tencent.thumbplayer.core.downloadproxy.api.TPDownloadProxyFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AVPreloadEngine {

  /**
   * Bound to the main looper, so every listener notification posted through it runs on the main
   * thread, whatever thread the proxy calls back on.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Ids of downloads started by startTask. stopTask removes an id but pauseTask leaves it, so
   * release still stops paused downloads.
   */
  public List<Long> taskIds = new ArrayList<>();
  /**
   * Read by startTask for the cache directory and by the first-frame decoder; release sets it to
   * null.
   */
  public Context context;
  /**
   * Stays null when init has not run or the factory returns null, and each public task method
   * checks it before doing anything.
   */
  public ITPDownloadProxy downloadProxy;
  // 预加载数据大小（字节）
  public int preloadSize = 1600 * 1024;
  // 预加载数据时长
  public long preloadDuration = 400 * 3;
  /**
   * Last positive speed reported by a finish message that carries updateSpeed, shared by all tasks
   * and copied into a task at start, after the first-frame decode and on finish; it stays 0 until
   * such a message arrives.
   */
  public int speed = 0;

  /**
   * A set, so adding the same listener twice registers it once; null entries are skipped at
   * dispatch.
   */
  public Set<PreloadResultListener> listeners = new HashSet<>();

  public AVPreloadEngine(Context context) {
    this.context = context;
  }

  public void addListener(PreloadResultListener listener) {
    listeners.add(listener);
  }

  public void clearListeners() {
    listeners.clear();
  }

  /**
   * The context given here is passed only to the proxy, while startTask keeps using the one from
   * the constructor.
   */
  public void init(Context context, int playerType, String licenseUrl) {
    downloadProxy = TPDownloadProxyFactory.getTPDownloadProxy(playerType);
    if (downloadProxy == null) {
      return;
    }

    TPDLProxyInitParam initParam =
        new TPDLProxyInitParam(playerType, "1.0", licenseUrl);
    downloadProxy.init(context, initParam);
  }

  /**
   * Starts or restarts preloading for one task; a task that already has a non-zero id first goes
   * through stopTask. The download is given preloadSize and preloadDuration and a save path of
   * flvCache/<key>.flv under the app's external files directory. On success, the new id is
   * recorded in taskIds and on the task, the state becomes PRELOAD_START, and listeners receive
   * the updated id list.
   */
  public void startTask(final AVPreloadTaskInterface task) {
    if (downloadProxy == null) {
      return;
    }

    if (task == null) {
      AVPreloadLog.error("AVPreloadEngine", "start task is null.");
      return;
    }

    if (task.getTaskId() != 0) { // 任务已启动过，先停止
      stopTask(task);
    }

    // The proxy takes a list of URLs; each task supplies exactly one.
    ArrayList<String> urlList = new ArrayList<>();
    urlList.add(task.getUrl());
    HashMap<String, Object> extInfoMap = new HashMap<>();
    // 预加载首包数据大小
    extInfoMap.put("dl_param_preload_size", preloadSize);
    extInfoMap.put("dl_param_preload_duration", preloadDuration);// 预加载视频时长

    // flv缓存目录
    String filePath = context.getExternalFilesDir(null) + "/flvCache";
    File file = new File(filePath);

    // mkdir creates only the last directory level; if it fails, the method returns without
    // starting a download or assigning a new id.
    if (!file.exists()) {
      boolean result = file.mkdir();// 如果文件目录不存在则创建文件夹
      AVPreloadLog.info("AVPreloadEngine", "flv dir path " + filePath + "is not exist, and mkdir, result=" + result);
      if (!result) {
        return;
      }
    }
    // The key derived from the task URL names both the cache file and the download passed to
    // startPlay.
    String key = AVPreloadUtils.getUrlKey(task.getUrl());
    String flvPath = filePath + "/" + key + ".flv"; // flv文件路径
    File flvFile = new File(flvPath);
    // A file left at this path by an earlier download with the same key is deleted so no old data
    // stays there.
    if (flvFile.exists()) {
      flvFile.delete();
    }
    extInfoMap.put("dl_param_save_path", flvPath);

    TPDownloadParam downloadParam =
        new TPDownloadParam(
            urlList, 212, extInfoMap);

    // Each download gets its own listener bound to this task, so its callbacks update the right
    // task object.
    long taskId =
        downloadProxy.startPlay(
            key, downloadParam, new AVPreloadPlayListener(task));

    taskIds.add(taskId);
    // 记录任务id
    task.setTaskId(taskId);
    //预加载开始
    task.setState(AVPreloadTaskInterface.AVPreloadState.PRELOAD_START);

    // The id is narrowed to int here and in every later proxy call; the returned URL is stored as
    // the task's local URL.
    String playUrl = downloadProxy.getPlayUrl((int) taskId, 0);
    task.setLocalUrl(playUrl);

    // This is 0 until some finish message has reported a speed.
    task.setSpeed((long) speed);

    // Listeners receive the taskIds field itself rather than a copy, so the list they hold
    // reflects later starts and stops.
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            for (PreloadResultListener listener : listeners) {
              if (listener == null) {
                continue;
              }
              listener.onTaskListUpdate(taskIds);
            }
          }
        });

    AVPreloadLog.info("AVPreloadEngine", "start reload taskId #" + task.getTaskId() +
        " url = " + task.getUrl() + "local url=" + playUrl +
        " key id = " + task.getKeyId());
  }

  /**
   * Does nothing, and fires no callback, while the task reports that it is playing. Otherwise it
   * leaves the task with id 0, state PRELOAD_STOP and preloaded false, then posts onPreloadStop.
   */
  public void stopTask(final AVPreloadTaskInterface task) {
    if (downloadProxy == null) {
      return;
    }

    if (task == null) {
      AVPreloadLog.error("AVPreloadEngine", "stop task is null.");
      return;
    }

    if (task.isPlaying()) {
      return;
    }

    AVPreloadLog.debug("AVPreloadEngine", "stop reload taskId #" + task.getTaskId() + " key id =" + task.getKeyId());
    // The proxy stop and the list removal both read the old id, so they must come before
    // setTaskId(0).
    downloadProxy.stopPlay((int) task.getTaskId());
    // 移除预加载任务
    taskIds.remove(task.getTaskId());
    task.setTaskId(0);
    // 主动停止，把预加载任务状态设置为停止态
    task.setState(AVPreloadTaskInterface.AVPreloadState.PRELOAD_STOP);
    task.setPreloaded(false);

    handler.post(
        new Runnable() {
          @Override
          public void run() {
            for (PreloadResultListener listener : listeners) {
              if (listener == null) {
                continue;
              }
              listener.onPreloadStop(task);
            }
          }
        });
  }

  /**
   * Pauses the proxy download instead of stopping it. Unlike stopTask, it runs even while the task
   * is playing, keeps the id in taskIds and leaves the preloaded flag alone. It still resets the
   * task id to 0, so a later startTask on this task starts a fresh download without calling
   * stopTask.
   */
  public void pauseTask(final AVPreloadTaskInterface task) {
    if (downloadProxy == null) {
      return;
    }

    if (task == null) {
      AVPreloadLog.error("AVPreloadEngine", "pause task is null.");
      return;
    }
    AVPreloadLog.info("AVPreloadEngine", "pause reload taskId #" + task.getTaskId() + " key id =" + task.getKeyId());
    downloadProxy.pauseDownload((int) task.getTaskId());
    task.setTaskId(0);
    //暂停预加载， 并把预加载任务状态设置为停止态
    task.setState(AVPreloadTaskInterface.AVPreloadState.PRELOAD_STOP);

    handler.post(
        new Runnable() {
          @Override
          public void run() {
            for (PreloadResultListener listener : listeners) {
              if (listener == null) {
                continue;
              }
              listener.onPreloadStop(task);
            }
          }
        });
  }

  /**
   * Stops every download whose id is still in taskIds, paused ones included, then drops all
   * listeners and the context; the proxy and the id list themselves are kept.
   */
  public void release() {
    if (downloadProxy == null) {
      return;
    }
    for (long taskId : taskIds) {
      downloadProxy.stopPlay((int) taskId);
    }
    clearListeners();
    context = null;
  }

  /**
   * Stops a download by raw id only, without touching taskIds, any task's state or the listeners.
   */
  public void stopPlay(int taskId) {
    if (downloadProxy == null) {
      return;
    }
    downloadProxy.stopPlay(taskId);
  }

  /**
   * Callbacks that the engine always delivers on the main thread. onTaskListUpdate comes from
   * startTask and onPreloadStop from stopTask and pauseTask; the rest come from a download's proxy
   * callbacks.
   */
  public interface PreloadResultListener {
    /**
     * bLandscape is true only when the decoded bitmap is wider than it is tall, so square frames
     * count as not landscape.
     */
    void onFirstFrame(final AVPreloadTaskInterface task, final Bitmap bitmap, final boolean bLandscape);

    void onTaskListUpdate(List<Long> taskId);

    void onPreloadStop(final AVPreloadTaskInterface task);

    void onPreloadDataReady(final AVPreloadTaskInterface task);

    void onDownloadFinish(final AVPreloadTaskInterface task);

    void onDownloadError(final AVPreloadTaskInterface task);

    void onGapTime(final AVPreloadTaskInterface task, final String url,
                   final long gapTime);

    /**
     * Receives the report just stored on the task, built from the proxy's finish JSON.
     */
    void onPreloadFinish(final AVPreloadTaskInterface task, final String url,
                   AVPreloadTaskInterface.TaskReportInfo avPreloadTaskReportInfo);
  }

  /**
   * Per-download proxy listener that answers every proxy query about buffer length, position, clip
   * number, remaining time and play info with 0 or null, and turns message and download callbacks
   * into task updates.
   */
  private class AVPreloadPlayListener implements ITPPlayListener {
    public AVPreloadTaskInterface task;

    public AVPreloadPlayListener(AVPreloadTaskInterface t) {
      this.task = t;
    }

    @Override
    public long getPlayerBufferLength() {
      return 0;
    }

    @Override
    public long getCurrentPosition() {
      return 0;
    }

    @Override
    public int getCurrentPlayClipNo() {
      return 0;
    }

    @Override
    public long getAdvRemainTime() {
      return 0;
    }

    @Override
    public Object getPlayInfo(long key) {
      return null;
    }

    @Override
    public Object getPlayInfo(String key) {
      return null;
    }

    @Override
    public Object onPlayCallback(int msgType, Object ext1, Object ext2, Object ext3, Object ext4) {
      switch (msgType) {
        case 6: // MESSAGE_PRELOAD_H264_CONFIG
          AVPreloadLog.info(
              "AVPreloadEngine",
              "onPlayCallback MESSAGE_PRELOAD_H264_CONFIG taskId #"
                  + task.getTaskId() +
                  " url =" +
                  task.getUrl() +
                  "  ext1: " + ext1);
          // 创建解码器解码，避免回调线程阻塞
          ThreadCenter.runOnThread(new Runnable() {
            @Override
            public void run() {
              AVPreloadLog.debug("AVPreloadEngine", "start decoder");
              // For this message ext1 is cast to the proxy's codec parameters, which carry the key
              // frame bytes, their length and the frame size.
              TPDLProxyCodecParam codecParam = (TPDLProxyCodecParam) ext1;
              FrameDecoder decoder = FrameDecoder.getInstance();

              // Frames over 400*230 = 92,000 pixels are scaled so the longer side becomes 400 with
              // the aspect kept: 720x1280 gives outX = 720/(1280/400) = 225 and outY = 400, and
              // 1280x720 gives 400x225. Smaller frames leave both at 0.
              int outX = 0, outY = 0;
              int width = codecParam.width, height = codecParam.height;
              float maxPixCount = 400.0f * 230.0f;
              if (width * height > maxPixCount) {
                if (width < height) {
                  outX = (int) (width / (height / 400.0f));
                  outY = (int) 400.0f;
                } else {
                  outY = (int) (height / (width / 400.0f));
                  outX = (int) 400.0f;
                }
              }
              // The measured decode time covers both attempts when the first one fails.
              long timeBegin = System.currentTimeMillis();
              Bitmap bm = decoder.decodeFrame(
                  context,
                  codecParam.keyFrameData,
                  codecParam.keyFrameDataLen,
                  codecParam.width,
                  codecParam.height,
                  outX,
                  outY);

              // One retry with the same inputs; if that also fails, the failure is only logged
              // below.
              if (bm == null) {
                AVPreloadLog.error("AVPreload|Core",
                    "------first frame decoder fail! Retry one!!");
                bm = decoder.decodeFrame(context,
                    codecParam.keyFrameData,
                    codecParam.keyFrameDataLen,
                    codecParam.width,
                    codecParam.height,
                    outX,
                    outY);
              }

              // Size, speed, decode time and first-frame time are stored even when decoding
              // failed, and the size stored is the source size, not the scaled one.
              task.setWidth(codecParam.width);
              task.setHeight(codecParam.height);
              task.setSpeed((long) speed);
              long timeDuration = System.currentTimeMillis() - timeBegin;
              task.setDecodeTime(timeDuration);
              // nanoTime divided by 1000 gives microseconds from an arbitrary origin, so this
              // value only means something when compared with other nanoTime readings.
              task.setFirstFrameTime(System.nanoTime() / 1000);

              if (bm == null) {
                AVPreloadLog.error("AVPreload|Core",
                    "------first frame decoder fail, bitmap is null");
              } else {
                // Only a successful decode reaches listeners, handed over to the main thread.
                handler.post(new BitmapRunnable(bm));
              }

            }
          }, "decoder_first_frame_thread");


          break;
        case 5: // MESSAGE_PRELOAD_FINISH
          AVPreloadLog.info(
              "AVPreloadEngine",
              "onPlayCallback MESSAGE_PRELOAD_FINISH taskId #"
                  + task.getTaskId() +
                  " key id =" +
                  task.getKeyId() +
                  "  ext1: " + ext1 + "     url: " + task.getUrl());
          try {
            // ext1 is parsed as JSON text. A message with updateSpeed only refreshes the shared
            // speed, ignores values of 0 or below and notifies no one. Any other finish message
            // becomes the task's report. A missing key throws a JSONException, which is caught
            // below, so the task keeps its previous state and no listener is called.
            JSONObject preloadResultJson = new JSONObject(ext1.toString());
            if (preloadResultJson.has("updateSpeed")) {
              int updatedSpeed = preloadResultJson.getInt("speed");
              if (updatedSpeed > 0) {
                speed = updatedSpeed; //更新网速
              }
            } else {
              AVPreloadTaskInterface.TaskReportInfo taskReportInfo =
                  new AVPreloadTaskInterface.TaskReportInfo();
              taskReportInfo.setDuration(preloadResultJson.getInt("duration"));
              taskReportInfo.setRecvBytes(preloadResultJson.getInt("recvBytes"));
              taskReportInfo.setPreloadDurationMs(preloadResultJson.getLong("preloadDurationMS"));
              taskReportInfo.setPreloadBytes(preloadResultJson.getLong("preloadBytes"));
              // An isPlayerConnected of 0 marks the player as disconnected; any other value, such
              // as 1, marks it as connected.
              int isPlayerConnect = preloadResultJson.getInt("isPlayerConnected");
              if (isPlayerConnect == 0) {
                taskReportInfo.setPlayerDisconnected(true);
              } else {
                taskReportInfo.setPlayerDisconnected(false);
              }
              taskReportInfo.setSpeed(preloadResultJson.getInt("speed"));
              taskReportInfo.setIp(preloadResultJson.getString("ipStr"));
              // The report, the preloaded flag and PRELOAD_FINISH are set before the post, so
              // onPreloadFinish reads the report back from the task.
              task.setReportInfo(taskReportInfo);
              task.setPreloaded(true);
              task.setState(AVPreloadTaskInterface.AVPreloadState.PRELOAD_FINISH);
              task.setSpeed((long) speed);

              handler.post(
                  new Runnable() {
                    @Override
                    public void run() {
                      for (PreloadResultListener listener : listeners) {
                        if (listener == null) {
                          continue;
                        }
                        listener.onPreloadFinish(task, task.getUrl(),
                            task.getReportInfo());
                      }
                    }
                  });
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        // Marks the task preloaded without changing its state, then tells listeners its data is
        // ready.
        case 7:
          task.setPreloaded(true);
          handler.post(
              new Runnable() {
                @Override
                public void run() {
                  for (PreloadResultListener listener : listeners) {
                    if (listener == null) {
                      continue;
                    }
                    listener.onPreloadDataReady(task);
                  }
                }
              });
          break;
        case 8: // MESSAGE_GAPTIME
          AVPreloadLog.info(
              "AVPreloadEngine",
              "onPlayCallback MESSAGE_GAPTIME taskId #"
                  + task.getTaskId() +
                  " url =" +
                  task.getUrl() +
                  "  ext1: " + ext1);
          handler.post(
              new Runnable() {
                @Override
                public void run() {
                  try {
                    // The JSON is parsed on the main thread inside the posted runnable; a missing
                    // gapTime skips both the task update and the callbacks.
                    final long gapTime = new JSONObject(ext1.toString()).getLong("gapTime");
                    task.setGapTime(gapTime);
                    for (PreloadResultListener listener : listeners) {
                      if (listener == null) {
                        continue;
                      }
                      listener.onGapTime(task, task.getUrl(), gapTime);
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }

                }
              });

          break;
      }
      return null;
    }

    /**
     * CDN, protocol, status and progress callbacks are only logged and change no task state.
     */
    @Override
    public void onDownloadCdnUrlInfoUpdate(
        String url, String cdnIp, String uip, String errorCodeStr) {
      AVPreloadLog.info(
          "AVPreload|Core",
              "onDownloadCdnUrlInfoUpdate "
                  + new StringBuffer()
                  .append("url=")
                  .append(url)
                  .append("cdnIp=")
                  .append(cdnIp)
                  .append("uip=")
                  .append(uip)
                  .append("errorCodeStr=")
                  .append(errorCodeStr));
    }

    @Override
    public void onDownloadCdnUrlExpired(Map<String, String> map) {
      AVPreloadLog.info("AVPreload|Core", "onDownloadCdnUrlExpired");
    }

    @Override
    public void onDownloadProtocolUpdate(String protocol, String protocolVer) {
      AVPreloadLog.info("AVPreload|Core",
          "onDownloadProtocolUpdate protocol=" + protocol + " protocolVer" + protocolVer);
    }

    @Override
    public void onDownloadStatusUpdate(int state) {
      AVPreloadLog.info("AVPreload|Core", "onDownloadStatusUpdate");
    }

    /**
     * Carries the decoded bitmap from the decoder thread to the main thread.
     */
    class BitmapRunnable implements Runnable {

      public Bitmap bitmap;

      private BitmapRunnable(Bitmap bitmap) {
        this.bitmap = bitmap;
      }

      @Override
      public void run() {

        for (PreloadResultListener listener : listeners) {
          if (listener == null) {
            continue;
          }
          // A 400x225 bitmap gives true and a 225x400 one gives false.
          listener.onFirstFrame(task, bitmap, bitmap.getWidth() > bitmap.getHeight() ? true : false);
        }

        // Drops this runnable's own reference once every listener has been given the bitmap.
        bitmap = null;
      }
    }

    @Override
    public void onDownloadCdnUrlUpdate(String url) {
      AVPreloadLog.info("AVPreload|Core", "onDownloadCdnUrlUpdate url =" + url);
    }

    /**
     * The failed state and the proxy's error code are set on the callback thread; listeners are
     * told afterwards on the main thread.
     */
    @Override
    public void onDownloadError(int i, int errorCode, String s) {
      AVPreloadLog.info(
          "AVPreloadEngine",
          "download error taskId #" + task.getTaskId() + " key id =" + task.getKeyId());
      task.setState(AVPreloadTaskInterface.AVPreloadState.PRELOAD_FAILED);
      task.setErrorCode(errorCode);
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              for (PreloadResultListener listener : listeners) {
                if (listener == null) {
                  continue;
                }
                listener.onDownloadError(task);
              }
            }
          });
    }

    @Override
    public void onDownloadFinish() {
      AVPreloadLog.info(
          "AVPreloadEngine",
          "download finish taskId #"
              + task.getTaskId() +
              " key id =" +
              task.getKeyId());
      task.setState(AVPreloadTaskInterface.AVPreloadState.PRELOAD_COMPLETED);
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              for (PreloadResultListener listener : listeners) {
                if (listener == null) {
                  continue;
                }
                listener.onDownloadFinish(task);
              }
            }
          });
    }

    @Override
    public void onDownloadProgressUpdate(int i, int i2, long l, long l1, String s) {
      AVPreloadLog.error("AVPreloadEngine", "onDownloadProgressUpdate");
    }
  }
}
