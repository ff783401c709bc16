/*
 * Shows a bottom share sheet with four target buttons and a cancel button. Each target click
 * passes a fixed index from 0 to 3 and an empty path to the listener given at construction, while
 * cancel only dismisses. onCreate inflates the layout, wires the clicks, then sizes and positions
 * the window.
 */
package com.talderen.mobile.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog {
	/**
	 * Callback for the host; itemIndex follows the order of the four target buttons wired in
	 * onCreate.
	 */
	public interface PickDialogListener {
		public void onListItemClick(int itemIndex, String picStrPath);

		public void onBtnEnterClick(String smallHead, int previewImgType);
	}

	private Activity context;
	/**
	 * Must be non-null, because every target click calls it directly.
	 */
	private PickDialogListener mPickDialogListener;

	public ShareDialog(Activity context, PickDialogListener listener) {
		super(context,R.style.ActionSheetDialogStyle);
		this.context = context;
		this.mPickDialogListener = listener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated with a null parent, so the root's own layout params are dropped and those
		// passed to setContentView below apply instead.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.share_view, null);


		Button share_btn_cancle = (Button) layout.findViewById(R.id.share_btn_cancle);
		TextView btn_wechat = (TextView) layout.findViewById(R.id.btn_wechat);
		TextView btn_wechatfriend = (TextView) layout.findViewById(R.id.btn_wechatfriend);
		TextView btn_weibo = (TextView) layout.findViewById(R.id.btn_weibo);
		TextView btn_qzone = (TextView) layout.findViewById(R.id.btn_qzone);
		btn_wechat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Indexes are fixed per button: 0, 1, 2 and 3 in wiring order, always with an
				// empty string as the path.
				mPickDialogListener.onListItemClick(0, "");
			}
		});
		btn_wechatfriend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPickDialogListener.onListItemClick(1, "");

			}
		});
		btn_weibo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPickDialogListener.onListItemClick(2, "");
			}
		});
		btn_qzone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPickDialogListener.onListItemClick(3, "");
			}
		});


		setContentView(layout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		setCanceledOnTouchOutside(true);

		Window w = getWindow();

		w.setWindowAnimations(R.style.ActionSheetDialogStyle);
		// 取消padding
		w.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = w.getAttributes();

		lp.x = 0;
		// Setting y to the full display height (for example 1920 on a 1080x1920 screen) pushes the
		// window down toward the bottom edge.
		lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		w.setAttributes(lp);

		share_btn_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel only closes the sheet and reports nothing to the listener.
				dismiss();
			}
		});
	}
}
