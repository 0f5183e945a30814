/*
 * Builds a refund request for one order passed in the intent. It keeps only the goods whose
 * canRefund() is true, shows them in a grid, fetches the maximum refund amount for the selected
 * item and loads the refund reasons. On submit it checks the reason and the description, then
 * uploads the queued photos one at a time through a Handler loop. Each returned URL is added to
 * the front of a comma-joined string, which is sent with the refund request. On success it
 * broadcasts a list-update action and closes. A receiver keeps the photo grid in step with
 * deletions made in the picture preview.
 */
package qn.qianniangy.net.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.ChooseGoodsAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespRefundPreview;
import qn.qianniangy.net.shop.entity.RespRefundReason;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderGoods;
import qn.qianniangy.net.shop.entity.VoRefundPreview;
import qn.qianniangy.net.shop.listener.OnChooseGoodsListener;
import qn.qianniangy.net.sub.GlideEngine;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.sub.picture.FullyGridLayoutManager;
import qn.qianniangy.net.sub.picture.GridImageAdapter;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 申请退款
 */
public class OrderTkActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderTkActivity";

    /**
     * Action broadcast after a successful submit, carrying a "tabs" string extra.
     */
    private static final String UPDATE_ACTION = "UPDATE_SHOP_ORDER_LIST";

    /**
     * Action the picture library broadcasts when an image is deleted in its preview; the index
     * comes in the "position" extra.
     */
    private static final String DELETE_PREVIEW_POSITION_ACTION = "com.luck.picture.lib.action.delete_preview_position";

    /**
     * Set only when the "orderInfo" extra is present; if it stays null, initGoodsList shows a
     * toast and loads no goods.
     */
    private VoOrder orderInfo;

    /**
     * After initGoodsList this holds only refundable goods, and it is the list the grid adapter
     * and the choose listener index into.
     */
    private List<VoOrderGoods> goodsList;
    private ChooseGoodsAdapter goodsAdapter;
    /**
     * Its order detail id is what both the preview and the submit requests send; initGoodsList
     * defaults it to the first refundable item.
     */
    private VoOrderGoods selectGoods;//当前选中商品

    private TextView tv_refund_money, tv_refund_label;
    private TextView tv_return;//退款原因
    private EditText edit_desc;//退款描述
    private GridImageAdapter mAdapter;

    private BasePickerDialog pickerDialog;
    /**
     * Filled asynchronously by _requestRefundReasonList; until then, tapping the reason field only
     * shows a "loading" toast.
     */
    private List<String> reasonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void handIntent(Intent intent) {
        Serializable obj = intent.getSerializableExtra("orderInfo");
        if (null != obj) {
            orderInfo = (VoOrder) obj;
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_tk;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "申请退款");
        pickerDialog = new BasePickerDialog();
        // The reason list is requested first; its callback touches only reasonList, so it does not
        // depend on the views bound below.
        _requestRefundReasonList();

        gv_goods = (FullGridView) findViewById(R.id.gv_goods);
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_refund_label = (TextView) findViewById(R.id.tv_refund_label);
        tv_return = (TextView) findViewById(R.id.tv_return);
        tv_return.setOnClickListener(onClickListener);
        edit_desc = (EditText) findViewById(R.id.edit_desc);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);

        // initGoodsList must run after gv_goods is bound because it sets the adapter on it;
        // setGridView binds the photo grid and registers the deletion receiver.
        initGoodsList();
        setGridView();

    }

    /**
     * Selecting goods sets selectGoods to the item at the tapped position, highlights it and
     * refreshes the maximum refund amount. For example, with three goods, tapping position 2
     * selects the third. An out-of-range position leaves selectGoods unchanged.
     */
    private OnChooseGoodsListener chooseGoodsListener = new OnChooseGoodsListener() {
        @Override
        public void onChooseGoods(int position, VoOrderGoods goods) {

            if (goodsList.size() == 1) {//只有一个商品不能切换处理
                return;
            }

            for (int i = 0; i < goodsList.size(); i++) {
                VoOrderGoods refundGoods = goodsList.get(i);

                if (position == i) {
                    selectGoods = refundGoods;
                    break;
                }

            }
            goodsAdapter.setCurrent(position);

            _requestRefundPreview();

        }
    };

    /**
     * Handles the reason field and the submit button; submit validates input, splits the photos
     * into pass-through and upload lists, then starts the upload loop.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_return:

                    if (reasonList == null || reasonList.size() == 0) {
                        BaseToast.showToast(mContext, "退款数据加载中");
                        return;
                    }
                    // The reason later read on submit is the text of tv_return, the view handed to
                    // the picker here.
                    pickerDialog.showSelectPicker(mContext, reasonList, tv_return);

                    break;
                case R.id.btn_submit:
                    if (null == selectGoods) {
                        BaseToast.showToast(mContext, "无可退款商品");
                        return;
                    }

                    // An empty reason or description is rejected, and the field's own hint text is
                    // used as the toast message.
                    String refundReason = tv_return.getText().toString();
                    if (TextUtils.isEmpty(refundReason)) {
                        BaseToast.showToast(mContext, tv_return.getHint().toString());
                        return;
                    }

                    String content = edit_desc.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        BaseToast.showToast(mContext, edit_desc.getHint().toString());
                        return;
                    }

                    // The queue and the URL string are rebuilt on every submit, so a retry after a
                    // failed upload starts from scratch.
                    needUploadList = new ArrayList<>();
                    envUrl = "";

                    List<LocalMedia> selectList = mAdapter.getData();
                    for (LocalMedia media : selectList) {

                        // Items with id -1 are not uploaded; their path, passed through
                        // ConfigPrefs.subOssUrl, goes straight to the front of envUrl. For
                        // example, A then B yields "B,A,".
                        if (media.getId() == -1) {
                            envUrl = ConfigPrefs.subOssUrl(GlideUtils.getLocalMediaPath(media)) + "," + envUrl;
                        } else {
                            needUploadList.add(media);
                        }
                    }

                    // At least one item must need uploading; a selection made only of id -1 items,
                    // or none at all, is rejected with the "take photos" toast.
                    if (null == needUploadList || needUploadList.size() == 0) {
                        BaseToast.showToast(mContext, "请拍摄售后图片凭证");
                        return;
                    }

                    if (needUploadList.size() > 0) {

                        // Starts the upload loop: the first path is taken off the queue and sent
                        // as what 0. Each successful upload then sends the next path, or what 1
                        // once the queue is empty. The handler does not read arg1.
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = 1;
                        message.obj = GlideUtils.getLocalMediaPath(needUploadList.get(0));
                        needUploadList.remove(0);
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Comma-joined, newest first. For example, uploads u1 then u2 give "u2,u1,", and the handler
     * trims this to "u2,u1" before submitting.
     */
    private String envUrl = "";//上传的图片Url
    private List<LocalMedia> needUploadList;
    /**
     * Created during construction on the main thread, so messages are handled there. what 0
     * uploads the file at the path in obj, and what 1 finishes uploading and submits.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 0://需要上传
                    // Shown again for each file; only the failure paths and case 1 dismiss it.
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
                    _requestUpload(new File(msg.obj.toString()));
                    break;
                case 1://已上传结束

                    BaseDialog.dismissDialog();

                    // Every add leaves a trailing comma, so the last one is removed before the
                    // URLs are sent.
                    if (envUrl.endsWith(",")) {
                        envUrl = envUrl.substring(0, envUrl.length() - 1);
                    }

                    _requestSubmit();
                    break;
                default:
                    break;
            }

        }
    };

    private FullGridView gv_goods;

    private void _requestSubmit() {
        // The fields are checked again because the user can edit them while uploads run.
        String refundReason = tv_return.getText().toString();
        if (TextUtils.isEmpty(refundReason)) {
            BaseToast.showToast(mContext, tv_return.getHint().toString());
            return;
        }

        String content = edit_desc.getText().toString();
        if (TextUtils.isEmpty(content)) {
            BaseToast.showToast(mContext, edit_desc.getHint().toString());
            return;
        }
        // Sends the selected item's detail id, the reason text, the description and the trimmed
        // comma-joined image URLs.
        ApiImpl.orderRefundSubmit(mContext, false, selectGoods.getOrderDetailId(), refundReason, content, envUrl, new ApiCallBack<RespNoData>() {

            @Override
            public void onStart() {
                // Only changes the text of the loading dialog; onFinish dismisses it.
                BaseDialog.updateDialogText("已上传，正在保存...");
            }

            @Override
            public void onHandJson(String responseJson) {
            }

            @Override
            public void onHandle(RespNoData respData, int id) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int id) {
            }

            @Override
            public void onSuccess(RespNoData respData) {

                if (respData == null) {
                    return;
                }

                // A response code of 0 counts as success; any other code shows a failure toast and
                // keeps the activity open.
                if (respData.getCode() == 0) {//保存成功

                    BaseToast.showToast(mContext, "已提交");

                    // Passes "0,4" as the "tabs" extra of UPDATE_ACTION before closing.
                    sendBroadcast("0,4");
                    finish();
                } else {

                    BaseToast.showToast(mContext, "提交失败");
                }
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }
        });
    }

    /**
     * Wraps the tabs string in an intent with UPDATE_ACTION; the call inside resolves to
     * Context.sendBroadcast(Intent), not to this overload.
     */
    private void sendBroadcast(String tabs) {
        Intent intent = new Intent();
        intent.setAction(UPDATE_ACTION);
        intent.putExtra("tabs", tabs);
        sendBroadcast(intent);
    }

    private void initGoodsList() {

        // Without an order, no adapter is set and selectGoods stays null, so submit later reports
        // "no refundable goods".
        if (null == orderInfo) {
            BaseToast.showToast(mContext, "orderInfo is null");
            return;
        }

        goodsList = orderInfo.getGoodsList();

        // Replaces goodsList with a new list holding only items whose canRefund() is true.
        if (null != goodsList && goodsList.size() > 0) {//过滤可退款的商品信息

            List<VoOrderGoods> newGoodsList = new ArrayList<>();
            for (VoOrderGoods goodsInfo : goodsList) {

                boolean canRefund = goodsInfo.canRefund();

                if (canRefund) {
                    newGoodsList.add(goodsInfo);
                }
            }
            goodsList = newGoodsList;

        }

        if (null != goodsList && goodsList.size() > 0) {//商品数组
            // On the first call it creates the adapter and selects index 0. Later calls only swap
            // the data and keep selectGoods as it was.
            if (null == goodsAdapter) {
                goodsAdapter = new ChooseGoodsAdapter(mContext, goodsList);
                goodsAdapter.setListener(chooseGoodsListener);
                gv_goods.setAdapter(goodsAdapter);

                selectGoods = goodsList.get(0);
                goodsAdapter.setCurrent(0);

            } else {
                goodsAdapter.setData(goodsList);
            }

            // Loads the maximum refund amount for whichever item is now selected.
            _requestRefundPreview();

        } else {

            // Shown when nothing is refundable. Only the confirm button has a listener, and it
            // closes the activity; cancel gets null.
            String title = null, leftText = "取消", rightText = "确定", message = "无可退款商品";
            BaseDialog.showDialog(mContext, null, message, leftText, rightText, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, true);

        }

    }

    /**
     * Fetches the maximum refund amount for selectGoods and shows it, prefixed with "¥" and
     * formatted by TextTool, in both the amount and the label views. A failure or an empty
     * response leaves the views unchanged.
     */
    private void _requestRefundPreview() {
        ApiImpl.orderRefundPreview(mContext, false, selectGoods.getOrderDetailId(), new ApiCallBack<RespRefundPreview>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String responseJson) {
            }

            @Override
            public void onHandle(RespRefundPreview respData, int id) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(int id) {
            }

            @Override
            public void onSuccess(RespRefundPreview respData) {

                if (respData == null) {
                    return;
                }

                VoRefundPreview data = respData.getData();

                if (null == data) {
                    return;
                }

                String maxPrice = "¥" + TextTool.doubleToMoney(data.getMaxRefundPrice());
                tv_refund_money.setText(maxPrice);
                tv_refund_label.setText("不可修改，最多" + maxPrice);

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }
        });
    }

    private void _requestRefundReasonList() {

        // The result replaces reasonList; if the response holds no data the list becomes null,
        // which the reason click handler also treats as "still loading".
        ApiImpl.getRefundReasonList(mContext, false, 2, new ApiCallBack<RespRefundReason>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String responseJson) {
            }

            @Override
            public void onHandle(RespRefundReason respData, int id) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(int id) {
            }

            @Override
            public void onSuccess(RespRefundReason respData) {

                if (respData == null) {
                    return;
                }
                reasonList = respData.getData();

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }
        });
    }

    /**
     * Opens the picker activity with the selection cap and the current photos; the result arrives
     * in onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelectActivity.actionStart(OrderTkActivity.this, maxSelectNum, mAdapter.getData());
        }
    };

    private RecyclerView gv_data;
    /**
     * The same cap of 9 is given to the picker and to the grid adapter.
     */
    private int maxSelectNum = 9;

    /**
     * 设置Adapter
     */
    private void setGridView() {
        gv_data = (RecyclerView) findViewById(R.id.gv_data);
        // Lays the photo grid out in three columns, scrolling vertically.
        GridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        gv_data.setLayoutManager(manager);

        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setSelectMax(maxSelectNum);
        gv_data.setAdapter(mAdapter);
        // Tapping a thumbnail opens the library's preview at that index over the whole list;
        // deletions made there come back through broadcastReceiver.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(OrderTkActivity.this)
                        .themeStyle(R.style.picture_WeChat_style)
                        .setPictureStyle(PictureParameterStyle.ofNewStyle())//设置PictureSelector 样式
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });

        //注册广播，监听预览中图片删除
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, DELETE_PREVIEW_POSITION_ACTION);
    }

    /**
     * Removes the photo at the broadcast position from the adapter, so the next submit no longer
     * includes it.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (DELETE_PREVIEW_POSITION_ACTION.equals(action)) {
                //在预览界面删除图片
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int position = extras.getInt("position");
                    BaseToast.showToast(mContext, "删除成功");
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful CHOOSE_REQUEST result is handled, and it replaces the whole photo list
        // rather than adding to it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        mAdapter.setList(selectList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    }

    /**
     * 上传文件
     */
    private void _requestUpload(File file) {
        // Uploads one file. On failure, on an empty response or on a response with no URL, it
        // dismisses the dialog, shows a toast and ends the loop, leaving the rest of the queue
        // until the next submit rebuilds it.
        SysImpl.upload(mContext, false, file, new ApiCallBack<RespUpload>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String responseJson) {
            }

            @Override
            public void onHandle(RespUpload respData, int id) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(int id) {
                BaseDialog.dismissDialog();
                BaseToast.showToast(mContext, "文件上传失败");
            }

            @Override
            public void onSuccess(RespUpload respData) {
                if (respData == null) {
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }

                VoUpload upload = respData.getData();
                if (null == upload || TextUtils.isEmpty(upload.getUrl())) {
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }

                // Adds the new URL to the front, matching the order used for pass-through items.
                envUrl = upload.getUrl() + "," + envUrl;

                // Continues the loop: it sends the next queued path, or what 1 to finish and
                // submit.
                if (needUploadList.size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 1;
                    message.obj = GlideUtils.getLocalMediaPath(needUploadList.get(0));
                    needUploadList.remove(0);
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

        });

    }

    @
            Override
    protected void onResume() {
        super.onResume();
        // UmApp receives the resume and pause lifecycle events of this screen.
        UmApp.onResume(this);
    }

    @
            Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the reason picker and unregisters the receiver registered in setGridView.
        pickerDialog.dismissPickerDialog();
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, DELETE_PREVIEW_POSITION_ACTION);
    }

}
