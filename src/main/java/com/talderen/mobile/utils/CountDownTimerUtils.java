/*
 * Drives a countdown on a TextView. Each tick blocks clicks and shows the whole seconds left, with
 * the first two characters in red. On finish it restores clicks and shows a fixed prompt. The
 * caller starts it with CountDownTimer's start().
 */
package com.talderen.mobile.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 自定义倒计时
 * 
 */
public class CountDownTimerUtils extends CountDownTimer {
	private TextView textView;

	/**
	 * 
	 * @param textView
	 *            使用倒计时的控件
	 * @param millisInFuture
	 *            总的时间
	 * @param countDownInterval
	 *            间隔时间
	 */
	public CountDownTimerUtils(TextView textView, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setClickable(false);
		// Integer division truncates, so 59500 ms left shows as 59.
		textView.setText(millisUntilFinished / 1000 + "秒后重新发送");

		// 前两个字符（秒数）标红
		SpannableString spannableString = new SpannableString(
				textView.getText().toString());
		ForegroundColorSpan span = new ForegroundColorSpan(
				Color.RED);
		// The span always covers characters 0 and 1: for 59 that is both digits, for 5 it is the
		// digit and the first suffix character.
		spannableString.setSpan(span, 0,
				2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}

	@Override
	public void onFinish() {
		textView.setClickable(true);
		textView.setText("重新获取验证码");
	}

}
