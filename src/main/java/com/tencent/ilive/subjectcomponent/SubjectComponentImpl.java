/*
 * Shows a clickable channel label inflated from a ViewStub. Clicking it hides the keyboard and
 * opens a LabelDialog sized for the screen orientation, passing it the current title. The label
 * chosen in the dialog goes through setSubject, which restyles the text and notifies the change
 * listener only when the title differs from the stored one. onCreate must run before
 * setOnClickViewListener or setSubject, which use the text view without a null check.
 */
package com.tencent.ilive.subjectcomponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.subjectcomponent.dialog.LabelDialog;
import com.tencent.ilive.subjectcomponent_interface.OnClickViewListener;
import com.tencent.ilive.subjectcomponent_interface.OnSubjectChangedListener;
import com.tencent.ilive.subjectcomponent_interface.SubjectComponent;
import com.tencent.ilive.subjectcomponent_interface.SubjectComponentAdapter;
import com.tencent.ilive.subjectcomponent_interface.model.SubjectBean;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class SubjectComponentImpl extends UIBaseComponent implements SubjectComponent {

    public LinearLayout subjectLayout;
    public TextView subjectTextView;
    public SubjectComponentAdapter adapter;
    public OnSubjectChangedListener subjectChangedListener;
    /**
     * Holds the last title passed to the change listener; setSubject copies only the title into
     * it, never the caller's bean.
     */
    public SubjectBean subject = new SubjectBean();
    public Context context;

    @Override
    public void setAdapter(SubjectComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setVisible(boolean visible) {
        if (null != subjectLayout) {
            subjectLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        context = view.getContext();
        // The view is cast without a check, so it must be a ViewStub.
        ViewStub stub = (ViewStub) view;
        stub.setLayoutResource(R.layout.subject_layout);
        subjectLayout = (LinearLayout) stub.inflate();
        subjectTextView = (TextView) subjectLayout.findViewById(R.id.tv_subject);
    }

    @Override
    public void setOnClickViewListener(final OnClickViewListener listener) {
        // This logs once when the listener is registered, and only if an adapter is already set.
        if (adapter != null) {
            adapter.getLogger().i("SubjectComponentImpl", "click select subject");
        }
        subjectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }

                // The caller's listener runs first, and then the dialog opens whatever that
                // listener did.
                showLabelDialog();
            }
        });
    }

    public void showLabelDialog() {
        // Context is cast to Activity here and to FragmentActivity below, so the host must be a
        // FragmentActivity.
        KeyboardUtil.hideKeyboard((Activity) context);

        LabelDialog dialog = new LabelDialog();
        dialog.setSelectLabelListener(new LabelDialog.OnSelectLabelListener() {
            @Override
            public void onLabelSelected(String label) {
                SubjectBean subject = new SubjectBean();
                // An empty label and the literal "none" both clear the title, which setSubject
                // then shows as the placeholder.
                if (TextUtils.isEmpty(label) || "none".equals(label)) {
                    subject.title = "";
                } else {
                    subject.title = label;
                }
                setSubject(subject);
            }
        });
        Bundle bundle = new Bundle();
        String label = StringUtil.isEmpty(subject.title) ? "" : subject.title;
        // Example: room id 123 with title "music" gives "123?label=music", and with no title
        // "123?label=". The adapter must already be set here.
        bundle.putString("url", adapter.getRoomId() + "?label=" + label);
        // portrait: full-width bottom dialog; landscape: full-height side dialog
        if (UIUtil.isScreenPortrait(context)) {
            bundle.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
            bundle.putInt("height", UIUtil.dpToPx(context, 255.0F));
        } else {
            bundle.putInt("width", UIUtil.dpToPx(context, 375.0F));
            bundle.putInt("height", ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setArguments(bundle);
        dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "");
    }

    @Override
    public void setOnSubjectChangedListener(OnSubjectChangedListener listener) {
        this.subjectChangedListener = listener;
    }

    @Override
    public void setSubject(SubjectBean subject) {
        if (null == subject) {
            return;
        }

        // Null, empty and "none" titles show the placeholder in white with the white icon; any
        // other title is shown in blue with the coloured icon.
        if (!TextUtils.isEmpty(subject.title) && !"none".equals(subject.title)) {
            subjectTextView.setText(subject.title);
            subjectTextView.setTextColor(0xFF2980FF);
            subjectTextView.setCompoundDrawablesWithIntrinsicBounds(subjectTextView.getResources().getDrawable(R.drawable.ic_subject), null, null, null);
        } else {
            subjectTextView.setText("选择频道");
            subjectTextView.setTextColor(Color.WHITE);
            subjectTextView.setCompoundDrawablesWithIntrinsicBounds(subjectTextView.getResources().getDrawable(R.drawable.ic_subject_white), null, null, null);
        }
        // Comparing with the stored title means picking the same label twice notifies only once.
        // With no listener set, the stored title is never updated.
        if (subjectChangedListener != null && !subject.title.equals(this.subject.title)) {
            subjectChangedListener.onSubjectChanged(subject);
            this.subject.title = subject.title;
        }
    }

}
