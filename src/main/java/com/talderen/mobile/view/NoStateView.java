/*
 * Shows an empty-state placeholder. Both constructors inflate not_state_layout, keep its image and
 * text views, and add it as the only child, filling this layout. setNoticeData then fills in the
 * icon and message.
 */
package com.talderen.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;

/**
 * 无任何信息时显示
 *
 */
public class NoStateView extends LinearLayout {
    private ImageView state_iv;//提示图片
    private TextView state_tv;//提示文字
    private RelativeLayout layout;//内容显示布局

    /**
     * Builds the same content as the XML constructor.
     */
    public NoStateView(Context context) {
        this(context, null);
    }

    public NoStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null root so it is not attached yet; addView below attaches it with
        // explicit params.
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.not_state_layout, null);
        state_iv = (ImageView) layout.findViewById(R.id.show_img);
        state_tv = (TextView) layout.findViewById(R.id.show_text);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Centers the placeholder horizontally inside this layout.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(layoutParams);
        addView(layout, layoutParams);
    }

    /**
     * 设置数据
     *
     * @param imgRes 提示图片
     * @param content 提示内容
     */
    public void setNoticeData(int imgRes, String content) {
        // imgRes is a drawable resource id; both values replace whatever was shown before.
        state_iv.setImageResource(imgRes);
        state_tv.setText(content);
    }
}
