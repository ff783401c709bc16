/*
 * Renders the product's HTML description (goods_body) in a WebView, after HtmlStyleTools adjusts
 * the image width and height for this activity.
 */
package com.talderen.mobile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseFragment;
import com.talderen.mobile.model.DPGood;
import com.talderen.mobile.utils.HtmlStyleTools;

@SuppressLint("ValidFragment")
public class IDBGoodHtmlFragment extends BaseFragment {

    private WebView webView;
    private DPGood goodDetail;

    public IDBGoodHtmlFragment(DPGood goodDetail) {
        this.goodDetail = goodDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_good_html, null);
        return view;
    }

    @Override
    public void initView(View v) {
        webView = (WebView) v.findViewById(R.id.webView);
    }

    @Override
    public void objectLogic() {
        Log.e("商品详情图片", goodDetail.getGoods_info().getGoods_body());
        String html = HtmlStyleTools.setHtmlImgWidthHeight(goodDetail.getGoods_info().getGoods_body(), mActivity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With a WebViewClient set, links are loaded inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        // The HTML is loaded from a string with an empty base URL and history URL, as UTF-8
        // text/html.
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void OnClickEvents(View v) {
    }

    @Override
    public String getFragmentName() {
        return "IDBGoodHtmlFragment";
    }
}
