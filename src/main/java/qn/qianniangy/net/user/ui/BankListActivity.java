/*
 * Shows the banks that support withdrawal and narrows them by name as the user types in the search
 * box. The full list is loaded from the server on each resume into allBankList. Filtering rebuilds
 * searchList in an AsyncTask and hands the result to the adapter on the UI thread. Tapping a bank
 * returns it to the caller under result code 11, with extra "vo".
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.BankListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespBankList;
import qn.qianniangy.net.user.entity.VoBank;
import qn.qianniangy.net.user.listener.OnBankListener;

/**
 * 绑定银行卡时的银行列表
 */
public class BankListActivity extends BaseActivity {

    private static final String TAG = "plugin-user:BankListActivity";
    private InputEditText edit_search;
    private ListView lv_bank;

    /**
     * allBankList holds the server list. searchList is replaced with a new list on each filter run
     * rather than cleared.
     */
    private List<VoBank> allBankList = new ArrayList<>(), searchList = new ArrayList<>();
    private BankListAdapter bankListAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "提现支持银行");

        lv_bank = (ListView) findViewById(R.id.lv_bank);
        lv_bank.setCacheColorHint(Color.TRANSPARENT);
        lv_bank.setDivider(null);
        lv_bank.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_bank.setVerticalScrollBarEnabled(false);
        // The adapter starts with the empty initial searchList; later results reach it only
        // through setData.
        bankListAdapter = new BankListAdapter(mContext, searchList, "");
        bankListAdapter.setListener(bankListener);
        lv_bank.setAdapter(bankListAdapter);

        edit_search = (InputEditText) findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new filter task; earlier tasks are not cancelled.
                String search = edit_search.getText().toString();
                LogUtil.e("filterData", "搜索" + search);
                new FilterTask().execute(search);//异步过滤
            }
        });
    }

    /**
     * 过滤数据
     */
    private void filterData(String search) {
        // An empty query copies every bank. Otherwise only banks whose name contains the query as
        // an exact, case-sensitive substring are kept.
        if (TextUtils.isEmpty(search)) {
            searchList = new ArrayList<>();
            for (VoBank bank : allBankList) {
                searchList.add(bank);
            }
            LogUtil.e("filterData", "全部显示" + searchList.size());
        } else {
            searchList = new ArrayList<>();
            for (VoBank bank : allBankList) {
                if (bank.getIssName().contains(search)) {
                    searchList.add(bank);
                }
            }
            LogUtil.e("filterData", "过滤显示" + searchList.size());
        }
    }

    /**
     * doInBackground runs filterData off the UI thread and captures the new searchList.
     * onPostExecute then gives that list and its keyword to the adapter on the UI thread.
     */
    class FilterTask extends AsyncTask<String, Integer, Boolean> {

        String keyword = "";
        List<VoBank> filterList;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            keyword = params[0];
            filterData(keyword);
            // Takes the list just built, so a later task that replaces searchList does not change
            // what this task shows.
            filterList = searchList;
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            LogUtil.e("filterData", "过滤结果" + filterList.size());
            bankListAdapter.setData(filterList, keyword);
        }
    }

    //获取银行列表
    private void _requestBankList() {
        ApiImpl.bankSelectList(mContext, false, new ApiCallBack<RespBankList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(RespBankList respData) {
                // A null response or null data returns early, so the list already shown stays as
                // it was.
                if (respData == null) {
                    return;
                }

                allBankList = respData.getData();
                if (allBankList == null) {
                    return;
                }

                // Filters with the text already in the search box, so a reload keeps the current
                // query applied.
                new FilterTask().execute(edit_search.getText().toString());//异步过滤
            }

            @Override
            public void onFail(int statusCode) {
            }

            @Override
            public void onHandle(RespBankList data, int statusCode) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // Called on every resume, so the list reloads each time the page returns to the front and
        // is filtered again by the text still in the search box.
        _requestBankList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    private OnBankListener bankListener = new OnBankListener() {
        @Override
        public void onBankClick(int position, VoBank bank) {
            //选择银行
            Intent intent = new Intent();
            intent.putExtra("vo", bank);
            // Result code 11 and the "vo" key are what BankFirstActivity.onActivityResult reads;
            // it casts the extra back to VoBank.
            setResult(11, intent);
            finish();
        }
    };
}
