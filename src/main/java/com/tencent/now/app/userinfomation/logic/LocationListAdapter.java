/*
 * Feeds a pinned-header expandable city list: group 0 holds a single current-location row, group 1
 * a fixed set of hot cities built in the constructor, and every later group is one initial-letter
 * bucket filled by setItems. Every lookup goes through getGroupItem, which maps positions 0 and 1
 * to the two fixed groups and position n to the (n-2)th bucket, so counts, rows, pinned headers
 * and the side index all agree. setLocatingItem swaps the location row in place, and both mutators
 * call notifyDataSetChanged so the list redraws.
 */
package com.tencent.now.app.userinfomation.logic;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.PinnedGroupExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends PinnedGroupExpandableListView.PinnedGroupAdapter {

    GroupItem locatingGroup;
    GroupItem hotCityGroup;
    /**
     * Letter buckets keyed by the first char of each item's initial; SparseArray keeps its keys
     * sorted ascending, so valueAt yields the buckets in character order.
     */
    SparseArray<GroupItem> groupsByKey = new SparseArray<>();

    /**
     * Builds the two fixed groups. The locating group starts with one placeholder row so
     * setLocatingItem can later replace index 0; the hot-city rows carry preset type and code
     * values, with codeC set only on the type 2 rows.
     */
    public LocationListAdapter() {
        GroupItem group = new GroupItem();
        group.title = AppRuntime.getContext().getString(R.string.lbs_city);
        LocationItem item = new LocationItem();
        item.name = AppRuntime.getContext().getString(R.string.locating);
        group.items.add(item);
        locatingGroup = group;

        group = new GroupItem();
        group.title = "热门城市";
        item = new LocationItem();
        item.name = "北京";
        item.type = 1;
        item.codeA = 49;
        item.codeB = 12593;
        group.items.add(item);

        item = new LocationItem();
        item.name = "上海";
        item.type = 1;
        item.codeA = 49;
        item.codeB = 13105;
        group.items.add(item);

        item = new LocationItem();
        item.name = "广州";
        item.type = 2;
        item.codeA = 49;
        item.codeB = 13364;
        item.codeC = 49;
        group.items.add(item);

        item = new LocationItem();
        item.name = "深圳";
        item.type = 2;
        item.codeA = 49;
        item.codeB = 13364;
        item.codeC = 51;
        group.items.add(item);

        item = new LocationItem();
        item.name = "杭州";
        item.type = 2;
        item.codeA = 49;
        item.codeB = 13107;
        item.codeC = 49;
        group.items.add(item);

        hotCityGroup = group;
    }

    @Override
    public int getGroupCount() {
        // The two fixed groups come before the letter buckets, e.g. 5 buckets give 7 groups.
        return groupsByKey.size() + 2;
    }

    public GroupItem getGroupItem(int position) {
        if (position == 0) {
            return locatingGroup;
        } else if (position == 1) {
            return hotCityGroup;
        }
        // Positions 2 and up map to bucket position-2, e.g. position 4 is the third bucket in key
        // order.
        return groupsByKey.valueAt(position - 2);
    }

    @Override
    public Object getGroup(int position) {
        return getGroupItem(position);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroupItem(groupPosition).items.size();
    }

    public LocationItem getChildItem(int groupPosition, int childPosition) {
        return getGroupItem(groupPosition).items.get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group position into the high 32 bits and the child position into the low bits,
        // so group 2 child 3 gives 8589934592 + 3 = 8589934595.
        return ((long) groupPosition << 32) + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getHeaderLayoutRes() {
        return R.layout.layout_location_header;
    }

    @Override
    public void bindGroupHeader(View header, int groupPosition) {
        // The pinned header uses the same layout as getGroupView's rows; its holder is cached in
        // the view's tag on the first bind so later binds skip findViewById.
        GroupHolder holder = (GroupHolder) header.getTag();
        if (holder == null) {
            holder = new GroupHolder();
            holder.titleView = (TextView) header.findViewById(R.id.header);
            header.setTag(holder);
        }
        GroupItem item = getGroupItem(groupPosition);
        holder.titleView.setText(item.title);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        GroupHolder holder;
        // Recycled views already carry a GroupHolder in their tag; only new views are inflated and
        // tagged.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_location_header, parent, false);
            holder = new GroupHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        GroupItem item = getGroupItem(groupPosition);
        holder.titleView.setText(item.title);
        return convertView;
    }

    @Override
    public View getChildView(int
                                     groupPosition, int
                                     childPosition, boolean
                                     isLastChild, View convertView, ViewGroup
                                     parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_location_city, parent, false);
            holder = new ChildHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.addr);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The bound item is kept on the holder, so it can be reached from the row's tag.
        holder.item = getChildItem(groupPosition, childPosition);
        holder.nameView.setText(holder.item.name);
        // Only the locating group shows the location icon; passing 0 for the other groups clears a
        // drawable left on a recycled row.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(groupPosition == 0 ? R.drawable
                .icon_location_green : 0, 0, 0, 0);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Rebuilds the letter buckets from scratch. Each item goes into the bucket for the first char
     * of its initial, which is created on first sight with that char upper-cased as its title, and
     * items keep their input order within a bucket. Each initial must be non-null and non-empty.
     */
    public void setItems(List<LocationItem> items) {
        groupsByKey.clear();
        for (LocationItem item : items) {
            char key = item.initial.charAt(0);
            GroupItem group = groupsByKey.get(key);
            if (group == null) {
                group = new GroupItem();
                group.title = item.initial.substring(0, 1).toUpperCase();
                groupsByKey.put(key, group);
            }
            group.items.add(item);
        }
        notifyDataSetChanged();
    }

    public List<String> getIndexTitles() {
        int groupCount = getGroupCount();
        ArrayList<String> titles = new ArrayList<>(groupCount);
        // Starts at 1, skipping the locating group, so the index begins with the first char of the
        // hot-city title followed by one letter per bucket.
        for (int i = 1; i < groupCount; i++) {
            String title = getGroupItem(i).title;
            if (title != null && title.length() > 0) {
                titles.add(title.substring(0, 1));
            }
        }
        return titles;
    }

    public void setLocatingItem(LocationItem item) {
        // Relies on the placeholder row added in the constructor; replacing index 0 keeps the
        // group at exactly one row.
        locatingGroup.items.set(0, item);
        notifyDataSetChanged();
    }

    public static class GroupItem {

        public String title;
        public ArrayList<LocationItem> items = new ArrayList<>();
    }

    public static class LocationItem {

        public String name;

        public int type;

        public int codeA;
        public int codeB;
        public int codeC;

        public String initial;
    }

    public static class GroupHolder {

        TextView titleView;
    }

    /**
     * Also used by LocationSearchResultAdapter, which binds rows of the same city layout.
     */
    public static class ChildHolder {

        TextView nameView;
        public LocationItem item;
    }
}
