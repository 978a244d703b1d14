/*
 * Maps error id 1004 to 1, 1006 to 2, and every other id to 3.
 */
package com.tencent.falco.base.libapi.hostproxy;

public class ILiveErrCodeTrans {
    public static int convertErrorCode(int errId){
        switch (errId){
            case 1004:
                return 1;
            case 1006:
                return 2;
            default:
                return 3;
        }
    }
}
