/*
 * Serves as the shared parent for fragments. onAttach stores the host activity and builds a
 * loading dialog, the image loader and the display options. onViewCreated then calls initView with
 * the new view, then initEvents, then objectLogic. Every lifecycle callback logs its name under
 * the tag from getFragmentName, so that method is already called during onAttach. Clicks received
 * as a listener are handed to OnClickEvents.
 */
package com.talderen.mobile.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderen.mobile.R;
import com.talderen.mobile.view.LoadDialog;
import com.talderen.mobile.view.MyTitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach; it is null before attachment and is not cleared on detach.
     */
    public Activity mActivity;

    protected LoadDialog loadDialog;
    protected MyTitleBar myTitleBar;
    protected ImageLoader loader;
    protected DisplayImageOptions options;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(getFragmentName(), " onAttach()");
        mActivity = activity;

        // The dialog takes the host activity as its context, so it does not exist before onAttach.
        loadDialog = new LoadDialog(mActivity, R.style.loading_dialog);
        loader = ImageLoader.getInstance();
        // Unlike the activity's options, these also scale images with ImageScaleType.EXACTLY.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(getFragmentName(), " onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(getFragmentName(), " onCreateView()");
        // The base Fragment returns null here, so a subclass must override this to supply a view,
        // or onViewCreated and the hooks never run.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(getFragmentName(), " onViewCreated()");
        // The hooks run once per created view, so they run again whenever the view is recreated
        // after onDestroyView.
        initView(view);
        initEvents();
        objectLogic();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(getFragmentName(), " onActivityCreated()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(getFragmentName(), " onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(getFragmentName(), " onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(getFragmentName(), " onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(getFragmentName(), " onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(getFragmentName(), " onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(getFragmentName(), " onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(getFragmentName(), " onDetach()");
    }

    /**
     * 初始化View
     */
    public abstract void initView(View view);

    /**
     * 事件初始化
     */
    public abstract void initEvents();

    public abstract void objectLogic();

    /**
     * 找到类的名
     */
    public abstract String getFragmentName();

    public abstract void OnClickEvents(View v);

    @Override
    public void onClick(View v) {
        OnClickEvents(v);
    }
}
