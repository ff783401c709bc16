/*
 * Shows withdrawal records, one row per DPAllCashRecord with the amount, bank name, last four
 * characters of the card number, time and a review-status label. createItemView inflates a row,
 * and the holder caches its child views in setupViewItem before fillViewItem writes one record
 * into them.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPAllCashRecord;

public class DPTiXianAdapter extends VHAdapter {

    public DPTiXianAdapter(Activity pActivity) {
        super(pActivity);
    }

    @Override
    protected View createItemView(int pPosition) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View txjl_view = inflater.inflate(R.layout.tixian_record_list_item, null);
        return txjl_view;
    }

    @Override
    protected VH createViewHolder(int pPosition) {
        VH vh = new VHMore();
        return vh;
    }

    class VHMore extends VH{
        TextView tv_tx_price,tv_tx_shenh,tv_bank,tv_bank_wh,tv_tx_time;

        public void setupViewItem(View pView, int pPosition) {
            if (pView == null){
                View txjl_view = mInflater.inflate(R.layout.tixian_record_list_item, null);
            }else{
                tv_tx_price = (TextView)pView.findViewById(R.id.tv_tx_price);
                tv_tx_shenh = (TextView)pView.findViewById(R.id.tv_tx_shenh);
                tv_bank = (TextView)pView.findViewById(R.id.tv_bank);
                tv_bank_wh = (TextView)pView.findViewById(R.id.tv_bank_wh);
                tv_tx_time = (TextView)pView.findViewById(R.id.tv_tx_time);

            }
        }

        public void fillViewItem(Object pObject, int pPosition) {

            // There is no null check here: pObject must be a non-null DPAllCashRecord.
            DPAllCashRecord mcahrecord = (DPAllCashRecord)pObject;
            tv_tx_price.setText("￥" +mcahrecord.getMoney());
            tv_bank.setText(mcahrecord.getBankname());
            String bankcode_wh = null;
            String bankcode = mcahrecord.getBanknumber();
            // Takes the last four characters, so "6222001234" gives "1234". The bank number must
            // be non-null and at least four characters long, or substring throws
            // StringIndexOutOfBoundsException.
            bankcode_wh = bankcode.substring(bankcode.length() - 4,bankcode.length());
            tv_bank_wh.setText("尾号"+bankcode_wh);
            tv_tx_time.setText(mcahrecord.getCd());
            // Status "0", "1" and "-1" map to three labels; any other value leaves the label as it
            // was on the reused view.
            if (mcahrecord.getStatus().equals("0")){
                tv_tx_shenh.setText("申请中");
            }else if (mcahrecord.getStatus().equals("1")){
                tv_tx_shenh.setText("已取现");
            }else if (mcahrecord.getStatus().equals("-1")){
                tv_tx_shenh.setText("拒绝");
            }

        }
    }
}
