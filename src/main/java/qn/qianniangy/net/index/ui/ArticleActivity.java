/*
 * Hosts one InfomationTypeFragment in main_page_container, passes it the infoType, tabIndex and
 * title read from the launching intent, and reports resume and pause to UmApp. handIntent fills
 * the three fields, and initViews then uses them to set the title and build the fragment's
 * arguments, so the intent must be handled before initViews runs.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.fragment.InfomationTypeFragment;
import qn.qianniangy.net.umeng.UmApp;

public class ArticleActivity extends BaseActivity {
	private static final String TAG = "plugin-index:ArticleActivity";



	private InfomationTypeFragment mainFragment;
	private int infoType = 0;
	private int tabIndex = 0;
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void handIntent(Intent intent) {
		// Missing extras fall back to 0, but title has no default, so a missing title extra leaves
		// it null.
		infoType = intent.getIntExtra("infoType", 0);
		tabIndex = intent.getIntExtra("tabIndex", 0);
		title = intent.getStringExtra("title");
	}

	FragmentManager mFm;

	private void initFragment() {
		mainFragment = new InfomationTypeFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("infoType", infoType);
		bundle.putInt("tabIndex", tabIndex);
		bundle.putString("title", title);
		mainFragment.setArguments(bundle);

		// The fragment is added only when the fragment manager has not already restored one.
		this.mFm = getSupportFragmentManager();
		// When a restored fragment is found, it keeps its own saved arguments, and the newly built
		// one holding this intent's values is dropped.
		if (this.mFm.findFragmentById(R.id.main_page_container) instanceof InfomationTypeFragment) {
			mainFragment = (InfomationTypeFragment) this.mFm.findFragmentById(R.id.main_page_container);
			return;
		}

		FragmentTransaction ft = this.mFm.beginTransaction();  //开启一个事务
		ft.add(R.id.main_page_container, mainFragment);  //增加主页面Fragment
		ft.show(mainFragment).commit();
	}

	@Override
	protected int setLayoutId() {
		 return R.layout.activity_article;
	}

	@Override
	protected void initViews() {
		setTitle(true,title);
		initFragment();

	}

	@Override
	protected int getFragmentContentId() {
		return 0;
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
