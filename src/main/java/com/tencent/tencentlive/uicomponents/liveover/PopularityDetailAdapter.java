/*
 * Binds a list of popularity entries to rows that show a name, a count and a unit, plus a tip
 * block toggled per entry. Counts of ten thousand or more are divided by ten thousand and shown
 * with two decimals, and their unit gets a 万 prefix.
 */
package com.tencent.tencentlive.uicomponents.liveover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.liveover.bean.PopularityBean;

import java.text.DecimalFormat;
import java.util.List;

public class PopularityDetailAdapter extends RecyclerView.Adapter<PopularityDetailAdapter.Holder> {

    public class Holder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView popularityView;
        public TextView unitView;
        public LinearLayout tipLayout;

        public Holder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            popularityView = (TextView) itemView.findViewById(R.id.popularity);
            unitView = (TextView) itemView.findViewById(R.id.unit);
            tipLayout = (LinearLayout) itemView.findViewById(R.id.tipLayout);
        }
    }

    /**
     * Held as passed, not copied, so changes to it appear only after a notify call.
     */
    public List<PopularityBean> popularityList;

    public PopularityDetailAdapter(List<PopularityBean> popularityList) {
        this.popularityList = popularityList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popularity_detail_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PopularityBean bean = popularityList.get(position);
        holder.nameView.setText(bean.name);
        // For example, 12345 becomes 1.2345 and is formatted as 1.23, with unit 万 plus the bean's
        // unit; 9999 is shown as is.
        if (bean.popularity >= 10000) {
            DecimalFormat df = new DecimalFormat(".00");
            float pop = (float) (bean.popularity) / 10000;
            holder.popularityView.setText(df.format(pop));
            holder.unitView.setText("万" + bean.unit);
        } else {
            holder.popularityView.setText(String.valueOf(bean.popularity));
            holder.unitView.setText(bean.unit);
        }
        holder.tipLayout.setVisibility(bean.showTip ? View.VISIBLE : View.GONE);

        // Each row is tagged with its adapter position at bind time.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return popularityList.size();
    }
}
