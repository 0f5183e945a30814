/*
 * Shows one tab of a shop's order list in a pull-to-refresh list, loading pages from ApiImpl
 * filtered by status and refundStatus, and routes each row action from OrderListAdapter through
 * onOrderListener to other screens or to server calls. The cancel flow spans several calls that
 * share currentOrder: a row action or menu sets it, _requestRefundReasonList fetches reasons and
 * shows a picker, and onSelectListener sends the cancel with the chosen reason. Confirm and cancel
 * successes broadcast UPDATE_ACTION with a "tabs" extra naming tabs to reload, and confirm also
 * reloads this list. Re-contract and buy-out open a server-returned address in an external viewer
 * and set isToPay so onResume reloads the list on return.
 */
package qn.qianniangy.net.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.OrderListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespOrderList;
import qn.qianniangy.net.shop.entity.RespOrderStarPay;
import qn.qianniangy.net.shop.entity.RespRefundReason;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderList;
import qn.qianniangy.net.shop.entity.VoOrderStarPay;
import qn.qianniangy.net.shop.listener.OnOrderListener;
import qn.qianniangy.net.shop.ui.GzQrcodeDialog;
import qn.qianniangy.net.shop.ui.OrderAppraisePubActivity;
import qn.qianniangy.net.shop.ui.OrderDetailActivity;
import qn.qianniangy.net.shop.ui.OrderLogisticsActivity;
import qn.qianniangy.net.shop.ui.OrderTkActivity;
import qn.qianniangy.net.shop.ui.OrderTkDetailActivity;
import qn.qianniangy.net.user.ui.StoreApplyEditActivity;

public class OrderFragment extends BaseFragment {

    /**
     * Action of the broadcast built in sendBroadcast; a receiver must register for this exact
     * string to get the "tabs" extra.
     */
    private static final String UPDATE_ACTION = "UPDATE_SHOP_ORDER_LIST";

    private PullToRefreshListView plv_data;
    private ListView lv_data;
    private TextView tv_nodata;

    /**
     * Backing rows shared with the adapter; a pull-down replaces the reference with the server's
     * list, while a pull-up appends into the current one.
     */
    private List<VoOrder> dataList = new ArrayList<>();
    private OrderListAdapter adapter;

    /**
     * Order status filter sent with every list request; it stays "-1" until handIntent overwrites
     * it with the "status" argument.
     */
    private String status = "-1";
    /**
     * Refund status filter sent with every list request; nothing in the shown code changes it from
     * "-1".
     */
    private String refundStatus = "-1";

    /**
     * 1-based page number of the last list request, moved by _requestOrderList and stepped back on
     * a failed pull-up.
     */
    private int page = 1;
    /**
     * End-of-list footer currently attached to lv_data, or null when none is; removeFooterView
     * relies on that null to know nothing is attached.
     */
    View footerView;

    /**
     * Reason strings from the latest successful reason request, replaced whole each time, and
     * shown by the picker.
     */
    private List<String> reasonList = new ArrayList<>();
    /**
     * Created on the first successful reason request and reused for later pickers.
     */
    private BasePickerDialog pickerDialog;

    /**
     * Receives the button actions of each row from OrderListAdapter; position is passed in, but
     * only onOrderMore forwards it.
     */
    private OnOrderListener onOrderListener = new OnOrderListener() {
        @Override
        public void onOrderClick(int position, VoOrder vo) {
            toOrderDetail(vo.getOrderId());
        }

        @Override
        public void onOrderCancel(int position, VoOrder vo) {// 取消订单
            // The picker callback only receives the chosen text, so the order must be stored here
            // for onSelectListener to know which order to cancel.
            currentOrder = vo;
            // 获取退款原因列表
            _requestRefundReasonList();
        }

        @Override
        public void onOrderConfirm(int position, VoOrder vo) {
            showDialogOrderConfirm(vo);
        }

        @Override
        public void onOrderBuQian(int position, VoOrder vo) { // 补签
            _requestOrderReContact(vo.getOrderId());
        }

        @Override
        public void onOrderMaiDuan(int position, VoOrder vo) { // 买断
            _requestOrderBuyOut(vo.getOrderId());
        }

        @Override
        public void onOrderLogistic(int position, VoOrder vo) {
            Intent intent = new Intent(getActivity(), OrderLogisticsActivity.class);
            // The whole VoOrder goes as the "orderInfo" extra, so VoOrder has to be a type
            // putExtra accepts, such as Serializable or Parcelable.
            intent.putExtra("orderInfo", vo);
            startActivity(intent);
        }

        @Override
        public void onOrderAppraise(int position, VoOrder vo) {
            Intent intent = new Intent(getActivity(), OrderAppraisePubActivity.class);
            intent.putExtra("orderInfo", vo);
            startActivity(intent);
        }

        @Override
        public void onOrderPay(int position, VoOrder vo) {

            // Payment is not started here; the user is sent to the same detail screen a row click
            // opens.
            toOrderDetail(vo.getOrderId());
        }

        @Override
        public void onOrderMore(int position, VoOrder vo) {

            // position is forwarded but showDialogOrderMoreMenu never reads it; the menu depends
            // only on vo's status.
            showDialogOrderMoreMenu(position,vo);
        }

        @Override
        public void onOrderMenDian(int position, VoOrder vo) {
            // 申请门店

            Intent intent = new Intent(getActivity(), StoreApplyEditActivity.class);
            startActivity(intent);
        }

        @Override
        public void onOpenGzQrcode(int position, VoOrder vo) {

            GzQrcodeDialog.Builder builder = new GzQrcodeDialog.Builder(getActivity());
            // The order's company code value is handed to the dialog builder as the image to
            // display.
            builder.setCodeImg(vo.getCompanycode());
            GzQrcodeDialog dialog = builder.create();
            dialog.show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vp_order;
    }

    @Override
    protected void handIntent(Bundle bundle) {

        // Replaces the default filter; if the bundle has no "status" key, getString returns null
        // and null is what later list requests send.
        status = bundle.getString("status");
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        initPullRefreshView(view);

        // Starts a pull-down refresh as soon as the view is built, so the first page loads without
        // a user gesture.
        plv_data.doPullRefreshing(true, 100);
    }

    private void initPullRefreshView(View view) {

        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        plv_data = (PullToRefreshListView) view.findViewById(R.id.pl_data);
        plv_data.setPullRefreshEnabled(true);
        // Loading more is off until a response shows that fewer rows are loaded than the server
        // total; onSuccess switches these flags.
        plv_data.setScrollLoadEnabled(false);
        plv_data.setPullLoadEnabled(false);

        plv_data.setOnRefreshListener(mRefreshListener);
        lv_data = plv_data.getRefreshableView();
        // With no divider drawable but a 10dp divider height, rows are separated by 10dp of blank
        // space.
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));

        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);

        // The adapter starts with the same dataList reference; later loads pass the new list
        // through setData.
        adapter = new OrderListAdapter(getActivity(), dataList,onOrderListener);
        lv_data.setAdapter(adapter);

    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down reloads from page 1 and replaces all rows.
            _requestOrderList(true);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up asks for the next page and appends it.
            _requestOrderList(false);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // isToPay is set once the re-contract or buy-out page has been opened, so coming back
        // reloads the list to show the server's new state; nothing in the shown code clears it, so
        // every later resume reloads too.
        if(isToPay){
            plv_data.doPullRefreshing(true, 100);
        }
    }

    private boolean isToPay = false;
    // 补签合同
    private void _requestOrderReContact(String orderId) {

        // A loading dialog covers the request from onStart until onFinish dismisses it.
        ApiImpl.orderReContact(getActivity(), false, orderId, new ApiCallBack<RespOrderStarPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(), "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespOrderStarPay data) {

                // A missing response or missing data ends the flow with no message to the user.
                if(data == null){
                    return;
                }

                VoOrderStarPay vo = data.getData();
                if(vo == null){
                    return;
                }

                // Without an address there is nothing to open, so the user gets a toast instead.
                if(TextUtils.isEmpty(vo.getJumpaddress())){
                    BaseToast.showToast(getActivity(), "未返回补签合同地址");
                    return;
                }

                // Opens the returned address with the VIEW action, letting the system choose an
                // app such as a browser; isToPay then makes onResume reload the list on return.
                Uri uriAli = Uri.parse(vo.getJumpaddress());
                Intent intentAli = new Intent();
                intentAli.setAction("android.intent.action.VIEW");
                intentAli.setData(uriAli);
                startActivity(intentAli);
                isToPay = true;
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onUpProgress(long uploadedBits, long totalBits, float percent, long speed) {

            }

            @Override
            public void onHandle(RespOrderStarPay data, int errcode) {

            }

            @Override
            public void onHandJson(String respStr) {

            }
        });

    }

    // 买断
    private void _requestOrderBuyOut(String orderId) {

        // Same flow as _requestOrderReContact, but with the buy-out endpoint and its own toast
        // text.
        ApiImpl.orderStarBuyOut(getActivity(), false, orderId, new ApiCallBack<RespOrderStarPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(), "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespOrderStarPay data) {

                if(data == null){
                    return;
                }

                VoOrderStarPay vo = data.getData();
                if(vo == null){
                    return;
                }

                if(TextUtils.isEmpty(vo.getJumpaddress())){
                    BaseToast.showToast(getActivity(), "未返回买断地址");
                    return;
                }

                // Set before startActivity here, unlike the re-contract flow, so the flag is
                // already on when the external page opens.
                isToPay = true;
                Uri uriAli = Uri.parse(vo.getJumpaddress());
                Intent intentAli = new Intent();
                intentAli.setAction("android.intent.action.VIEW");
                intentAli.setData(uriAli);
                startActivity(intentAli);
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onUpProgress(long uploadedBits, long totalBits, float percent, long speed) {

            }

            @Override
            public void onHandle(RespOrderStarPay data, int errcode) {

            }

            @Override
            public void onHandJson(String respStr) {

            }
        });
    }

    /**
     * Picks one single-item menu from the order's status: "0" to "3" map to pos 0 to 3 and "5"
     * maps to 4, so "5" gets the same after-sale menu as "3"; any other value, such as "4", leaves
     * pos at -1 and no menu appears.
     */
    private void showDialogOrderMoreMenu(int position,final VoOrder vo) {
        // Stored before the status check, so a later reason pick from this menu cancels this
        // order.
        currentOrder = vo;
        if(TextUtils.isEmpty(vo.getStatus())){
            return;
        }

        // This local hides the status field, so the switch below reads the order's own status and
        // not the tab filter.
        String status = vo.getStatus();
        int pos = -1;

        switch (status){
            case "0":
                pos = 0;
                break;
            case "1":
                pos = 1;
                break;
            case "2":
                pos = 2;
                break;
            case "3":
                pos = 3;
                break;
            case "5":
                pos = 4;
                break;
        }

        switch (pos){
            // Choosing cancel fetches refund reasons; the picker's onSelect then sends the cancel
            // for currentOrder.
            case 0:// 菜单选项：取消订单
                BaseMenuDialog.showMenuOperationDialog(getActivity(), new String[]{"取消订单"}, new OnMenuSignleListener() {
                    @Override
                    public void onMenuSingleClick(int which) {
                        switch (which){
                            case 0:
                                // 隐藏弹窗菜单
                                BaseMenuDialog.dismissDialog();
                                // 获取退款原因列表
                                _requestRefundReasonList();
                                break;
                        }

                    }
                });
                break;
            // The refund option takes the same path as cancel: reasons, then an orderRevoke call
            // with the chosen reason.
            case 1:// 菜单选项：申请退款
                BaseMenuDialog.showMenuOperationDialog(getActivity(), new String[]{"申请退款"}, new OnMenuSignleListener() {
                    @Override
                    public void onMenuSingleClick(int which) {
                        switch (which){
                            case 0:
                                BaseMenuDialog.dismissDialog();
                                // 获取退款原因列表
                                _requestRefundReasonList();
                                break;
                        }
                        BaseMenuDialog.dismissDialog();
                    }
                });
                break;
            // Status "2" has no menu option, so nothing is shown.
            case 2:

                break;
            case 3:
            case 4:// 菜单选项：申请售后
                BaseMenuDialog.showMenuOperationDialog(getActivity(), new String[]{"申请售后"}, new OnMenuSignleListener() {
                    @Override
                    public void onMenuSingleClick(int which) {
                        switch (which){
                            case 0:
                                // If a refund was already applied for, the refund detail opens by
                                // its orderRefundId; otherwise the refund form opens with the
                                // whole order as "orderInfo".
                                if(vo.isApplyRefund()){ // 已申请售后，跳转到详情页
                                    Intent intent = new Intent(getActivity(), OrderTkDetailActivity.class);
                                    intent.putExtra("orderRefundId",vo.getOrderRefundId());
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(getActivity(), OrderTkActivity.class);
                                    intent.putExtra("orderInfo",vo);
                                    startActivity(intent);
                                }

                                break;
                            case 1:
                                BaseToast.showToast(getActivity(),"申请开发票");
                                break;
                        }
                        BaseMenuDialog.dismissDialog();
                    }
                });
                break;
        }
    }

    // 当前操作的订单
    private VoOrder currentOrder = null;
    /**
     * Fetches the reason list without a loading dialog; onFail is empty, so a failed request shows
     * nothing and no picker.
     */
    private void _requestRefundReasonList() {

        ApiImpl.getRefundReasonList(getActivity(), false,1, new ApiCallBack<RespRefundReason>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespRefundReason data) {
                if(data == null){
                    BaseToast.showToast(getActivity(), "获取退款原因失败");
                    return;
                }

                // The field is replaced even when the new value is null, so a failed response also
                // clears the previous reasons.
                reasonList = data.getData();
                if(reasonList == null){
                    BaseToast.showToast(getActivity(), "获取退款原因失败");
                    return;
                }

                // Created once and reused for later pickers.
                if(pickerDialog == null){
                    pickerDialog = new BasePickerDialog();
                }
                // The user's choice arrives in onSelectListener, which uses currentOrder set
                // before this request.
                pickerDialog.showSelectPicker(getActivity(), reasonList, onSelectListener);
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onUpProgress(long uploadedBits, long totalBits, float percent, long speed) {

            }

            @Override
            public void onHandle(RespRefundReason data, int errcode) {

            }

            @Override
            public void onHandJson(String respStr) {

            }
        });
    }

    /**
     * Runs when a reason is picked, and sends its text as the refund reason for currentOrder.
     */
    private DatePickerView.onSelectListener onSelectListener = new DatePickerView.onSelectListener() {

        @Override
        public void onSelect(String text) {

            // The cancel request is sent before the picker is dismissed; its result is reported by
            // the callback in _requestOrderCancel.
            _requestOrderCancel(currentOrder.getOrderId(), text);

            if(pickerDialog != null){
                pickerDialog.dismissPickerDialog();
            }
        }
    };

    // 跳转到订单详情页
    private void toOrderDetail(String orderId) {
        // Only the id is passed; the detail screen gets the rest of the order from it.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        startActivity(intent);
    }

    // 确认收货弹窗
    private void showDialogOrderConfirm(final VoOrder vo) {
        // Confirming calls the instalment path for Xxz orders.
        BaseDialog.showDialog(getActivity(), null, "确定要收货吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isXxzOrder chooses the endpoint; both endpoints report through the same
                // callback, so the toasts and refresh afterwards are the same.
                if(vo.isXxzOrder()){
                    _requestXxzOrderConfirm(vo.getOrderId());
                }else{
                    _requestOrderConfirm(vo.getOrderId());
                }

            }
        }, false);
    }

    // 分期订单确认收货，结果与普通订单收货相同
    private void _requestXxzOrderConfirm(String orderId) {
        ApiImpl.orderXxzConfirm(getActivity(), false, orderId, orderConfirmCallBack());
    }

    // 确认收货
    private void _requestOrderConfirm(String orderId) {
        ApiImpl.orderConfirm(getActivity(), false, orderId, orderConfirmCallBack());
    }

    /**
     * Builds a new callback for each confirm request; success means a non-null response with code
     * 0.
     */
    private ApiCallBack<RespNoData> orderConfirmCallBack() {

        return new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespNoData data) {
                if(data == null){
                    BaseToast.showToast(getActivity(), "订单操作失败");
                    return;
                }

                if(data.getCode() != 0){
                    BaseToast.showToast(getActivity(), "取消订单失败");
                    return;
                }

                BaseToast.showToast(getActivity(), "已收货成功");

                LogUtil.e("同步刷新", "收货成功：1.刷新当前订单信息；2.刷新全部订单、待收货、已完成");
                // Sends the tabs to reload as the "tabs" extra, then reloads this list from page 1
                // as well.
                sendBroadcast("4");

                plv_data.doPullRefreshing(true, 100);

            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onUpProgress(long uploadedBits, long totalBits, float percent, long speed) {

            }

            @Override
            public void onHandle(RespNoData data, int errcode) {

            }

            @Override
            public void onHandJson(String respStr) {

            }
        };
    }

    // 取消订单
    private void _requestOrderCancel(String orderId, String refundReason) {

        ApiImpl.orderRevoke(getActivity(), false, orderId, refundReason, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespNoData data) {

                // A missing response and a non-zero code each end the flow with a toast and no
                // broadcast.
                if(data == null){
                    BaseToast.showToast(getActivity(), "订单操作失败");
                    return;
                }

                if(data.getCode() != 0){
                    BaseToast.showToast(getActivity(), "取消订单失败");
                    return;
                }

                LogUtil.e("同步刷新", "取消成功：1.刷新当前订单信息；2.刷新全部订单、已完成");

                // Unlike confirm, cancel does not call doPullRefreshing here; this list only
                // changes when a handler of the broadcast or a later pull reloads it.
                sendBroadcast("0,1");
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onUpProgress(long uploadedBits, long totalBits, float percent, long speed) {

            }

            @Override
            public void onHandle(RespNoData data, int errcode) {

            }

            @Override
            public void onHandJson(String respStr) {

            }
        });

    }

    /**
     * tb is sent as-is in the "tabs" extra, e.g. "0,1" after a cancel and "4" after a confirm. The
     * fragment must be attached when this runs, because the broadcast goes out through
     * getActivity().
     */
    private void sendBroadcast(String tb) {

        Intent intent = new Intent();
        intent.setAction(UPDATE_ACTION);
        intent.putExtra("tabs", tb);
        getActivity().sendBroadcast(intent);
    }

    /**
     * isPullRresh true reloads from page 1 and replaces the rows; false appends the next page.
     */
    private void _requestOrderList(final boolean isPullRresh) {

        // Pull-down always restarts at page 1; pull-up advances one page. A failed pull-up steps
        // it back, so the next pull-up asks for the same page again.
        page = !isPullRresh ? page + 1 : 1;

        // The footer marks that every row is loaded; a reload may bring more pages, so the footer
        // is removed first and onSuccess adds it back if needed.
        if(isPullRresh){// 下拉刷新时移除底部视图
            removeFooterView();
        }

        // Sends the tab's status and refundStatus filters together with the page chosen above.
        ApiImpl.getOrderList(getActivity(), false, status, refundStatus, page, new ApiCallBack<RespOrderList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

                // Both indicators are stopped because this callback does not know which gesture
                // started the request.
                plv_data.onPullDownRefreshComplete();
                plv_data.onPullUpRefreshComplete();
                if(adapter == null){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else {
                    // The empty-state text follows the row count after every request, so it also
                    // shows when a first load fails and leaves the list empty.
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RespOrderList data) {

                if(data == null){
                    return;
                }

                VoOrderList vo = data.getData();
                if(vo == null){
                    return;
                }

                // A missing total counts as 0, which below turns loading-more off and adds no
                // footer.
                int rowCount = vo.getRowCount() != null ? vo.getRowCount() : 0;

                List<VoOrder> orderList = vo.getOrderList();
                if(orderList == null){
                    return;
                }

                if(isPullRresh){
                    // Replaces the reference; the adapter gets the new list through setData below.
                    dataList = orderList;
                }else {
                    // Rows are appended only while fewer are shown than the server total, which
                    // stops a late page from adding rows past it. Example: rowCount 25 with 20
                    // shown, the next page brings 5 rows, giving 25.
                    if(adapter != null && adapter.getCount() < rowCount){
                        dataList.addAll(orderList);
                    }
                }

                if(adapter == null){
                    adapter = new OrderListAdapter(getActivity(), dataList,onOrderListener);
                    lv_data.setAdapter(adapter);
                }else {
                    adapter.setData(dataList);
                }

                // Example: rowCount 25 with 20 rows loaded keeps loading-more on; once 25 are
                // loaded it is turned off and the footer is added. With rowCount 0 no footer is
                // added, and onFinish shows the empty-state text instead.
                if(adapter.getCount() < rowCount){
                    plv_data.setPullRefreshEnabled(true);
                    plv_data.setScrollLoadEnabled(true);
                    plv_data.setPullLoadEnabled(true);
                }else {
                    plv_data.setPullRefreshEnabled(true);
                    plv_data.setScrollLoadEnabled(false);
                    plv_data.setPullLoadEnabled(false);
                    if(rowCount > 0){
                        // A pull-down removes any earlier footer first, and a pull-up is disabled
                        // once every row is loaded, so this does not stack a second footer.
                        addFooterView();
                    }
                }
            }

            @Override
            public void onFail(int errCode) {
                if (!isPullRresh) {
                    page--;
                }
            }

            @Override
            public void onUpProgress(long uploadedBits, long totalBits, float percent, long speed) {

            }

            @Override
            public void onHandle(RespOrderList data, int errcode) {

            }

            @Override
            public void onHandJson(String respStr) {

            }
        });
    }

    /**
     * Public way to reload this tab from page 1; it does nothing before initView has found
     * plv_data.
     */
    public void refresh() {
        if (null != plv_data) {
            plv_data.doPullRefreshing(true, 100);
        }
    }

    private void addFooterView() {
        // Inflated with no parent so the ListView can attach it as a footer.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        // Clearing the field after removal means repeated calls, such as on every pull-down, do
        // nothing until a new footer is added.
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }
    }
}
