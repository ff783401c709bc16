/*
 * Lets the user pick up to five leaf categories for a shop filter, one tree level at a time.
 * objectLogic loads the top level (class id "0") into the list. A tap on a row asks the server for
 * that row's children, and then either pushes a DPScreen2Fragment holding them onto the back stack
 * or, when there are none, toggles the row in the shared static DPBoutiqueSortActivity.category
 * list. Each instance adds itself to DPScreenFragment.categoryFragmentList when attached, and
 * popFragment walks that list to close every open level at once. The right title button broadcasts
 * BroadCastCode.CATEGORY and then closes all levels.
 */
package com.talderen.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.activity.DPBoutiqueSortActivity;
import com.talderen.mobile.adapter.DPCategoryAdapter;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.broadcastcode.BroadCastCode;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetSXCategoryListRequest;
import com.talderen.mobile.model.DPCategory;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.view.MyTitleBar;

import java.util.List;

public class DPCategoryFragment extends BaseFragment {
	private MyTitleBar myTitleBar;
	private String title;
	private List<DPCategory> dpCategoryList;
	private List<DPCategory> childCategoryList;
	private ListView mListView;
	private DPCategoryAdapter mDpCategoryAdapter;

	GetSXCategoryListRequest categoryListRequest;
	GetSXCategoryListRequest childCategoryListRequest;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Wires the title bar found in the inflated view; initView calls this before the list is
	 * looked up, and the title is read here only once, so setTitle(String) or setMenu must run
	 * before the view is built for the text to show.
	 */
	private void setTitle(View v) {
		myTitleBar = (MyTitleBar) v.findViewById(R.id.titleBar);
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popFragment();
			}
		});
		myTitleBar.setTitle(title);
		myTitleBar.setRightTv("确定");

		// 设置监听
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popFragment();
			}
		});
		myTitleBar.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.sendBroadcast(new Intent(
						BroadCastCode.CATEGORY));
				popFragment();
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registering on attach lets popFragment, called from any level, pop one back-stack entry
		// per open level; the list is emptied only in popFragment.
		DPScreenFragment.categoryFragmentList.add(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_right_screen2, container,
				false);
		return v;
	}

	@Override
	public void initView(View v) {
		setTitle(v);
		mListView = (ListView) v.findViewById(R.id.screen_lv);
	}

	@Override
	public void initEvents() {

	}

	@Override
	public void OnClickEvents(View v) {
	}

	/**
	 * The adapter starts empty and must be in place before the request runs, because the
	 * getCategory callback adds rows to it directly.
	 */
	@Override
	public void objectLogic() {
		mDpCategoryAdapter = new DPCategoryAdapter(mActivity);
		mListView.setAdapter(mDpCategoryAdapter);
		getCategory();
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * Fetches the top level with class id "0" and empty limit and page. With an OK result the
	 * parsed rows are appended to the adapter one by one; a non-OK result shows the server's help
	 * message, and a transport failure shows the error info, in both cases leaving the list empty.
	 */
	private void getCategory() {
		if (dpCategoryList != null) {
			dpCategoryList.clear();
		}
		categoryListRequest = new GetSXCategoryListRequest();
		categoryListRequest.setClassId("0");
		categoryListRequest.setLimit("");
		categoryListRequest.setPage("");
		categoryListRequest
				.setOnEventListener(new HttpTaskRunner.IEventListener() {
					@Override
					public void onFinished(Message msg) {
						if (categoryListRequest.responseSuccess()) {
							if (categoryListRequest.mResult == ApiConstant.OK) {
								dpCategoryList = DPCategory
										.getJXBPCategory(categoryListRequest
												.getResultData());
								if (dpCategoryList.size() > 0) {// 如果请求下来的list的size为0 不进行下一步操作
																// 防止集合越界
									for (DPCategory dpCategory : dpCategoryList) {
										mDpCategoryAdapter.add(dpCategory);
										mDpCategoryAdapter.notifyDataSetChanged();
									}
									// The tap handler is installed only once rows exist, so an
									// empty list has no click behaviour; it takes the tapped row's
									// CheckBox and name TextView and passes them on so the child
									// request's callback can restyle that row.
									mListView
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												@Override
												public void onItemClick(
														AdapterView<?> parent,
														View view,
														int position, long id) {
													CheckBox cb = (CheckBox) view
															.findViewById(R.id.iv_screen);
													TextView tv_name = (TextView) view
															.findViewById(R.id.screen_tv);
													DPCategory dpScreen = (DPCategory) mListView
															.getAdapter()
															.getItem(position);
													getChildCategory(position,
															cb, tv_name,
															dpScreen);
												}
											});
								}
							} else {
								CommonTools.ToastMessage(mActivity,
										categoryListRequest.mHelpMessage);
							}
						} else {
							CommonTools.ToastMessage(mActivity,
									categoryListRequest.mErrorInfo);
						}
					}
				});
		try {
			categoryListRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decides what a tap does once the server answers for the tapped category's gc_id. If there
	 * are children, a new level titled with the category name is pushed. If there are none, the
	 * row is treated as a leaf and its selection toggles: a checked row is unstyled and removed
	 * from DPBoutiqueSortActivity.category by matching gc_id, while an unchecked one is added and
	 * styled as picked. A transport failure only shows the error info.
	 */
	private void getChildCategory(final int position, final CheckBox cb,
			final TextView tv_name, final DPCategory dpScreen) {
		if (childCategoryList != null) {
			childCategoryList.clear();
		}
		// The callback reads the request it belongs to, so two quick taps each get their own reply
		final GetSXCategoryListRequest request = childCategoryListRequest = new GetSXCategoryListRequest();
		childCategoryListRequest.setClassId(dpScreen.getGc_id());
		childCategoryListRequest.setLimit("");
		childCategoryListRequest.setPage("");
		childCategoryListRequest
				.setOnEventListener(new HttpTaskRunner.IEventListener() {
					@Override
					public void onFinished(Message msg) {
						if (request.responseSuccess()) {
							if (request.mResult == ApiConstant.OK) {
								childCategoryList = DPCategory
										.getJXBPCategory(request
												.getResultData());
								if (childCategoryList.size() > 0) {
									addToStack(childCategoryList,
											dpScreen.getGc_name());
								} else {
									if (cb.isChecked()) {
										tv_name.setTextColor(getResources()
												.getColor(R.color.aboutme_text));
										cb.setBackgroundResource(R.mipmap.baise);
										cb.setChecked(false);
										// Returning right after remove stops the for-each before
										// it advances over the changed list, and also skips the
										// size check below, since a removal cannot exceed the
										// limit.
										for (DPCategory dpCategory : DPBoutiqueSortActivity.category) {
											if (dpScreen.getGc_id().equals(
													dpCategory.getGc_id())) {
												DPBoutiqueSortActivity.category
														.remove(dpCategory);
												return;
											}
										}

									} else {
										DPBoutiqueSortActivity.category
												.add(dpScreen);
										tv_name.setTextColor(getResources()
												.getColor(
														R.color.brand_text_color));
										cb.setBackgroundResource(R.mipmap.gouxuan_fl);
										cb.setChecked(true);
									}

									// Adding first and checking the size afterwards undoes a sixth
									// pick. With five chosen, a tap adds a sixth (size 6 > 5), so
									// the row is unchecked, a toast says at most five, and the
									// entry just added is removed again.
									if (DPBoutiqueSortActivity.category.size() > 5) {
										tv_name.setTextColor(getResources()
												.getColor(R.color.aboutme_text));
										cb.setBackgroundResource(R.mipmap.baise);
										cb.setChecked(false);
										CommonTools.ToastMessage(mActivity,
												"最多选择5项");
										for (DPCategory dpCategory : DPBoutiqueSortActivity.category) {
											if (dpScreen.getGc_id().equals(
													dpCategory.getGc_id())) {
												DPBoutiqueSortActivity.category
														.remove(dpCategory);
												return;
											}
										}
									}

								}
							} else {
								// The same toggle and five-item cap apply when the child lookup
								// returns a non-OK result, so such a category is still selectable
								// as a leaf.
								if (cb.isChecked()) {
									tv_name.setTextColor(getResources()
											.getColor(R.color.aboutme_text));
									cb.setBackgroundResource(R.mipmap.baise);
									cb.setChecked(false);
									for (DPCategory dpCategory : DPBoutiqueSortActivity.category) {
										if (dpScreen.getGc_id().equals(
												dpCategory.getGc_id())) {
											DPBoutiqueSortActivity.category
													.remove(dpCategory);
											return;
										}
									}

								} else {
									DPBoutiqueSortActivity.category
											.add(dpScreen);
									tv_name.setTextColor(getResources()
											.getColor(R.color.brand_text_color));
									cb.setBackgroundResource(R.mipmap.gouxuan_fl);
									cb.setChecked(true);
								}

								if (DPBoutiqueSortActivity.category.size() > 5) {
									tv_name.setTextColor(getResources()
											.getColor(R.color.aboutme_text));
									cb.setBackgroundResource(R.mipmap.baise);
									cb.setChecked(false);
									CommonTools.ToastMessage(mActivity,
											"最多选择5项");
									for (DPCategory dpCategory : DPBoutiqueSortActivity.category) {
										if (dpScreen.getGc_id().equals(
												dpCategory.getGc_id())) {
											DPBoutiqueSortActivity.category
													.remove(dpCategory);
											return;
										}
									}
								}
							}
						} else {
							CommonTools.ToastMessage(mActivity,
									request.mErrorInfo);
						}
					}
				});
		try {
			childCategoryListRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pushes the next level: a DPScreen2Fragment for the given children goes into
	 * R.id.menu_container, slides in from the right and slides out to the right when popped, and
	 * is put on the back stack so that popFragment or the back key can remove it.
	 */
	private void addToStack(List<DPCategory> dpCategoryList,
			String title) {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_right, 0, 0,
				R.anim.slide_out_right);
		DPScreen2Fragment dpScreen2Fragment = new DPScreen2Fragment(
				dpCategoryList);
		dpScreen2Fragment.setMenu(title);// 设置menu名称
		ft.add(R.id.menu_container, dpScreen2Fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Closes every open level. Each registered fragment that is still added gets its activity's
	 * back stack popped once, so three open levels give three pops. The list is then emptied so
	 * the next session starts fresh.
	 */
	private void popFragment() {
		List<Fragment> fragmentList = DPScreenFragment.categoryFragmentList;
		for (Fragment fragment : fragmentList) {
			// A level the back key already closed is skipped
			if (!fragment.isAdded()) {
				continue;
			}
			FragmentManager fm = fragment.getActivity()
					.getSupportFragmentManager();
			fm.popBackStack();
		}
		DPScreenFragment.categoryFragmentList.clear();
	}
	
	/**
	 * Sets the same title field as setTitle(String); it takes effect only if called before the
	 * view is built.
	 */
	public void setMenu(String title) {
		this.title = title;
	}
}
