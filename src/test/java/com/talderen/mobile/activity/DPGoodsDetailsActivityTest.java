/*
 * Opens the goods details screen from the home screen's first hot-goods cell and checks the goods
 * fields, the photo viewer, the single-image pager fragment and sharing. fromHome builds the first
 * row of the hot-goods list through its adapter and lays out that row's grid by hand, so a grid
 * cell can be clicked. The started intent then builds the details screen. share opens the share
 * sheet and clicks one of its buttons. install registers a package by name with the shadow package
 * manager, which turns the screen's "not installed" toasts into started intents.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.fragment.DPGoodsDetailsPagerFragment;
import com.talderen.mobile.view.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Goods details: the goods, its photos full screen, sharing */
@RunWith(RobolectricTestRunner.class)
public class DPGoodsDetailsActivityTest extends ServerTestBase {

    private DPGoodsDetailsActivity fromHome() throws Exception {
        final DPIndexActivity home = openHome();
        await(() -> ((ListView) home.findViewById(R.id.index_hotgood_lv)).getAdapter() != null);
        ListView categories = (ListView) home.findViewById(R.id.index_hotgood_lv);
        // getView with a null convertView makes the row itself, so it need not be laid out in the
        // ListView. The grid found in it is not attached to any window.
        GridView goods = (GridView) categories.getAdapter().getView(0, null, categories).findViewById(R.id.home_recommend_gv);
        // The grid is given a measure and a 300×300 layout so that getChildAt(0) exists to be
        // clicked.
        goods.measure(0, 0);
        goods.layout(0, 0, 300, 300);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        // The first goods of the first hot-goods group has goods id 101.
        assertEquals("101", open.getStringExtra("goodsId"));
        final DPGoodsDetailsActivity details = Robolectric.buildActivity(DPGoodsDetailsActivity.class, open).setup().get();
        // good_name is looked up again and again until the details layout is shown.
        await(() -> details.findViewById(R.id.good_name) != null);
        return details;
    }

    /**
     * The share sheet's window is placed at y = the display's height, which a device's window
     * manager keeps on the screen and Robolectric's doesn't, so its items are clicked directly
     */
    private static void share(DPGoodsDetailsActivity details, int to) {
        tap(details.findViewById(R.id.btn_share));
        // The latest dialog is taken to be the share sheet, and its button is clicked by id.
        ShadowDialog.getLatestDialog().findViewById(to).performClick();
    }

    private static void install(String pkg) {
        // Only packageName is set; that is all the install checks below use.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void detailsShowTheGoodsAndItsPhotosOpenFullScreen() throws Exception {
        final DPGoodsDetailsActivity details = fromHome();
        assertEquals("婴儿纸尿裤", ((TextView) details.findViewById(R.id.good_name)).getText().toString());
        assertEquals("￥59.00", ((TextView) details.findViewById(R.id.good_price)).getText().toString());
        assertEquals("美国", ((TextView) details.findViewById(R.id.product_address)).getText().toString());
        // the pictures tab shows the body's image, fitted to the screen's width
        await(() -> details.findViewById(R.id.webView) != null);
        String body = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<img style=\"height:auto;width:360px\" src=\"http://img.shop.example/goods/101.png\">"));
        await(() -> details.findViewById(R.id.banner_iv) != null);
        tap(details.findViewById(R.id.banner_iv));
        Intent photos = shadowOf(details).getNextStartedActivity();
        IDBPhotoShowActivity show = Robolectric.buildActivity(IDBPhotoShowActivity.class, photos).setup().get();
        // The photo viewer receives two images.
        assertEquals(2, ((HackyViewPager) show.findViewById(R.id.view_pager)).getAdapter().getCount());

        // the single-image page of the details
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DPGoodsDetailsPagerFragment page = new DPGoodsDetailsPagerFragment();
        page.setResId(photos.getStringArrayListExtra("imageList").get(0));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> ((ImageView) host.findViewById(R.id.imageView)).getDrawable() != null);
    }

    @Test
    public void aSecurePhotoLinkShowsInColour() throws Exception {
        // The goods' image is changed to an https link before home loads, so every screen after it
        // uses that link.
        server.data.getAsJsonArray("hotgoods").get(0).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject()
                .addProperty("goods_image", "https://img.shop.example/goods/101.png");
        final DPGoodsDetailsActivity details = fromHome();
        await(() -> details.findViewById(R.id.banner_iv) != null);
        tap(details.findViewById(R.id.banner_iv));
        final IDBPhotoShowActivity show = Robolectric.buildActivity(IDBPhotoShowActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        await(() -> {
            // Picasso hands its decoded images on after a delay, which passes as the clock moves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ImageView photo = (ImageView) ((HackyViewPager) show.findViewById(R.id.view_pager)).getChildAt(0);
            return photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null;
        });
        ImageView photo = (ImageView) ((HackyViewPager) show.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals("PicassoDrawable", photo.getDrawable().getClass().getSimpleName()); // fetched, not read as a file
        // ALPHA_8 keeps only alpha, so a colour photo must have some other bitmap config.
        assertNotEquals(Bitmap.Config.ALPHA_8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getConfig());
    }

    @Test
    public void sharingNeedsTheAppAndHandsTheGoodsLinkToIt() throws Exception {
        loginAs("1");
        DPGoodsDetailsActivity details = fromHome();
        // goods that failed to load have nothing to share
        offline(true);
        // A second details screen is built from the same intent while offline, so its load fails.
        DPGoodsDetailsActivity failed = Robolectric.buildActivity(DPGoodsDetailsActivity.class, details.getIntent()).setup().get();
        // The condition holds once the latest dialog has stopped showing, which is taken as the
        // load having ended.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(failed.findViewById(R.id.btn_share));
        // With no loaded goods, tapping share opens no sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The connection is back before the shares, which use the first details screen that
        // loaded.
        offline(false);
        share(details, R.id.btn_wechat);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        share(details, R.id.btn_qzone);
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // Once com.tencent.mm is installed, the friends button starts an intent for that package
        // with scene 1.
        install("com.tencent.mm");
        share(details, R.id.btn_wechatfriend);
        Intent wechat = shadowOf(details).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertEquals(1, wechat.getIntExtra("scene", 0));
        // The shared link ends with goods id 101 and the code DP0001.
        assertTrue(wechat.getStringExtra("webpageUrl").endsWith("/goods_id/101/drpcode/DP0001.html"));

        install("com.tencent.mobileqq");
        share(details, R.id.btn_qzone);
        assertEquals("com.tencent.mobileqq", shadowOf(details).getNextStartedActivity().getPackage());
        // The toast 好物商城测试 appears only after the main looper is idled, once the intent has
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好物商城测试", ShadowToast.getTextOfLatestToast());
    }
}
