/*
 * Horizontal tab strip styled from MyTabView XML attributes. The constructor reads the colors,
 * sizes and line flags once. addTab rebuilds one vertical item per label: a text view plus an
 * optional underline, with optional dividers between items. The text views and underlines are kept
 * in lists in label order. A click finds the tab's index by comparing its text with the labels,
 * restyles every tab through updateTabState and reports the index to the listener if one is set.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabView extends LinearLayout implements
		android.view.View.OnClickListener {
	/**
	 * Both lists hold one entry per label in the same order. downViews stays empty when underline
	 * is off, and updateTabState checks for that before indexing it.
	 */
	private List<View> textViews, downViews;
	private List<String> datas = new ArrayList<String>();

	private UpdateTabDataListener updateTabDataListener;

	public void setUpdateTabDataListener(
			UpdateTabDataListener updateTabDataListener) {
		this.updateTabDataListener = updateTabDataListener;
	}

	private int tab_text_color, selected_color, item_background,
			selected_backgroud, halving_line_color, underline_color;
	private float tab_text_size, selected_size;
	private boolean halving_line, underline;

	public MyTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		textViews = new ArrayList<View>();
		downViews = new ArrayList<View>();
		// scaledDensity is the pixels-per-sp factor used below to turn the pixel dimensions back
		// into sp for setTextSize.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MyTabView);
		// Attributes are read by index, so indices 0 to 9 must follow the order of the attributes
		// in the MyTabView styleable.
		tab_text_color = typedArray.getColor(0,
				Color.TRANSPARENT);
		// The default of 14 is taken as pixels and converted like any other dimension.
		tab_text_size = typedArray.getDimension(1,
				14);
		// 像素转换为sp
		tab_text_size = (tab_text_size / fontScale + 0.5f);

		selected_color = typedArray.getColor(2,
				Color.TRANSPARENT);
		// Same conversion as for the normal size: for example, 48px at scaledDensity 3 gives 48/3
		// + 0.5 = 16.5, kept as a float and applied in sp.
		selected_size = typedArray.getDimension(3,
				14);
		selected_size = (selected_size / fontScale + 0.5f);
		item_background = typedArray.getColor(4,
				Color.TRANSPARENT);
		selected_backgroud = typedArray.getColor(
				5, Color.TRANSPARENT);
		halving_line = typedArray.getBoolean(6,
				false);
		halving_line_color = typedArray.getColor(
				7, Color.TRANSPARENT);

		underline = typedArray.getBoolean(8, false);
		underline_color = typedArray.getColor(9,
				Color.TRANSPARENT);

		// The values have already been copied into fields, so the TypedArray can be released and
		// must not be read after this.
		typedArray.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void addTab(List<String> dataList, boolean addLine) {
		// A new list replaces the tabs
		removeAllViews();
		textViews.clear();
		downViews.clear();
		datas = dataList;
		for (int i = 0; i < datas.size(); i++) {
			// Zero width with weight 1 gives each item an equal share of the row width.
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			params.weight = 1;
			LinearLayout itemLayout = new LinearLayout(getContext());
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			// Inside an item the text takes weight 9 and the underline weight 1, so the underline
			// is a tenth of the height, for example 4px of a 40px tab.
			text_params.weight = 9;
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(tab_text_color);
			textView.setTextSize(tab_text_size);
			textView.setBackgroundColor(item_background);
			textView.setText(datas.get(i));
			// Adding with text_params replaces the params set on the text view above.
			itemLayout.addView(textView, text_params);
			textView.setOnClickListener(this);
			textViews.add(textView);

			if (underline) {
				LinearLayout.LayoutParams down_params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 0);
				down_params.weight = 1;
				TextView downLine = new TextView(getContext());
				downLine.setBackgroundColor(underline_color);
				itemLayout.addView(downLine, down_params);
				downViews.add(downLine);
			}

			addView(itemLayout, params);
			// The 2px dividers go only between items, never after the last one.
			if (i != datas.size() - 1) {
				if (halving_line) {
					View line = new View(getContext());
					LinearLayout.LayoutParams mid_params = new LinearLayout.LayoutParams(
							2, LayoutParams.MATCH_PARENT);
					line.setLayoutParams(mid_params);
					line.setBackgroundColor(halving_line_color);
					addView(line, mid_params);
				}
			}
		}
		invalidate();
	}

	@Override
	public void onClick(View v) {
		TextView textView = (TextView) v;
		for (int i = 0; i < textViews.size(); i++) {
			// Comparison is by text, so with duplicate labels every matching index is selected in
			// turn, the listener is called once per match and the last match stays highlighted.
			if (textView.getText().toString().equals(datas.get(i))) {
				updateTabState(i);
				if (updateTabDataListener != null) {
					updateTabDataListener.selectTabItem(i);
				}
			}
		}
	}

	/**
	 * Can be called directly to set an initial tab; a pos outside 0 to size-1 restyles every tab
	 * as unselected.
	 */
	public void updateTabState(int pos) {
		for (int i = 0; i < textViews.size(); i++) {
			TextView textView = (TextView) textViews.get(i);
			TextView lineView = null;
			if (downViews.size() > 0) {
				lineView = (TextView) downViews.get(i);
			}
			if (i == pos) {
				textView.setTextColor(selected_color);
				textView.setTextSize(selected_size);
				textView.setBackgroundColor(selected_backgroud);
				if (lineView != null) {
					// Only the selected tab's underline keeps underline_color and the others turn
					// transparent. Until the first call here, every underline shows the color set
					// in addTab.
					lineView.setBackgroundColor(underline_color);
				}
			} else {
				textView.setTextColor(tab_text_color);
				textView.setTextSize(tab_text_size);
				textView.setBackgroundColor(item_background);
				if (lineView != null) {
					lineView.setBackgroundColor(Color.TRANSPARENT);
				}
			}

		}
	}

	public interface UpdateTabDataListener {
		void selectTabItem(int position);
	}

}
