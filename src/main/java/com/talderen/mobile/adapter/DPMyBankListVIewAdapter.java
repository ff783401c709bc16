/*
 * Backs a list view with the given DPMyBank list, showing the bank name and the card number's tail
 * on each row. The list object is kept by reference, so the caller's later edits appear after the
 * next refresh.
 */
package com.talderen.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPMyBank;

import java.util.List;

/**
 * 选择银行卡的对话框列表：每行银行名与卡号尾号
 */
public class DPMyBankListVIewAdapter extends BaseAdapter {
    private Context context;
    private List<DPMyBank> bankList;

    public DPMyBankListVIewAdapter(Context context, List<DPMyBank> bankList) {
        this.context = context;
        this.bankList = bankList;
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated, without a parent.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mybank_listview_item, null);
        }
        DPMyBank bank = bankList.get(position);
        String number = bank.getBanknumber();
        ((TextView) convertView.findViewById(R.id.title)).setText(bank.getBankname());
        ((TextView) convertView.findViewById(R.id.num)).setText("尾号" + number.substring(Math.max(0, number.length() - 4)));
        return convertView;
    }
}
