/*
 * Shows the business target for the current month (type 0) or the previous month (type 1); the two
 * month tabs set the type and reload. _requestTargetInfo first switches the tab visuals, then
 * fetches the data, keeps it in targetInfo and fills the labels. It then animates the completion
 * view up to the returned percentage on a background thread. Two dialogs, one to set the target
 * and one to update the actual results, inflate fresh layouts, rebind the edit fields and submit
 * through the shared click listener. After either submit finishes, the data is fetched again for
 * the month that is shown.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespTargetInfo;
import qn.qianniangy.net.user.entity.VoTargetInfo;
import qn.qianniangy.net.user.ui.sub.CompletedView;

public class TargetInfoActivity extends BaseActivity {
    private static final String TAG = "plugin-user:TargetInfoActivity";
    private LinearLayout ll_pre;
    private Button btn_update_process;
    private Button btn_set_target;
    private TextView tv_month_now;
    private TextView tv_month_pre;
    /**
     * The edit fields stay null until the matching dialog is opened and are reassigned each time
     * it is opened.
     */
    private InputEditText edit_target_order_count;
    private InputEditText edit_target_order_price;
    private InputEditText edit_real_order_count;
    private InputEditText edit_real_order_price;
    private InputEditText edit_process;
    private InputEditText edit_score;
    private EditText edit_comment;
    private TextView tv_target_text;
    private TextView tv_process;
    private TextView tv_score;
    private TextView tv_result_text;
    private TextView tv_target_title;
    private TextView tv_process_title;
    private CompletedView process_view;
    /**
     * Last fetched data, used to prefill the update dialog; a response with null data sets it to
     * null, but a null response leaves it as it was.
     */
    private VoTargetInfo targetInfo;
    /**
     * Percentage the animation counts up to, parsed from the server's progress string.
     */
    private int mTotalProgress = 100;
    /**
     * Animation counter, reset on the main thread and stepped by ProgressRunable.
     */
    private int mCurrentProgress = 0;
    /**
     * Marker drawn above the selected month tab.
     */
    private Drawable drawableFocus;
    /**
     * Month that is shown: 0 current, 1 previous; reused by the reloads after a submit.
     */
    private int type = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_target_info;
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

    }

    @Override
    protected void initViews() {
        setTitle(true, "业务目标");
        drawableFocus = getResources().getDrawable(R.drawable.ic_tab_white);
        ll_pre = findViewById(R.id.ll_pre);
        btn_update_process = findViewById(R.id.btn_update_process);
        btn_update_process.setOnClickListener(onClickListener);
        tv_month_now = findViewById(R.id.tv_month_now);
        tv_month_now.setOnClickListener(onClickListener);
        tv_month_pre = findViewById(R.id.tv_month_pre);
        tv_month_pre.setOnClickListener(onClickListener);
        tv_target_title = findViewById(R.id.tv_target_title);
        tv_target_text = findViewById(R.id.tv_target_text);
        tv_process_title = findViewById(R.id.tv_process_title);
        tv_score = findViewById(R.id.tv_score);
        tv_result_text = findViewById(R.id.tv_result_text);
        tv_process = findViewById(R.id.tv_process);

        process_view = findViewById(R.id.process_view);
        btn_set_target = findViewById(R.id.btn_set_target);
        btn_set_target.setOnClickListener(onClickListener);
        // The first load always shows the current month.
        _requestTargetInfo(type);
    }


    /**
     * Shared by the screen's views and by the submit buttons inside both dialogs; btn_submit_set
     * and btn_submit_update exist only in the inflated dialog layouts.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.btn_set_target) {
                showDialogTargetInfoSet();
            } else if (vId == R.id.btn_update_process) {
                showDialogTargetInfoUpdate();
            } else if (vId == R.id.tv_month_now) {
                // The field is set before the request so later reloads after a submit stay on this
                // month.
                type = 0;
                _requestTargetInfo(type);
            } else if (vId == R.id.tv_month_pre) {
                type = 1;
                _requestTargetInfo(type);
            }else if (vId == R.id.btn_submit_set) {
                _requestTargetInfoSet();
            } else if (vId == R.id.btn_submit_update) {
                _requestTargetInfoUpdate();
            }

        }
    };

    /**
     * Reads the fields bound by showDialogTargetInfoUpdate, so it works only after that dialog has
     * been opened. Every field must be non-empty, checked in order. Progress and score are checked
     * only against an upper bound: "100" passes and "101" is rejected.
     */
    private void _requestTargetInfoUpdate() {
        String realOrderCount = edit_real_order_count.getText().toString();
        String realOrderPrice = edit_real_order_price.getText().toString();
        String process = edit_process.getText().toString();
        String score = edit_score.getText().toString();
        String comment = edit_comment.getText().toString();
        if (TextUtils.isEmpty(realOrderCount)) {
            BaseToast.showToast(mContext, edit_real_order_count.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(realOrderPrice)) {
            BaseToast.showToast(mContext, edit_real_order_price.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(process)) {
            BaseToast.showToast(mContext, edit_process.getHint().toString());
            return;
        }
        if (Integer.parseInt(process) > 100){
            BaseToast.showToast(mContext, "最大进度不能超过100%");
            return;
        }

        if (TextUtils.isEmpty(score)) {
            BaseToast.showToast(mContext, edit_score.getHint().toString());
            return;
        }
        if (Integer.parseInt(score) > 100){
            BaseToast.showToast(mContext, "最大评分不能超过100");
            return;
        }

        if (TextUtils.isEmpty(comment)) {
            BaseToast.showToast(mContext, edit_comment.getHint().toString());
            return;
        }

        // onSuccess and onFail do nothing here; the outcome shows only through the reload in
        // onFinish.
        ApiImpl.targetInfoUpdate(mContext, false, realOrderCount, realOrderPrice, process,score, comment, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespNoData result) {

            }

            @Override
            public void onFail(int respCode) {

            }

            @Override
            public void onHandle(RespNoData result, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                // Closes the dialog and reloads the month that is shown, whether the request
                // succeeded or failed.
                BaseDialog.dismissDialog();
                _requestTargetInfo(type);
            }
        });

    }

    /**
     * Uses the fields bound by showDialogTargetInfoSet; only non-empty values are checked before
     * sending.
     */
    private void _requestTargetInfoSet() {
        String targetOrderCount = edit_target_order_count.getText().toString();
        String targetOrderPrice = edit_target_order_price.getText().toString();

        if (TextUtils.isEmpty(targetOrderCount)) {
            BaseToast.showToast(mContext, edit_target_order_count.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(targetOrderPrice)) {
            BaseToast.showToast(mContext, edit_target_order_price.getHint().toString());
            return;
        }

        ApiImpl.targetInfoSet(mContext, false, targetOrderCount,targetOrderPrice, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespNoData result) {

            }

            @Override
            public void onFail(int respCode) {

            }

            @Override
            public void onHandle(RespNoData result, int tag) {

            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onFinish() {
                // Closes the dialog and reloads, which hides the set button once a target is
                // returned.
                BaseDialog.dismissDialog();
                _requestTargetInfo(type);
            }
        });
    }

    /**
     * A new layout is inflated on every open, so the edit fields always point at the dialog now
     * shown and start empty.
     */
    private void showDialogTargetInfoSet(){
        View vRoot = getLayoutInflater().inflate(R.layout.view_dialog_target_info_set, null);
        edit_target_order_count=vRoot.findViewById(R.id.edit_target_order_count);
        edit_target_order_price=vRoot.findViewById(R.id.edit_target_order_price);

        vRoot.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });

        vRoot.findViewById(R.id.btn_submit_set).setOnClickListener(onClickListener);
        BaseDialog.showDialogCenter(mContext, vRoot);
    }
    /**
     * Prefilled from the last fetched targetInfo when there is one, so the user edits the stored
     * actual results.
     */
    private void showDialogTargetInfoUpdate() {
        View vRoot = getLayoutInflater().inflate(R.layout.view_dialog_target_info_update, null);
        vRoot.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });

        edit_real_order_count = vRoot.findViewById(R.id.edit_real_order_count);
        edit_real_order_price = vRoot.findViewById(R.id.edit_real_order_price);
        edit_process = vRoot.findViewById(R.id.edit_process);
        edit_score = vRoot.findViewById(R.id.edit_score);
        edit_comment = vRoot.findViewById(R.id.edit_comment);
        if (targetInfo != null) {
            edit_real_order_count.setText(targetInfo.getRealOrderCount());
            edit_real_order_price.setText(targetInfo.getRealOrderPrice());
            edit_process.setText(targetInfo.getProcess());
            edit_score.setText(targetInfo.getScore());
            edit_comment.setText(targetInfo.getComment());
        }

        vRoot.findViewById(R.id.btn_submit_update).setOnClickListener(onClickListener);

        BaseDialog.showDialogCenter(mContext, vRoot);

    }

    /**
     * Tab visuals change before the request, so the switch shows even if the fetch fails. Type 0
     * hides the previous-month block and shows the update button, and type 1 does the opposite.
     * Any other value leaves the UI alone but still sends the request.
     */
    private void _requestTargetInfo(int type) {
        if (type == 0) {
            ll_pre.setVisibility(View.GONE);
            tv_month_now.setCompoundDrawablesWithIntrinsicBounds(null, drawableFocus, null, null);
            tv_month_pre.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_target_title.setText("本月目标");
            tv_process_title.setText("本月完成度");
            btn_update_process.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            ll_pre.setVisibility(View.VISIBLE);
            tv_month_now.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_month_pre.setCompoundDrawablesWithIntrinsicBounds(null, drawableFocus, null, null);
            tv_target_title.setText("上月目标");
            tv_process_title.setText("上月完成度");
            btn_update_process.setVisibility(View.GONE);
        }

        ApiImpl.getTartetInfo(mContext, false, type, new ApiCallBack<RespTargetInfo>() {
            @Override
            public void onStart() {
                // The loading dialog shown here is closed in onFinish.
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespTargetInfo resp) {
                if (resp == null) {
                    return;
                }
                targetInfo = resp.getData();
                if (targetInfo == null) {
                    return;
                }

                // This is the method parameter captured by the callback, not the field, so each
                // response is drawn for the month it was requested for.
                if (type==0) {
                    tv_target_text.setText("总单数：" + targetInfo.getTargetOrderCount() + "  销售额：" +
                            TextTool.doubleToMoney(targetInfo.getTargetOrderPrice()));

                    btn_set_target.setVisibility(View.VISIBLE);
                    // The set button stays visible only when both the target count and the target
                    // price are empty; for example, count "10" with an empty price hides it.
                    if (TextUtils.isEmpty(targetInfo.getTargetOrderCount())&&TextUtils.isEmpty(targetInfo.getTargetOrderPrice())){
                        btn_set_target.setVisibility(View.VISIBLE);
                    }else{
                        btn_set_target.setVisibility(View.GONE);
                    }

                } else if (type == 1) {
                    tv_score.setText(targetInfo.getScore());
                    tv_target_text.setText("实际完成单数：" + targetInfo.getRealOrderCount() + "  销售额：" +
                            TextTool.doubleToMoney(targetInfo.getRealOrderPrice()));

                    tv_result_text.setText(targetInfo.getComment());

                    // Targets can be set only for the current month.
                    btn_set_target.setVisibility(View.GONE);

                }

                // For example, "75" sets the total to 75, resets the counter to 0 and starts a
                // thread that climbs in 75 steps of about 10 ms each. "0" sets the view to 0
                // directly. A non-numeric value throws, which is swallowed, so the view and the
                // percentage label keep their previous values.
                if (!TextUtils.isEmpty(targetInfo.getProcess())) {
                    try {
                        mTotalProgress = Integer.parseInt(targetInfo.getProcess());
                        if (mTotalProgress >= 1) {
                            // The counter is reset so every load animates again from 0.
                            mCurrentProgress = 0;
                            new Thread(new ProgressRunable()).start();
                        } else {
                            process_view.setProgress(0);
                        }
                        tv_process.setText(mTotalProgress + "%");
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFail(int respCode) {

            }

            @Override
            public void onHandle(RespTargetInfo result, int tag) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    /**
     * Raises the shared counter by one per step until it reaches mTotalProgress and passes each
     * value to the completion view. It exits at once when the total is not above the counter.
     */
    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            while (mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                process_view.setProgress(mCurrentProgress);
                try {
                    // The 10 ms pause sets the pace of the animation; an interrupt is printed and
                    // the loop carries on.
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to UmApp along with the base lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
