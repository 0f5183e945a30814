/*
 * Screen where the user rates a device work order and submits the rating. handIntent reads the
 * order from the "vo" extra, and initViews binds the views, shows the order's type name and number
 * when present, and builds four rows of five stars. Taps on the solved and unsolved icons and on
 * the stars set is_solve, quality, attitude, speed and satisfied, each of which starts at -1,
 * meaning no answer yet. Submit checks every answer and the note, then calls
 * ApiImpl.submitOrderEvaluate. A loading overlay covers the body while the request runs, and a
 * non-null response finishes the screen with result 1.
 */
package qn.qianniangy.net.device.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.io.Serializable;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.api.ApiImpl;
import qn.qianniangy.net.device.entity.VoDeviceOrder;
import qn.qianniangy.net.umeng.UmApp;

/**
 * @Desc 服务评价
 * @FileName OrderEvaluateActivity
 * @Package qn.qianniangy.net.device.ui
 */
public class OrderEvaluateActivity extends BaseActivity {
    private static final String TAG = "plugin-device:"+OrderEvaluateActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_evaluate;
    }

    private VoDeviceOrder orderInfo;

    @Override
    protected void handIntent(Intent intent) {
        // The key "vo" must match the one the launching screen uses. When the extra is absent,
        // orderInfo stays null.
        Serializable serializable = intent.getSerializableExtra("vo");
        if (serializable == null) {
            return;
        }
        // The cast throws ClassCastException if the extra is a Serializable of some other type.
        orderInfo = (VoDeviceOrder) serializable;
    }

    private RelativeLayout rl_body;

    @Override
    protected void initViews() {
        setTitle(true, "服务评价");
        rl_body = (RelativeLayout) findViewById(R.id.rl_body);
        findViewById(R.id.tv_submit).setOnClickListener(onClickListener);

        tv_device_typename = (TextView) findViewById(R.id.tv_device_typename);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        //是否解决了你的问题
        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        iv_ok.setOnClickListener(onClickListener);
        iv_no = (ImageView) findViewById(R.id.iv_no);
        iv_no.setOnClickListener(onClickListener);
        //对我们的服务质量,态度,速度,满意度评价
        ll_zhiliang = (LinearLayout) findViewById(R.id.ll_zhiliang);
        ll_taidu = (LinearLayout) findViewById(R.id.ll_taidu);
        ll_sudu = (LinearLayout) findViewById(R.id.ll_sudu);
        ll_manyidu = (LinearLayout) findViewById(R.id.ll_manyidu);
        edit_content = (EditText) findViewById(R.id.edit_content);


        // Skipped when no order was passed, which leaves the layout's own text in both fields.
        if (orderInfo != null) {
            tv_device_typename.setText(orderInfo.getDeviceTypeName());
            tv_order_no.setText("工单编号：" + orderInfo.getOrderNumber());
        }
        // Runs after the four row containers are looked up, because it writes into them.
        initDefault();
    }

    /**
     * Each of the four rating rows gets five freshly inflated star views that keep the layout's
     * default image. Star i calls updateStar with the row's type and index i, where type 1 is
     * quality, 2 attitude, 3 speed and 4 satisfied. Calling removeAllViews first keeps a repeated
     * call from doubling a row.
     */
    private void initDefault() {
        ll_zhiliang.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            // Copied to a final local so the anonymous listener captures this iteration's index
            // rather than the loop variable.
            final int pos = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(1, pos);
                }
            });
            ll_zhiliang.addView(view);
        }
        ll_taidu.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            final int pos = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(2, pos);
                }
            });
            ll_taidu.addView(view);
        }
        ll_sudu.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            final int pos = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(3, pos);
                }
            });
            ll_sudu.addView(view);
        }
        ll_manyidu.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            final int pos = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(4, pos);
                }
            });
            ll_manyidu.addView(view);
        }
    }

    /**
     * Stores the chosen score as pos + 1, a value from 1 to 5, then rebuilds that row. In the
     * rebuilt row, star i shows selected when i is below the score and default otherwise. For
     * example, tapping the third star gives pos 2 and score 3, so stars 0 to 2 are selected and
     * stars 3 and 4 stay default. A type outside 1 to 4 changes nothing.
     */
    private void updateStar(int type, int pos) {
        if (type == 1) {
            quality = pos + 1;
            // The row is rebuilt rather than restyled in place, so every tap discards the old five
            // views and their listeners.
            ll_zhiliang.removeAllViews();
            for (int i = 0; i < 5; i++) {
                View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                ImageView iv_star = (ImageView) view.findViewById(R.id.iv_star);
                // quality <= i means star i lies beyond the score, so it shows the default image.
                // With quality 3, stars 3 and 4 are default.
                iv_star.setImageResource(quality <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type is the enclosing parameter, captured as effectively final, so stars
                        // in a rebuilt row keep updating that same row.
                        updateStar(type, position);
                    }
                });
                ll_zhiliang.addView(view);
            }
        } else if (type == 2) {
            attitude = pos + 1;
            ll_taidu.removeAllViews();
            for (int i = 0; i < 5; i++) {
                View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                ImageView iv_star = (ImageView) view.findViewById(R.id.iv_star);
                iv_star.setImageResource(attitude <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateStar(type, position);
                    }
                });
                ll_taidu.addView(view);
            }
        } else if (type == 3) {
            speed = pos + 1;
            ll_sudu.removeAllViews();
            for (int i = 0; i < 5; i++) {
                View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                ImageView iv_star = (ImageView) view.findViewById(R.id.iv_star);
                iv_star.setImageResource(speed <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateStar(type, position);
                    }
                });
                ll_sudu.addView(view);
            }
        } else if (type == 4) {
            satisfied = pos + 1;
            ll_manyidu.removeAllViews();
            for (int i = 0; i < 5; i++) {
                View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                ImageView iv_star = (ImageView) view.findViewById(R.id.iv_star);
                iv_star.setImageResource(satisfied <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateStar(type, position);
                    }
                });
                ll_manyidu.addView(view);
            }
        }
    }

    private TextView tv_device_typename, tv_order_no;
    private ImageView iv_ok, iv_no;
    private LinearLayout ll_zhiliang, ll_taidu, ll_sudu, ll_manyidu;
    private EditText edit_content;

    /**
     * One listener serves the submit button and both solved icons, and it dispatches on the
     * clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_submit) {//提交评价
                _requestEvaluate();

            } else if (id == R.id.iv_ok) {//是否解决了你的问题, 解决
                setSolved(1);

            } else if (id == R.id.iv_no) {//未解决
                setSolved(0);

            }
        }
    };
    //是否解决了你的问题, 0 否 1 是
    private int is_solve = -1;
    //    服务质量
    private int quality = -1;
    //    服务态度
    private int attitude = -1;
    //    处理速度
    private int speed = -1;
    //    服务满意度
    private int satisfied = -1;

    /**
     * 是否解决了你的问题
     */
    private void setSolved(int solved) {
        // Exactly one icon ends up selected. A value of 1 selects the ok icon and clears the no
        // icon, while 0 does the reverse.
        is_solve = solved;
        iv_ok.setImageResource(is_solve == 1 ? R.drawable.ic_problem_ok_selected : R.drawable.ic_problem_ok_default);
        iv_no.setImageResource(is_solve == 1 ? R.drawable.ic_problem_no_default : R.drawable.ic_problem_no_selected);
    }

    /**
     * 请求提交服务评价
     */
    private void _requestEvaluate() {
        // -1 means not yet answered. The checks run top to bottom and return at the first gap, so
        // only one toast appears per tap.
        if (is_solve == -1) {
            BaseToast.showToast(mContext, "请选择是否解决了您的问题");
            return;
        }
        if (quality == -1) {
            BaseToast.showToast(mContext, "请对我们的服务质量评分");
            return;
        }
        if (attitude == -1) {
            BaseToast.showToast(mContext, "请对我们的服务态度评分");
            return;
        }
        if (speed == -1) {
            BaseToast.showToast(mContext, "请对我们的处理速度评分");
            return;
        }
        if (satisfied == -1) {
            BaseToast.showToast(mContext, "请对服务满意度评分");
            return;
        }
        // The note is required too. When it is empty, the EditText's hint is reused as the toast
        // text.
        final String note = edit_content.getText().toString();
        if (TextUtils.isEmpty(note)) {
            BaseToast.showToast(mContext, edit_content.getHint());
            return;
        }

        // Sends is_solve as 0 or 1 and each score from 1 to 5, all guaranteed by the checks above.
        // orderInfo.getId() needs an order to have been passed in through the intent.
        ApiImpl.submitOrderEvaluate(mContext, false, orderInfo.getId(), is_solve, quality, attitude, speed, satisfied, note, new ApiCallBack<RespNoData>() {
            @Override
            public void onHandle(RespNoData respNoData, int what) {

            }

            @Override
            public void onStart() {
                // onStart and onFinish bracket the request, adding the overlay and then removing
                // it.
                addLoadingView();
            }

            @Override
            public void onFinish() {
                removeLoadingView();
            }

            @Override
            public void onUpProgress(long currentBytes, long totalBytes, float percent, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespNoData data) {
                // A null body counts as failure even though onSuccess fired. The screen stays
                // open, so the user can submit again.
                if (data == null) {
                    BaseToast.showToast(mContext, "评价失败");
                } else {
                    BaseToast.showToast(mContext, "已提交工单评价");
                    // Result code 1 tells the caller the evaluation was stored. This is the only
                    // place the screen sets a result.
                    OrderEvaluateActivity.this.setResult(1);
                    OrderEvaluateActivity.this.finish();
                }
            }

            @Override
            public void onFail(int errorNo) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is told of resume and pause in the matching lifecycle callbacks, each after the
        // superclass call.
        UmApp.onResume(OrderEvaluateActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(OrderEvaluateActivity.this);
    }

    private View loadView = null;

    /**
     * Replaces any overlay already shown so two never stack, then inflates a new one with a
     * spinning icon and a visible message.
     */
    private void addLoadingView() {
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
        loadView = getLayoutInflater().inflate(R.layout.view_dialog_data_loading, null);
//指定视图中的加载图标
        Animation loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_pull_loading);
        loadView.findViewById(R.id.iv_dialog_loading).startAnimation(loadingAnimation);
        loadView.findViewById(R.id.tv_dialog_msg).setVisibility(View.VISIBLE);
        ((TextView) loadView.findViewById(R.id.tv_dialog_msg)).setText("请稍候...");
        // The empty click listener makes the overlay clickable, so it takes the taps. Views
        // beneath it, including the submit button, can't be pressed while the request runs.
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // MATCH_PARENT in both directions makes the overlay cover the whole body, and adding it
        // last puts it on top.
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_body.addView(loadView, par);
    }


    /**
     * Does nothing when no overlay is shown. Clearing the animation stops the spinner before
     * removal, and resetting loadView to null lets the next addLoadingView start fresh.
     */
    private void removeLoadingView() {
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
    }
}
