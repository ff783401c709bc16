/*
 * Binds a list of IDBHomeCategroy entries to grid cells, each showing the entry's icon drawable
 * and its name. The position doubles as the item id. The caller's list is used directly, so
 * changes to it show after the grid refreshes.
 */
package com.talderen.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.IDBHomeCategroy;

import java.util.List;

/**
 * 首页分类格子：每格一个图标和名称
 */
public class IDBHomeCategroyAdapter extends BaseAdapter {

    private Context context;
    private List<IDBHomeCategroy> categroys;

    public IDBHomeCategroyAdapter(Context context, List<IDBHomeCategroy> categroys) {
        this.context = context;
        this.categroys = categroys;
    }

    @Override
    public int getCount() {
        return categroys.size();
    }

    @Override
    public Object getItem(int i) {
        return categroys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the cell layout params
            // suited to the grid without attaching it; the grid attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_categroy_gv_item, viewGroup, false);
        }
        // The icon and the name are both set on every call, so a recycled cell never keeps the
        // previous entry's contents.
        IDBHomeCategroy categroy = categroys.get(position);
        ((ImageView) convertView.findViewById(R.id.categroy_icon)).setImageResource(categroy.getIcon());
        ((TextView) convertView.findViewById(R.id.categroy_name)).setText(categroy.getName());
        return convertView;
    }
}
