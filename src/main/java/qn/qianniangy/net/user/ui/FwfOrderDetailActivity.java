/*
 * Shows the details of one service-fee order that the launching screen puts in the intent, in one
 * of two title variants. handIntent stores the order and the isStay flag, and initViews then uses
 * both to set titles and fill the views. initOrderInfo binds each view lazily, so a missing order
 * leaves every view as the layout defines it. onResume and onPause forward the lifecycle to UmApp.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.FullGridView;

import java.io.Serializable;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.FwfOrderGoodsAdapter;
import qn.qianniangy.net.user.adapter.FwfUserAdapter;
import qn.qianniangy.net.user.entity.VoShareOrder;
import qn.qianniangy.net.user.entity.VoShareOrderUser;

/**
 * 佣金订单详情
 */

public class FwfOrderDetailActivity extends BaseActivity {
    private static final String TAG = "plugin-user:FwfOrderDetailActivity";

    private TextView fwf_title;
    private TextView tv_order_no;
    private FullGridView gv_goods;
    private TextView tv_nickname;
    private TextView tv_paytime;
    private TextView tv_attach;
    private FullGridView gv_users;

    private VoShareOrder orderInfo;
    /**
     * A boxed flag that is unboxed in initViews and initOrderInfo, so handIntent must have set it
     * first; it is never null once handIntent has run, because of the false default.
     */
    private Boolean isStay;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fwf_order_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // The order arrives as a Serializable extra and is cast to VoShareOrder only when present,
        // so orderInfo stays null if the extra is missing.
        Serializable serializable = intent.getSerializableExtra("orderInfo");
        isStay = intent.getBooleanExtra("isStay",false);
        if (serializable!=null){
            orderInfo = (VoShareOrder)serializable;
        }
    }

    @Override
    protected void initViews() {
        setTitle(true, isStay?"待产生服务费详情":"服务费详情");
        initOrderInfo();
    }

    private void initOrderInfo(){
        // With no order, a toast is shown and nothing is bound or filled.
        if (orderInfo==null){
            BaseToast.showToast(mContext,"订单信息为空");
            return;
        }
        tv_order_no = (TextView)findViewById(R.id.tv_order_no);
        tv_order_no.setText("订单号："+orderInfo.getOrderNo());
        gv_goods = (FullGridView)findViewById(R.id.gv_goods);
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The goods grid gets an adapter only for a non-null detail list; an empty list still gets
        // one and shows no cells.
        if (orderInfo.getOrderDetail()!=null){
            FwfOrderGoodsAdapter fwfOrderGoodsAdapter = new FwfOrderGoodsAdapter(mContext,orderInfo.getOrderDetail());
            gv_goods.setAdapter(fwfOrderGoodsAdapter);
        }
        tv_nickname = (TextView)findViewById(R.id.tv_nickname);
        tv_paytime = (TextView)findViewById(R.id.tv_paytime);
        tv_attach = (TextView)findViewById(R.id.tv_attach);

        // The section title follows the same isStay choice as the screen title.
        fwf_title = (TextView)findViewById(R.id.fwf_title);
        fwf_title.setText(isStay?"待产生服务收入明细":"服务收入明细");

        tv_nickname.setText(orderInfo.getNickName());
        tv_paytime.setText(orderInfo.getPayTime());
        // A null or empty attach code leaves tv_attach with its layout text.
        if (!TextUtils.isEmpty(orderInfo.getAttach())){
            // Codes "1" to "6" map to payment-channel labels; any other code, such as "7", keeps
            // this unknown label.
            String payType = "未知";
            switch (orderInfo.getAttach()){
                case "1":
                    payType = "微信小程序";
                    break;
                case "2":
                    payType = "微信";
                    break;
                case "3":
                    payType = "支付宝";
                    break;
                case "4":
                    payType = "易生微信";
                    break;
                case "5":
                    payType = "易生支付宝";
                    break;
                case "6":
                    payType = "星星租支付";
                    break;
            }
            tv_attach.setText(payType);
        }

        gv_users = (FullGridView)findViewById(R.id.gv_users);
        gv_users.setCacheColorHint(Color.TRANSPARENT);
        gv_users.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The parent users grid stays without an adapter when the list is null or empty.
        List<VoShareOrderUser> users = orderInfo.getParentUser();
        if (users!=null&&users.size()>0){
            FwfUserAdapter adapter = new FwfUserAdapter(mContext,users);
            gv_users.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the UmApp.onPause call below, so every resume is matched by a pause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
