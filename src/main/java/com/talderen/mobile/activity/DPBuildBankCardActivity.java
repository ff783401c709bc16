/*
 * Collects a card holder name, bank name, card number and bank address, checks them in order, and
 * sends a BindBankCard request. The first failing check shows a toast and stops the submit. On the
 * OK result it reports result code 101 to the caller and closes. A loading dialog is shown before
 * each request and cancelled in its onFinished callback. getBankInfo loads a list of banks into
 * bankInfoList in the same way, replacing the list on success.
 */
package com.talderen.mobile.activity;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.cache.CacheConfig;
import com.talderen.mobile.constant.ApiConstant;
import com.talderen.mobile.http.HttpTaskRunner;
import com.talderen.mobile.http.account.BindBankCard;
import com.talderen.mobile.http.account.GetBankInfo;
import com.talderen.mobile.model.DPBankInfo;
import com.talderen.mobile.utils.CommonTools;
import com.talderen.mobile.utils.StringUtil;
import com.talderen.mobile.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class DPBuildBankCardActivity extends BaseActivity {
    /**
     * A new request object is stored here on every submit, and the callback reads its result
     * fields through this field.
     */
    BindBankCard bindBankCard;
    GetBankInfo getBankInfo;
    private EditText et_name, et_bank_code,et_bankname,et_bankaddress;
    private TextView tv_bank_name;
    private Button btn_bind_card;
    private List<DPBankInfo> bankInfoList = new ArrayList<DPBankInfo>();
    private String bank_id,bank_name;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_build_bankcard);
    }

    @Override
    public void setTitleView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        myTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myTitleBar.setTitle(getResources().getString(R.string.sett_build_bankcard));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myTitleBar.setTitleMargnTop();
        }
    }
    @Override
    public void initView() {
        et_name = (EditText) findViewById(R.id.et_bankcard_username);
        et_bank_code = (EditText) findViewById(R.id.et_bankcard_nub);
        btn_bind_card = (Button) findViewById(R.id.btn_build_card);
        // tv_bank_name is found with the same view id as et_name.
        tv_bank_name = (TextView) findViewById(R.id.et_bankcard_username);
        et_bankname = (EditText) findViewById(R.id.et_bankname);
        et_bankaddress=(EditText) findViewById(R.id.et_bankaddress);
    }

    @Override
    public void initEvents() {
        btn_bind_card.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {

    }

    @Override
    public void onClickEvent(View v) {
        if (v == btn_bind_card) {
            bindBankCard();
        }
    }

    /**
     * 绑定提现银行卡
     */
    private void bindBankCard() {
        bindBankCard = new BindBankCard();
        String bankusername = et_name.getText().toString();
        String bankcode = et_bank_code.getText().toString();
        String bankname=et_bankname.getText().toString();
        String bankaddress=et_bankaddress.getText().toString();
        // Checks run in a fixed order: holder name, bank name, card number present, card number
        // format, address. For example, with the name filled and both bank name and number empty,
        // only the bank-name toast appears and no request is sent.
        if (TextUtils.isEmpty(bankusername)) {
            CommonTools.ToastMessage(mActThis, "请输入持卡人姓名");
        }else if(TextUtils.isEmpty(bankname)){
            CommonTools.ToastMessage(mActThis, "请输入银行卡名称");
        }
        else if (TextUtils.isEmpty(bankcode)) {
            CommonTools.ToastMessage(mActThis, "请输入银行卡号");
        } else if (!StringUtil.checkBankCard(bankcode)) {
            CommonTools.ToastMessage(mActThis, "请输入正确的银行卡号");
        } else if(TextUtils.isEmpty(bankaddress)){
            CommonTools.ToastMessage(mActThis,"请输入开户行地址");
        }else {
            // The uid is set only when the cached user id is neither null nor empty. Otherwise the
            // request is sent without setting it.
            if (CacheConfig.getInstance().getUserId() != null && !CacheConfig.getInstance().getUserId().equals("")) {
                bindBankCard.setUid(CacheConfig.getInstance().getUserId());
            }
            Log.d("TAG", bank_id + "  " + bank_name);
            // The dialog is shown just before the request, and every branch of onFinished cancels
            // it.
            loadDialog.show();
            bindBankCard.setBankusername(bankusername);
            bindBankCard.setBanknumber(bankcode);
            bindBankCard.setBankname(bankname);
            bindBankCard.setBankaddress(bankaddress);
            bindBankCard.setOnEventListener(new HttpTaskRunner.IEventListener() {
                @Override
                public void onFinished(Message msg) {
                    loadDialog.cancel();
                    if (bindBankCard.responseSuccess()) {
                        // Result 100 means the card is bound. setResult(101) tells the caller so
                        // before closing. Any other result shows the server's help message and
                        // keeps the form open. If responseSuccess() is false, the error is shown.
                        if (bindBankCard.mResult == ApiConstant.OK) {
                            CommonTools.ToastMessage(mActThis, "绑定银行卡成功");
                            setResult(101);
                            finish();
                        } else {
                            CommonTools.ToastMessage(mActThis, bindBankCard.mHelpMessage);
                        }
                    } else {
                        CommonTools.ToastMessage(mActThis, bindBankCard.mErrorInfo);
                    }
                }
            });
            try {
                bindBankCard.execute();
            } catch (Exception e) {
                // An exception from execute is only printed. No toast is shown, and the form stays
                // open.
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches bank information with the same show-dialog, request, cancel-dialog pattern as the
     * bind request.
     */
    private void getBankInfo() {
        loadDialog.show();
        getBankInfo = new GetBankInfo();
        getBankInfo.setOnEventListener(new HttpTaskRunner.IEventListener() {
            @Override
            public void onFinished(Message msg) {
                loadDialog.cancel();
                if (getBankInfo.responseSuccess()) {
                    if (getBankInfo.mResult == ApiConstant.OK) {
                        // On OK the whole list is replaced by the one parsed from the result data,
                        // not appended to.
                        bankInfoList = DPBankInfo.getBankInfo(getBankInfo.getResultData());
                    } else {
                        CommonTools.ToastMessage(mActThis, getBankInfo.mHelpMessage);
                    }
                } else {
                    CommonTools.ToastMessage(mActThis, getBankInfo.mErrorInfo);
                }
            }
        });try {
            getBankInfo.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
