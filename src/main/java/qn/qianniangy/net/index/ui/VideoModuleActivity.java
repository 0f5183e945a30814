/*
 * Hosts a single VideoModuleFragment, passing it the id, tabIndex and title from the starting
 * intent as fragment arguments. initViews sets the title and calls initFragment, which reuses a
 * VideoModuleFragment already in main_page_container instead of adding a second one.
 * onConfigurationChanged sets the requested orientation to whichever orientation the new
 * configuration reports.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.fragment.VideoModuleFragment;
import qn.qianniangy.net.umeng.UmApp;

public class VideoModuleActivity  extends BaseActivity {
    private static final String TAG = "plugin-index:VideoModuleActivity";

    private VideoModuleFragment moduleFragment;
    FragmentManager mFm;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permiss;
    }


    private String id = "";
    private int tabIndex = 0;
    private String title = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void handIntent(Intent intent) {
        id = intent.getStringExtra("id");
        // Defaults to tab 0 when the extra is absent.
        tabIndex = intent.getIntExtra("tabIndex", 0);
        title = intent.getStringExtra("title");
    }
    /** 打开视频模块碎片*/
    private void initFragment() {
        moduleFragment = new VideoModuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("tabIndex", tabIndex);
        bundle.putString("title", title);
        moduleFragment.setArguments(bundle);
        mFm = getSupportFragmentManager();
        // When a VideoModuleFragment is already in the container, the newly built fragment and its
        // bundle are discarded and the existing instance is kept, with the arguments it already
        // holds.
        if (mFm.findFragmentById(R.id.main_page_container) instanceof VideoModuleFragment) {
            moduleFragment = (VideoModuleFragment) mFm.findFragmentById(R.id.main_page_container);
            return;
        }
        FragmentTransaction ft = mFm.beginTransaction();
        // The fragment is added only when the fragment manager has not already restored one.
        ft.add(R.id.main_page_container, moduleFragment);
        ft.show(moduleFragment).commit();
    }

    @Override
    protected void initViews() {
        setTitle(true,title);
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a landscape configuration requests landscape; any other orientation value requests
        // portrait.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }
}
