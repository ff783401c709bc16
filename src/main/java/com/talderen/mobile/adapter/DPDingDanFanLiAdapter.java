/*
 * Shows order commission records, one row per DPDingDanFanLi, built from
 * dingdanfanli_listview_item. setupViewItem finds the nine text views, and fillViewItem writes the
 * order id, commission, time, extender name, product total, total supply price and commission
 * percentage, each after its label. It then picks a status text and a name label. The type passed
 * to the constructor decides how the member name is labeled on every row.
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.DPDingDanFanLi;

/**
 * 订单分润列表
 * 
 * 
 */
public class DPDingDanFanLiAdapter extends VHAdapter {

    /**
     * Set once per adapter: 1 labels names as members, 2 as users, and any other value leaves
     * tv_name untouched.
     */
    private int type;

    public DPDingDanFanLiAdapter(Activity context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected View createItemView(int position) {
        View v = View.inflate(mContext, R.layout.dingdanfanli_listview_item, null);
        return v;
    }

    @Override
    protected VH createViewHolder(int position) {
        return new VHMore();
    }

    class VHMore extends VH {
        private TextView tv_orderid;
        private TextView tv_status;
        private TextView tv_fenyong;
        private TextView tv_tuozhanshang;
        private TextView tv_total;
        private TextView tv_time;
        private TextView tv_zonggonghuojia;
        private TextView tv_bili;
        private TextView tv_name;

        @Override
        public void setupViewItem(View v, int position) {
            if (v == null) {
                View inflate = View.inflate(mContext, R.layout.dingdanfanli_listview_item, null);
            } else {
                tv_orderid = (TextView) v.findViewById(R.id.tv_orderid);
                tv_status = (TextView) v.findViewById(R.id.tv_status);
                tv_fenyong = (TextView) v.findViewById(R.id.tv_fenyong);
                tv_time = (TextView) v.findViewById(R.id.tv_time);
                tv_tuozhanshang = (TextView) v.findViewById(R.id.tv_tuozhanshang);
                tv_total = (TextView) v.findViewById(R.id.tv_total);
                tv_zonggonghuojia = (TextView) v.findViewById(R.id.tv_zonggonghuojia);
                tv_bili = (TextView) v.findViewById(R.id.tv_bili);
                tv_name = (TextView) v.findViewById(R.id.tv_name);

            }
        }

        @Override
        public void fillViewItem(Object obj, int position) {
            if (obj != null) {
                DPDingDanFanLi dingDanFanLi = (DPDingDanFanLi) obj;
                tv_orderid.setText("订单号: " + dingDanFanLi.getOrderid());
                tv_fenyong.setText("订单分佣金额: " + dingDanFanLi.getCommision());
                tv_time.setText("时间：" + dingDanFanLi.getCd());
                tv_tuozhanshang.setText("拓展商: " + dingDanFanLi.getDrpname());
                tv_total.setText("商品总金额： " + dingDanFanLi.getProductmoney());
                tv_zonggonghuojia.setText("总供货价： " + dingDanFanLi.getWholeprice());
                // The percentage gets a % sign appended, so a commisionpercent of 15 displays as
                // 分佣比例: 15%.
                tv_bili.setText("分佣比例: " + dingDanFanLi.getCommisionpercent() + "%");
                // Status "1" shows the awaiting-commission text and "2" the commission-paid text.
                // Any other status leaves tv_status as it was, and a null status throws on equals.
                if (dingDanFanLi.getStatus().equals("1")) {
                    tv_status.setText("待分佣");
                } else if (dingDanFanLi.getStatus().equals("2")) {
                    tv_status.setText("已分佣");
                }
                // For example, type 1 with member Li shows 会员: Li, while type 2 shows 用户: Li.
                if (type == 1) {
                    tv_name.setText("会员: " + dingDanFanLi.getMember());
                } else if (type == 2) {
                    tv_name.setText("用户: " + dingDanFanLi.getMember());
                }

            }
        }

    }
}
