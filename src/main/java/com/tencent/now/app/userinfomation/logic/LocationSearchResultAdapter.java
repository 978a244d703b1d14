/*
 * Backs a flat list of city search results, drawing each LocationItem with the same row layout and
 * ChildHolder as the city list's child rows. The results live in an adapter-owned list that only
 * clearResults and setResults change. Both return early, logging a stack trace, when called off
 * the main thread.
 */
package com.tencent.now.app.userinfomation.logic;

import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.now.R;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchResultAdapter extends BaseAdapter {

    static final String TAG = LocationSearchResultAdapter.class.getSimpleName();

    List<LocationListAdapter.LocationItem> results = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getResultItem(position);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    public LocationListAdapter.LocationItem getResultItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationListAdapter.ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_location_city, parent, false);
            holder = new LocationListAdapter.ChildHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.addr);
            convertView.setTag(holder);
        } else {
            holder = (LocationListAdapter.ChildHolder) convertView.getTag();
        }
        // The holder keeps the bound item, as in the city list.
        holder.item = getResultItem(position);
        holder.nameView.setText(holder.item.name);
        return convertView;
    }

    public void clearResults() {
        // Off the main thread, the call is logged with a Throwable to capture the caller's stack
        // and is otherwise ignored, leaving the results unchanged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        results.clear();
        notifyDataSetChanged();
    }

    public void setResults(List<LocationListAdapter.LocationItem> results) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter.
        this.results.clear();
        this.results.addAll(results);
        notifyDataSetChanged();
    }
}
