/*
 * Binds favourited goods records (DPCollectionGoods) into rows of the hot-goods list layout, each
 * showing an image, name, price, commission and an action button. createItemView inflates a row
 * and createViewHolder returns a holder: its setupViewItem caches the child views and its
 * fillViewItem writes one record into them. The button's background follows the record's
 * isdistribution flag. Tapping the button when the flag is "0" and the cached user's approve flag
 * is "1" sends a UserAgentRequest for the record's blongid. On an OK reply a toast is shown and
 * the UPDATEFXSTATE and UPDATEGOODSTATE broadcasts are sent.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.UserAgentRequest;
import com.talderen.mobile.model.DPCollectionGoods;
import com.talderen.mobile.utils.CommonTools;

public class DPMyCollectionGoodsAdapter extends VHAdapter {


    public DPMyCollectionGoodsAdapter(Activity pActivity) {
        super(pActivity);
    }

    @Override
    protected View createItemView(int pPosition) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row with no parent view; setupViewItem's null branch names
        // the same layout id.
        View item_view = inflater.inflate(R.layout.home_hot_goods_list_item, null);
        return item_view;
    }

    @Override
    protected VH createViewHolder(int pPosition) {
        // Every position gets the same holder type, so all rows share this one layout.
        VH vhMore = new VHMore();
        return vhMore;
    }

    /**
     * Holder for one row: its view fields are assigned only by setupViewItem with a non-null view,
     * and fillViewItem dereferences them without checks, so setupViewItem must run first.
     */
    class VHMore extends VH {

        ImageView iv_goods_img;
        TextView tv_hot_goods;
        TextView tv_goods_price;
        TextView tv_goods_commission;
        Button btn_goods_distri;

        private String share_img;
        /**
         * A field rather than a local so the anonymous listener in agentRequest can read the
         * request's result fields after it finishes; each call to agentRequest replaces it.
         */
        UserAgentRequest userAgentRequest; //代理


        public void setupViewItem(View pView, int pPosition) {
            if (pView == null) {
                View viewItem = mInflater.inflate(R.layout.home_hot_goods_list_item, null);
            } else {
                // Child views are looked up only when a row view is passed in; with a null view no
                // field is assigned.
                iv_goods_img = (ImageView) pView.findViewById(R.id.iv_goods_img);
                tv_hot_goods = (TextView) pView.findViewById(R.id.tv_hot_goods);
                tv_goods_price = (TextView) pView.findViewById(R.id.tv_goods_price);
                tv_goods_commission = (TextView) pView.findViewById(R.id.tv_goods_commission);
                btn_goods_distri = (Button) pView.findViewById(R.id.btn_goods_distri);
            }
        }

        public void fillViewItem(Object pObject, int pPosition) {

            if (pObject != null) {
                final DPCollectionGoods dpHomeHotGoods = (DPCollectionGoods) pObject;

                // The image goes through the inherited loader with the inherited display options.
                loader.displayImage(dpHomeHotGoods.getImageurl(), iv_goods_img, options);
                tv_hot_goods.setText(dpHomeHotGoods.getGoods_name());
                tv_goods_price.setText("￥" + dpHomeHotGoods.getGoods_price());
                tv_goods_commission.setText("￥" + dpHomeHotGoods.getComissionmoney());
                // isdistribution must be non-null here; "1" selects the share background and any
                // other value selects the market one.
                if (dpHomeHotGoods.getIsdistribution().equals("1")){
                    this.btn_goods_distri.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_hot_goods_item_share));
                }else {
                    this.btn_goods_distri.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_hot_goods_item_market));
                }

                // A new listener is attached on every fill, so a reused button always acts on the
                // record most recently bound to it.
                btn_goods_distri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only flag "0" can trigger a request; the "1" branch does nothing, and
                        // any other value matches neither branch.
                        if (dpHomeHotGoods.getIsdistribution().equals("0")){
                            // The cached user info's approve flag must be "1"; otherwise a toast
                            // is shown and no request is sent.
                            if (CacheConfig.getInstance().getDPUserInfo().getApprove().equals("1")){
                                agentRequest(dpHomeHotGoods.getBlongid(), btn_goods_distri);
                            }else {

                                CommonTools.ToastMessage(mContext, "你未认证通过");
                            }

                        }else if (dpHomeHotGoods.getIsdistribution().equals("1")){

                        }
                    }
                });

            }
        }

        /**
         * Builds a UserAgentRequest from the sku code and the cached user id, attaches a
         * completion listener and runs it; every outcome is reported to the user by toast.
         */
        private void agentRequest(String skucode, final Button btn_cancel_fx) {

            Log.e("skucodes", skucode);
            Log.e("uid", CacheConfig.getInstance().getUserId());
            userAgentRequest = new UserAgentRequest();
            userAgentRequest.setSkucode(skucode);
            userAgentRequest.setUid(CacheConfig.getInstance().getUserId());
            userAgentRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
                @Override
                public void onFinished(Message msg) {
                    // When responseSuccess() is false the toast shows mErrorInfo; otherwise
                    // mResult is compared with ApiConstant.OK, and any other result shows
                    // mHelpMessage instead of the success broadcasts.
                    if (userAgentRequest.responseSuccess()) {
                        if (userAgentRequest.mResult == ApiConstant.OK) {
                            CommonTools.ToastMessage(mContext, "分销成功！");
                            mContext.sendBroadcast(new Intent("UPDATEFXSTATE"));
                            mContext.sendBroadcast(new Intent("UPDATEGOODSTATE"));
                        } else {
                            CommonTools.ToastMessage(mContext, userAgentRequest.mHelpMessage);

                        }
                    } else {
                        CommonTools.ToastMessage(mContext, userAgentRequest.mErrorInfo);
                    }
                }
            });

            // If execute() throws, the exception is only printed and no toast is shown.
            try {
                userAgentRequest.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
