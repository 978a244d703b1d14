/*
 * Contract for a UI component showing a subject, configured with an adapter, visibility, the
 * SubjectBean to show, and click and subject-change listeners.
 */
package com.tencent.ilive.subjectcomponent_interface;

import com.tencent.ilive.subjectcomponent_interface.model.SubjectBean;
import com.tencent.ilive.uicomponent.UIOuter;

public interface SubjectComponent extends UIOuter {
    void setAdapter(SubjectComponentAdapter subjectComponentAdapter);

    void setVisible(boolean enable);

    void setSubject(SubjectBean subjectBean);

    void setOnClickViewListener(OnClickViewListener onClickViewListener);

    void setOnSubjectChangedListener(OnSubjectChangedListener onSubjectChangedListener);
}
