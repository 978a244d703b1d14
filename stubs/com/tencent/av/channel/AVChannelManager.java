// Stand-in for the AV SDK's (com.tencent.av) channel registry: keeps the app channel and its type.
package com.tencent.av.channel;

public class AVChannelManager {
    private static AVAppChannel appChannel;
    private static int imChannelType;

    public static void setAppChannel(AVAppChannel channel) {
        appChannel = channel;
    }

    public static void setIMChannelType(int type) {
        imChannelType = type;
    }
}
