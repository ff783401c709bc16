/*
 * Lists third-level categories one per row, showing each IDBCategory's gc_name. The caller's list
 * is held directly, so edits to it show after the list refreshes.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.IDBCategory;

import java.util.List;

/**
 * 第三级分类列表：每行一个分类名
 */
public class IDBThreeCategoryAdapter extends BaseAdapter {
    private Activity mContext;
    private List<IDBCategory> categoryList;

    public IDBThreeCategoryAdapter(Activity mContext, List<IDBCategory> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a new row is inflated; a recycled row is reused and just gets its text
            // overwritten.
            convertView = View.inflate(mContext, R.layout.category_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.good_name)).setText(categoryList.get(position).getGc_name());
        return convertView;
    }
}
