/*
 * Amount-entry dialog built through its Builder. The caller sets listeners on the Builder. Then
 * create() inflates the dialog layout, adds it to a new themed dialog and wires the OK and cancel
 * views. An OK click first passes the trimmed text of the amount field to the GetMoneyListener,
 * then calls the positive listener with BUTTON_POSITIVE. Whether each button gets a click handler
 * is decided inside create(), from whether its listener is set at that moment.
 */
package com.talderen.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;

public class JieSuanDialog extends Dialog {

	public JieSuanDialog(Context context, int theme) {
		super(context, theme);

	}

	public static class Builder {
		private TextView tv_ok;
		private TextView tv_cancle;
		private EditText et_jine;
		private OnClickListener positiveButtOnClickListener;
		private OnClickListener negativeButtOnClickListener;
		/**
		 * Must be set whenever a positive listener is set, because the OK handler calls it before
		 * the positive listener.
		 */
		private GetMoneyListener moneyListener;

		private Context context;

		public void setMoneyListener(GetMoneyListener moneyListener) {
			this.moneyListener = moneyListener;
		}

		public Builder(Context context) {
			this.context = context;

		}

		/**
		 * Set the positive button listener
		 * 
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {

			this.positiveButtOnClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button listener
		 * 
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {

			this.negativeButtOnClickListener = listener;
			return this;
		}

		/**
		 * Same effect as setPositiveButton, but it does not return the builder for chaining.
		 */
		public void setPositiveButtOnClickListener(
				OnClickListener positiveButtOnClickListener) {
			this.positiveButtOnClickListener = positiveButtOnClickListener;
		}

		public void setNegativeButtOnClickListener(
				OnClickListener negativeButtOnClickListener) {
			this.negativeButtOnClickListener = negativeButtOnClickListener;
		}

		/**
		 * Create the custom dialog
		 */
		public JieSuanDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final JieSuanDialog dialog = new JieSuanDialog(context,
					R.style.sex_dialog);
			View convertvView = inflater
					.inflate(R.layout.jiesuan_dialog, null);
			// These views are looked up again on each create() call, so the fields point at the
			// views of the latest dialog built.
			tv_ok = (TextView) convertvView.findViewById(R.id.tv_ok);
			tv_cancle = (TextView) convertvView.findViewById(R.id.tv_cancle);
			et_jine = (EditText) convertvView.findViewById(R.id.et_num);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp1.gravity = Gravity.CENTER;
			dialog.addContentView(convertvView, lp1);

			// With no positive listener at this point, create() attaches no click handler to the
			// OK view.
			if (positiveButtOnClickListener != null) {
				((TextView) tv_ok).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The amount is passed as trimmed text with no further checks; an
								// empty field gives an empty string.
								moneyListener.getMoney(et_jine.getText().toString().trim());
								positiveButtOnClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}

			if (negativeButtOnClickListener != null) {
				((TextView) tv_cancle)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								negativeButtOnClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}

			// The dialog comes back unshown; the caller must call show().
			return dialog;
		}
	}

	public interface GetMoneyListener {
		void getMoney(String money);
	}
}
