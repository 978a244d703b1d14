/*
 * Mirrors AVQualityStats into a plain object with public fields that callers can read without the
 * SDK type. The constructor zeroes every scalar and allocates the three per-stream lists. fillFrom
 * then copies one snapshot across, field by field, rebuilding each list from the source's matching
 * array. Because fillFrom overwrites in place, one instance can be refilled repeatedly, and a
 * caller holding it sees the latest snapshot after each refill. Scalars not set by the source keep
 * whatever the previous fill wrote.
 */
package com.tencent.impl;

import com.tencent.av.sdk.AVQualityStats;

import java.util.ArrayList;

public class AVSdkCoreQualityStats
{
  /**
   * One entry per decoded audio stream, filled from AVQualityStats.AudioDecodeParam with the same
   * field names: decodeType, sampleRate, tinyId and channelCount.
   */
  public static class AudioDecParam
  {
    public int channelCount;
    public int decodeType;
    public int sampleRate;
    public int tinyId;
  }

  /**
   * One entry per decoded video stream, copied from AVQualityStats.VideoDecodeParam name for name.
   * It covers sender, stream type, size, frame rate and bit rate, the hw and decType flags, the
   * hwDecDelay value, and receive loss, jitter and bit rate.
   */
  public static class VideoDecParam
  {
    public int decBR;
    public int decFPS;
    public int decHeight;
    public int decType;
    public int decVideoStrType;
    public int decWidth;
    public int hw;
    public int hwDecDelay;
    public int recvBR;
    public int recvJitter;
    public int recvLossRate;
    public int senderUin;
  }

  /**
   * One entry per encoded video stream, copied from AVQualityStats.VideoEncodeParam name for name.
   * The entries live in videoEncodeParams.
   */
  public static class VideoEncParam
  {
    public int angle;
    public int encBR;
    public int encFPS;
    public int encHeight;
    public int encType;
    public int encVideoStrType;
    public int encWidth;
    public int hw;
  }


    /**
     * Scalar snapshot fields. Most share the source field's name exactly. A few drop a one- or
     * two-letter prefix, such as exeCpuRate from wExeCpuRate and kbpsSend from dwKbpsSend; dwRTT
     * keeps its prefix. Values are stored as the source delivers them, with no unit conversion.
     */
    public int audioCaptureChannelCount;
    public int audioCaptureSampleRate;
    public int audioCategory;
    public int audioDecodeNum;
    public int audioEncodeBR;
    public int audioEncodeType;
    public int audioEncodeVAD;
    public int audioQosAec;
    public int audioQosAgc;
    public int audioQosChannelCount;
    public int audioQosEncodeBR;
    public int audioQosEncodeType;
    public int audioQosFec;
    public int audioQosJitterDropScale;
    public int audioQosJitterMaxMaxDelay;
    public int audioQosJitterMinDelay;
    public int audioQosJitterMinMaxDelay;
    public int audioQosMtu;
    public int audioQosPackDuration;
    public int audioQosRecm;
    public int audioQosRecn;
    public int audioQosSampleRare;
    public int audioQosVad;
    public int audioRecvLossRate;
    public int audioRecvPlayDelay;
    public int audioSendBR;
    public int audioSendBRUdt;
    public int audioSendFEC;
    public int audioSendJitter;
    public int audioSendLossRate;
    public int captureFps;
    public int captureHeight;
    public int captureWidth;
    /**
     * Reference fields are null until the first fillFrom. After that they hold the source's
     * strings as assigned.
     */
    public String clientIp;
    public int dwRTT;
    public int exeCpuRate;
    public String interfaceIp;
    public int isAnchor;
    public int isTcp;
    public int kbpsRecv;
    public int kbpsSend;
    public int lossRateRecv;
    public int lossRateRecvUdt;
    public int lossRateSend;
    public int lossRateSendUdt;
    /**
     * Settings for the major stream, copied name for name from fields that start with "major". The
     * mini block below has the same shape for fields that start with "mini".
     */
    public int majorEncMode;
    public int majorEncodeType;
    public int majorFecType;
    public int majorGop;
    public int majorGopType;
    public int majorHw;
    public int majorIFecMinPkg;
    public int majorIFecMinSize;
    public int majorIFecPrecent;
    public int majorIMtu;
    public int majorMaxQP;
    public int majorMinQP;
    public int majorPFecMinPkg;
    public int majorPFecMinSize;
    public int majorPFecPrecent;
    public int majorPMtu;
    public int majorSPFecMinPkg;
    public int majorSPFecMinSize;
    public int majorSPFecPrecent;
    public int majorSPMtu;
    public int majorVidBitrate;
    public int majorVidFPS;
    public int majorVidHeight;
    public int majorVidWidth;
    public int miniEncMode;
    public int miniEncodeType;
    public int miniFecType;
    public int miniGop;
    public int miniGopType;
    public int miniHw;
    public int miniIFecMinPkg;
    public int miniIFecMinSize;
    public int miniIFecPrecent;
    public int miniIMtu;
    public int miniMaxQP;
    public int miniMinQP;
    public int miniPFecMinPkg;
    public int miniPFecMinSize;
    public int miniPFecPrecent;
    public int miniPMtu;
    public int miniSPFecMinPkg;
    public int miniSPFecMinSize;
    public int miniSPFecPrecent;
    public int miniSPMtu;
    public int miniVidBitrate;
    public int miniVidFPS;
    public int miniVidHeight;
    public int miniVidWidth;
    public int pktpsRecv;
    public int pktpsSend;
    public int port;
    public String sdkVersion;
    public int sysCpuRate;
    /**
     * Copied from the source's begin and end tick counts; the code does no arithmetic on them.
     */
    public long tickCountBegin;
    public long tickCountEnd;
    public int unsendUdt;
    /**
     * Rebuilt on each fillFrom only when the matching source array is non-null. Otherwise they
     * keep the entries from the previous fill.
     */
    public ArrayList<AudioDecParam> audioDecodeParams;
    public ArrayList<VideoDecParam> videoDecodeParams;
    public ArrayList<VideoEncParam> videoEncodeParams;
    public int videoDecodeNum;
    public int videoSendIFec;
    public int videoSendLossRate;
    public int videoSendPkt;
    public int videoSendSPFec;
    public int videoSendStnSBBreak;
    public int videoSendStnSBDecLoss;
    public int videoSendStnSBGain;

  /**
   * Every scalar is set to 0 and every string to null, which match Java's defaults. isAnchor is
   * not listed but still starts at 0. The three lists are created here so that fillFrom can clear
   * them and add to them without null checks.
   */
  public AVSdkCoreQualityStats()
  {
    this.tickCountBegin = 0L;
    this.tickCountEnd = 0L;
    this.sdkVersion = null;
    this.exeCpuRate = 0;
    this.sysCpuRate = 0;
    this.kbpsSend = 0;
    this.pktpsSend = 0;
    this.lossRateSend = 0;
    this.lossRateSendUdt = 0;
    this.unsendUdt = 0;
    this.lossRateRecv = 0;
    this.lossRateRecvUdt = 0;
    this.kbpsRecv = 0;
    this.pktpsRecv = 0;
    this.clientIp = null;
    this.interfaceIp = null;
    this.port = 0;
    this.dwRTT = 0;
    this.isTcp = 0;

    this.captureWidth = 0;
    this.captureHeight = 0;
    this.captureFps = 0;
    this.videoSendLossRate = 0;
    this.videoSendIFec = 0;
    this.videoSendSPFec = 0;
    this.videoSendPkt = 0;
    this.videoSendStnSBGain = 0;
    this.videoSendStnSBDecLoss = 0;
    this.videoSendStnSBBreak = 0;
    this.videoDecodeNum = 0;
    // Raw ArrayList instances are created, but the fields are declared with element types, so only
    // the matching Param objects get added.
    this.videoEncodeParams = new ArrayList();
    this.videoDecodeParams = new ArrayList();
    this.majorVidWidth = 0;
    this.majorVidHeight = 0;
    this.majorVidBitrate = 0;
    this.majorVidFPS = 0;
    this.majorEncodeType = 0;
    this.majorMinQP = 0;
    this.majorMaxQP = 0;
    this.majorFecType = 0;
    this.majorIFecPrecent = 0;
    this.majorSPFecPrecent = 0;
    this.majorPFecPrecent = 0;
    this.majorIMtu = 0;
    this.majorSPMtu = 0;
    this.majorPMtu = 0;
    this.majorIFecMinPkg = 0;
    this.majorSPFecMinPkg = 0;
    this.majorPFecMinPkg = 0;
    this.majorIFecMinSize = 0;
    this.majorSPFecMinSize = 0;
    this.majorPFecMinSize = 0;
    this.majorGopType = 0;
    this.majorGop = 0;
    this.majorEncMode = 0;
    this.majorHw = 0;
    this.miniVidWidth = 0;
    this.miniVidHeight = 0;
    this.miniVidBitrate = 0;
    this.miniVidFPS = 0;
    this.miniEncodeType = 0;
    this.miniMinQP = 0;
    this.miniMaxQP = 0;
    this.miniFecType = 0;
    this.miniIFecPrecent = 0;
    this.miniSPFecPrecent = 0;
    this.miniPFecPrecent = 0;
    this.miniIMtu = 0;
    this.miniSPMtu = 0;
    this.miniPMtu = 0;
    this.miniIFecMinPkg = 0;
    this.miniSPFecMinPkg = 0;
    this.miniPFecMinPkg = 0;
    this.miniIFecMinSize = 0;
    this.miniSPFecMinSize = 0;
    this.miniPFecMinSize = 0;
    this.miniGopType = 0;
    this.miniGop = 0;
    this.miniEncMode = 0;
    this.miniHw = 0;
    this.audioCaptureSampleRate = 0;
    this.audioCaptureChannelCount = 0;
    this.audioEncodeType = 0;
    this.audioEncodeBR = 0;
    this.audioEncodeVAD = 0;
    this.audioSendLossRate = 0;
    this.audioSendFEC = 0;
    this.audioSendJitter = 0;
    this.audioSendBR = 0;
    this.audioSendBRUdt = 0;
    this.audioDecodeNum = 0;
    this.audioDecodeParams = new ArrayList();
    this.audioRecvPlayDelay = 0;
    this.audioRecvLossRate = 0;
    this.audioQosSampleRare = 0;
    this.audioQosChannelCount = 0;
    this.audioQosEncodeType = 0;
    this.audioQosEncodeBR = 0;
    this.audioQosAgc = 0;
    this.audioQosAec = 0;
    this.audioQosFec = 0;
    this.audioQosVad = 0;
    this.audioQosPackDuration = 0;
    this.audioQosRecn = 0;
    this.audioQosRecm = 0;
    this.audioQosMtu = 0;
    this.audioQosJitterMinDelay = 0;
    this.audioQosJitterMinMaxDelay = 0;
    this.audioQosJitterMaxMaxDelay = 0;
    this.audioQosJitterDropScale = 0;
    this.audioCategory = 0;
  }
  /**
   * Overwrites this object from one AVQualityStats snapshot. stData must be non-null because its
   * fields are read directly. Each list is cleared and refilled with new Param objects, one per
   * source element. For example, a source with two encode entries leaves videoEncodeParams holding
   * two fresh VideoEncParam objects. Entries a caller took from an earlier fill are therefore not
   * modified.
   */
  public void fillFrom(AVQualityStats stData)
  {
      tickCountBegin = stData.tickCountBegin;
      tickCountEnd = stData.tickCountEnd;
      sdkVersion = stData.sdkVersion;
      // Renamed mappings: the source's w- and dw- prefixed fields feed the unprefixed fields here.
      // This covers the CPU rates, the send and receive kbps and pktps values, and the loss rates.
      exeCpuRate = stData.wExeCpuRate;
      sysCpuRate = stData.wSysCpuRate;
      kbpsSend = stData.dwKbpsSend;
      pktpsSend = stData.dwPktpsSend;
      lossRateSend = stData.wLossRateSend;
      lossRateSendUdt = stData.wLossRateSendUdt;
      unsendUdt = stData.unsendUdt;
      lossRateRecv = stData.wLossRateRecv;
      lossRateRecvUdt = stData.wLossRateRecvUdt;
      kbpsRecv = stData.dwKbpsRecv;
      pktpsRecv = stData.dwPktpsRecv;
      clientIp = stData.clientIp;
      interfaceIp = stData.interfaceIp;
      port = stData.port;
      dwRTT = stData.dwRTT;
      isTcp = stData.isTcp;

      captureWidth = stData.captureWidth;
      captureHeight = stData.captureHeight;
      captureFps = stData.captureFps;
      videoSendLossRate = stData.videoSendLossRate;
      videoSendIFec = stData.videoSendIFec;
      videoSendSPFec = stData.videoSendSPFec;
      videoSendPkt = stData.videoSendPkt;
      videoSendStnSBGain = stData.videoSendStnSBGain;
      videoSendStnSBDecLoss = stData.videoSendStnSBDecLoss;
      videoSendStnSBBreak = stData.videoSendStnSBBreak;

      // isAnchor is set only here, never in the constructor.
      isAnchor = stData.isAnchor;
      videoDecodeNum = stData.videoDecodeNum;
      // A null source array leaves the previous entries in place instead of emptying the list. An
      // empty array clears it to zero entries.
      if (null != stData.videoEncodeInfo) {
          videoEncodeParams.clear();
          for (AVQualityStats.VideoEncodeParam param : stData.videoEncodeInfo) {
              VideoEncParam videoParam = new VideoEncParam();
              videoParam.encBR = param.encBR;
              videoParam.encVideoStrType = param.encVideoStrType;
              videoParam.encWidth = param.encWidth;
              videoParam.encHeight = param.encHeight;
              videoParam.encFPS = param.encFPS;
              videoParam.encBR = param.encBR;
              videoParam.angle = param.angle;
              videoParam.encType = param.encType;
              videoParam.hw = param.hw;
              videoEncodeParams.add(videoParam);
          }
      }
      // Same rule for decode entries: cleared only when the source array exists, then one
      // VideoDecParam is built per source element.
      if (null != stData.videoDecodeInfo) {
          videoDecodeParams.clear();
          for (AVQualityStats.VideoDecodeParam param : stData.videoDecodeInfo) {
              VideoDecParam videoParam = new VideoDecParam();
              videoParam.senderUin = param.senderUin;
              videoParam.decVideoStrType = param.decVideoStrType;
              videoParam.decWidth = param.decWidth;
              videoParam.decHeight = param.decHeight;
              videoParam.decFPS = param.decFPS;
              videoParam.decBR = param.decBR;
              videoParam.hw = param.hw;
              videoParam.decType = param.decType;
              videoParam.hwDecDelay = param.hwDecDelay;
              videoParam.recvLossRate = param.recvLossRate;
              videoParam.recvJitter = param.recvJitter;
              videoParam.recvBR = param.recvBR;
              videoDecodeParams.add(videoParam);
          }
      }

      majorVidWidth = stData.majorVidWidth;
      majorVidHeight = stData.majorVidHeight;
      majorVidBitrate = stData.majorVidBitrate;
      majorVidFPS = stData.majorVidFPS;
      majorEncodeType = stData.majorEncodeType;
      majorMinQP = stData.majorMinQP;
      majorMaxQP = stData.majorMaxQP;
      majorFecType = stData.majorFecType;
      majorIFecPrecent = stData.majorIFecPrecent;
      majorSPFecPrecent = stData.majorSPFecPrecent;
      majorPFecPrecent = stData.majorPFecPrecent;
      majorIMtu = stData.majorIMtu;
      majorSPMtu = stData.majorSPMtu;
      majorPMtu = stData.majorPMtu;
      majorIFecMinPkg = stData.majorIFecMinPkg;
      majorSPFecMinPkg = stData.majorSPFecMinPkg;
      majorPFecMinPkg = stData.majorPFecMinPkg;
      majorIFecMinSize = stData.majorIFecMinSize;
      majorSPFecMinSize = stData.majorSPFecMinSize;
      majorPFecMinSize = stData.majorPFecMinSize;
      majorGopType = stData.majorGopType;
      majorGop = stData.majorGop;
      majorEncMode = stData.majorEncMode;
      majorHw = stData.majorHw;

      miniVidWidth = stData.miniVidWidth;
      miniVidHeight = stData.miniVidHeight;
      miniVidBitrate = stData.miniVidBitrate;
      miniVidFPS = stData.miniVidFPS;
      miniEncodeType = stData.miniEncodeType;
      miniMinQP = stData.miniMinQP;
      miniMaxQP = stData.miniMaxQP;
      miniFecType = stData.miniFecType;
      miniIFecPrecent = stData.miniIFecPrecent;
      miniSPFecPrecent = stData.miniSPFecPrecent;
      miniPFecPrecent = stData.miniPFecPrecent;
      miniIMtu = stData.miniIMtu;
      miniSPMtu = stData.miniSPMtu;
      miniPMtu = stData.miniPMtu;
      miniIFecMinPkg = stData.miniIFecMinPkg;
      miniSPFecMinPkg = stData.miniSPFecMinPkg;
      miniPFecMinPkg = stData.miniPFecMinPkg;
      miniIFecMinSize = stData.miniIFecMinSize;
      miniSPFecMinSize = stData.miniSPFecMinSize;
      miniPFecMinSize = stData.miniPFecMinSize;
      miniGopType = stData.miniGopType;
      miniGop = stData.miniGop;
      miniEncMode = stData.miniEncMode;
      miniHw = stData.miniHw;

      audioCaptureSampleRate = stData.audioCaptureSampleRate;
      audioCaptureChannelCount = stData.audioCaptureChannelCount;
      audioEncodeType = stData.audioEncodeType;
      audioEncodeBR = stData.audioEncodeBR;
      audioEncodeVAD = stData.audioEncodeVAD;
      audioSendLossRate = stData.audioSendLossRate;
      audioSendFEC = stData.audioSendFEC;
      audioSendJitter = stData.audioSendJitter;
      audioSendBR = stData.audioSendBR;
      audioSendBRUdt = stData.audioSendBRUdt;
      audioDecodeNum = stData.audioDecodeNum;
      // Audio decode entries follow the same rule: replaced only when audioDecodeInfo is non-null.
      if (null !=stData.audioDecodeInfo) {
          audioDecodeParams.clear();
          for (AVQualityStats.AudioDecodeParam param : stData.audioDecodeInfo) {
              AudioDecParam audioParam = new AudioDecParam();
              audioParam.decodeType = param.decodeType;
              audioParam.sampleRate = param.sampleRate;
              audioParam.tinyId = param.tinyId;
              audioParam.channelCount = param.channelCount;
              audioDecodeParams.add(audioParam);
          }
      }
      audioRecvPlayDelay = stData.audioRecvPlayDelay;
      audioRecvLossRate = stData.audioRecvLossRate;
      // audioQosSampleRare keeps the source's spelling, so the two stay in step.
      audioQosSampleRare = stData.audioQosSampleRare;
      audioQosChannelCount = stData.audioQosChannelCount;
      audioQosEncodeType = stData.audioQosEncodeType;
      audioQosEncodeBR = stData.audioQosEncodeBR;
      audioQosAgc = stData.audioQosAgc;
      audioQosAec = stData.audioQosAec;
      audioQosFec = stData.audioQosFec;
      audioQosVad = stData.audioQosVad;
      audioQosPackDuration = stData.audioQosPackDuration;
      audioQosRecn = stData.audioQosRecn;
      audioQosRecm = stData.audioQosRecm;
      audioQosMtu = stData.audioQosMtu;
      audioQosJitterMinDelay = stData.audioQosJitterMinDelay;
      audioQosJitterMinMaxDelay = stData.audioQosJitterMinMaxDelay;
      audioQosJitterMaxMaxDelay = stData.audioQosJitterMaxMaxDelay;
      audioQosJitterDropScale = stData.audioQosJitterDropScale;
      audioCategory = stData.audioCategory;
  }


}
