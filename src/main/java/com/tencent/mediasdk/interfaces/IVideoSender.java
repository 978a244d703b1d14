/*
 * ISender for video that also accepts a bitrate setting.
 */
package com.tencent.mediasdk.interfaces;

public interface IVideoSender extends ISender {

   /**
    * 设置码率
    */
   void setBitrate(int bitrate);
}
