// Stand-in for the Meizu push SDK's UnRegisterStatus (com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
