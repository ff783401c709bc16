/*
 * Shows brand names in a list grouped by the first character of each sort key. The letter header
 * in each row is shown only on the row where getPositionForSection finds that letter first.
 * Headers are grouped correctly only when rows with the same letter are adjacent.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.IDBSortModel;

import java.util.List;

/**
 * 按首字母分组的品牌列表：每组第一行显示字母
 */
public class IDBSortAdapter extends BaseAdapter {
    private Activity mContext;
    private List<IDBSortModel> list;

    public IDBSortAdapter(Activity mContext, List<IDBSortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * This clears the list passed in by the caller, since that list object is shared.
     */
    public void clearListView() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 首字母为 section 的第一行位置，没有时为 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan comparing the first char with the section code; for example, 'A' is 65.
        // getView calls this once per row, so a scan costs up to n steps per bound row.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sort_brand_item, null);
        }
        IDBSortModel model = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.catalog);
        // With letters A, A, B, rows 0 and 2 show their header and row 1 hides it, because section
        // A is found first at row 0.
        boolean first = getPositionForSection(model.getSortLetters().charAt(0)) == position;
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortLetters());
        ((TextView) convertView.findViewById(R.id.title)).setText(model.getName());
        return convertView;
    }
}
