/*
 * Horizontal tab strip built from a list of labels. addTab rebuilds equal-width TextView tabs with
 * red dividers between them and keeps the tabs in childViews in label order. A click finds the
 * tab's index by matching its text against datas, restyles every tab through updateTabState and
 * reports the index to the listener. onClick calls the listener directly, so it must be set before
 * any tab is clicked.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class DPTiXianTabView extends LinearLayout implements
		android.view.View.OnClickListener {
	/**
	 * Holds only the label TextViews, not the dividers, so index i here matches index i in datas.
	 */
	private List<View> childViews;

	private UpdateTabDataListener updateTabDataListener;

	public void setUpdateTabDataListener(
			UpdateTabDataListener updateTabDataListener) {
		this.updateTabDataListener = updateTabDataListener;
	}

	/**
	 * The labels of this view's tabs; the last addTab call replaces them.
	 */
	public List<String> datas = new ArrayList<String>();

	public DPTiXianTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.tab_shape_bg);
		setOrientation(HORIZONTAL);
		childViews = new ArrayList<View>();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Each call replaces the tabs. A 2px red divider goes between tabs but not after the last one.
	 */
	public void addTab(List<String> dataList) {
		removeAllViews();
		childViews.clear();
		datas = dataList;
		for (int i = 0; i < datas.size(); i++) {

			// Zero width with weight 1 splits the leftover width evenly: three tabs with two 2px
			// dividers each get a third of the width minus 4px.
			LayoutParams params1 = new LayoutParams(0,
					LayoutParams.MATCH_PARENT);
			params1.weight = 1;
			TextView child = new TextView(getContext());
			child.setLayoutParams(params1);
			child.setGravity(Gravity.CENTER);
			child.setTextColor(Color.RED);
			child.setText(datas.get(i));

			child.setOnClickListener(this);
			addView(child);
			childViews.add(child);
			if (i != datas.size() - 1) {
				View line = new View(getContext());
				LayoutParams params = new LayoutParams(2,
						LayoutParams.MATCH_PARENT);
				line.setLayoutParams(params);
				line.setBackgroundColor(Color.RED);
				addView(line, params);
			}

		}
		invalidate();
	}

	@Override
	public void onClick(View v) {
		TextView textView = (TextView) v;

		for (int i = 0; i < childViews.size(); i++) {

			// Matching is by text, so with duplicate labels every matching index is selected in
			// turn and the listener fires once per match; the last match stays highlighted.
			if (textView.getText().equals(datas.get(i))) {
				updateTabState(i);
				updateTabDataListener.selectTabItem(i);

			}

		}

	}

	/**
	 * Can be called directly to set an initial selection; a pos outside 0 to size-1 leaves every
	 * tab styled as unselected.
	 */
	public void updateTabState(int pos) {
		TextView textView;
		for (int i = 0; i < childViews.size(); i++) {
			textView = ((TextView) childViews.get(i));
			if (i == pos) {
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundColor(Color.RED);
			} else {
				textView.setTextColor(getResources().getColor(R.color.tab_color));
				textView.setBackgroundColor(Color.TRANSPARENT);
			}

		}

	}

	public interface UpdateTabDataListener {
		void selectTabItem(int position);
	}

}
