/*
 * Shows guide pages fetched from the server in a ViewPager with a dot indicator, and closes on
 * either the start button or the skip text. When the request returns a list, a string built from
 * the items is saved to UserPrefs under "guide", then one page is built per item and the dots are
 * drawn. A page change stores the position in index and redraws the dots, so index and guideList
 * together drive initIndicator. A null response or null data leaves the pager empty, and the
 * screen can still be closed.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespGuideList;
import qn.qianniangy.net.index.entity.VoGuide;
import qn.qianniangy.net.index.ui.adapter.GuidVpAdapter;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.umeng.UmApp;

/**
 * app引导页
 */
public class GuideActivity extends BaseActivity {

  private static final String TAG = "QNHL_PLUGIN_INDEX:GuideActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_guide;
  }

  @Override
  protected void handIntent(Intent intent) {}

  @Override
  protected int getFragmentContentId() {
    return 0;
  }

  private ViewPager vp_content;
  private LinearLayout ll_indicator;
  private Button btn_start;

  @Override
  protected void initViews() {
    vp_content = (ViewPager) findViewById(R.id.vp_content);
    vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageSelected(int position) {
        // index must be set before initIndicator runs, because it reads index to pick the focused
        // dot.
        index = position;
        initIndicator();
      }

      @Override
      public void onPageScrollStateChanged(int state) {}
    });

    ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
    btn_start = (Button) findViewById(R.id.btn_start);
    btn_start.setOnClickListener(onClickListener);
    findViewById(R.id.tv_jump).setOnClickListener(onClickListener);
    _requestGuideList();
  }

  private int index = 0;

  /**
   * Redraws the dots from scratch. All dots are removed, and none are added when there is at most
   * one page. Each dot is 10x5dp with 3dp on each side, and only the dot at index uses the focus
   * drawable; with 3 pages on page 1, dots 0 and 2 use the default drawable and dot 1 is focused.
   */
  private void initIndicator() {

    ll_indicator.removeAllViews();
    if (guideList == null || guideList.size() <= 1) {
      return;
    }
    // A single LayoutParams object is shared by every dot, since all dots have the same size.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 5));
    params.leftMargin = DensityUtil.dip2px(mContext, 3);
    params.rightMargin = DensityUtil.dip2px(mContext, 3);
    for (int i = 0; i < guideList.size(); i++) {
      ImageView imageView = new ImageView(this);
      imageView.setImageResource(index == i ? R.drawable.ic_banner_indictor_focus : R.drawable.ic_banner_indictor_default);
      imageView.setLayoutParams(params);
      ll_indicator.addView(imageView);
    }
  }

  private View.OnClickListener onClickListener =
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              switch (v.getId()) {
                // Both start and skip only finish the activity.
                case R.id.btn_start:
                case R.id.tv_jump:
                  finish();
                  break;
              }
            }
          };

  private List<VoGuide> guideList;
  private List<View> views;
  /** 获取启动引导 */
  private void _requestGuideList() {
    ApiImpl.getGuideList(mContext, false, new ApiCallBack<RespGuideList>() {
      @Override
      public void onStart() {}

      @Override
      public void onFinish() {}

      @Override
      public void onSuccess(RespGuideList result) {
        // A null response or null data returns before anything is saved, so the "guide" pref keeps
        // its previous value.
        if (result == null) {
          return;
        }
        guideList = result.getData();
        if (guideList == null) {
          return;
        }
        // Saved before the pages are built, from the ids and URLs of all items in list order.
        UserPrefs.setPrefsValue("guide", getGuideHash(guideList));
        initPages();
        initIndicator();
      }

      @Override
      public void onFail(int status) {}

      @Override
      public void onHandJson(String json) {}

      @Override
      public void onHandle(RespGuideList result, int status) {}

      @Override
      public void onUpProgress(long total, long current, float rate, long time) {}
    });
  }

  /**
   * Concatenates the id, image URL and page URL of each item with no separator: items (1, a.png,
   * p1) and (2, b.png, p2) give "1a.pngp12b.pngp2", and an empty list gives an empty string.
   * Reordering the items changes the result.
   */
  private String getGuideHash(List<VoGuide> list) {
    String item = "";
    for (VoGuide vo : list) {
      item += vo.getId() + vo.getImageUrl() + vo.getPageUrl();
    }
    return item;
  }

  /**
   * Builds one page per guide item in list order and passes them all to a new adapter, replacing
   * any earlier one.
   */
  private void initPages() {
    LayoutInflater inflater = LayoutInflater.from(this);
    views = new ArrayList<View>();
    for (VoGuide vo : guideList) {
      View view = inflater.inflate(R.layout.view_vp_item_guide, null);
      ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide);
      // The image path is resolved against the base URL from ConfigPrefs.getOssUrl().
      ImageProcessTool.loadRemoteImage(mContext, imageView, ConfigPrefs.getOssUrl(), vo.getImageUrl());
      imageView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A tap opens a page only when the item has both a page type and a URL; otherwise it
              // does nothing.
              if (vo == null || TextUtils.isEmpty(vo.getPageType()) || TextUtils.isEmpty(vo.getUrl())) {
                return;
              }
              PageUtil.startPage(
                  mContext, vo.getTitle(), vo.getPageType(), vo.getUrl(), vo.getLoadParams());
            }
          });
      views.add(view);
    }
    vp_content.setAdapter(new GuidVpAdapter(views));
  }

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
