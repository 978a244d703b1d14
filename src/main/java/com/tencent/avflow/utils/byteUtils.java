package com.tencent.avflow.utils;

public class byteUtils {

    /**
     * 填写7字节的ADTS头（MPEG-4，无CRC）
     *
     * @param packet    至少7字节
     * @param packetLen 含头在内的帧长度
     * @param profile   AAC profile，2为LC
     * @param freqIdx   采样率索引，8为16000Hz
     * @param chanCfg   声道配置
     */
    public static void fillAdtsHeader(byte[] packet, int packetLen, int profile, int freqIdx, int chanCfg) {
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
