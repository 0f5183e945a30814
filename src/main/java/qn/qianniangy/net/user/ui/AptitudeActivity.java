/*
 * Shows a screen titled "资质信息" (qualification information) with its own layout. It reads nothing
 * from its intent and reports resume and pause to UmApp.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.FullGridView;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

public class AptitudeActivity extends BaseActivity {

    private static final String TAG = "plugin-user:AptitudeActivity";

    private FullGridView gv_data;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_aptitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Only the title is set; the layout's views are not bound here.
        setTitle(true, "资质信息");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the UmApp.onPause call below, as in the address screen.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
