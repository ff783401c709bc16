/*
 * Lists distributor grades, one row per FxGradeAgent from fxgrade_listview_item, each with a
 * colored background and the grade name. fillViewItem picks the background color from the user
 * level id and writes the name into the text view found in setupViewItem.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.FxGradeAgent;

/**
 * 分销商等级
 *
 */
public class DPFxGradeAdapter extends VHAdapter {

	public DPFxGradeAdapter(Activity context) {
		super(context);
	}

	@Override
	protected View createItemView(int position) {
		LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.fxgrade_listview_item, null);
		return v;
	}

	@Override
	protected VH createViewHolder(int position) {
		VHMore vh = new VHMore();
		return vh;
	}

	class VHMore extends VH {
		TextView textView;
		LinearLayout layout;

		public VHMore() {
		}

		@Override
		public void setupViewItem(View v, int position) {
			if (v == null) {
				mInflater.inflate(R.layout.fxgrade_listview_item, null);
			} else {
				layout = (LinearLayout) v.findViewById(R.id.layout_background);
				textView = (TextView) v.findViewById(R.id.tv_text);
			}
		}

		@Override
		public void fillViewItem(Object obj, int position) {
			// There is no null check: a null item or a null level id throws, because switching on
			// a null String raises NullPointerException.
			FxGradeAgent fxGradeModel = (FxGradeAgent) obj;
			switch (fxGradeModel.getUserlevel_id()) {// 1~5 对应 A~E 级
			case "1":// A级分销商
				layout.setBackgroundResource(R.color.level_A);
				textView.setText(fxGradeModel.getName());
				break;
			case "2":
				layout.setBackgroundResource(R.color.level_B);
				textView.setText(fxGradeModel.getName());
				break;
			case "3":
				layout.setBackgroundResource(R.color.level_C);
				textView.setText(fxGradeModel.getName());
				break;
			case "4":
				layout.setBackgroundResource(R.color.level_D);
				textView.setText(fxGradeModel.getName());
				break;
			case "5":
				layout.setBackgroundResource(R.color.level_E);
				textView.setText(fxGradeModel.getName());
				break;
			// An id outside "1" to "5" sets neither color nor name, so the row keeps whatever
			// background and text its views already had; for example, level "6" shows no name of
			// its own.
			default:
				break;
			}
		}

	}

}
