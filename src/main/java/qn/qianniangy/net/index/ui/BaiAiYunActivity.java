/*
 * Builds a vertical page of remote images from a module list fetched for the id in the launching
 * intent. initViews starts the request, and on success each module is turned into views by its tag
 * and appended to ll_content in the order the server returned them, so the page follows the list
 * order. Tag "yxfa" becomes a banner, "bjfl" a single top image and "bayjsp" a column of clickable
 * images, "bayj" is skipped, and any other tag becomes one clickable image per content item.
 * Clicks on those images open BaiaiyunCzscActivity or GoodsDeatilActivity, chosen by the item's
 * page type and link.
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
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespModuleList;
import qn.qianniangy.net.index.entity.VoBannerInfo;
import qn.qianniangy.net.index.entity.VoModule;
import qn.qianniangy.net.index.entity.VoModuleContent;
import qn.qianniangy.net.index.entity.VoModuleContentParams;
import qn.qianniangy.net.index.ui.adapter.BannerImgAdapter;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import qn.qianniangy.net.umeng.UmApp;

public class BaiAiYunActivity extends BaseActivity {
	private LinearLayout ll_content;
	/**
	 * Set from the "id" extra and used both for the module-list request and as the id forwarded
	 * when a CZSC link is clicked.
	 */
	private String id = "";

	@Override
	protected int getFragmentContentId() {
		return 0;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_index_hehuoren;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void handIntent(Intent intent) {
		id = intent.getStringExtra("id");
	}

	@Override
	protected void initViews() {
		ll_content = findViewById(R.id.ll_content);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs only after ll_content is looked up, since every success path appends into it.
		_requestModuleList();
	}

	private void _requestModuleList() {
		// The loading dialog is shown in onStart and removed in onFinish, and only onSuccess
		// builds content.
		ApiImpl.getModuleList(mContext, false, id, new ApiCallBack<RespModuleList>() {

			@Override
			public void onHandle(RespModuleList t, int loadType) {

			}


			@Override
			public void onHandJson(String erroInfo) {

			}

			@Override
			public void onUpProgress(long total, long current, float progress, long loadSpeed) {

			}

			@Override
			public void onStart() {
				BaseDialog.showDialogLoading(mContext, "请稍候...");
			}

			@Override
			public void onFinish() {
				BaseDialog.dismissDialog();
			}

			@Override
			public void onSuccess(RespModuleList respModuleList) {
				// A null response and a null data list each show a toast and add nothing, and an
				// empty list adds nothing and does not reveal iv_bottom.
				if (respModuleList == null) {
					BaseToast.showToast(mContext, "未返回数据");
					return;
				}
				List<VoModule> list = respModuleList.getData();
				if (list == null) {
					BaseToast.showToast(mContext, "无数据");
					return;
				}
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						VoModule module = list.get(i);

						// Null modules and modules with an empty tag are skipped silently.
						if (module != null) {
							String modelTag = module.getTag();
							if (!TextUtils.isEmpty(modelTag)) {
								if (modelTag.equals("yxfa")) {
									addVpBanner(module);
								} else if (modelTag.equals("bjfl")) {
									addImgTop(module);
								} else if (modelTag.equals("bayjsp")) {
									addBayjsp(module);
								} else if (modelTag.equals("bayj")) {
									// nothing is shown for this module
								} else {
									List<VoModuleContent> list1 = module.getModuleContent();
									if (list1 != null && list1.size() > 0) {
										for (int j = 0; j < list1.size(); j++) {
											VoModuleContent child = list1.get(j);
											if (child != null) {
												addImg(child, module);
											}
										}
									}
								}


							}
						}
					}
					// Made visible once after the loop, even when every module in a non-empty list
					// was skipped.
					findViewById(R.id.iv_bottom).setVisibility(View.VISIBLE);
				}

			}


			@Override
			public void onFail(int errorType) {

			}
		});
	}

	private void addBayjsp(VoModule module) {
		List<VoModuleContent> list = module.getModuleContent();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				VoModuleContent child = list.get(i);
				if (child != null) {
					// The last child gets the view_img_yxfa layout and the others get
					// view_img_yxfa_normal. For example, with three children, indices 0 and 1 use
					// the normal layout and index 2 uses the other one.
					boolean isLast = i == list.size() - 1;
					addBiyjspChild(child, isLast);
				}
			}
		}
	}

	private void addBiyjspChild(VoModuleContent childInfo, boolean isLast) {
		View v = getLayoutInflater().inflate(isLast ? R.layout.view_img_yxfa : R.layout.view_img_yxfa_normal, null);
		ImageView iv_img = v.findViewById(R.id.iv_img);
		ImageTool.loadRemoteImage(mContext, iv_img, ConfigPrefs.getOssUrl(), childInfo.getCover());
		// Only the image is clickable here, while addImg(child, module) attaches its listener to
		// the whole inflated view.
		iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoModuleContentParams params = childInfo.getLoadParams();
				// Navigation needs non-null load params even for CZSC, which does not read them.
				// Page type "1", and any other page type or link, does nothing.
				if (params != null) {
					String pageType = childInfo.getPageType();
					String link = childInfo.getLink();
					if (!TextUtils.isEmpty(pageType) && !TextUtils.isEmpty(link)) {
						switch (pageType) {
							case "0":
								if (link.equals("CZSC")) {
									Intent intent = new Intent(mContext, BaiaiyunCzscActivity.class);
									// Forwards this activity's own id, not the clicked item's.
									intent.putExtra("id", id);
									startActivity(intent);
								} else if (link.equals("SHOP_GOODS_DETAIL")) {
									Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
									// The goods id comes from the item's load params.
									intent.putExtra("id", params.getId());
									startActivity(intent);
								}
								break;
							case "1":
								break;
						}

					}
				}

			}
		});
		ll_content.addView(v);
	}

	private void addImg(VoModuleContent content) {
		View v = getLayoutInflater().inflate(R.layout.view_img_yxfa, null);
		ImageView iv_img = v.findViewById(R.id.iv_img);
		ImageTool.loadRemoteImage(mContext, iv_img, ConfigPrefs.getOssUrl(), content.getCover());
		ll_content.addView(v);
	}

	private void addImgTitle(VoModule module) {
		View v = getLayoutInflater().inflate(R.layout.view_img_yxfa, null);
		ImageView iv_img = v.findViewById(R.id.iv_img);
		if (module != null) {
			ImageTool.loadRemoteImage(mContext, iv_img, ConfigPrefs.getOssUrl(), module.getIcon());
		}
		ll_content.addView(v);
	}

	private void addImgTop(VoModule module) {
		View v = getLayoutInflater().inflate(R.layout.view_img_yxfa_top_bayj, null);
		ImageView iv_img = v.findViewById(R.id.iv_img);
		// Only the first content item's cover is used, and with no usable first item the view is
		// still added with no image loaded.
		if (module.getModuleContent() != null && !module.getModuleContent().isEmpty() && module.getModuleContent().get(0) != null) {
			ImageTool.loadRemoteImage(mContext, iv_img, ConfigPrefs.getOssUrl(), module.getModuleContent().get(0).getCover());
		}
		ll_content.addView(v);
	}


	private void addVpBanner(VoModule module) {
		final List<VoModuleContent> list = module.getModuleContent();
		if (list != null && list.size() > 0) {
			View v = getLayoutInflater().inflate(R.layout.view_bayj_yxfa, null);
			//背景
			ImageView iv_bg = v.findViewById(R.id.iv_vp_bg);
			iv_bg.setAdjustViewBounds(true);
			iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);
			// Item 0 supplies the background, and if it is null the background stays unloaded but
			// the banner is still built.
			if (list.get(0) != null) {
				String bgUrl = list.get(0).getCover();
				ImageTool.loadRemoteImage(mContext, iv_bg, ConfigPrefs.getOssUrl(), bgUrl);
			}
			Banner<VoBannerInfo, BannerImgAdapter> banner = v.findViewById(R.id.view_banner);
			FullGridView gv_indicator = v.findViewById(R.id.gv_indictor);
			List<VoBannerInfo> imgList = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				VoModuleContent content = list.get(i);
				if (content == null) {
					continue;
				}
				// Banner pages start at index 1 because item 0 is the background. For example,
				// four items give one background and three pages, and null items are skipped
				// without changing this rule.
				if (i > 0) {
					VoBannerInfo banneInfo = new VoBannerInfo();
					banneInfo.setPicUrl(content.getCover());
					imgList.add(banneInfo);
				}
			}
			BannerImgAdapter mAdapter = new BannerImgAdapter(BaiAiYunActivity.this, imgList);
			// Registering the activity as the lifecycle owner lets the banner react to this
			// activity's lifecycle events, and the circle indicator marks the current page.
			banner.addBannerLifecycleObserver(this).setAdapter(mAdapter).setIndicator(new CircleIndicator(this));
			ll_content.addView(v);
		}
	}


	private void addImg(VoModuleContent childInfo, VoModule module) {
		View v = getLayoutInflater().inflate(R.layout.view_img_yxfa, null);
		ImageView iv_img = v.findViewById(R.id.iv_img);
		ImageTool.loadRemoteImage(mContext, iv_img, ConfigPrefs.getOssUrl(), childInfo.getCover());
		// The listener covers the whole inflated view, and its click handling matches
		// addBiyjspChild.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoModuleContentParams params = childInfo.getLoadParams();
				if (params != null) {
					String pageType = childInfo.getPageType();
					String link = childInfo.getLink();
					if (!TextUtils.isEmpty(pageType) && !TextUtils.isEmpty(link)) {
						switch (pageType) {
							case "0":
								if (link.equals("CZSC")) {
									Intent intent = new Intent(mContext, BaiaiyunCzscActivity.class);
									intent.putExtra("id", id);
									startActivity(intent);
								} else if (link.equals("SHOP_GOODS_DETAIL")) {
									Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
									intent.putExtra("id", params.getId());
									startActivity(intent);
								}
								break;
							case "1":
								break;
						}

					}
				}

			}
		});
		ll_content.addView(v);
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
