// Stand-in for the AV SDK's (com.tencent.av) quality statistics: the engine measures nothing here,
// so every figure stays at zero and the lists are empty.
package com.tencent.av.sdk;

import java.util.ArrayList;

public class AVQualityStats {
    public long tickCountBegin;
    public long tickCountEnd;
    public String sdkVersion;
    public int wExeCpuRate;
    public int wSysCpuRate;
    public int dwKbpsSend;
    public int dwPktpsSend;
    public int wLossRateSend;
    public int wLossRateSendUdt;
    public int unsendUdt;
    public int wLossRateRecv;
    public int wLossRateRecvUdt;
    public int dwKbpsRecv;
    public int dwPktpsRecv;
    public String clientIp;
    public String interfaceIp;
    public int port;
    public int dwRTT;
    public int isTcp;
    public int captureWidth;
    public int captureHeight;
    public int captureFps;
    public int videoSendLossRate;
    public int videoSendIFec;
    public int videoSendSPFec;
    public int videoSendPkt;
    public int videoSendStnSBGain;
    public int videoSendStnSBDecLoss;
    public int videoSendStnSBBreak;
    public int isAnchor;
    public int videoDecodeNum;
    public int majorVidWidth;
    public int majorVidHeight;
    public int majorVidBitrate;
    public int majorVidFPS;
    public int majorEncodeType;
    public int majorMinQP;
    public int majorMaxQP;
    public int majorFecType;
    public int majorIFecPrecent;
    public int majorSPFecPrecent;
    public int majorPFecPrecent;
    public int majorIMtu;
    public int majorSPMtu;
    public int majorPMtu;
    public int majorIFecMinPkg;
    public int majorSPFecMinPkg;
    public int majorPFecMinPkg;
    public int majorIFecMinSize;
    public int majorSPFecMinSize;
    public int majorPFecMinSize;
    public int majorGopType;
    public int majorGop;
    public int majorEncMode;
    public int majorHw;
    public int miniVidWidth;
    public int miniVidHeight;
    public int miniVidBitrate;
    public int miniVidFPS;
    public int miniEncodeType;
    public int miniMinQP;
    public int miniMaxQP;
    public int miniFecType;
    public int miniIFecPrecent;
    public int miniSPFecPrecent;
    public int miniPFecPrecent;
    public int miniIMtu;
    public int miniSPMtu;
    public int miniPMtu;
    public int miniIFecMinPkg;
    public int miniSPFecMinPkg;
    public int miniPFecMinPkg;
    public int miniIFecMinSize;
    public int miniSPFecMinSize;
    public int miniPFecMinSize;
    public int miniGopType;
    public int miniGop;
    public int miniEncMode;
    public int miniHw;
    public int audioCaptureSampleRate;
    public int audioCaptureChannelCount;
    public int audioEncodeType;
    public int audioEncodeBR;
    public int audioEncodeVAD;
    public int audioSendLossRate;
    public int audioSendFEC;
    public int audioSendJitter;
    public int audioSendBR;
    public int audioSendBRUdt;
    public int audioDecodeNum;
    public int audioRecvPlayDelay;
    public int audioRecvLossRate;
    public int audioQosSampleRare;
    public int audioQosChannelCount;
    public int audioQosEncodeType;
    public int audioQosEncodeBR;
    public int audioQosAgc;
    public int audioQosAec;
    public int audioQosFec;
    public int audioQosVad;
    public int audioQosPackDuration;
    public int audioQosRecn;
    public int audioQosRecm;
    public int audioQosMtu;
    public int audioQosJitterMinDelay;
    public int audioQosJitterMinMaxDelay;
    public int audioQosJitterMaxMaxDelay;
    public int audioQosJitterDropScale;
    public int audioCategory;
    public ArrayList<VideoEncodeParam> videoEncodeInfo = new ArrayList<VideoEncodeParam>();
    public ArrayList<VideoDecodeParam> videoDecodeInfo = new ArrayList<VideoDecodeParam>();
    public ArrayList<AudioDecodeParam> audioDecodeInfo = new ArrayList<AudioDecodeParam>();

    public static class VideoEncodeParam {
        public int encVideoStrType;
        public int encWidth;
        public int encHeight;
        public int encFPS;
        public int encBR;
        public int angle;
        public int encType;
        public int hw;
    }

    public static class VideoDecodeParam {
        public int senderUin;
        public int decVideoStrType;
        public int decWidth;
        public int decHeight;
        public int decFPS;
        public int decBR;
        public int hw;
        public int decType;
        public int hwDecDelay;
        public int recvLossRate;
        public int recvJitter;
        public int recvBR;
    }

    public static class AudioDecodeParam {
        public int decodeType;
        public int sampleRate;
        public int tinyId;
        public int channelCount;
    }
}
