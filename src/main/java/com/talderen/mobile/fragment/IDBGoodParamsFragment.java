/*
 * Fills five text views with the product's name, SKU number, origin, brand and color, all read
 * from goodDetail's goods_info. The color name is looked up in the spec JSON by color id, and the
 * fallback text is shown if the lookup fails.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.model.DPGood;
import com.talderen.mobile.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 商品参数
 */

@SuppressLint("ValidFragment")
public class IDBGoodParamsFragment extends BaseFragment {

	private DPGood goodDetail;

	private TextView good_name, good_num, good_address, good_brand, good_color;

	public IDBGoodParamsFragment(DPGood goodDetail) {
		this.goodDetail = goodDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_good_param, null);

		return view;
	}

	@Override
	public void initView(View v) {
		good_name = (TextView) v.findViewById(R.id.good_name);
		good_num = (TextView) v.findViewById(R.id.good_num);
		good_address = (TextView) v.findViewById(R.id.good_address);
		good_brand = (TextView) v.findViewById(R.id.good_brand);
		good_color = (TextView) v.findViewById(R.id.good_color);
	}

	@Override
	public void objectLogic() {

		// goodDetail and its goods_info are dereferenced without a check, so both must be
		// non-null.
		good_name.setText(goodDetail.getGoods_info().getGoods_name());
		good_num.setText(goodDetail.getGoods_info().getSku_num());

		// The concatenation turns the value into a String; a null origin is shown as the text
		// "null".
		good_address.setText("" + goodDetail.getGoods_info().getOrigin_name());
		good_brand.setText(goodDetail.getGoods_info().getBrand_name());

		// 颜色名从规格 JSON 中按颜色 id 取出
		try {
			// The spec object is serialized to JSON text and parsed with org.json, whose keys are
			// color ids; for example, spec {"5":"Red"} with color id "5" shows "Red".
			String good_spec=JsonUtil.toJson(goodDetail.getGoods_info().getGoods_spec());
			
			
			JSONObject jsonObject=new JSONObject(good_spec);
			String color=jsonObject.getString(goodDetail.getGoods_info().getColor_id());
			good_color.setText(color);
			Log.e("good_spec", good_spec);
			Log.e("color", goodDetail.getGoods_info().getColor_id()+":"+color);
		} catch (Exception e) {
			e.printStackTrace();
			good_color.setText("无");
		}
	}

	@Override
	public void initEvents() {

	}

	@Override
	public void OnClickEvents(View v) {

	}

	@Override
	public String getFragmentName() {

		return "IDBGoodParamsFragment";
	}

}
