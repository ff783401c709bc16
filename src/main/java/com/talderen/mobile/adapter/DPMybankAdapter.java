/*
 * Shows the user's bank cards, one row per DPMyBank record with the bank name and the last four
 * characters of the card number. createItemView inflates a row, and createViewHolder returns a
 * holder whose setupViewItem caches the child views for fillViewItem to fill.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPMyBank;

public class DPMybankAdapter extends VHAdapter {
    public DPMybankAdapter(Activity pActivity) {
        super(pActivity);
    }

    @Override
    protected View createItemView(int pPosition) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = inflater.inflate(R.layout.mybank_listview_item, null);
        return item_view;
    }

    @Override
    protected VH createViewHolder(int pPosition) {
            VH vh = new VhMore();
        return vh;
    }

    private class VhMore extends VH {
        public ImageView mImageView_icon;
        public TextView mTextView_name,mTextView_num,mTextView_kind;

        @Override
        public void setupViewItem(View pView, int pPosition) {
            if(pView == null){
                View item_view = mInflater.inflate(R.layout.mybank_listview_item, null);
            }else{
                mImageView_icon = (ImageView) pView.findViewById(R.id.imageView);
                mTextView_name = (TextView) pView.findViewById(R.id.title);
                mTextView_num = (TextView) pView.findViewById(R.id.num);
                mTextView_kind = (TextView)pView.findViewById(R.id.kind);
            }
        }

        @Override
        public void fillViewItem(Object pObject, int pPosition) {
            if(pObject != null){
               DPMyBank mbank = (DPMyBank)pObject;
                mTextView_name.setText(mbank.getBankname());

                // banknumber must be non-null. The tail is taken only when the number is longer
                // than four characters: "6222001234" has length 10, giving substring(6, 10) =
                // "1234". For numbers of four or fewer characters last_four_code stays null, and
                // string concatenation renders it as "null".
                String last_four_code = null;
                String bank_code = mbank.getBanknumber();
                if (mbank.getBanknumber().length() > 4){
                    last_four_code = mbank.getBanknumber().substring(bank_code.length()-4,bank_code.length());
                }
                mTextView_num.setText("尾号"+last_four_code);

            }
        }
    }
}
