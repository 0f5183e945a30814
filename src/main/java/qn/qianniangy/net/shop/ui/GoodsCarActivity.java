/*
 * Shows the shopping cart, lets the user check items, change quantities, delete checked items or
 * send them to checkout. _requestCartList fills dataList and binds it to a CartListAdapter, whose
 * callbacks (onCartListener) change items in place and then call refreshState to redraw the bottom
 * bar. Each quantity change is applied locally first and then sent through _requestCartEdit, and a
 * failed edit reloads the whole list from the server. After a delete or a successful edit,
 * refreshCartCount broadcasts the new cart quantity. The isEdit flag, toggled by the title button,
 * decides whether the bottom button deletes or checks out.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespCartList;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.VoCart;
import cn.melvalix.library.network.entity.VoCartList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.CartListAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespOrderPre;
import qn.qianniangy.net.shop.entity.VoOrderPre;
import qn.qianniangy.net.shop.listener.OnCartListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * Cart screen built on BaseActivity; views are bound in initViews, which then starts the first
 * cart load.
 */
public class GoodsCarActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:GoodsCarActivity";

    private ListView lv_goods;

    /**
     * Cart rows from the last load; the adapter, the bottom-bar totals, the delete request and the
     * checkout request all read this list, so it must be updated before they run.
     */
    private List<VoCart> dataList;
    private CartListAdapter cartListAdapter;

    private Button btn_sum;
    private TextView tv_select_all;
    private TextView tv_sum_count;
    private TextView tv_sum_label;

    /**
     * False means the bottom button checks out, true means it deletes; refreshEvent and
     * refreshState both read this flag to choose labels and visibility.
     */
    private boolean isEdit = false;

    /**
     * Receives row events from CartListAdapter; every handler changes the VoCart in place, pushes
     * the list back to the adapter and recomputes the bottom bar.
     */
    private OnCartListener onCartListener = new OnCartListener() {
        @Override
        public void onShowDialogNum(int pos, VoCart vo) {
            showDialogNum(pos, vo);
        }

        @Override
        public void onUpdateState(int position, VoCart vo) {
            // Flips the checked flag on the passed item before anything else, so the following
            // list update and refreshState already see the new state.
            vo.setChecked(!vo.isChecked());
            // With no loaded rows, a fresh empty list and adapter are bound instead of storing the
            // item, which leaves the screen showing an empty cart.
            if (dataList == null || dataList.size() <= 0) {
                dataList = new ArrayList<>();
                cartListAdapter = new CartListAdapter(mContext, dataList);
                cartListAdapter.setListener(onCartListener);
                lv_goods.setAdapter(cartListAdapter);
            } else {
                dataList.set(position, vo);
                if (cartListAdapter == null) {
                    cartListAdapter = new CartListAdapter(mContext, dataList);
                    cartListAdapter.setListener(onCartListener);
                    lv_goods.setAdapter(cartListAdapter);
                } else {
                    cartListAdapter.setData(dataList);
                }
            }
            refreshState();
        }

        @Override
        public void onJianNum(int position, VoCart vo) {
            // Lowers the quantity by one without any check against the item's minimum, then sends
            // the new count to the server as a one-element JSON array of {cart_id, num}.
            int goodsNum = vo.getNum().intValue() - 1;
            vo.setNum(goodsNum);
            dataList.set(position, vo);
            cartListAdapter.setData(dataList);
            refreshState();
            // A JSON error here is swallowed, so the local count stays changed but no edit request
            // is sent.
            try {
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("cart_id", vo.getCartId());
                object.put("num", goodsNum);
                array.put(object);
                _requestCartEdit(array.toString());
            } catch (Exception e) {
            }
        }

        @Override
        public void onJiaNum(int position, VoCart vo) {
            // Same flow as onJianNum with the quantity raised by one; the local view changes
            // before the server answers.
            int goodsNum = vo.getNum().intValue() + 1;
            vo.setNum(goodsNum);
            dataList.set(position, vo);
            cartListAdapter.setData(dataList);
            refreshState();
            try {
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("cart_id", vo.getCartId());
                object.put("num", goodsNum);
                array.put(object);
                _requestCartEdit(array.toString());
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_car;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the title, shows the right title button as the edit/done toggle and routes it,
     * select-all and the bottom button to the shared onClickListener.
     */
    @Override
    protected void initViews() {
        setTitle(true, "购物车");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("编辑");
        btn_right.setOnClickListener(onClickListener);
        lv_goods = findViewById(R.id.lv_goods);
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(onClickListener);
        tv_sum_count = findViewById(R.id.tv_sum_count);
        tv_sum_label = findViewById(R.id.tv_sum_label);
        btn_sum = findViewById(R.id.btn_sum);
        btn_sum.setOnClickListener(onClickListener);

        // Loads the cart once views exist, because the callback binds the adapter to lv_goods.
        _requestCartList();
    }

    /**
     * Fetches the cart and replaces dataList with the server list; a loading dialog is shown in
     * onStart and dismissed in onFinish.
     */
    private void _requestCartList() {
        SysImpl.getCartList(mContext, false, new ApiCallBack<RespCartList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "加载中...");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespCartList result, int what) {
            }

            @Override
            public void onSuccess(RespCartList result) {
                if (result == null) {
                    return;
                }
                VoCartList voCartList = result.getData();
                if (voCartList == null) {
                    return;
                }
                // dataList is replaced even when the new list is null or empty, but the adapter
                // and bottom bar are only updated when it has rows, so an empty result leaves the
                // old rows on screen.
                dataList = voCartList.getCartList();
                if (dataList != null && dataList.size() > 0) {
                    if (cartListAdapter == null) {
                        cartListAdapter = new CartListAdapter(mContext, dataList);
                        cartListAdapter.setListener(onCartListener);
                        lv_goods.setAdapter(cartListAdapter);
                    } else {
                        cartListAdapter.setData(dataList);
                    }
                    refreshState();
                }
            }

            @Override
            public void onFail(int retCode) {
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    /**
     * Views of the quantity dialog, kept as fields so refreshDialogState can read and update them;
     * each showDialogNum call overwrites them with the new dialog's views.
     */
    EditText edit_num;
    ImageView iv_jian;
    ImageView iv_jia;

    /**
     * Opens a centered dialog for typing a quantity for row pos; minNum comes from the item's
     * minimum count and bounds the minus button and the confirmed value.
     */
    private void showDialogNum(int pos, VoCart vo) {
        int num = vo.getNum().intValue();
        int minNum = vo.getMinCount();
        View viewNum = getLayoutInflater().inflate(R.layout.view_dialog_cart_num, null);
        edit_num = viewNum.findViewById(R.id.edit_num);
        edit_num.setText(String.valueOf(num));
        iv_jian = viewNum.findViewById(R.id.iv_jian);
        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshDialogState(false, minNum);
            }
        });
        iv_jia = viewNum.findViewById(R.id.iv_jia);
        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDialogState(true, minNum);
            }
        });
        edit_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field, not only the changed part, and disables minus when the
                // text is empty or at or below minNum; plus stays enabled in every branch.
                String nowNum = edit_num.getText().toString();
                if (TextUtils.isEmpty(nowNum)) {
                    BaseToast.showToast(mContext, "最小可设置数量为" + minNum);
                    iv_jian.setEnabled(false);
                    iv_jia.setEnabled(true);
                } else {
                    // The text is parsed as an int with no handling of a parse error.
                    int numVal = Integer.parseInt(nowNum);
                    if (numVal <= minNum) {
                        BaseToast.showToast(mContext, "最小可设置数量为" + minNum);
                        iv_jian.setEnabled(false);
                        iv_jia.setEnabled(true);
                    } else {
                        iv_jian.setEnabled(true);
                        iv_jia.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewNum.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });
        // On OK, an empty field or any value at or below minNum is stored as minNum; for example
        // with minNum 2, typing 1 shows the minimum toast and saves 2.
        viewNum.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nowNumStr = edit_num.getText().toString();
                int nowNum = minNum;
                if (!TextUtils.isEmpty(nowNumStr)) {
                    nowNum = Integer.parseInt(nowNumStr);
                    if (nowNum <= minNum) {
                        BaseToast.showToast(mContext, "最小可设置数量为" + minNum);
                        nowNum = minNum;
                    } else {
                        iv_jian.setEnabled(true);
                        iv_jia.setEnabled(true);
                    }
                }
                // The new quantity is applied to the row and the bar before the edit request, and
                // the dialog is not dismissed by this handler.
                vo.setNum(nowNum);
                dataList.set(pos, vo);
                cartListAdapter.setData(dataList);
                refreshState();
                try {
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("cart_id", vo.getCartId());
                    object.put("num", nowNum);
                    array.put(object);
                    _requestCartEdit(array.toString());
                } catch (Exception e) {
                }
            }
        });
        BaseDialog.showDialogCenter(mContext, viewNum);
    }

    /**
     * Steps the dialog's quantity by one and clamps it; isJia chooses plus or minus. With minNum 2
     * and text "3", minus gives 2, which hits the lower bound, so the field shows "2" and minus is
     * disabled. With text "998", plus gives 999, which is shown as "999" with plus disabled.
     */
    private void refreshDialogState(boolean isJia, int minNum) {
        String nowNum = edit_num.getText().toString();
        // An empty field is reset to "1" regardless of minNum.
        if (TextUtils.isEmpty(nowNum)) {
            edit_num.setText("1");
            iv_jian.setEnabled(false);
            iv_jia.setEnabled(true);
        } else {
            int numVal = Integer.parseInt(nowNum);
            if (isJia) {
                numVal++;
            } else {
                numVal--;
            }
            if (numVal >= 999) {
                edit_num.setText("999");
                iv_jian.setEnabled(true);
                iv_jia.setEnabled(false);
            } else if (numVal <= minNum) {
                edit_num.setText("" + minNum);
                iv_jian.setEnabled(false);
                iv_jia.setEnabled(true);
            } else {
                edit_num.setText(String.valueOf(numVal));
                iv_jian.setEnabled(true);
                iv_jia.setEnabled(true);
            }
        }
    }

    //刷新底部栏的状态
    private void refreshState() {
        // Rebuilds the select-all icon, bottom button and total price from the checked rows;
        // called after every change to dataList or isEdit.
        if (dataList == null) {
            return;
        }
        List<VoCart> dataCheckedList = new ArrayList<>();
        for (VoCart vo : dataList) {
            if (vo.isChecked()) {
                dataCheckedList.add(vo);
            }
        }
        // An empty dataList also counts as all checked, because zero checked equals zero rows.
        boolean isCheckedAll = dataCheckedList.size() == dataList.size();
        Drawable img = getResources().getDrawable(isCheckedAll ? R.drawable.ic_goods_checked : R.drawable.ic_goods_unchecked);
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        // With nothing checked the button is disabled and its tag is not updated, so the tag keeps
        // the sum from the last time any row was checked.
        if (dataCheckedList.size() <= 0) {
            btn_sum.setText(isEdit ? "删除" : "去结算");
            btn_sum.setEnabled(false);
        } else {
            btn_sum.setEnabled(true);
            int sumNum = 0;
            for (VoCart vo : dataCheckedList) {
                sumNum += vo.getNum().intValue();
            }
            // The tag holds the summed quantity of checked rows and is later read by the delete
            // confirmation text.
            btn_sum.setTag(sumNum);
            btn_sum.setText((isEdit ? "删除(" : "去结算(") + sumNum + ")");
        }
        // Sums quantity times unit price over the checked rows; for example, 2 at "3.5" plus 1 at
        // "10" gives a button count of 3 and a total of 17.0 before money formatting.
        double sumPrice = 0;
        for (VoCart vo : dataCheckedList) {
            double num = vo.getNum();
            // Unit price arrives as a string and is parsed here, so a non-numeric price throws.
            double unitPrice = Double.parseDouble(vo.getUnitPrice());
            sumPrice += num * unitPrice;
        }
        tv_sum_count.setText(TextTool.doubleToMoney("" + sumPrice));
    }

    //删除选中
    private void cartDelete() {
        // Collects the cart ids of checked rows as plain values, not as objects as the edit
        // request does.
        JSONArray array = new JSONArray();
        for (VoCart vo : dataList) {
            if (vo.isChecked()) {
                array.put(vo.getCartId());
            }
        }
        if (array.length() == 0) {
            BaseToast.showToast(mContext, "请选择您要删除的商品");
            return;
        }
        ApiImpl.cartDelete(mContext, false, array.toString(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNoData result, int what) {
            }

            @Override
            public void onSuccess(RespNoData result) {
                // After a delete succeeds, the checked rows are dropped from the local list rather
                // than reloaded from the server, then the bar is recomputed.
                refreshCartCount(true);
                refreshState();
            }

            @Override
            public void onFail(int retCode) {
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    /**
     * 刷新购物车的数量
     */
    private void refreshCartCount(boolean isResetList) {
        // Counts the total cart quantity and broadcasts it with action UPDATE.CART.MSG and extra
        // "count". With isResetList false every row counts; with true only unchecked rows count
        // and are kept as the new dataList. For example, rows of 2 unchecked and 3 checked give 5
        // after an edit but 2 after a delete.
        List<VoCart> newList = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            VoCart vo = dataList.get(i);
            if (!vo.isChecked()) {
                newList.add(vo);
                count += vo.getNum().intValue();
            } else if (!isResetList) {
                count += vo.getNum().intValue();
            }
        }
        // The trimmed list replaces both dataList and the adapter data so the two stay the same
        // list.
        if (isResetList) {
            dataList = newList;
            cartListAdapter.setData(newList);
        }
        Intent intent = new Intent();
        intent.setAction("UPDATE.CART.MSG");
        intent.putExtra("count", count);
        sendBroadcast(intent);
    }

    //去订单结算页
    private void _requestCartOrderPre() {
        // Builds the checkout payload as [{"mch_id":"0","goods_list":[{"cart_id":...}, ...]}] from
        // the checked rows; nothing is sent when none is checked.
        JSONArray goodsArray = new JSONArray();
        for (VoCart vo : dataList) {
            if (vo.isChecked()) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("cart_id", vo.getCartId());
                    goodsArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (goodsArray.length() == 0) {
            BaseToast.showToast(mContext, "请选择您要结算的商品");
            return;
        }
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("mch_id", "0");
            object.put("goods_list", goodsArray);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // buyNow is called with the two null arguments and 0 that the cart flow uses; on success
        // the returned VoOrderPre is passed to OrderConfirmActivity under the key "orderPre".
        ApiImpl.buyNow(mContext, false, array.toString(), null, null, 0, new ApiCallBack<RespOrderPre>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespOrderPre result, int what) {
            }

            @Override
            public void onSuccess(RespOrderPre result) {
                // A null response or null data ends the flow silently, with no navigation.
                if (result == null) {
                    return;
                }
                VoOrderPre orderPreVo = result.getData();
                if (orderPreVo == null) {
                    return;
                }
                Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                intent.putExtra("orderPre", orderPreVo);
                startActivity(intent);
            }

            @Override
            public void onFail(int retCode) {
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    //请求修改购物信息
    private void _requestCartEdit(String cartInfo) {
        // Sends an edit payload built by a caller as a JSON array of {cart_id, num}; the caller
        // has already changed the row locally.
        ApiImpl.cartEdit(mContext, false, cartInfo, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNoData result, int what) {
            }

            @Override
            public void onSuccess(RespNoData result) {
                // On success the new total quantity, including checked rows, is broadcast.
                refreshCartCount(false);
            }

            @Override
            public void onFail(int retCode) {
                // Because the local list already holds the failed value, the cart is reloaded from
                // the server to undo it.
                BaseToast.showToast(mContext, "修改失败，请稍后重试");
                _requestCartList();
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    //设置是否全部选中
    private void setCheckedAll() {
        // Toggles all rows at once: if every row is checked all become unchecked, otherwise all
        // become checked.
        if (dataList == null) {
            BaseToast.showToast(mContext, "数据错误，稍后重试");
            return;
        }
        List<VoCart> newList = new ArrayList<>();
        for (VoCart vo : dataList) {
            if (vo.isChecked()) {
                newList.add(vo);
            }
        }
        boolean isCheckedAll = newList.size() == dataList.size();
        for (int i = 0; i < dataList.size(); i++) {
            VoCart vo = dataList.get(i);
            vo.setChecked(!isCheckedAll);
            dataList.set(i, vo);
        }
        // Without an adapter the flags change but nothing is redrawn, including the bottom bar.
        if (cartListAdapter == null) {
            return;
        }
        cartListAdapter.setData(dataList);
        refreshState();
    }

    //更新页面状态
    private void refreshEvent() {
        // In edit mode the price total and its label are hidden but keep their space, as INVISIBLE
        // is used rather than GONE.
        if (isEdit) {
            btn_right.setText("完成");
            tv_sum_count.setVisibility(View.INVISIBLE);
            tv_sum_label.setVisibility(View.INVISIBLE);
        } else {
            btn_right.setText("编辑");
            tv_sum_count.setVisibility(View.VISIBLE);
            tv_sum_label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single click handler shared by the bottom button, select-all and the title button, told
     * apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_sum) {
                if (isEdit) {
                    Object tag = btn_sum.getTag();
                    // In edit mode a confirmation dialog is shown first and cartDelete runs only
                    // from its confirm button; the message shows the summed quantity from the
                    // button tag when one exists.
                    BaseDialog.showDialog(mContext,
                            null,
                            tag != null ? "确定要删除这" + tag.toString() + "件商品吗？" : "确定要删除已选商品吗？",
                            "取消", "确定",
                            null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cartDelete();
                                }
                            }, false);
                } else {
                    _requestCartOrderPre();
                }
            } else if (id == R.id.tv_select_all) {
                setCheckedAll();
            } else if (id == R.id.btn_right) {
                // Flipping the mode relabels the title button and bar, then refreshState rewrites
                // the bottom button label for the new mode.
                isEdit = !isEdit;
                refreshEvent();
                refreshState();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
