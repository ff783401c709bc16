/*
 * Drives a four-section filter panel in an expandable list. Each group header shows its label and
 * a comma-joined summary of its picks. Each group's single child is a FlowLayout of tappable tags,
 * built from the fixed price array or from the brand, address and category lists passed in. The
 * boolean flag arrays record which tag indexes are on, and the public *_selctData lists hold the
 * chosen values themselves. A tap goes through updateSecletState, which changes both, restyles the
 * tag and invalidates the list so getGroupView and getChildView redraw from that state. Price
 * allows one choice and copies its bounds into two EditTexts; the other groups allow up to five.
 */
package com.talderen.mobile.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.model.IDBCategory;
import com.talderen.mobile.model.IDBScreenAdrress;
import com.talderen.mobile.model.IDBScreenBrand;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.StringUtil;
import com.talderen.mobile.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Group positions 0 to 3 index categorys, the flag arrays and showViews alike, and every switch in
 * the class relies on that order.
 */
public class IDBSaiXuanAdapter extends BaseExpandableListAdapter {
	/**
	 * Group labels; getGroupCount returns this length, so these four entries fix the number of
	 * groups.
	 */
	private String[] categorys = { "价格", "产地", "品牌", "品类" };
	/**
	 * Price ranges shown as tags. updateSecletState parses the picked one: an "a-b" entry splits
	 * into start and end, and an entry ending in the two-character suffix gives only a start
	 * value.
	 */
	private String[] prices = { "0-300", "301-500", "501-700", "701-900",
			"901-1100", "1100以上" };
	private List<IDBScreenBrand> screenBrandList = new ArrayList<IDBScreenBrand>();

	private List<IDBScreenAdrress> screenAdrressList = new ArrayList<IDBScreenAdrress>();

	private List<IDBCategory> categoryList = new ArrayList<IDBCategory>();
	/**
	 * Selection results, read by whatever owns the adapter. Each list holds chosen values in the
	 * order they were picked, and every add is guarded by contains so a value appears once.
	 */
	public List<String> prices_selctData = new ArrayList<String>();
	public List<IDBScreenAdrress> address_selctData = new ArrayList<IDBScreenAdrress>();
	public List<IDBScreenBrand> brand_selctData = new ArrayList<IDBScreenBrand>();
	public List<IDBCategory> pinlei_selctData = new ArrayList<IDBCategory>();

	/**
	 * Summary TextView of each group header, indexed by group position, so updateSecletState can
	 * change a header's text at once instead of waiting for a redraw.
	 */
	private List<TextView> showViews = new ArrayList<TextView>();

	/**
	 * One flag per tag, parallel to prices and to the three source lists; true means the tag is
	 * selected. The last three stay null when their list is null.
	 */
	public boolean[] prices_flag;
	public boolean[] address_flag;
	public boolean[] brand_flag;
	public boolean[] pinlei_flag;
	private Context context;
	/**
	 * Start and end price EditTexts of the group 0 child, refilled each time that child is built;
	 * updateSecletState writes price bounds into index 0 and index 1.
	 */
	public List<EditText> priceEts = new ArrayList<EditText>();

	/**
	 * The three lists are kept by reference and their sizes are fixed into the flag arrays here,
	 * so the lists must not change size while the adapter is in use.
	 */
	public IDBSaiXuanAdapter(Context context,
			List<IDBScreenBrand> screenBrandList,
			List<IDBScreenAdrress> screenAdrressList,
			List<IDBCategory> categoryList) {
		super();
		this.context = context;
		this.screenBrandList = screenBrandList;
		this.screenAdrressList = screenAdrressList;
		this.categoryList = categoryList;
		// The price flag array always exists because prices is fixed; the other three depend on
		// their list being non-null.
		prices_flag = new boolean[prices.length];
		if (screenAdrressList != null) {
			address_flag = new boolean[screenAdrressList.size()];
		}
		if (screenBrandList != null) {
			brand_flag = new boolean[screenBrandList.size()];
		}
		if (categoryList != null) {
			pinlei_flag = new boolean[categoryList.size()];
		}
	}

	@Override
	public int getGroupCount() {
		return categorys.length;
	}

	/**
	 * Every group has exactly one child, the FlowLayout panel holding all of that group's tags.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categorys[groupPosition];
	}

	/**
	 * Child content is built in getChildView from the source lists, so there is no child object to
	 * return.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item, null);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.nameTv);
		ImageView jiantouIv = (ImageView) convertView
				.findViewById(R.id.jiantouIv);
		TextView selctTv = (TextView) convertView.findViewById(R.id.selctTv);
		// Header views can be recycled, so the summary TextView found here replaces the one stored
		// for this position. Until showViews has grown to this position, the view is appended
		// instead.
		if (groupPosition >= showViews.size()) {
			showViews.add(selctTv);
		} else {
			showViews.remove(groupPosition);
			showViews.add(groupPosition, selctTv);
		}
		nameTv.setText(categorys[groupPosition].trim());
		jiantouIv.setImageResource(R.mipmap.xialajiantou_ppxq);
		// The arrow is reset to the down image first so a recycled view never keeps the up image
		// of an expanded group.
		if (isExpanded) {
			jiantouIv.setImageResource(R.mipmap.shanglajiantou_ppxq);
		}
		// Group 0 sets no summary text here. Groups 1 to 3 rebuild theirs from the selection lists
		// on each redraw, so the header matches state after notifyDataSetInvalidated.
		switch (groupPosition) {
		case 0:

			break;
		case 1:
			List<String> address_name = new ArrayList<String>();
			for (IDBScreenAdrress screenAdrress : address_selctData) {
				address_name.add(screenAdrress.getName());
			}
			String address_showText = StringUtil.getStringByStringList(
					address_name, ",");
			showViews.get(groupPosition).setText(address_showText);
			break;
		case 2:
			List<String> brand_name = new ArrayList<String>();
			for (IDBScreenBrand screenBrand : brand_selctData) {
				brand_name.add(screenBrand.getBrand_name());
			}
			String brand_showText = StringUtil.getStringByStringList(brand_name,
					",");
			showViews.get(groupPosition).setText(brand_showText);
			break;
		case 3:
			List<String> category_name = new ArrayList<String>();
			for (IDBCategory category : pinlei_selctData) {
				category_name.add(category.getGc_name());
			}
			String category_showText = StringUtil.getStringByStringList(
					category_name, ",");
			showViews.get(groupPosition).setText(category_showText);
			break;
		}
		return convertView;
	}

	/**
	 * Rebuilds the tag panel on every call. removeAllViews clears tags left in a recycled view,
	 * then initChild adds one tag per entry, styled from the flags. Only group 0 shows the price
	 * range layout.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.child_item, null);
		}
		FlowLayout flowLayout = (FlowLayout) convertView
				.findViewById(R.id.flowLayout);
		RelativeLayout qujian_layout = (RelativeLayout) convertView
				.findViewById(R.id.price_qujian_layout);
		EditText start_price = (EditText) convertView
				.findViewById(R.id.start_price);
		EditText end_price = (EditText) convertView
				.findViewById(R.id.end_price);

		// Group 0's child supplies the price EditTexts. Clearing first keeps priceEts at exactly
		// two entries, start then end.
		if (groupPosition == 0) {
			priceEts.clear();
			priceEts.add(start_price);
			priceEts.add(end_price);
		}
		flowLayout.removeAllViews();
		String[] adrress_data;
		String[] brand_data;
		String[] category_data;
		switch (groupPosition) {
		case 0:
			initChild(flowLayout, prices, groupPosition);
			qujian_layout.setVisibility(View.VISIBLE);
			break;
		case 1:
			// A null list leaves its flag array null, so skipping initChild here also keeps
			// initSecletState from reading that array; the panel is left empty.
			if (screenAdrressList != null) {
				adrress_data = new String[screenAdrressList.size()];
				for (int i = 0; i < screenAdrressList.size(); i++) {
					adrress_data[i] = screenAdrressList.get(i).getName();
				}
				initChild(flowLayout, adrress_data, groupPosition);
			}
			qujian_layout.setVisibility(View.GONE);
			break;
		case 2:
			if (screenBrandList != null) {
				brand_data = new String[screenBrandList.size()];
				for (int i = 0; i < screenBrandList.size(); i++) {
					brand_data[i] = screenBrandList.get(i).getBrand_name();
				}
				initChild(flowLayout, brand_data, groupPosition);
			}
			qujian_layout.setVisibility(View.GONE);
			break;
		case 3:
			if (categoryList != null) {
				category_data = new String[categoryList.size()];
				for (int i = 0; i < categoryList.size(); i++) {
					category_data[i] = categoryList.get(i).getGc_name();
				}
				initChild(flowLayout, category_data, groupPosition);
			}
			qujian_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Each tag stores its index as its view tag, and the click reads it back to choose the flag
	 * and the list entry. Index i in datas must match index i in the flag array and the source
	 * list.
	 */
	private void initChild(FlowLayout flowLayout, String[] datas,
			final int groupPosition) {
		for (int i = 0; i < datas.length; i++) {
			final TextView nameTv = new TextView(context);
			initSecletState(groupPosition, i, nameTv);

			nameTv.setText(datas[i].trim());
			nameTv.setTextSize(13);
			// Height comes from CommonTools.Dp2Px for 29. The margins below are raw pixel values,
			// since MarginLayoutParams fields are in pixels.
			nameTv.setHeight(CommonTools.Dp2Px(context, 29));
			nameTv.setGravity(Gravity.CENTER);
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 10;
			layoutParams.topMargin = 20;
			nameTv.setTag(i);
			nameTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					updateSecletState(groupPosition, (Integer) nameTv.getTag(),
							nameTv);
				}
			});
			flowLayout.addView(nameTv, layoutParams);
		}
	}

	/**
	 * Styles one tag from its stored flag: unset uses item_back with home_tv_extra, set uses
	 * item_red_border with login_back. The writes back to the flag leave its value unchanged.
	 */
	private void initSecletState(int groupPosition, int i, TextView nameTv) {
		switch (groupPosition) {
		case 0:
			if (prices_flag[i] == false) {
				nameTv.setBackgroundResource(R.drawable.item_back);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.home_tv_extra));
				prices_flag[i] = false;
			} else {
				nameTv.setBackgroundResource(R.drawable.item_red_border);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.login_back));
				prices_flag[i] = true;
			}
			break;
		case 1:
			if (address_flag[i] == false) {
				nameTv.setBackgroundResource(R.drawable.item_back);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.home_tv_extra));
				address_flag[i] = false;
			} else {
				nameTv.setBackgroundResource(R.drawable.item_red_border);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.login_back));
				address_flag[i] = true;
			}
			break;
		case 2:
			if (brand_flag[i] == false) {
				nameTv.setBackgroundResource(R.drawable.item_back);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.home_tv_extra));
				brand_flag[i] = false;
			} else {
				nameTv.setBackgroundResource(R.drawable.item_red_border);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.login_back));
				brand_flag[i] = true;
			}
			break;
		case 3:
			if (pinlei_flag[i] == false) {
				nameTv.setBackgroundResource(R.drawable.item_back);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.home_tv_extra));
				pinlei_flag[i] = false;
			} else {
				nameTv.setBackgroundResource(R.drawable.item_red_border);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.login_back));
				pinlei_flag[i] = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles one tag. Turning a tag on first checks the group limit, one for price and five for
	 * the others. At the limit a toast is shown and the break leaves the switch, so the flag, the
	 * list, the header and the list view all stay as they were. Otherwise the flag, the selection
	 * list and the tag style change together, and the list is invalidated so recycled views redraw
	 * from the new state.
	 */
	private void updateSecletState(int groupPosition, int i, TextView nameTv) {
		List<String> address_name = new ArrayList<String>();
		List<String> brand_name = new ArrayList<String>();
		List<String> category_name = new ArrayList<String>();
		String brand_showText, category_showText, address_showText;
		switch (groupPosition) {
		case 0:
			// Deselecting a price clears both EditTexts, including any values typed there by hand.
			if (prices_flag[i]) {
				nameTv.setBackgroundResource(R.drawable.item_back);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.home_tv_extra));
				prices_flag[i] = false;
				if (prices_selctData.contains(prices[i])) {
					prices_selctData.remove(prices[i]);
				}
				for (EditText et : priceEts) {
					et.setText("");
				}
			} else {
				// Because at most one price can be picked, prices_selctData.get(0) below is always
				// the entry just added.
				if (prices_selctData.size() == 1) {
					CommonTools.ToastMessage(context, "最多选择一项！");
					break;
				} else {
					nameTv.setBackgroundResource(R.drawable.item_red_border);
					nameTv.setTextColor(context.getResources().getColor(
							R.color.login_back));
					prices_flag[i] = true;
					if (!prices_selctData.contains(prices[i])) {
						prices_selctData.add(prices[i]);
					}
					if (prices_selctData.size() > 0) {
						String priceStr = prices_selctData.get(0);
						// For example, "301-500" splits into "301" and "500" for start and end.
						// "1100以上" has length 6, so substring(0, 4) gives "1100" and the end field
						// is cleared.
						if (priceStr.contains("以上")) {
							priceEts.get(0).setText(
									priceStr.substring(0, priceStr.length() - 2));
							priceEts.get(1).setText("");
						} else if (priceStr.contains("-")) {
							String[] prices = priceStr.split("-");
							priceEts.get(0).setText(prices[0]);
							priceEts.get(1).setText(prices[1]);
						}
					}
				}
			}
			notifyDataSetInvalidated();
			break;
		case 1:
			if (address_flag[i]) {
				nameTv.setBackgroundResource(R.drawable.item_back);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.home_tv_extra));
				address_flag[i] = false;
				// contains and remove both match by the model objects' equals.
				if (address_selctData.contains(screenAdrressList.get(i))) {
					address_selctData.remove(screenAdrressList.get(i));
				}
			} else {
				// Adds happen only while the size is below five, so this == check is enough to
				// keep the list at five or fewer.
				if (address_selctData.size() == 5) {
					CommonTools.ToastMessage(context, "最多选择5项！");
					break;
				} else {
					nameTv.setBackgroundResource(R.drawable.item_red_border);
					nameTv.setTextColor(context.getResources().getColor(
							R.color.login_back));
					address_flag[i] = true;
					if (!address_selctData.contains(screenAdrressList.get(i))) {
						address_selctData.add(screenAdrressList.get(i));
					}
				}
			}
			// The header text is set here directly and again by getGroupView after the invalidate
			// below.
			for (IDBScreenAdrress screenAdrress : address_selctData) {
				address_name.add(screenAdrress.getName());
			}
			address_showText = StringUtil.getStringByStringList(address_name,
					",");
			showViews.get(groupPosition).setText(address_showText);
			notifyDataSetInvalidated();
			break;
		case 2:
			if (brand_flag[i]) {
				nameTv.setBackgroundResource(R.drawable.item_back);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.home_tv_extra));
				brand_flag[i] = false;
				if (brand_selctData.contains(screenBrandList.get(i))) {
					brand_selctData.remove(screenBrandList.get(i));
				}
			} else {
				// Same five-item limit as the address group, with the same early break when it is
				// reached.
				if (brand_selctData.size() == 5) {
					CommonTools.ToastMessage(context, "最多选择5项！");
					break;
				} else {
					nameTv.setBackgroundResource(R.drawable.item_red_border);
					nameTv.setTextColor(context.getResources().getColor(
							R.color.login_back));
					brand_flag[i] = true;
					if (!brand_selctData.contains(screenBrandList.get(i))) {
						brand_selctData.add(screenBrandList.get(i));
					}
				}
			}
			for (IDBScreenBrand screenBrand : brand_selctData) {
				brand_name.add(screenBrand.getBrand_name());
			}
			brand_showText = StringUtil.getStringByStringList(brand_name, ",");
			showViews.get(groupPosition).setText(brand_showText);
			notifyDataSetInvalidated();
			break;
		case 3:
			if (pinlei_flag[i]) {
				nameTv.setBackgroundResource(R.drawable.item_back);
				nameTv.setTextColor(context.getResources().getColor(
						R.color.home_tv_extra));
				pinlei_flag[i] = false;
				if (pinlei_selctData.contains(categoryList.get(i))) {
					pinlei_selctData.remove(categoryList.get(i));
				}
			} else {
				// Same five-item limit; at the limit the summary and the list view are not
				// refreshed.
				if (pinlei_selctData.size() == 5) {
					CommonTools.ToastMessage(context, "最多选择5项！");
					break;
				} else {
					nameTv.setBackgroundResource(R.drawable.item_red_border);
					nameTv.setTextColor(context.getResources().getColor(
							R.color.login_back));
					pinlei_flag[i] = true;
					if (!pinlei_selctData.contains(categoryList.get(i))) {
						pinlei_selctData.add(categoryList.get(i));
					}
				}
			}
			for (IDBCategory category : pinlei_selctData) {
				category_name.add(category.getGc_name());
			}
			category_showText = StringUtil.getStringByStringList(category_name,
					",");
			showViews.get(groupPosition).setText(category_showText);
			notifyDataSetInvalidated();
			break;

		}
	}

	/**
	 * Returning false leaves tap handling to the per-tag listeners set in initChild.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
