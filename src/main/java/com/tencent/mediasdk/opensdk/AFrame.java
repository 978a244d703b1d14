/*
 * Marker class implementing IAVFrame with no members of its own.
 */
package com.tencent.mediasdk.opensdk;

import com.tencent.mediasdk.interfaces.IAVFrame;

public class AFrame implements IAVFrame{
}
