/*
 * Lists report reasons in a ListView and routes a tap on a row to a report callback. The
 * constructor appends a non-empty custom reason to the list it is given when the reason is not
 * already there, so the caller's list changes in place. getView recycles row views through a
 * ViewHolder kept in the view tag and attaches one click listener per row view. A tap whose
 * trimmed text equals the custom reason goes to onSubmitResult; any other tap goes to
 * onReportResult with the row's position.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.ilive.uicomponent.minicardcomponent.R;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;

import java.util.List;

public class ReasonListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<String> reasons;
    public Context context;
    public MiniCardComponent.ReportReasonCallback reportCallback;

    public boolean isAdmin;
    /**
     * Stays null unless a non-empty custom reason is passed in; the click handler compares row
     * text against it to choose between the two callback methods.
     */
    public String customReason = null;

    public ReasonListAdapter(Context context, boolean isAdmin, List<String> reasons,
                             String customReason, MiniCardComponent.ReportReasonCallback reportCallback) {
        this.context = context;
        this.isAdmin = isAdmin;
        this.reasons = reasons;
        if (customReason != null && !customReason.isEmpty()) {
            this.customReason = customReason;
            // The contains check keeps duplicates out: with ["spam", "other"] and custom "other"
            // the list keeps two rows, and with custom "abuse" it grows to three.
            if (reasons != null && !reasons.contains(customReason)) {
                reasons.add(customReason);
            }
        }

        this.reportCallback = reportCallback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return an empty string instead of throwing.
        if (reasons != null && position < reasons.size()) {
            return reasons.get(position);
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A position at or past the end gets a null row view.
        if (reasons == null || reasons.size() <= position) {
            return null;
        }
        // 同一个item[position]多次更新，复用已创建的view，防止卡顿
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_report_reason, null);
            holder = new ViewHolder();
            holder.reasonText = (TextView) view.findViewById(R.id.tvReasonItem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.reasonText.setText(reasons.get(position));
        // The position is stored on the holder because the listener is attached only once per
        // view; when the view is recycled for another row, the listener reads this updated value.
        holder.position = position;

        // 多次更新同一个item时，需要判断是否执行setOnClickListener(),只执行一次
        if (!holder.reasonText.hasOnClickListeners()) {
            final ViewHolder finalHolder = holder;
            holder.reasonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reportCallback != null) {
                        // The trimmed row text is compared with customReason as stored, so the
                        // custom branch is taken only when the two strings match exactly after
                        // trimming.
                        final String reason = finalHolder.reasonText.getText().toString().trim();
                        if (reason.equals(customReason)) {
                            // 自定义理由
                            reportCallback.onSubmitResult(isAdmin, customReason);
                        } else {
                            reportCallback.onReportResult(isAdmin, finalHolder.position, reason);
                        }
                    }
                }
            });
        }
        return view;
    }

    private static class ViewHolder {
        public TextView reasonText;
        public int position;
    }
}
