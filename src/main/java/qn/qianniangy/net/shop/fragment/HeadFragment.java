/*
 * Shows the invoice headers returned by the server in a pull-down-only list and lets the user add,
 * edit or delete them. initView wires the add button and the list, then starts a pull-down whose
 * listener calls _requestInvoiceHead(true). Its onSuccess hands the whole returned list to the
 * adapter, creating the adapter the first time, and onFinish ends the refresh and shows tv_nodata
 * when there is no adapter or no rows. A delete goes through a confirm dialog to
 * _requestInvoiceHeadDelete, whose onFinish starts a new pull-down so the list is fetched again.
 * Adding and editing both open InvoiceHeadEditActivity, and refresh() starts the same reload from
 * outside.
 */
package qn.qianniangy.net.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.InvoiceHeadListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespInvoiceHeadList;
import qn.qianniangy.net.shop.entity.VoInvoiceHead;
import qn.qianniangy.net.shop.listener.OnInvoiceHeadListener;
import qn.qianniangy.net.shop.ui.InvoiceHeadEditActivity;

/**
 * 发票抬头
 */
public class HeadFragment extends BaseFragment {

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    /**
     * Stays null until the first response that carries a non-null list; onFinish treats null as an
     * empty list.
     */
    private InvoiceHeadListAdapter adapter;
    private TextView tv_nodata;
    /**
     * Non-null only while attached to lv_data; removeFooterView clears it.
     */
    View footerView;
    /**
     * Replaced by each response's list and never appended to in this class.
     */
    private List<VoInvoiceHead> dataList = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice_head;
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

    @Override
    protected void initView(View view, Bundle bundle) {
        View rl_add = view.findViewById(R.id.rl_add);
        rl_add.setOnClickListener(onClickListener);
        initPullRefreshView(view);
        // Runs after initPullRefreshView because plv_data is assigned there; the refresh reaches
        // mRefreshListener and loads the list.
        plv_data.doPullRefreshing(true, 100);
    }

    public void refresh(){
        // Needs initView to have run first, otherwise plv_data is still null.
        plv_data.doPullRefreshing(true, 100);
    }

    private void initPullRefreshView(View v) {
        tv_nodata = (TextView) v.findViewById(R.id.tv_nodata);
        plv_data = (PullToRefreshListView) v.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        plv_data.setScrollLoadEnabled(false);
        // Pull-up and scroll loading stay off, so the list is reloaded only by pull-down.
        plv_data.setPullLoadEnabled(false);
        plv_data.setOnRefreshListener(mRefreshListener);

        lv_data = plv_data.getRefreshableView();
        // Draws a 1dp line in the body background color. setDividerHeight comes after setDivider
        // because setDivider resets the height from the drawable.
        ColorDrawable floatDivide = new ColorDrawable(getResources().getColor(R.color.cr_bg_body));
        lv_data.setDivider(floatDivide);
        //设置分割线高度
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 1f));
        // The transparent cache hint and selector keep rows from getting a colored fill or a press
        // highlight.
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }





    /****************************** .net **************************************************************************/

    /**
     * 删除发票抬头
     */
    private void _requestInvoiceHeadDelete(String id) {
        ApiImpl.invoiceHeadDelete(getActivity(), false, id, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                // The loading dialog opened here is closed in onFinish.
                BaseDialog.showDialogLoading(getActivity(), "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // After the delete call, the whole list is fetched again instead of removing the
                // row locally, so what is shown comes from the server.
                plv_data.doPullRefreshing(true, 100);
            }

            @Override
            public void onHandJson(String respString) {

            }

            @Override
            public void onHandle(RespNoData respNoData, int statusCode) {

            }

            @Override
            public void onSuccess(RespNoData respNoData) {

            }

            @Override
            public void onFail(int statusCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * 发票抬头列表
     */
    private void _requestInvoiceHead(boolean isPull) {
        page = isPull ? 1 : page + 1;
        if (isPull) {
            // A pull-down first detaches any end-of-list footer.
            removeFooterView();
        }
        ApiImpl.getInvoiceHeadList(getActivity(), false, new ApiCallBack<RespInvoiceHeadList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Closing both indicators covers either direction. Example: if the first load
                // returns nothing usable, adapter stays null and tv_nodata is shown; a later load
                // with 3 headers sets it to GONE.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onHandJson(String respString) {

            }

            @Override
            public void onHandle(RespInvoiceHeadList respInvoiceHeadList, int statusCode) {

            }

            @Override
            public void onSuccess(RespInvoiceHeadList respInvoiceHeadList) {
                // A null response, or one with no list, leaves the rows on screen unchanged.
                if (respInvoiceHeadList == null) {
                    return;
                }
                dataList = respInvoiceHeadList.getData();
                if (dataList == null) {
                    return;
                }
                // The adapter is built once, with the delete/edit listener; later loads only swap
                // its data.
                if (adapter == null) {
                    adapter = new InvoiceHeadListAdapter(getActivity(), dataList);
                    adapter.setListener(onInvoiceHeadListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
                // Puts the list back into pull-down-only mode after every successful load.
                plv_data.setPullRefreshEnabled(true);
                plv_data.setScrollLoadEnabled(false);
                plv_data.setPullLoadEnabled(false);
            }

            @Override
            public void onFail(int statusCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });

    }

    private void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            // Clearing the field makes a second call a no-op.
            footerView = null;
        }
    }







    /****************************** listener **************************************************************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the add row is handled, and other ids are ignored. It opens the editor with no
            // extra, unlike the edit path.
            if (view.getId() == R.id.rl_add) {
                //新增发票抬头
                Intent intent = new Intent(getActivity(), InvoiceHeadEditActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * A pull-down passes true and a pull-up passes false; both go through the same request method.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInvoiceHead(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInvoiceHead(false);
        }
    };

    private OnInvoiceHeadListener onInvoiceHeadListener = new OnInvoiceHeadListener() {
        @Override
        public void onInvoiceHeadDelete(int position, final VoInvoiceHead head) {
            // The cancel button has no listener, and only the confirm button starts the delete.
            // head is final so the inner listener can read its id.
            BaseDialog.showDialog(getContext(),
                    null,
                    "确定要删除吗？",
                    "取消",
                    "确定",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            _requestInvoiceHeadDelete(head.getId());
                        }
                    }, false);
        }

        @Override
        public void onInvoiceHeadEdit(int position, VoInvoiceHead head) {
            //编辑发票抬头
            Intent intent = new Intent(getActivity(), InvoiceHeadEditActivity.class);
            // putExtra takes the header object here, so VoInvoiceHead must be Serializable or
            // Parcelable for this to compile.
            intent.putExtra("invoiceHead", head);
            startActivity(intent);
        }

        @Override
        public void onSelectInvoiceHead(int position, VoInvoiceHead head) {

        }
    };
}
