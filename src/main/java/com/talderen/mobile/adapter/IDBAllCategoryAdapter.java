/*
 * Fills category-name rows. VHMore finds the name view in the row, inflating the category item
 * layout itself when handed null. fillViewItem then sets that view from an IDBCategory's gc_name.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.IDBCategory;

public class IDBAllCategoryAdapter extends VHAdapter{

	public IDBAllCategoryAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		View view = View.inflate(mContext, R.layout.all_category_item, null);
		return view;
	}

	@Override
	protected VH createViewHolder(int position) {
		return new VHMore();
	}

	class VHMore extends VH{
		TextView category_name;
		@Override
		public void setupViewItem(View v, int position) {
			if(v == null){
				// Reassigning v means a null argument still yields a view to search. That fresh
				// view stays local to this method, so only the cached field escapes.
				v = View.inflate(mContext, R.layout.all_category_item, null);
			}
			category_name = (TextView) v.findViewById(R.id.category_name);
		}
		@Override
		public void fillViewItem(Object obj, int position) {
			if(obj != null){
				IDBCategory cate = (IDBCategory)obj;
				category_name.setText(cate.getGc_name());
			}
			
		}
	}
}
