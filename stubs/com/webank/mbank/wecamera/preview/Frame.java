// Stand-in for WeBank's camera library (com.webank.mbank.wecamera.preview.Frame): one preview frame handed to a
// WePreviewCallback.
package com.webank.mbank.wecamera.preview;

public class Frame {
}
