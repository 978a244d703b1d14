/*
 * Host services a subject component needs: the current room id and a logger.
 */
package com.tencent.ilive.subjectcomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface SubjectComponentAdapter {

    /*
    * 房间id
    * */
    String getRoomId();

    /*
    * 日志
    * */
    LogInterface getLogger();
    
}
