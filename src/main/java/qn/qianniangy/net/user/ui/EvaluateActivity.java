/*
 * Shows five rating rows, each with three tappable stars, under question texts loaded from the
 * server, and submits the chosen scores. initViews binds the views, fills the rows with
 * placeholder stars and fetches the form. When the fetch returns no earlier log, the rows become
 * clickable and the submit button is shown; otherwise the stored scores are drawn read-only. Each
 * tap re-renders its row through updateStar, which writes the score field for that row. The fetch
 * and the submit share one loading overlay, added to rl_body in onStart and removed in onFinish.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.api.ApiImpl;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.entity.EvaluateScoreBean;
import qn.qianniangy.net.utils.CommonUtil;

/**
 * 功能：评价
 */
public class EvaluateActivity extends BaseActivity {
    private static final String TAG = "plugin-device:OrderEvaluateActivity";
    /**
     * Scores for rows one to five, each set to pos + 1 by updateStar, so 0 means no star chosen
     * and 3 means all three. They are sent unchanged on submit.
     */
    private int one=0,two=0,three=0,four=0,five=0;
    private TextView tv_submit;


    /**
     * Star containers for rows one to five; every updateStar call for a row removes and rebuilds
     * that row's children.
     */
    private LinearLayout oneLayout, twoLayout, threeLayout, fourLayout, fiveLayout;
    private RelativeLayout rl_body;
    /**
     * Question title and hint labels for rows one to five, filled by index from the fetched
     * question list.
     */
    private TextView queOneText, queTwoText, queThreeText, queFourText, queFiveText;
    private TextView hinOneText, hinTwoText, hinThreeText, hinFourText, hinFiveText;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent data) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "评价");
        rl_body = (RelativeLayout) findViewById(R.id.rl_body);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        oneLayout = (LinearLayout) findViewById(R.id.ll_eva_one);
        twoLayout = (LinearLayout) findViewById(R.id.ll_eva_two);
        threeLayout = (LinearLayout) findViewById(R.id.ll_eva_three);
        fourLayout = (LinearLayout) findViewById(R.id.ll_eva_four);
        fiveLayout = (LinearLayout) findViewById(R.id.ll_eva_five);
        // The submit listener is attached here, but in this code the button is set VISIBLE only by
        // storeEvalGet, when no earlier log exists.
        tv_submit.setOnClickListener(onClickListener);
        queOneText = (TextView) findViewById(R.id.tv_eva_que_one);
        queTwoText = (TextView) findViewById(R.id.tv_eva_que_two);
        queThreeText = (TextView) findViewById(R.id.tv_eva_que_three);
        queFourText = (TextView) findViewById(R.id.tv_eva_que_four);
        queFiveText = (TextView) findViewById(R.id.tv_eva_que_five);
        hinOneText = (TextView) findViewById(R.id.tv_eva_hin_one);
        hinTwoText = (TextView) findViewById(R.id.tv_eva_hin_two);
        hinThreeText = (TextView) findViewById(R.id.tv_eva_hin_three);
        hinFourText = (TextView) findViewById(R.id.tv_eva_hin_four);
        hinFiveText = (TextView) findViewById(R.id.tv_eva_hin_five);
        // initDefault must come after the lookups above because it fills the five layouts.
        // storeEvalGet then replaces these placeholder rows once the server answers.
        initDefault();
        storeEvalGet();
    }

    /**
     * Fills each row with three star views that keep their layout's own image. Each view calls
     * updateStar with its row number and index, so a tap on index 1 of row two sets two to 2. The
     * five loops differ only in the layout and tag used.
     */
    private void initDefault() {
        oneLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(1, position, false);
                }
            });
            oneLayout.addView(view);
        }

        twoLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(2, position, false);
                }
            });
            twoLayout.addView(view);
        }

        threeLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(3, position, false);
                }
            });
            threeLayout.addView(view);
        }

        fourLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(4, position, false);
                }
            });
            fourLayout.addView(view);
        }

        fiveLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStar(5, position, false);
                }
            });
            fiveLayout.addView(view);
        }
    }

    /**
     * Re-renders one row: tag picks the row (1 to 5; any other value does nothing), the row's
     * score becomes pos + 1, and three fresh star views replace the old ones. Star i is selected
     * when i is below the score, so pos 1 gives score 2 with stars 0 and 1 selected and star 2
     * default; pos -1 gives score 0 and no selected stars. When isClickable is true, each new star
     * calls back here with its own index and the same flag, keeping the row editable. When it is
     * false, the row gets no listeners.
     */
    private void updateStar(final int tag, int pos, final boolean isClickable) {
        switch (tag) {
            case 1:
                one = pos + 1;
                oneLayout.removeAllViews();
                for (int i = 0; i < 3; i++) {
                    View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                    ImageView image = (ImageView) view.findViewById(R.id.iv_star);
                    image.setImageResource(one <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                    if (isClickable) {
                        final int position = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStar(tag, position, isClickable);
                            }
                        });
                    }
                    oneLayout.addView(view);
                }
                break;
            case 2:
                two = pos + 1;
                twoLayout.removeAllViews();
                for (int i = 0; i < 3; i++) {
                    View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                    ImageView image = (ImageView) view.findViewById(R.id.iv_star);
                    image.setImageResource(two <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                    if (isClickable) {
                        final int position = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStar(tag, position, isClickable);
                            }
                        });
                    }
                    twoLayout.addView(view);
                }
                break;
            case 3:
                three = pos + 1;
                threeLayout.removeAllViews();
                for (int i = 0; i < 3; i++) {
                    View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                    ImageView image = (ImageView) view.findViewById(R.id.iv_star);
                    image.setImageResource(three <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                    if (isClickable) {
                        final int position = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStar(tag, position, isClickable);
                            }
                        });
                    }
                    threeLayout.addView(view);
                }
                break;
            case 4:
                four = pos + 1;
                fourLayout.removeAllViews();
                for (int i = 0; i < 3; i++) {
                    View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                    ImageView image = (ImageView) view.findViewById(R.id.iv_star);
                    image.setImageResource(four <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                    if (isClickable) {
                        final int position = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStar(tag, position, isClickable);
                            }
                        });
                    }
                    fourLayout.addView(view);
                }
                break;
            case 5:
                five = pos + 1;
                fiveLayout.removeAllViews();
                for (int i = 0; i < 3; i++) {
                    View view = getLayoutInflater().inflate(R.layout.view_lv_item_star, null);
                    ImageView image = (ImageView) view.findViewById(R.id.iv_star);
                    image.setImageResource(five <= i ? R.drawable.ic_star_default : R.drawable.ic_star_selected);
                    if (isClickable) {
                        final int position = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStar(tag, position, isClickable);
                            }
                        });
                    }
                    fiveLayout.addView(view);
                }
                break;
        }
    }

    /**
     * Shared click handler; only the submit button is routed here, and it sends the current
     * scores.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_submit){
                _requestEvaluate();
            }
        }
    };

    private void _requestEvaluate(){
        // Posts the five scores as decimal strings along with the fixed "1" argument. For example,
        // one=3 and two=0 send "3" and "0", so unrated rows go out as 0.
        ApiImpl.storeEval(mContext, "1",""+one,""+two,""+three,""+four,""+five, new ApiCallBack<RespNoData>() {
            @Override
            public void onFinish() {
                try {
                    // Any exception while removing the overlay is caught and ignored, so the
                    // callback always completes.
                    removeLoadingView();
                } catch (Exception e) {
                }
            }

            @Override
            public void onStart() {
                addLoadingView();
            }

            @Override
            public void onHandle(RespNoData entity, int retry_code) {

            }

            @Override
            public void onSuccess(RespNoData entity) {
                // A null response shows a failure toast and keeps the screen open. Any non-null
                // response shows the submitted toast and closes the activity without checking a
                // result code.
                if (entity == null) {
                    BaseToast.showToast(mContext, "评价失败");
                    return;
                }
                BaseToast.showToast(mContext, "已提交");
                finish();
            }

            @Override
            public void onFail(int retry_code) {

            }

            @Override
            public void onUpProgress(long current, long count, float progress, long speed) {

            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }

    /**
     * Loads the question texts and any stored rating for the same fixed "1" argument the submit
     * uses.
     */
    private void storeEvalGet(){
        ApiImpl.storeEvalGet(mContext, "1", new ApiCallBack<EvaluateScoreBean>() {
            @Override
            public void onFinish() {
                try {
                    removeLoadingView();
                } catch (Exception e) {
                }
            }

            @Override
            public void onStart() {
                addLoadingView();
            }

            @Override
            public void onHandle(EvaluateScoreBean entity, int retry_code) {

            }

            @Override
            public void onSuccess(EvaluateScoreBean entity) {
                if (entity == null) {
                    BaseToast.showToast(mContext, "加载失败");
                    return;
                }
                // A non-zero code shows the server message and leaves the placeholder rows as they
                // are.
                if (entity.getCode() != 0) {
                    BaseToast.showToast(mContext, entity.getMsg());
                } else {

                    // Each row is filled only if the list has an entry at that index, so a list of
                    // three leaves rows four and five with their layout text. Entries past the
                    // fifth are ignored.
                    if(entity.getData().getQuestion()!=null){
                        if(entity.getData().getQuestion().size() > 0){
                            queOneText.setText(entity.getData().getQuestion().get(0).getName());
                            hinOneText.setText(entity.getData().getQuestion().get(0).getTips());
                        }
                        if(entity.getData().getQuestion().size() > 1){
                            queTwoText.setText(entity.getData().getQuestion().get(1).getName());
                            hinTwoText.setText(entity.getData().getQuestion().get(1).getTips());
                        }
                        if(entity.getData().getQuestion().size() > 2){
                            queThreeText.setText(entity.getData().getQuestion().get(2).getName());
                            hinThreeText.setText(entity.getData().getQuestion().get(2).getTips());
                        }
                        if(entity.getData().getQuestion().size() > 3){
                            queFourText.setText(entity.getData().getQuestion().get(3).getName());
                            hinFourText.setText(entity.getData().getQuestion().get(3).getTips());
                        }
                        if(entity.getData().getQuestion().size() > 4){
                            queFiveText.setText(entity.getData().getQuestion().get(4).getName());
                            hinFiveText.setText(entity.getData().getQuestion().get(4).getTips());
                        }
                    }
                    // No log means no earlier rating: the submit button appears and every row is
                    // reset to score 0 with clickable stars.
                    if(entity.getData().getLog()==null){
                        tv_submit.setVisibility(View.VISIBLE);
                        updateStar(1,-1, true);
                        updateStar(2,-1, true);
                        updateStar(3,-1, true);
                        updateStar(4,-1, true);
                        updateStar(5,-1, true);
                    }else{
                        // A stored rating is shown read-only. The value from CommonUtil.getInt,
                        // called with 1 as its second argument, minus one becomes pos, so a stored
                        // 3 gives pos 2 and all three stars selected.
                        updateStar(1, CommonUtil.getInt(entity.getData().getLog().getStar_1(),1) -1, false);
                        updateStar(2, CommonUtil.getInt(entity.getData().getLog().getStar_2(),1) -1, false);
                        updateStar(3, CommonUtil.getInt(entity.getData().getLog().getStar_3(),1) -1, false);
                        updateStar(4, CommonUtil.getInt(entity.getData().getLog().getStar_4(),1) -1, false);
                        updateStar(5, CommonUtil.getInt(entity.getData().getLog().getStar_5(),1) -1, false);
                    }

                }
            }

            @Override
            public void onFail(int retry_code) {

            }

            @Override
            public void onUpProgress(long current, long count, float progress, long speed) {

            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }

    /**
     * Reports resume to UmApp after the superclass call, paired with the report in onPause.
     */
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

    /**
     * The single loading overlay currently attached to rl_body, or null when none is shown.
     */
    private View loadView = null;

    /**
     * Any existing overlay is first stopped and detached, so repeated onStart calls leave only one
     * overlay. The new overlay plays the loading animation and shows a wait message. Its empty
     * click listener consumes taps so the form underneath cannot be pressed, and it is sized to
     * fill rl_body.
     */
    private void addLoadingView() {
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
        loadView = getLayoutInflater().inflate(R.layout.view_dialog_data_loading, null);
        View iv_loading = loadView.findViewById(R.id.iv_dialog_loading);
        Animation loadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_pull_loading);//加载动画资源文件
        iv_loading.startAnimation(loadingAnim); //给组件播放动画效果

        TextView tv_msg = (TextView) loadView.findViewById(R.id.tv_dialog_msg);
        tv_msg.setVisibility(View.VISIBLE);
        tv_msg.setText("请稍候...");
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rl_body.addView(loadView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing when no overlay is attached. Otherwise it stops the animation, detaches the
     * overlay and clears the field, so the next addLoadingView starts fresh.
     */
    private void removeLoadingView() {
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
    }
}
