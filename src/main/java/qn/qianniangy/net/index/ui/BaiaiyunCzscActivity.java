/*
 * Hosts one ModuleFragment in main_page_container under a fixed title, hands it the id and
 * tabIndex taken from the launching intent, and reports resume and pause to UmApp. handIntent must
 * have filled id and tabIndex before initViews builds the fragment's arguments.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.fragment.ModuleFragment;
import qn.qianniangy.net.umeng.UmApp;

public class BaiaiyunCzscActivity extends BaseActivity {
	private ModuleFragment czscFragment;
	private String id = "";
	private int tabIndex = 0;

	@Override
	protected int getFragmentContentId() {
		return 0;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_permiss;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void handIntent(Intent intent) {
		// When launched from BaiAiYunActivity's CZSC link, this is that activity's id. tabIndex
		// defaults to 0 when absent.
		id = intent.getStringExtra("id");
		tabIndex = intent.getIntExtra("tabIndex", 0);
	}

	FragmentManager mFm;

	private void initFragment() {
		czscFragment = new ModuleFragment();

		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putInt("tabIndex", tabIndex);
		czscFragment.setArguments(bundle);

		// A fragment already restored into main_page_container is kept instead of adding another.
		this.mFm = getSupportFragmentManager();
		// A restored ModuleFragment keeps its saved arguments, and the new one built above is
		// discarded.
		if (this.mFm.findFragmentById(R.id.main_page_container) instanceof ModuleFragment) {
			czscFragment = (ModuleFragment) this.mFm.findFragmentById(R.id.main_page_container);
			return;
		}

		FragmentTransaction ft = this.mFm.beginTransaction();  //开启一个事务
		ft.add(R.id.main_page_container, czscFragment);  //增加主页面Fragment
		ft.show(czscFragment).commit();
	}

	@Override
	protected void initViews() {
		setTitle(true, "百艾云集操作手册");
		initFragment();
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
