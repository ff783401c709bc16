/*
 * Abstract base for list adapters built on the view-holder pattern over an untyped item list owned
 * by the adapter. The first time a row view is needed, getView creates the view and its holder,
 * lets the holder find its child views once, and stores the holder in the view's tag. fillViewItem
 * then runs on every display. Subclasses share one Universal-Image-Loader instance and display
 * options.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出行视图（createItemView）与持有者（createViewHolder），
 * 持有者在 setupViewItem 中查找控件，在 fillViewItem 中填入数据
 */
public abstract class VHAdapter extends BaseAdapter {

    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected ImageLoader loader = ImageLoader.getInstance();
    /**
     * RGB_565 takes two bytes per pixel instead of ARGB_8888's four, halving the memory of decoded
     * images, but it drops alpha. Images are cached both in memory and on disk.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true).cacheOnDisc(true).build();
    private final List<Object> mItems = new ArrayList<>();

    public VHAdapter(Activity pActivity) {
        mContext = pActivity;
        mInflater = LayoutInflater.from(pActivity);
    }

    protected abstract View createItemView(int pPosition);

    protected abstract VH createViewHolder(int pPosition);

    public void add(Object pObject) {
        mItems.add(pObject);
        notifyDataSetChanged();
    }

    /**
     * 只加入数据，不刷新界面；调用者随后自行 notifyDataSetChanged
     */
    public void addNoNotifyUI(Object pObject) {
        // Lets a caller add, say, 20 items and notify once instead of 20 times.
        mItems.add(pObject);
    }

    /**
     * Removes by index. Passing a boxed Integer picks the Object overload below and removes by
     * equality instead.
     */
    public void remove(int pPosition) {
        mItems.remove(pPosition);
        notifyDataSetChanged();
    }

    public void remove(Object pObject) {
        mItems.remove(pObject);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        if (convertView == null) {
            convertView = createItemView(position);
            vh = createViewHolder(position);
            vh.setupViewItem(convertView, position);
            convertView.setTag(vh);
        } else {
            // The tag is set only in the branch above, so a recycled view is assumed to come from
            // this adapter.
            vh = (VH) convertView.getTag();
        }
        vh.fillViewItem(getItem(position), position);
        return convertView;
    }

    /**
     * An inner, non-static class, so holders can reach the adapter's mContext, mInflater, loader
     * and options.
     */
    public abstract class VH {
        public abstract void setupViewItem(View pView, int pPosition);

        public abstract void fillViewItem(Object pObject, int pPosition);
    }
}
