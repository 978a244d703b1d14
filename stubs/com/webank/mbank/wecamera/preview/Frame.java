// Stand-in for WeBank's camera SDK (com.webank.mbank.wecamera) preview frame, handed to a
// WePreviewCallback; nothing in this build reads its content.
package com.webank.mbank.wecamera.preview;

public class Frame {
}
