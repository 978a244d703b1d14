/*
 * Declares a listener for messages sent to one user, and a release call.
 */
package com.tencent.ilivesdk.supervisionservice_interface;

public interface PersonalMessageInterface {
    void release();

    interface PersonalMessageListener {
        void onPersonalMessage(long uid, String msg, int msgType);
    }
}
