/*
 * Shows one product and lets the user share it. The goodsId extra drives GetGoodDetailRequest. On
 * a successful OK response, the goods are parsed, the image list is decoded, and a background
 * thread fetches the first image as the share thumbnail. Two fragments are then placed in the
 * DragLayout. ShareUtil is registered in objectLogic, and the share dialog builds each link from
 * the loaded goods id and the cached user's drpcode. Sharing is possible only once goodDetail is
 * set.
 */
package com.talderen.mobile.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.fragment.IDBGoodDetailFragment;
import com.talderen.mobile.fragment.IDBGoodImageFragment;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.GetGoodDetailRequest;
import com.talderen.mobile.model.DPGood;
import com.talderen.mobile.model.IDBGoodImage;
import com.talderen.mobile.share.ShareUtil;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.ImageTools;
import com.talderen.mobile.view.DragLayout;
import com.talderen.mobile.view.MyTitleBar;
import com.talderen.mobile.view.ShareDialog;

import java.util.List;

public class DPGoodsDetailsActivity extends BaseActivity {
	/**
	 * This stays null when the intent has no extras, and the request is still sent with that
	 * value.
	 */
	private String goodsId;
	private Button btn_share;
	private DPGood goodDetail;
	private IDBGoodDetailFragment detailFragment;
	private IDBGoodImageFragment imageFragment;
	private DragLayout drag_layout;
	GetGoodDetailRequest goodDetailRequest;
	private List<IDBGoodImage> goodImageList;
	private ShareDialog shareDialog;
	private ShareUtil shareUtil;
	/**
	 * This field is written by the background thread and read when a share target is picked. It is
	 * null until the download finishes, or stays null when the goods have no images.
	 */
	private Bitmap b;
	/**
	 * A share link is share_url_1 + goods id + share_url_2 + drpcode + getShare_url_3. For goods
	 * id 42 and drpcode ABC, the link ends in 42/drpcode/ABC.html.
	 */
	private String share_url_1 = "http://m.shop.example/goods/index/goods_id/";
	private String share_url_2 = "/drpcode/";
	private String getShare_url_3 = ".html";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_goods_details);
		// The detail request is started here, right after the layout is set, rather than in
		// objectLogic.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			goodsId = bundle.getString("goodsId");
		}
		getGoodDetail(goodsId);
	}

	@Override
	public void setTitleView() {
		myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
		myTitleBar.setTitle("商品详情");
		myTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			myTitleBar.setTitleMargnTop();
		}
	}

	@Override
	public void initView() {
		btn_share = (Button) findViewById(R.id.btn_share);
	}

	@Override
	public void initEvents() {
		btn_share.setOnClickListener(this);
	}

	/**
	 * This is called only after a successful OK load. Both fragments receive the same loaded goods
	 * and go into the containers first and second inside the drag layout.
	 */
	private void initContent(DPGood goodDetail) {
		detailFragment = new IDBGoodDetailFragment(goodDetail);
		imageFragment = new IDBGoodImageFragment(goodDetail);
		drag_layout = (DragLayout) findViewById(R.id.drag_layout);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.first, detailFragment)
				.add(R.id.second, imageFragment).commit();
		DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
			@Override
			public void onDragNext() {
			}
		};
		drag_layout.setNextPageListener(nextIntf);
	}

	@Override
	public void objectLogic() {
		shareUtil = new ShareUtil(mActThis);
		shareUtil.registerWXAPI(mActThis); // 微信分享注册
		shareUtil.registerTencent(mActThis); // qq qq空间分享注册
		shareUtil.registerSina(mActThis); // 新浪微博分享注册
	}

	@Override
	public void onClickEvent(View v) {
		// There is nothing to share until the goods have loaded
		if (v == btn_share && goodDetail != null) {
			showShareView();
		}
	}

	public void getGoodDetail(String goodsId) {
		loadDialog.show();
		goodDetailRequest = new GetGoodDetailRequest();
		goodDetailRequest.setGoodsId(goodsId);
		goodDetailRequest.setOnEventListener(new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				if (goodDetailRequest.responseSuccess()) {
					if (goodDetailRequest.mResult == ApiConstant.OK) {
						// Assigning goodDetail is what enables the share button check in
						// onClickEvent.
						goodDetail = DPGood.getDPGoods(goodDetailRequest
								.getResultData());
						// The goods_image value is turned back into JSON text with toString and
						// parsed into a typed list. The TypeToken supplies the generic List type
						// that Gson cannot infer by itself.
						goodImageList = new Gson().fromJson(goodDetail
								.getGoods_image().toString(),
								new TypeToken<List<IDBGoodImage>>() {
								}.getType());

						
						 // The thumbnail is loaded off the calling thread and stored in b. Nothing
						 // waits for it, so a share picked early sends a null bitmap.
						 new Thread(new Runnable() {										
								@Override
								public void run() {
									b = getGoodsBitmap();
									Log.e("图片",String.valueOf(b));
								}
							}).start();
						
					
						initContent(goodDetail);
					}
				}
				// The dialog is dismissed on every outcome, including failed or non-OK responses,
				// which leave the fragments unbuilt.
				loadDialog.dismiss();
			}
		});
		try {
			goodDetailRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new dialog is created on every tap. Each case rebuilds the same link from the current
	 * goods and the cached drpcode.
	 */
	private void showShareView() {
		shareDialog = new ShareDialog(mActThis,
				new com.talderen.mobile.view.ShareDialog.PickDialogListener() {

					@Override
					public void onListItemClick(int position, String string) {
						// Positions 0 and 1 call Share2WeinXin with 0 or 1 as its second argument.
						// Position 2 calls reqMsg. These three require cached user info; without
						// it, a toast appears and the login screen opens. Position 3 calls share2QQ.
						switch (position) {
						case 0:
							if (CacheConfig.getInstance().getDPUserInfo() != null) {
								shareUtil.Share2WeinXin(
										mActThis,
										0,
										goodDetail.getGoods_info()
												.getGoods_name(),
										b,
										share_url_1
												+ goodDetail.getGoods_info()
														.getGoods_id()
												+ share_url_2
												+ CacheConfig
														.getInstance()
														.getDPUserInfo()
														.getDrpcode()
												+ getShare_url_3);
							} else {
								CommonTools.ToastMessage(mActThis, "请先登录");
								CommonTools.startActivity(mActThis,
										DPLoginActivity.class);
							}
							break;
						case 1:
							if (CacheConfig.getInstance().getDPUserInfo() != null) {
								shareUtil
										.Share2WeinXin(
												mActThis,
												1,
												goodDetail.getGoods_info()
														.getGoods_name(),
												b,
												share_url_1
														+ goodDetail
																.getGoods_info()
																.getGoods_id()
														+ share_url_2
														+ CacheConfig
																.getInstance()
																.getDPUserInfo()
																.getDrpcode()
														+ getShare_url_3);
							} else {
								CommonTools.ToastMessage(mActThis, "请先登录");
								CommonTools.startActivity(mActThis,
										DPLoginActivity.class);
							}
							break;
						case 2:
							if (CacheConfig.getInstance().getDPUserInfo() != null) {
								shareUtil.reqMsg(
										mActThis,
										goodDetail.getGoods_info()
												.getGoods_name(),
										b,
										share_url_1
												+ goodDetail.getGoods_info()
														.getGoods_id()
												+ share_url_2
												+ CacheConfig
														.getInstance()
														.getDPUserInfo()
														.getDrpcode()
												+ getShare_url_3);
							} else {
								CommonTools.ToastMessage(mActThis, "请先登录");
								CommonTools.startActivity(mActThis,
										DPLoginActivity.class);
							}
							break;
						case 3:
							// The QQ option needs no login and passes only the activity, with no
							// goods name, image or link.
							shareUtil.share2QQ(mActThis);
							break;
						}
					}

					@Override
					public void onBtnEnterClick(String str, int num) {

					}
				});
		shareDialog.show();
	}
	
	/**
	 * This reads the first image's LevelC, scaled to 240 x 240. Goods without images have no
	 * bitmap (null).
	 */
	public Bitmap getGoodsBitmap() {
		// This local variable shadows the field. The method only returns the scaled bitmap, and
		// the caller assigns it to the field.
		Bitmap b;
		// goodImageList is assigned in getGoodDetail before the thread that calls this method
		// starts, so it is set by the time this check runs.
		if (goodImageList.isEmpty()) {
			return null;
		}
		b = ImageTools.getBitmap(goodImageList.get(0).getLevelC());
		return ImageTools.zoomBitmap(b, 240, 240);
	}
}
