/*
 * Runs a goods purchase screen, opened for a result, where the user picks attribute options, sets
 * a quantity by typing or with a stepper, and then adds the goods to the cart or buys it at once.
 * actionStart packs the mode, the goods detail and a receiver address into the intent, and
 * handIntent unpacks them into fields that initViews and showDialogBuy read to fill the views and
 * wire the buttons for the chosen mode. Each action button first calls _requestCheckGoods, whose
 * server check decides whether cartAdd or buyNow runs. Those two methods gather the checked
 * attributes into JSON and call the API. A successful cart add broadcasts the count and chosen
 * attribute name and closes the screen, while a successful buy now opens the order confirmation
 * screen.
 */
package qn.qianniangy.net.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoBannerInfo;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.adapter.ShopGoodsSizeAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.GoodActionEvent;
import qn.qianniangy.net.shop.entity.RespCheckGoods;
import qn.qianniangy.net.shop.entity.RespOrderPre;
import qn.qianniangy.net.shop.entity.VoAddr;
import qn.qianniangy.net.shop.entity.VoCheckGoods;
import qn.qianniangy.net.shop.entity.VoGoodsAttrChild;
import qn.qianniangy.net.shop.entity.VoGoodsAttrGroup;
import qn.qianniangy.net.shop.entity.VoGoodsDetailInfo;
import qn.qianniangy.net.shop.entity.VoOrderPre;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.sub.Utils;

/**
 * The goods detail, the attribute list and the quantity fields are shared state, read by the view
 * listeners, the API callbacks and the EventBus handler.
 */
public class GoodsActionActivity extends BaseActivity {

    /**
     * 0查看规格:加购物车和立即购买
     * 1批量加购物车:确定按钮
     * 2直接购买:确定按钮
     */
    private int actionModel = 0;

    View vCancel;
    ImageView ivActionClose;
    ImageView ivActionGoodsCover;
    TextView tvGoodsName;
    RecyclerView rlvActionGoodsSize;
    TextView tvGoodsSales;
    TextView tvGoodsKc;
    ImageView ivGoodsSub;
    EditText etGoodsNum;
    ImageView ivGoodsAdd;
    TextView tvPriceInteger;
    TextView tvPriceDecimals;
    TextView tvActionGoodsAdd;
    TextView tvActionGoodsBuy;

    /**
     * Arrives as a Serializable intent extra. When it is null, initViews only shows a toast and
     * wires nothing else.
     */
    VoGoodsDetailInfo voShopGoodsInfo;
    /**
     * The same list instance is handed to ShopGoodsSizeAdapter. cartAdd, buyNow and
     * onGoodActionEvent all read its children, and the first two select by their isChecked flags.
     */
    private List<VoGoodsAttrGroup> voAttrDatas = null;
    private ShopGoodsSizeAdapter shopGoodsSizeAdapter;

    /**
     * Current quantity. The TextWatcher, refreshDialogState and cartAdd all write it, and finishAc
     * sends it in the broadcast.
     */
    private int goodsNum = 1;
    private int goodsNumMin = 1;//起购数量
    private int goodsNumMax = 999999999;

    /**
     * Set by cartAdd and buyNow to the name of the last checked attribute found in their scan, and
     * sent as the broadcast's goodsSize extra.
     */
    private String goodsSize;

    /**
     * 直接购买需要的地址信息
     */
    private VoAddr receiverAddress = null;

    /**
     * 启动页面
     *
     * @param activity            传入Activity
     * @param actionModel         0查看规格:加购物车和立即购买 1批量加购物车:确定按钮 2直接购买:确定按钮
     * @param voShopGoodsInfo     商品详情信息
     * @param voReceiverAddr      收件人信息
     */
    public static void actionStart(Activity activity, int actionModel, VoGoodsDetailInfo voShopGoodsInfo, VoAddr voReceiverAddr) {
        // The extra keys must match the ones handIntent reads back. The screen starts for a result
        // with request code 1312 and uses a fade transition.
        Intent startIntent = new Intent(activity, GoodsActionActivity.class);
        startIntent.putExtra("actionModel", actionModel);
        startIntent.putExtra("voShopGoodsInfo", voShopGoodsInfo);
        startIntent.putExtra("receiverAddress", voReceiverAddr);
        activity.startActivityForResult(startIntent, 1312);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing extra falls back to mode 0, which shows both the add-to-cart and buy buttons.
        actionModel = intent.getIntExtra("actionModel", 0);
        // This is null when the extra is absent, and initViews then stops after a toast.
        voShopGoodsInfo = (VoGoodsDetailInfo) intent.getSerializableExtra("voShopGoodsInfo");
        receiverAddress = (VoAddr) intent.getSerializableExtra("receiverAddress");
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_action;
    }


    @Override
    protected void initViews() {
        // Pans the window instead of resizing it when the keyboard opens for the quantity field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registration happens before the null check below, so onDestroy's unregister always has a
        // matching register even when the screen stops early.
        EventBus.getDefault().register(this);

        vCancel = findViewById(R.id.v_cancel);
        ivActionClose = (ImageView) findViewById(R.id.iv_action_close);
        ivActionGoodsCover = (ImageView) findViewById(R.id.iv_action_goods_cover);
        tvGoodsName = (TextView) findViewById(R.id.tv_action_goods_name);
        rlvActionGoodsSize = (RecyclerView) findViewById(R.id.rlv_action_goods_size);
        tvGoodsSales = (TextView) findViewById(R.id.tv_action_goods_sales);
        tvGoodsKc = (TextView) findViewById(R.id.tv_action_goods_kc);
        ivGoodsSub = (ImageView) findViewById(R.id.iv_action_goods_sub);
        etGoodsNum = (EditText) findViewById(R.id.et_action_goods_num);
        ivGoodsAdd = (ImageView) findViewById(R.id.iv_action_goods_add);
        tvPriceInteger = (TextView) findViewById(R.id.tv_action_goods_price_integer);
        tvPriceDecimals = (TextView) findViewById(R.id.tv_action_goods_price_decimals);
        tvActionGoodsAdd = (TextView) findViewById(R.id.tv_action_goods_add);
        tvActionGoodsBuy = (TextView) findViewById(R.id.tv_action_goods_buy);

        // Returning here skips showDialogBuy and all click listeners. Only the back key, through
        // onKeyDown, then closes the screen.
        if (voShopGoodsInfo == null) {
            BaseToast.showToast(GoodsActionActivity.this, "商品参数错误");
            return;
        }

        voAttrDatas = voShopGoodsInfo.getAttrGroupList();
        // The starting quantity equals the minimum purchase count. For example, a minimum of 3
        // shows "3" in the field.
        goodsNum = voShopGoodsInfo.getMinCount();
        goodsNumMin = voShopGoodsInfo.getMinCount();
        goodsNumMax = voShopGoodsInfo.getStockNum();

        showDialogBuy();

        vCancel.setOnClickListener(onClickListener);
        ivActionClose.setOnClickListener(onClickListener);
        ivGoodsSub.setOnClickListener(onClickListener);
        ivGoodsAdd.setOnClickListener(onClickListener);
    }

    /**
     * 规格选择弹框
     */
    private void showDialogBuy() {
        // Cover choice goes in this order: the cover picture, then the first gallery picture, and
        // otherwise the image view is left as it is. All are drawn with corner radius 6.
        if (!TextUtils.isEmpty(voShopGoodsInfo.getCoverPic())) {
            GlideUtils.loadImageRounded(this, voShopGoodsInfo.getCoverPic(), ivActionGoodsCover, 6);
        } else {
            List<VoBannerInfo> mVoImages = voShopGoodsInfo.getPicList();
            if (mVoImages != null && mVoImages.size() > 0) {
                GlideUtils.loadImageRounded(this, mVoImages.get(0).getPicUrl(), ivActionGoodsCover, 6);
            }
        }

        // Example: sales of 120 show as "销量120+".
        tvGoodsSales.setText("销量" + voShopGoodsInfo.getSales() + "+");
        tvGoodsKc.setText("库存" + voShopGoodsInfo.getStockNum());

        tvGoodsName.setText(voShopGoodsInfo.getName());
        // The price is split across two views. With a formatted price of "12.50", the first view
        // shows "12" and the second shows ".50".
        tvPriceInteger.setText(getPriceInteger(voShopGoodsInfo.getPrice()));
        tvPriceDecimals.setText(getPriceDecimals(voShopGoodsInfo.getPrice()));

        shopGoodsSizeAdapter = new ShopGoodsSizeAdapter(voAttrDatas);
        rlvActionGoodsSize.setLayoutManager(new LinearLayoutManager(this));
        rlvActionGoodsSize.setAdapter(shopGoodsSizeAdapter);

        // The text is set before the watcher is attached, so this initial value does not trigger
        // the minimum-count toast.
        etGoodsNum.setText("" + goodsNum);
        etGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the field instead of s. The local variable shadows the
                // field, which is updated only through GoodsActionActivity.this.
                String goodsNum = etGoodsNum.getText().toString();
                ivGoodsAdd.setEnabled(true);
                // On empty text the toast is shown and the minus button is disabled, but the field
                // goodsNum keeps its previous value. The plus button is re-enabled on every
                // change.
                if (TextUtils.isEmpty(goodsNum)) {
                    BaseToast.showToast(mContext, "最小可设置数量为" + goodsNumMin);
                    ivGoodsSub.setEnabled(false);
                } else {
                    // Integer.parseInt throws NumberFormatException for text that is not a decimal
                    // int, including values beyond the int range.
                    int _goodsNum = Integer.parseInt(goodsNum);
                    GoodsActionActivity.this.goodsNum = _goodsNum;
                    // Example with a minimum of 2: typing "2" shows the toast and disables minus,
                    // while "3" enables minus.
                    if (_goodsNum <= goodsNumMin) {
                        BaseToast.showToast(mContext, "最小可设置数量为" + goodsNumMin);
                        ivGoodsSub.setEnabled(false);
                    } else {
                        ivGoodsSub.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * 针对三种模式做处理
         * 0查看规格:加购物车和立即购买
         * 1批量加购物车:确定按钮
         * 2直接购买:确定按钮
         */
        switch (actionModel) {
            // Mode 0 shows both buttons. Add-to-cart checks and then calls cartAdd, and buy checks
            // and then calls buyNow.
            case 0:
                tvActionGoodsAdd.setVisibility(View.VISIBLE);
                tvActionGoodsAdd.setText("加入购物车");
                tvActionGoodsAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _requestCheckGoods(false);
                    }
                });

                tvActionGoodsBuy.setVisibility(View.VISIBLE);
                tvActionGoodsBuy.setText("立即购买");
                tvActionGoodsBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _requestCheckGoods(true);
                    }
                });

                // For goods where isXxzGoods is true, only the buy button remains, restyled with
                // the full-width buy background.
                if (voShopGoodsInfo != null && voShopGoodsInfo.isXxzGoods()) {
                    tvActionGoodsAdd.setVisibility(View.GONE);
                    tvActionGoodsBuy.setBackgroundResource(R.drawable.bg_dialog_buy_now);
                } else {
                    tvActionGoodsAdd.setVisibility(View.VISIBLE);
                }
                break;
            // Mode 1 shows a single confirm button that runs the cart-add path.
            case 1:
                tvActionGoodsAdd.setVisibility(View.VISIBLE);
                tvActionGoodsBuy.setVisibility(View.GONE);
                tvActionGoodsAdd.setBackgroundResource(R.drawable.bg_dialog_buy_now);
                tvActionGoodsAdd.setText("确定");
                tvActionGoodsAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _requestCheckGoods(false);
                    }
                });
                break;
            // Mode 2 shows a single confirm button that runs the buy-now path. Any other mode
            // value matches no case, so the buttons keep their layout defaults and get no
            // listeners.
            case 2:
                tvActionGoodsAdd.setVisibility(View.GONE);
                tvActionGoodsBuy.setVisibility(View.VISIBLE);
                tvActionGoodsBuy.setBackgroundResource(R.drawable.bg_dialog_buy_now);
                tvActionGoodsBuy.setText("确定");
                tvActionGoodsBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _requestCheckGoods(true);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the destroyed activity stops receiving
        // GoodActionEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The cancel area and the close icon both close without a broadcast. The minus and plus icons
     * step the quantity by one.
     */
    private View.OnClickListener onClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.v_cancel:
            case R.id.iv_action_close:
                finishAc(false, true);
                break;
            case R.id.iv_action_goods_sub:
                refreshDialogState(false);
                break;
            case R.id.iv_action_goods_add:
                refreshDialogState(true);
                break;
        }
    };

    /**
     * Steps the quantity from the field's current text by one and clamps it between the goods'
     * minimum count and a fixed ceiling of 999. The ceiling does not depend on stock. Every
     * setText here also fires the TextWatcher, which re-reads the text and updates goodsNum.
     */
    private void refreshDialogState(boolean isAdd) {
        // The minimum purchase count is the lower bound the stepper clamps to.
        int minCount = voShopGoodsInfo.getMinCount();

        String numText = etGoodsNum.getText().toString();
        // Empty text resets the field to "1" regardless of the minimum count. Through the watcher
        // this may show the minimum toast.
        if (TextUtils.isEmpty(numText)) {
            etGoodsNum.setText("1");
            ivGoodsSub.setEnabled(false);
            ivGoodsAdd.setEnabled(true);
            return;
        }
        goodsNum = Integer.parseInt(numText);
        if (isAdd) {
            goodsNum = goodsNum + 1;
        } else {
            goodsNum = goodsNum - 1;
        }
        // Example: with text "998", plus gives 999, so the field shows "999" and plus is disabled.
        // Any larger result also clamps to 999.
        if (goodsNum >= 999) {
            etGoodsNum.setText("999");
            ivGoodsSub.setEnabled(true);
            ivGoodsAdd.setEnabled(false);
        } else if (goodsNum <= minCount) {
            etGoodsNum.setText("" + minCount);
            ivGoodsSub.setEnabled(false);
            ivGoodsAdd.setEnabled(true);
        } else {
            // Inside the range both buttons stay enabled.
            etGoodsNum.setText(String.valueOf(goodsNum));
            ivGoodsSub.setEnabled(true);
            ivGoodsAdd.setEnabled(true);
        }
    }


    /**
     * Set only by the check request's onSuccess and read in its onFinish, which carries the
     * check's outcome between the two callbacks.
     */
    private boolean isCanBuy = false;

    /**
     * 检测商品是否可以购买
     *
     * @param isBuy false=加购物车；true=直接购买
     */
    private void _requestCheckGoods(boolean isBuy) {
        // Without a login, the SMS login screen opens and no check is made.
        if (!UserPrefs.isLogin()) {
            startActivity(new Intent(mContext, LoginSmsActivity.class));
            return;
        }
        // Reset before each request, so a success from an earlier check cannot let a later failed
        // check through.
        isCanBuy = false;
        ApiImpl.checkGoods(mContext, false, "" + voShopGoodsInfo.getId(), new ApiCallBack<RespCheckGoods>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onUpProgress(long total, long current, float pro, long speed) {

            }

            @Override
            public void onHandJson(String jsonStr) {

            }

            @Override
            public void onHandle(RespCheckGoods result, int resultType) {

            }

            @Override
            public void onSuccess(RespCheckGoods result) {
                if (null == result) {
                    BaseToast.showToast(mContext, "检测商品是否可购买失败");
                    return;
                }
                VoCheckGoods voCheckGoods = result.getData();
                if (null == voCheckGoods) {
                    BaseToast.showToast(mContext, "检测商品是否可购买失败");
                    return;
                }
                String status = voCheckGoods.getStatus();
                String text = voCheckGoods.getMsg();
                // Status "0" allows the purchase. Any other status shows the server's message, and
                // nothing further happens.
                if (status.equals("0")) {
                    isCanBuy = true;
                } else {
                    BaseToast.showToast(mContext, text);
                }
            }

            @Override
            public void onFail(int resultCode) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // The dialog is dismissed first, and then, only for an allowed check, the flow
                // branches to buy now or to cart add according to the button that started it.
                if (isCanBuy) {
                    if (isBuy) {
                        buyNow();
                    } else {
                        cartAdd();
                    }
                }
            }
        });
    }

    /**
     * 加入购物车
     */
    private void cartAdd() {
        if (!UserPrefs.isLogin()) {
            startActivity(new Intent(mContext, LoginSmsActivity.class));
            return;
        }
        // The quantity text is validated before any attribute is read, and each rejection ends
        // with a toast and no request.
        if (etGoodsNum == null) {
            BaseToast.showToast(mContext, "请设置商品数量");
            return;
        }
        String _goodsNum = etGoodsNum.getText().toString();
        if (TextUtils.isEmpty(_goodsNum)) {
            BaseToast.showToast(mContext, "请设置商品数量");
            return;
        } else if (_goodsNum.equals("0")) {
            BaseToast.showToast(mContext, "请设置商品数量");
            return;
        }
        goodsNum = Integer.parseInt(_goodsNum);
        if (goodsNum < goodsNumMin) {
            BaseToast.showToast(mContext, "最小可设置数量为" + goodsNumMin);
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // Collects one object per checked attribute across all groups, carrying the group id, the
        // attribute id and the attribute name. Example: red in a colour group and L in a size
        // group give two objects, and goodsSize ends as "L".
        for (int i = 0; i < voAttrDatas.size(); i++) {
            VoGoodsAttrGroup data = voAttrDatas.get(i);
            List<VoGoodsAttrChild> ll = data.getAttrList();
            for (int j = 0; j < ll.size(); j++) {
                VoGoodsAttrChild v = ll.get(j);
                if (v.isChecked) {
                    goodsSize = v.getAttrName();
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("attr_group_id", data.getAttrGroupId());
                        obj.put("attr_id", v.getAttrId());
                        obj.put("attr_name", v.getAttrName());
                        jsonArray.put(obj);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // If no attribute is checked, the user is asked to pick one and no request is sent.
        if (jsonArray.length() == 0) {
            BaseToast.showToast(mContext, "请选择商品规格");
            return;
        }
        // Sends the goods id as a string, the attribute array as a JSON string and the parsed
        // quantity.
        ApiImpl.cartAdd(mContext, false, "" + voShopGoodsInfo.getId(), jsonArray.toString(), goodsNum, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long total, long current, float pro, long speed) {
            }

            @Override
            public void onHandJson(String jsonStr) {
            }

            @Override
            public void onHandle(RespNoData result, int resultType) {
            }

            @Override
            public void onSuccess(RespNoData result) {
                // Only code 0 shows the server message, broadcasts the cart update and closes the
                // screen. Any other code leaves the screen open with no message.
                if (result.getCode() == 0) {
                    BaseToast.showToast(GoodsActionActivity.this, result.getMsg());
                    finishAc(true, true);
                }
            }

            @Override
            public void onFail(int resultCode) {
            }
        });
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        if (!UserPrefs.isLogin()) {
            startActivity(new Intent(mContext, LoginSmsActivity.class));
            return;
        }
        if (etGoodsNum == null) {
            BaseToast.showToast(mContext, "请设置商品数量");
            return;
        }
        String _goodsNum = etGoodsNum.getText().toString();
        if (TextUtils.isEmpty(_goodsNum)) {
            BaseToast.showToast(mContext, "请设置商品数量");
            return;
        } else if (_goodsNum.equals("0")) {
            BaseToast.showToast(mContext, "请设置商品数量");
            return;
        }
        // The parsed value is what goes into the order's num field below. The minimum-count check
        // that follows compares the goodsNum field.
        int _goodsNumInt = Integer.parseInt(_goodsNum);
        if (goodsNum < goodsNumMin) {
            BaseToast.showToast(mContext, "最小可设置数量为" + goodsNumMin);
            return;
        }

        // Builds a payload of the form [{mch_id, goods_list:[{goods_id, attr:[...], num}]}]
        // holding this single goods item.
        JSONArray shopsJson = new JSONArray();
        JSONArray attrJson = new JSONArray();

        for (int i = 0; i < voAttrDatas.size(); i++) {
            VoGoodsAttrGroup data = voAttrDatas.get(i);
            List<VoGoodsAttrChild> ll = data.getAttrList();
            for (int j = 0; j < ll.size(); j++) {
                VoGoodsAttrChild v = ll.get(j);
                if (v.isChecked) {
                    goodsSize = v.getAttrName();
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("attr_group_id", data.getAttrGroupId());
                        obj.put("attr_id", v.getAttrId());
                        obj.put("attr_name", v.getAttrName());
                        attrJson.put(obj);
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (attrJson.length() == 0) {
            BaseToast.showToast(mContext, "请选择商品规格");
            return;
        }
        try {
            JSONObject jsonShops = new JSONObject();
            // The merchant id is always sent as 0.
            jsonShops.put("mch_id", 0);
            JSONObject jsonGoods = new JSONObject();
            jsonGoods.put("goods_id", voShopGoodsInfo.getId());
            jsonGoods.put("attr", attrJson);
            jsonGoods.put("num", _goodsNumInt);
            JSONArray goodsList = new JSONArray();
            goodsList.put(jsonGoods);
            jsonShops.put("goods_list", goodsList);
            shopsJson.put(jsonShops);
            _requestBuyNow(shopsJson.toString());
        } catch (Exception e) {
        }
    }

    private void _requestBuyNow(String shopInfo) {
        // Sends the payload together with the receiver address from the intent, followed by null
        // and 0 for the remaining parameters.
        ApiImpl.buyNow(mContext, false, shopInfo, receiverAddress, null, 0,
                new ApiCallBack<RespOrderPre>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onUpProgress(long total, long current, float pro, long speed) {
                    }

                    @Override
                    public void onHandJson(String jsonStr) {
                    }

                    @Override
                    public void onHandle(RespOrderPre result, int resultType) {
                    }

                    @Override
                    public void onSuccess(RespOrderPre result) {
                        // A null response or null data ends the flow without a message.
                        if (null == result) {
                            return;
                        }
                        VoOrderPre voOrderPre = result.getData();
                        if (null == voOrderPre) {
                            return;
                        }
                        // Opens order confirmation with the pre-order data under the key
                        // "orderPre". This screen is not finished, so it stays under the
                        // confirmation screen.
                        Intent orderConfirm = new Intent(mContext, OrderConfirmActivity.class);
                        orderConfirm.putExtra("orderPre", voOrderPre);
                        startActivity(orderConfirm);
                    }

                    @Override
                    public void onFail(int resultCode) {
                    }

                    @Override
                    public void onFinish() {
                        //监听结束
                        BaseDialog.dismissDialog();
                    }
                });
    }

    /**
     * 金额分析
     */
    public String getPriceInteger(float price) {
        // Returns the text before the last dot. With a formatted "12.50", for example, it returns
        // "12".
        String p = Utils.getMoneyModel(price);
        if (p.contains(".")) {
            int index = p.lastIndexOf(".");
            if (p.length() > 1) {
                return p.substring(0, index);
            }
        }
        // Both price helpers return this same text when the formatted price has no dot.
        return "00.";
    }

    public String getPriceDecimals(float price) {
        String p = Utils.getMoneyModel(price);
        if (p.contains(".")) {
            int index = p.lastIndexOf(".");
            if (p.length() > 1) {
                // Keeps the dot, so "12.50" gives ".50", and the two helpers' results join back
                // into the full price.
                return p.substring(index);
            }
        }
        return "00.";
    }

    /**
     * sendBroadcast chooses whether the cart-update broadcast goes out, and finish chooses whether
     * the screen closes with a fade. The cart-add success path passes true for both, and every
     * close path passes false for the broadcast.
     */
    public void finishAc(boolean sendBroadcast, boolean finish) {
        if (sendBroadcast) {
            Intent intent = new Intent();
            // Receivers get the action UPDATE.CART.MSG with an animation flag, the current
            // quantity and the last chosen attribute name.
            intent.setAction("UPDATE.CART.MSG");
            intent.putExtra("isShowAnimation", true);
            intent.putExtra("count", goodsNum);
            intent.putExtra("goodsSize", goodsSize);
            sendBroadcast(intent);
        }
        if (finish) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so closing always goes through finishAc with its fade and
        // without a broadcast. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAc(false, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread. Type 1 updates after a delay, type 2 updates at once, and any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodActionEvent(GoodActionEvent event) {
        if (event.getType() == 1) {
            /**更换商品规格**/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < voAttrDatas.size(); i++) {
                        VoGoodsAttrGroup data = voAttrDatas.get(i);
                        List<VoGoodsAttrChild> ll = data.getAttrList();
                        for (int j = 0; j < ll.size(); j++) {
                            VoGoodsAttrChild v = ll.get(j);
                            // Every attribute whose id equals the event id updates the cover,
                            // price and stock views. If several match across groups, the last one
                            // in the scan wins.
                            if (v.getAttrId().intValue() == event.getId()) {
                                GlideUtils.loadImageRounded(mContext, ll.get(j).getAttrPic(), ivActionGoodsCover, 6);
                                tvPriceInteger.setText(getPriceInteger(ll.get(j).getPrice()));
                                tvPriceDecimals.setText(getPriceDecimals(ll.get(j).getPrice()));
                                tvGoodsKc.setText("库存" + ll.get(j).getNum());
                            }
                        }
                    }
                }
            }, 600);

        } else if (event.getType() == 2) {

            // Same scan as type 1, but done at once with no delay.
            for (int i = 0; i < voAttrDatas.size(); i++) {
                VoGoodsAttrGroup data = voAttrDatas.get(i);
                List<VoGoodsAttrChild> ll = data.getAttrList();
                for (int j = 0; j < ll.size(); j++) {
                    VoGoodsAttrChild v = ll.get(j);
                    if (v.getAttrId().intValue() == event.getId()) {
                        GlideUtils.loadImageRounded(mContext, ll.get(j).getAttrPic(), ivActionGoodsCover, 6);
                        tvPriceInteger.setText(getPriceInteger(ll.get(j).getPrice()));
                        tvPriceDecimals.setText(getPriceDecimals(ll.get(j).getPrice()));
                        tvGoodsKc.setText("库存" + ll.get(j).getNum());
                    }
                }
            }


        }
    }
}
