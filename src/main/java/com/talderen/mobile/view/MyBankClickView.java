/*
 * Dialog that lists the bank entries it is given, under a fixed title. onCreate inflates the list
 * layout and fills the ListView through DPMyBankListVIewAdapter. On a tap it reads the tapped
 * DPMyBank from the adapter, passes its position and the entry to the listener, then hides the
 * dialog. The listener's onListItemLongClick runs on an ordinary item click.
 */
package com.talderen.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.adapter.DPMyBankListVIewAdapter;
import com.talderen.mobile.model.DPMyBank;

import java.util.ArrayList;
import java.util.List;

/**
* 选择已经绑定的银行的弹出框
*/
public class MyBankClickView extends Dialog{

 private List<DPMyBank> bankInfoList;
    private Context context;

    private PickDialogListener pickDialogListener;

    private ListView listview_dialog_listvew;
    private DPMyBankListVIewAdapter myBankListVIewAdapter;

    private String title = "请选择银行";

    private ArrayList<String> items;
    public void setPickDialogListener(PickDialogListener pickDialogListener) {
        this.pickDialogListener = pickDialogListener;
    }
    
    private RelativeLayout blend_dialog_title1;
	private boolean isTitle;
	TextView dialog_title;
	private LinearLayout listview_dialog_progressbar;

    /**
     * Nothing is inflated here; the views are built in onCreate, which Dialog runs the first time
     * the dialog is shown.
     */
    public MyBankClickView(Context context, List<DPMyBank> list, PickDialogListener mPickDialogListener) {
        super(context, R.style.listview_theme_dialog);
        items = new ArrayList<String>();
        this.context=context;
        this.bankInfoList=list;
        this.pickDialogListener=mPickDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_clicked_dialog, null);


        dialog_title = (TextView) layout.findViewById(R.id.listview_dialog_title);
        dialog_title.setText(title);
        listview_dialog_listvew = (ListView) layout.findViewById(R.id.listview_dialog_listvew);
		myBankListVIewAdapter = new DPMyBankListVIewAdapter(context,bankInfoList);
        listview_dialog_listvew.setAdapter(myBankListVIewAdapter);
        listview_dialog_listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
            		long id) {
                // The parent is the ListView this listener was set on, so the field keeps pointing
                // at the same list.
                MyBankClickView.this.listview_dialog_listvew = (ListView) parent;
				DPMyBank bankInfo = (DPMyBank) listview_dialog_listvew.getAdapter()
				.getItem(position);
                // A null listener is allowed; the dialog still hides after the tap.
                if (pickDialogListener != null) {
                    pickDialogListener.onListItemLongClick(position,bankInfo);
                }
                // hide() keeps the dialog and its views, so showing it again reuses them and does
                // not run onCreate again.
                MyBankClickView.this.hide();
            }
        });
        // Tapping outside cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        setContentView(layout);
    }

    public  interface PickDialogListener {
        void onListItemLongClick(int location, DPMyBank bankInfo);
    }
}
