/*
 * Builds a dialog pinned to the bottom of the window, full width and as tall as its rows, whose
 * content is a white vertical column of centred text rows. builder() must be called first, because
 * it creates the dialog and the column that every other method uses. Each addSheetItem appends a
 * row and fixes its 1-based position when it is added. show() then appends the cancel row below
 * the items and displays the dialog.
 */
package com.talderen.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;

/**
 * 底部弹出的选项菜单：builder() 后逐项 addSheetItem，最后一行为“取消”。
 * 点击第 n 项（从 1 起）时关闭菜单并回调 onClick(n)
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * The hex string is turned into a colour by Color.parseColor in addSheetItem.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The position comes from the rows already in the column, so the third call sees 2
        // children and gets which = 3.
        final int which = content.getChildCount() + 1;
        TextView item = item(name, Color.parseColor(color.color));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        // The cancel row is added here rather than in builder() so that it lands below every item.
        // It only dismisses the dialog and calls no listener.
        TextView cancel = item("取消", Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }

    private TextView item(String name, int color) {
        TextView item = new TextView(context);
        item.setText(name);
        item.setTextColor(color);
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels and truncates: at density 2.0 this gives 28 px above and below
        // the text.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        return item;
    }
}
