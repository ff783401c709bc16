/*
 * Shows a list of images full screen in a swipeable pager, starting at the index passed in the
 * intent, with an "n/total" counter. Each page is a zoomable PhotoView that loads a web image
 * through Picasso or a local file through BitmapCompressor, and tapping the photo closes the
 * screen. When the intent's isDelete flag is set, a delete button removes the shown image,
 * broadcasts UPDATE_IMAGE and rebuilds the pages. The lock state of the HackyViewPager is saved
 * and restored across recreation under the isLocked key.
 */
package com.talderen.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.utils.BitmapCompressor;
import com.talderen.mobile.view.HackyViewPager;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片全屏展示
 */
public class IDBPhotoShowActivity extends Activity {

    private static final String ISLOCKED_ARG = "isLocked";

    private ViewPager mViewPager;
    private TextView show_num_tv;
    private ImageView delete_iv;
    private SamplePagerAdapter samplePagerAdapter;
    /**
     * Index of the page on screen; onPageSelected keeps it in step, and the delete button removes
     * the entry it points at.
     */
    private int position;
    /**
     * Web links or local file paths from the intent's imageList extra. The extra has to be
     * present, since onCreate reads its size without a check.
     */
    private ArrayList<String> imageList;
    private boolean isDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager
                        .LayoutParams.FLAG_FULLSCREEN);
        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", 0);
            imageList = getIntent().getStringArrayListExtra("imageList");
            isDelete = getIntent().getBooleanExtra("isDelete", false);
        }
        setContentView(R.layout.activity_photo_show);
        initView();
        initListenter();
        initBottom(position, imageList.size());
        samplePagerAdapter = new SamplePagerAdapter();
        mViewPager.setAdapter(samplePagerAdapter);
        mViewPager.setCurrentItem(position);
        // Restores the lock state saved by onSaveInstanceState, defaulting to unlocked.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }
    }

    private void initView() {
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        show_num_tv = (TextView) findViewById(R.id.show_num_tv);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        if (isDelete)
            delete_iv.setVisibility(View.VISIBLE);
    }

    private void initListenter() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                IDBPhotoShowActivity.this.position = position;
                initBottom(position, imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast is sent before the removal, including when the last image is
                // deleted.
                sendBroadcast(new Intent("UPDATE_IMAGE"));
                // finish() does not return from the listener, so the last image is still removed
                // and the counter updated below.
                if (imageList.size() == 1) {
                    finish();
                }
                // Removal is by value, so with duplicate strings the first equal entry is removed.
                // position is left unchanged.
                imageList.remove(imageList.get(position));
                initBottom(position, imageList.size());
                samplePagerAdapter.notifyDataSetChanged();
            }
        });
    }


    private void initBottom(int position, int size) {
        // E.g. position 11 of 20 gives "12/20". The spans cover index 0 up to 1, so only the first
        // character is white and 1.5 times larger.
        String bottom = (position + 1) + "/" + size;
        SpannableString spannableString = new SpannableString(bottom);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        show_num_tv.setText(spannableString);
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // A web link ("http:" or "https:") goes through Picasso, uncached and decoded as
            // RGB_565. Any other string is read as a local file path.
            if (imageList.get(position).startsWith("http"))
                Picasso.with(IDBPhotoShowActivity.this).load(imageList.get(position)).config(Bitmap
                        .Config.RGB_565).memoryPolicy
                        (MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(photoView);
            else
                photoView.setImageDrawable(new BitmapDrawable(BitmapCompressor
                        .compressImageFromFile(imageList.get(position))));
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams
                    .MATCH_PARENT);

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                public void onOutsidePhotoTap() {

                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page after
            // notifyDataSetChanged, so a deletion shows the shifted list instead of stale pages.
            return POSITION_NONE;
        }
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only a HackyViewPager has a lock state to save.
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    private boolean isViewPagerActive() {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

}
