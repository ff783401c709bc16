/*
 * Fills brand rows with a logo and a name. VHMore caches a Fresco SimpleDraweeView and a TextView.
 * fillViewItem sets the name and hands the logo URI to the drawee view, which fetches the image
 * itself.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talderen.mobile.R;
import com.talderen.mobile.model.IDBBrand;

public class IDBBrandLogoAdapter extends VHAdapter{

	public IDBBrandLogoAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		View view = View.inflate(mContext, R.layout.logo_item, null);
		return view;
	}

	@Override
	protected VH createViewHolder(int position) {
		return new VHMore();
	}

	class VHMore extends VH{
		
		SimpleDraweeView brand_icon;
		TextView brand_name;
		
		
		@Override
		public void setupViewItem(View v, int position) {
			if(v == null){
				v = View.inflate(mContext, R.layout.logo_item, null);
			}
			brand_icon = (SimpleDraweeView) v.findViewById(R.id.brand_icon);
			brand_name = (TextView) v.findViewById(R.id.brand_name);
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			if(null != obj){
				IDBBrand brand = (IDBBrand) obj;
				brand_name.setText(brand.getBrand_name());
				//加载品牌图标
				Uri uri = Uri.parse(brand.getBrand_pic());
				brand_icon.setImageURI(uri);
			}
		}
		
	}
	
}
