/*
 * Dialog that shows the loading layout in the given theme. Touches outside it do not dismiss it.
 */
package com.talderen.mobile.view;

import android.app.Dialog;
import android.content.Context;

import com.talderen.mobile.R;

/**
 * 数据加载progressbar
 */
public class LoadDialog extends Dialog {
	public LoadDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.load_dialog);
		this.setCanceledOnTouchOutside(false);
	}
}
