/*
 * Shows each managed good in a list row with its image, name, price and commission, a selection
 * checkbox, a cancel-distribution button and a tap-through to the goods details screen.
 * setupViewItem looks up a row's child views and fillViewItem binds one good to them. The checked
 * state of each good is kept in static hashtables keyed by SKU code, which every instance of this
 * adapter shares. Cancelling sends a UserCancelAgentRequest with the cached user id. On an OK
 * result it calls remove for the good, rewrites the count label passed to the constructor, redraws
 * the list and broadcasts "UPDATEFXSTATE".
 */
package com.talderen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPGoodsDetailsActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.UserCancelAgentRequest;
import com.talderen.mobile.model.ManagerGood;
import com.talderen.mobile.utils.CommonTools;

import java.util.Hashtable;

//商品管理中逐条显示的数据appter
public class DPGoodsAdminAdapter extends VHAdapter {

    /**
     * Maps each SKU code to the checkbox view last bound for that good. A reused row's box is
     * registered again under the new SKU, while the old SKU still points at the same view object.
     * Hashtable rejects null keys and values, so a good with a null SKU code throws here.
     */
    public static Hashtable<String, View> allCheckBox = new Hashtable<String, View>();
    /**
     * Maps each SKU code to its checked state. fillViewItem reads it to restore a box and the
     * box's listener writes every change back, so a selection survives row reuse and scrolling.
     */
    public static Hashtable<String, Boolean> isCheckList = new Hashtable<String, Boolean>();
    /**
     * Label that receives the "共有N条记录" count text after a successful cancel.
     */
    private TextView tv_goods_nub;

    public DPGoodsAdminAdapter(Activity c, TextView tv_goods_nub) {
        super(c);
        this.tv_goods_nub = tv_goods_nub;
    }
    @Override
    protected View createItemView(int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated with no parent view.
        return inflater.inflate(R.layout.goods_admin_list_item, null);
    }

    @Override
    protected VH createViewHolder(int position) {
        VH vh = new VHMore();
        return (vh);
    }

    /**
     * Holds the child views of one row so that binding a good does not repeat the view lookups.
     */
    class VHMore extends VH {
        CheckBox box;
        ImageView iv_goods_img;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_goods_commission;
        TextView tv_share_address;
        Button btn_cancel_fx;
        Button btn_share_goods;
        LinearLayout goods_admin_goods_view;
        private String share_img ;

        public VHMore() {
            super();
        }

        @Override
        public void setupViewItem(View convertView, int position) {
            if (convertView == null) {
                View view = mInflater.inflate(R.layout.goods_admin_list_item,
                        null);
            } else {
                // Each child is looked up once here, and fillViewItem then only sets values on
                // these fields.
                box = (CheckBox) convertView.findViewById(R.id.check_box);
                iv_goods_img= (ImageView) convertView.findViewById(R.id.iv_goods_img);
                tv_goods_name= (TextView) convertView
                        .findViewById(R.id.tv_goods_name);
                tv_goods_price= (TextView) convertView
                        .findViewById(R.id.tv_goods_price);
                tv_goods_commission= (TextView) convertView
                        .findViewById(R.id.tv_goods_commission);
                goods_admin_goods_view= (LinearLayout) convertView.findViewById(R.id.goods_admin_goods_view);
                btn_cancel_fx= (Button) convertView.findViewById(R.id.btn_cancel_fx);
                btn_share_goods= (Button) convertView.findViewById(R.id.btn_share_goods);
            }
        }

        @Override
        public void fillViewItem(Object entity, final int position) {
            // A null entity leaves the row showing whatever it was last bound to.
            if (entity != null) {
                final ManagerGood managerGood = ((ManagerGood) entity);
                loader.displayImage(managerGood.getGoods_image(),
                        iv_goods_img, options);
                tv_goods_name.setText(managerGood.getGoods_name());
                // The price and commission get a yuan sign in front. For example, a price of 12.5
                // shows as "¥12.5".
                tv_goods_price.setText("¥"+managerGood.getGoods_price());
                tv_goods_commission.setText("¥"+ managerGood.getComissionmoney());
                // The good is attached to its box, so code that reaches the box through
                // allCheckBox can also get the good back.
                box.setTag(managerGood);
                btn_cancel_fx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The good's SKU code identifies it to the cancel request. The button and
                        // the good are passed along so the callback can act on this row.
                        cancelAgentRequest(managerGood.getSkucode(),btn_cancel_fx,managerGood);

                    }
                });
                btn_share_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                goods_admin_goods_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the goods area opens the details screen for this good's id.
                        Intent intent=new Intent(mContext,DPGoodsDetailsActivity.class);
                        // 给商品详情
                        intent.putExtra("goodsId",managerGood.getGoods_id());
                        mContext.startActivity(intent);
                    }
                });

                allCheckBox.put(managerGood.getSkucode(), box);
                // A reused row still has the previous good's listener, which restoring this
                // good's state must not pass through.
                box.setOnCheckedChangeListener(null);
                if (isCheckList.get(managerGood.getSkucode())) {
                    box.setChecked(true);
                    isCheckList.put(managerGood.getSkucode(), true);

                } else {
                    box.setChecked(false);
                    isCheckList.put(managerGood.getSkucode(), false);
                }
                // This good's listener is attached only after the box state is restored.
                box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        /**
                         * 选中checkbox 如果之前是选中的改变选中了的哈希表的状态 如果没有选中就把它存到哈希表中
                         */
                        if (isChecked) {
                            // Records the user's change under this good's SKU, so the state is
                            // restored when the row is rebound.
                            isCheckList.put(managerGood.getSkucode(), true);
                        } else {
                            isCheckList.put(managerGood.getSkucode(), false);
                        }

                    }
                });
            }
        }

        /**
         * Kept in a field because the finished callback reads the request's result through it.
         */
        UserCancelAgentRequest cancelAgentRequest;
        /**
         * Builds the cancel request from the SKU code and the cached user id, registers the result
         * handler, and then starts it.
         */
        private void cancelAgentRequest(String skucodes, final Button btn_cancel_fx, final ManagerGood managerGood) {
            Log.e("skucodes", skucodes);
            Log.e("uid", CacheConfig.getInstance().getUserId());

            cancelAgentRequest = new UserCancelAgentRequest();
            cancelAgentRequest.setSkucode(skucodes);
            cancelAgentRequest.setUid(CacheConfig.getInstance().getUserId());
            cancelAgentRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
                @Override
                public void onFinished(Message msg) {
                    // There are three outcomes. A failed response shows mErrorInfo. A response
                    // whose mResult is not OK shows mHelpMessage. Only an OK result takes the good
                    // out of the list.
                    if (cancelAgentRequest.responseSuccess()) {
                        if (cancelAgentRequest.mResult == ApiConstant.OK) {
                            CommonTools.ToastMessage(mContext, "取消分销成功！");
                            remove(managerGood);
                            // getCount is read after remove has been called for this good.
                            tv_goods_nub.setText("共有" + getCount() + "条记录");
                            notifyDataSetChanged();
                            // Announces the cancellation under the action "UPDATEFXSTATE" to any
                            // registered receiver.
                            mContext.sendBroadcast(new Intent("UPDATEFXSTATE"));
                        } else {
                            CommonTools.ToastMessage(mContext, cancelAgentRequest.mHelpMessage);
                        }
                    } else {
                        CommonTools.ToastMessage(mContext, cancelAgentRequest.mErrorInfo);
                    }
                }
            });
            // An exception from execute is printed and not rethrown.
            try {
                cancelAgentRequest.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
