/*
 * Collects a complaint: the user picks a problem type from a two-level popup, enters an
 * 11-character mobile number and the content, and submits them through ApiImpl.feedSave. The type
 * list is fetched on the first tap of the problem field and kept in typeList, so later taps open
 * the popup without a request. The popup writes the chosen path into tv_problem as "first-second"
 * or a single name, and submit splits that text back into two type fields while taking the type
 * name from the tab at tabIndex. tabIndex and typeOne are shared by the popup's listeners and keep
 * their values after the popup closes.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePopup;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.HorizontalListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespFeedTypeList;
import qn.qianniangy.net.index.entity.VoFeedType;
import qn.qianniangy.net.index.entity.VoFeedTypeValue;
import qn.qianniangy.net.index.listener.OnFeedbackListener;
import qn.qianniangy.net.index.ui.adapter.FeedbackProblemAdapter;
import qn.qianniangy.net.index.ui.adapter.FeedbackTabAdapter;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.ui.FeedbackActivity;

/** 投诉反馈 */
public class FeedbackComplaintActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_feedback_complaint;
  }

  @Override
  protected void handIntent(Intent intent) {}

  @Override
  protected int getFragmentContentId() {
    return 0;
  }

  /**
   * tv_problem is filled by the popup's problem listener, and its text doubles as the stored
   * selection, so submit parses it instead of keeping the picked items.
   */
  private TextView tv_problem;
  private EditText edit_mobile, edit_content;

  @Override
  protected void initViews() {
    setTitle(true, "投诉反馈");
    btn_right.setVisibility(View.VISIBLE);
    btn_right.setText("反馈记录");
    btn_right.setOnClickListener(onClickListener);
    tv_problem = (TextView) findViewById(R.id.tv_problem);
    tv_problem.setOnClickListener(onClickListener);
    edit_mobile = (EditText) findViewById(R.id.edit_mobile);
    edit_content = (EditText) findViewById(R.id.edit_content);
    findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
  }

  private View.OnClickListener onClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          switch (v.getId()) {
            case R.id.btn_right:
              // Opens FeedbackActivity from the right button, passing feedType 1 and this screen's
              // title as extras.
              Intent intent1 = new Intent(mContext, FeedbackActivity.class);
              intent1.putExtra("feedType", 1);
              intent1.putExtra("title", "投诉反馈");
              startActivity(intent1);
              break;
            case R.id.tv_problem:
              // typeList stays null until a type request succeeds with data, so each tap retries
              // the request until then; after a successful load the request callback opens the
              // popup itself.
              if (typeList != null) {
                showPoputProblem();
              } else {
                _requestFeedTypeList();
              }
              break;
            case R.id.btn_submit:
              _requestFeedSave();
              break;
          }
        }
      };

  private List<VoFeedType> typeList;

  /**
   * Loads the feedback types, with a loading dialog shown from onStart to onFinish. onFail is
   * empty, so a failed request changes nothing and the user can only tap again.
   */
  private void _requestFeedTypeList() {
    ApiImpl.feedTypeList(
        mContext,
        false,
        new ApiCallBack<RespFeedTypeList>() {
          @Override
          public void onStart() {
            BaseDialog.showDialogLoading(mContext, "请稍候...");
          }

          @Override
          public void onFinish() {
            BaseDialog.dismissDialog();
          }

          @Override
          public void onSuccess(RespFeedTypeList result) {
            if (result == null) {
              BaseToast.showToast(mContext, "获取类型失败");
              return;
            }
            // typeList is assigned before the null check, so null data keeps the field null and
            // the next tap requests again.
            typeList = result.getData();
            if (typeList == null) {
              BaseToast.showToast(mContext, "获取类型失败");
              return;
            }
            showPoputProblem();
          }

          @Override
          public void onFail(int status) {}

          @Override
          public void onHandJson(String json) {}

          @Override
          public void onHandle(RespFeedTypeList result, int status) {}

          @Override
          public void onUpProgress(long total, long current, float rate, long time) {}
        });
  }

  /**
   * Validates the type, then the mobile number, then the content, and stops at the first problem
   * with a toast; for an empty field, the toast text is that field's own hint.
   */
  private void _requestFeedSave() {
    String type = tv_problem.getText().toString();
    if (TextUtils.isEmpty(type)) {
      BaseToast.showToast(mContext, tv_problem.getHint().toString());
      return;
    }
    String mobile = edit_mobile.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      BaseToast.showToast(mContext, edit_mobile.getHint().toString());
      return;
    }
    // Only the length is checked, so any 11 characters pass: "13800000000" passes and the
    // 10-character "1380000000" fails.
    if (mobile.length() != 11) {
      BaseToast.showToast(mContext, "手机号格式错误");
      return;
    }
    String content = edit_content.getText().toString();
    if (TextUtils.isEmpty(content)) {
      BaseToast.showToast(mContext, edit_content.getHint().toString());
      return;
    }
    // typeName comes from the tab selected last in the popup, read from typeList at tabIndex.
    String typeName = typeList.get(tabIndex).getTypeName();
    String typeOne = type;
    String typeTwo = "";
    // Splits the text written by the popup: "A-B" gives typeOne "A" and typeTwo "B", and "A" gives
    // typeOne "A" with an empty typeTwo. This local typeOne shadows the field of the same name.
    if (type.contains("-")) {
      typeOne = type.split("-")[0];
      typeTwo = type.split("-")[1];
    }
    ApiImpl.feedSave(
        mContext,
        false,
        typeName,
        typeOne,
        typeTwo,
        mobile,
        content,
        new ApiCallBack<RespNoData>() {
          @Override
          public void onStart() {
            BaseDialog.showDialogLoading(mContext, "请稍候...");
          }

          @Override
          public void onFinish() {
            BaseDialog.dismissDialog();
          }

          @Override
          public void onSuccess(RespNoData result) {
            // A code of 0 closes the screen after the toast; any other code keeps the form filled
            // so the user can submit again.
            if (result.getCode() == 0) {
              BaseToast.showToast(mContext, "已提交");
              FeedbackComplaintActivity.this.finish();
            } else {
              BaseToast.showToast(mContext, "提交失败");
            }
          }

          @Override
          public void onFail(int status) {}

          @Override
          public void onHandJson(String json) {}

          @Override
          public void onHandle(RespNoData result, int status) {}

          @Override
          public void onUpProgress(long total, long current, float rate, long time) {}
        });
  }

  // 调显示弹窗
  /** 问题类型 */
  HorizontalListView gv_tabs;

  private FeedbackTabAdapter tabsAdapter;
  private ListView lv_problem, lv_problem_next;
  private FeedbackProblemAdapter problemAdapter, problemNextAdapter;

  /**
   * Builds and shows the problem popup at half the window height, anchored to the bottom of
   * ll_body. It opens on the tab at tabIndex, the tab selected last.
   */
  private void showPoputProblem() {
    View view = getLayoutInflater().inflate(R.layout.view_dialog_feedback_problems, null);
    view.findViewById(R.id.iv_close)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                BasePopup.dismissPopupWindow();
              }
            });

    gv_tabs = (HorizontalListView) view.findViewById(R.id.gv_tabs);
    tabsAdapter = new FeedbackTabAdapter(mContext, typeList, problemListener);
    tabsAdapter.setCurrent(tabIndex);
    gv_tabs.setAdapter(tabsAdapter);

    lv_problem = (ListView) view.findViewById(R.id.lv_problem);
    // The divider drawable is removed while a 0.5dp divider height is kept, leaving a thin gap
    // between rows.
    lv_problem.setDivider(null);
    lv_problem.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
    lv_problem.setVerticalScrollBarEnabled(false);

    lv_problem_next = (ListView) view.findViewById(R.id.lv_problem_next);
    lv_problem_next.setDivider(null);
    lv_problem_next.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
    lv_problem_next.setVerticalScrollBarEnabled(false);
    // Reads element tabIndex, so an empty but non-null type list throws here.
    problemAdapter = new FeedbackProblemAdapter(mContext, typeList.get(tabIndex).getValueList());
    problemAdapter.setListener(problemListener);
    lv_problem.setAdapter(problemAdapter);

    gv_tabs.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the tab so that submit and later openings of the popup use it, then rebuilds
            // the tabs adapter with the new current index.
            tabIndex = position;

            tabsAdapter = new FeedbackTabAdapter(mContext, typeList, problemListener);
            tabsAdapter.setCurrent(tabIndex);
            gv_tabs.setAdapter(tabsAdapter);

            problemAdapter =
                new FeedbackProblemAdapter(mContext, typeList.get(position).getValueList());
            problemAdapter.setListener(problemListener);
            lv_problem.setAdapter(problemAdapter);

            // Hides the second-level list and clears typeOne, since a second level opened on the
            // old tab no longer applies.
            lv_problem_next.setVisibility(View.GONE);
            typeOne = "";
          }
        });

    BasePopup.showPopupWindow(
        mContext,
        view,
        DensityUtil.getWindowWidth(mContext),
        DensityUtil.getWindowHeight(mContext) / 2,
        findViewById(R.id.ll_body),
        Gravity.BOTTOM,
        0,
        0);
  }

  private int tabIndex = 0;
  /**
   * typeOne holds the name of the first-level item whose second level is open, or is empty;
   * onProblemClick uses it as the prefix of the text it writes.
   */
  private String typeOne = "";
  // 监听
  private OnFeedbackListener problemListener =
      new OnFeedbackListener() {
        @Override
        public void onTabClick(int postion, VoFeedType vo) {}

        // One listener serves both lists. An item with a non-empty next list opens that list in
        // lv_problem_next and remembers its name in typeOne; any other item is a final choice that
        // is written to tv_problem and closes the popup.
        @Override
        public void onProblemClick(int postion, VoFeedTypeValue vo) {
          if (vo.getNextList() != null && vo.getNextList().size() > 0) {
            problemNextAdapter = new FeedbackProblemAdapter(mContext, vo.getNextList());
            problemNextAdapter.setListener(problemListener);
            lv_problem_next.setAdapter(problemNextAdapter);
            lv_problem_next.setVisibility(View.VISIBLE);
            typeOne = vo.getNextName();
          } else {
            // If the final item belongs to the first level of the current tab, typeOne is cleared
            // so that a second level opened earlier doesn't prefix it.
            if (typeList.get(tabIndex).getValueList().contains(vo)) {
              typeOne = "";
            }
            // Example: choosing the first-level item "Service" and then its child "Delay" writes
            // "Service-Delay"; a first-level item with no children writes only its own name.
            tv_problem.setText(!TextUtils.isEmpty(typeOne) ? (typeOne + "-" + vo.getNextName()) : vo.getNextName());
            BasePopup.dismissPopupWindow();
          }
        }
      };

  /**
   * Forwards each resume and pause of this activity to UmApp.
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
}
