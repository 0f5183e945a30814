/*
 * Hosts one PermissFragment under a title from the launching intent, passing the intent's type,
 * tab index and title on as the fragment's arguments.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.fragment.PermissFragment;
import qn.qianniangy.net.umeng.UmApp;

public class PermissActivity extends BaseActivity {
    private static final String TAG = "plugin-index:PermissActivity";

    FragmentManager mFm;

    private PermissFragment permissFragment;

    /**
     * These defaults hold only until handIntent runs; getStringExtra returns null for an absent
     * extra, so type and title can become null.
     */
    private String type = "";
    private int tabIndex = 0;
    private String title = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {
        type = intent.getStringExtra("type");
        // tabIndex falls back to 0 when the extra is absent.
        tabIndex = intent.getIntExtra("tabIndex",0);
        title = intent.getStringExtra("title");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permiss;
    }

    /**
     * Adds a new fragment unless one was already restored into the container. It runs once per view
     * setup, after handIntent has set the arguments.
     */
    private void initFragment() {
        mFm = getSupportFragmentManager();
        Fragment restored = mFm.findFragmentById(R.id.main_page_container);
        // Reusing the restored instance avoids stacking a second fragment into the container when
        // the system rebuilds the activity, e.g. after a configuration change.
        if (restored instanceof PermissFragment) {
            permissFragment = (PermissFragment) restored;
            return;
        }
        permissFragment = new PermissFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("tabIndex", tabIndex);
        bundle.putString("title",title);
        permissFragment.setArguments(bundle);
        mFm = getSupportFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        // show targets the fragment just added in the same transaction, which commit schedules
        // rather than runs at once.
        transaction.add(R.id.main_page_container, permissFragment);
        transaction.show(permissFragment).commit();
    }


    @Override
    protected void initViews() {
        // The title read from the intent is applied before the fragment is attached.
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
