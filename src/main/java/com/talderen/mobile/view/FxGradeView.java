/*
 * Compound view that inflates its item layout into itself and sets that layout's background and
 * label. Only the two-argument constructor inflates, so setBackGround and setText need a view
 * built that way, as from XML.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;

/**
 * 分销等级自定义view
 * 
 */
public class FxGradeView extends LinearLayout {
	private LinearLayout layout;
	private TextView textView;

	public FxGradeView(Context context) {
		super(context);

	}

	public FxGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.fxgrade_listview_item, this);
		layout=(LinearLayout) view.findViewById(R.id.layout_background);
		textView=(TextView) view.findViewById(R.id.tv_text);
	}
	
	/**
	 * The value goes to setBackgroundResource, so it must be a resource id, not a color value.
	 */
	public void setBackGround(int color){
		layout.setBackgroundResource(color);
	}
	
	public void setText(String text){
		
		textView.setText(text);
		
		
	}
}
