package com.talderen.mobile.constant;

import android.view.View;

/**
 * Callbacks for the left and right buttons of a title bar.
 */
public interface DPTitleInterFace  {
	/**
	 * 左边设置点击
	 * 
	 * @param view
	 */
	void setOnLeftClick(View view);

	/**
	 * 右边设置点击
	 * 
	 * @param view
	 */
	void setOnRightClick(View view);
}
