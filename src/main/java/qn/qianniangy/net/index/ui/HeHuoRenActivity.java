/*
 * Shows a vertical column of images for the module list fetched with the id passed in the intent.
 * Each module adds a title image from its icon, followed by one image per content cover. Modules
 * tagged "bjfl" instead add a single top image taken from their first content's cover. Images are
 * appended to ll_content in the order the server returns the modules.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespModuleList;
import qn.qianniangy.net.index.entity.VoModule;
import qn.qianniangy.net.index.entity.VoModuleContent;
import qn.qianniangy.net.umeng.UmApp;

/** 合伙人相关 */
public class HeHuoRenActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_index_hehuoren;
  }

  private String id = "";

  @Override
  protected void handIntent(Intent intent) {
    // getStringExtra returns null when the extra is absent, which replaces the empty default, and
    // that null id is then passed to getModuleList.
    id = intent.getStringExtra("id");
  }

  @Override
  protected int getFragmentContentId() {
    return 0;
  }

  private LinearLayout ll_content;

  @Override
  protected void initViews() {
    ll_content = (LinearLayout) findViewById(R.id.ll_content);
    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    _requestModuleList();
  }

  private void _requestModuleList() {
    ApiImpl.getModuleList(
      mContext,
      false,
      id,
      new ApiCallBack<RespModuleList>() {
        @Override
        public void onStart() {
          BaseDialog.showDialogLoading(mContext, "请稍候...");
        }

        @Override
        public void onFinish() {
          BaseDialog.dismissDialog();
        }

        @Override
        public void onSuccess(RespModuleList result) {
          if (result == null) {
            BaseToast.showToast(mContext, "未返回数据");
            return;
          }
          List<VoModule> moduleList = result.getData();
          if (moduleList == null) {
            BaseToast.showToast(mContext, "无数据");
            return;
          }
          if (moduleList.size() > 0) {
            List<VoModuleContent> contentList = null;
            VoModule vo = null;
            String tag = "";
            for (int i = 0; i < moduleList.size(); i++) {
              vo = moduleList.get(i);
              // Null modules, and below them null content entries, are skipped without adding a
              // view.
              if (vo == null) continue;
              tag = vo.getTag();
              // An empty tag and any tag other than "bjfl" take the same path: the title image,
              // then the covers. Example: modules A (no tag, 2 covers), B ("bjfl") and C ("x", no
              // content) add A's icon, A's two covers, B's top image and C's icon.
              if (TextUtils.isEmpty(tag)) {
                addImgTitle(vo);
                contentList = vo.getModuleContent();
                // continue skips only this module's covers; its title image has already been
                // added.
                if (contentList == null || contentList.size() <= 0) continue;
                for (int j = 0; j < contentList.size(); j++) {
                  VoModuleContent voContent = contentList.get(j);
                  if (voContent == null) continue;
                  addImg(voContent);
                }
              } else {
                if (tag.equals("bjfl")) {

                  addImgTop(vo);

                } else {
                  addImgTitle(vo);
                  contentList = vo.getModuleContent();
                  if (contentList == null || contentList.size() <= 0) continue;
                  for (int j = 0; j < contentList.size(); j++) {
                    VoModuleContent voContent = contentList.get(j);
                    if (voContent == null) continue;
                    addImg(voContent);
                  }
                }
              }
            }
          }
        }

        @Override
        public void onFail(int status) {}

        @Override
        public void onHandJson(String json) {}

        @Override
        public void onHandle(RespModuleList result, int status) {}

        @Override
        public void onUpProgress(long total, long current, float rate, long time) {}
      });
  }

  /**
   * Inflates a new row with no parent on each call, so each image becomes a new child at the end
   * of ll_content.
   */
  private void addImg(VoModuleContent vo) {
    View view = getLayoutInflater().inflate(R.layout.view_img_yxfa, null);
    ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
    ImageTool.loadRemoteImage(mContext, iv_img, ConfigPrefs.getOssUrl(), vo.getCover());
    ll_content.addView(view);
  }

  // 头图
  private void addImgTop(VoModule vo) {
    View view = getLayoutInflater().inflate(R.layout.view_img_yxfa_top, null);
    ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
    // The top row is added even when the module has no usable first content, which leaves an empty
    // image view.
    if (vo.getModuleContent() != null && vo.getModuleContent().size() > 0 && vo.getModuleContent().get(0) != null) {
      ImageTool.loadRemoteImage(mContext, iv_img, ConfigPrefs.getOssUrl(), vo.getModuleContent().get(0).getCover());
    }
    ll_content.addView(view);
  }

  /**
   * Uses the same row layout as the cover images; only the source of the image, the module icon,
   * differs.
   */
  private void addImgTitle(VoModule vo) {
    View view = getLayoutInflater().inflate(R.layout.view_img_yxfa, null);
    ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
    if (vo != null) {
      ImageTool.loadRemoteImage(mContext, iv_img, ConfigPrefs.getOssUrl(), vo.getIcon());
    }
    ll_content.addView(view);
  }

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
