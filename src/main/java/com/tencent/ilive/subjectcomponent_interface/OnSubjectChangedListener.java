/*
 * Callback that receives the new SubjectBean when the subject is switched.
 */
package com.tencent.ilive.subjectcomponent_interface;

import com.tencent.ilive.subjectcomponent_interface.model.SubjectBean;

public interface OnSubjectChangedListener {

    /*
    * 切换主体回调
    * */
    void onSubjectChanged(SubjectBean subjectBean);
}
