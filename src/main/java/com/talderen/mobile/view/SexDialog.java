/*
 * Builds a three-row choice dialog from view_sex_dialog. Builder collects the texts for the first
 * two rows and up to three DialogInterface listeners. creat() inflates the layout into a new
 * SexDialog with the sex_dialog style, sets the texts and wraps each non-null listener in a click
 * handler that passes the dialog back. Texts and listeners are read only when creat() runs, so
 * they must be set before it.
 */
package com.talderen.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.mobile.R;

/**
 * Dialog styled by the theme passed in; the Builder always passes R.style.sex_dialog.
 */
public class SexDialog extends Dialog {
    private Context context;
    private int theme;
    private int flag;
    public SexDialog(Context context, int theme) {
        super(context,theme);
        this.context=context;
        this.theme=theme;
    }
    public static class Builder{
        private Context mContext;
        private String msgFirst;
        private String msgSecond;
        private TextView mTextView_take;
        private TextView mTextView_select;
        private TextView mTextView_cancle;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener clickListener_first;
        private DialogInterface.OnClickListener clickListener_second;
        /**
         * Handler for the first row (camera_dialog_take); returns this so calls chain.
         */
        public Builder setClickListener_first(DialogInterface.OnClickListener clickListener_first) {
            this.clickListener_first = clickListener_first;
            return this;
        }
        public Builder setClickListener_first(int clickListener_first,DialogInterface.OnClickListener clickListener) {
            this.clickListener_first = clickListener;
            return this;
        }
        /**
         * Handler for the second row (camera_dialog_select).
         */
        public Builder setClickListener_second(DialogInterface.OnClickListener clickListener_second) {
            this.clickListener_second = clickListener_second;
            return this;
        }
        public Builder setClickListener_second(int clickListener_second,DialogInterface.OnClickListener clickListener) {
            this.clickListener_second = clickListener;
            return this;
        }
        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }
        /**
         * Handler for the cancel row (camera_dialog_cancle).
         */
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder(Context context){
            this.mContext=context;
        }
        /**
         * msgFirst and msgSecond become the texts of the first and second rows; they are only
         * stored here and applied in creat().
         */
        public Builder setDialog(String msgFirst, String msgSecond){
            this.msgFirst=msgFirst;
            this.msgSecond=msgSecond;
            return this;
        }
        public SexDialog creat(){
            final SexDialog dialog=new SexDialog(mContext,R.style.sex_dialog);
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            new SexDialog(mContext, R.style.sex_dialog);
            LayoutInflater systemService = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.view_sex_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTextView_take =(TextView) layout.findViewById(R.id.camera_dialog_take);
            mTextView_select = (TextView) layout.findViewById(R.id.camera_dialog_select);
            mTextView_cancle = (TextView) layout.findViewById(R.id.camera_dialog_cancle);
            mTextView_take.setText(msgFirst);
            mTextView_select.setText(msgSecond);
            // A row without a listener gets no click handler, so tapping it does nothing. These
            // handlers do not dismiss the dialog; a listener can do that through the dialog it
            // receives.
            if (negativeButtonClickListener != null) {
                mTextView_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            if (clickListener_first != null) {
               mTextView_take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both content rows pass BUTTON_NEUTRAL, so the row is identified by which
                        // listener runs; cancel passes BUTTON_NEGATIVE.
                        clickListener_first.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
            if (clickListener_second != null) {
                mTextView_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener_second.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
