/*
 * Base for screens: onCreate sets the subclass layout, registers the activity with ActivityUtil,
 * wires an optional title bar and then runs the subclass hooks, while onDestroy unregisters it.
 * The title views found in onCreate are shared with setTitle, so setTitle only has an effect once
 * onCreate has run.
 */
package cn.melvalix.library.baseui.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.util.ActivityUtil;

/**
 * 描述 页面基类：onCreate 设置布局、绑定标题栏（layout/view_title_bar 中的 rl_header、btn_back、
 * tv_title、btn_right），依次调用 handIntent(getIntent()) 与 initViews()
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected BaseActivity mContext;
    public int page = 1;
    protected View rl_header;
    protected View btn_back;
    protected TextView tv_title;
    protected TextView btn_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set first, because every findViewById below searches this layout.
        setContentView(setLayoutId());
        mContext = this;
        // Paired with ActivityUtil.removeActivity in onDestroy.
        ActivityUtil.addActivity(this);
        rl_header = findViewById(R.id.rl_header);
        tv_title = findViewById(R.id.tv_title);
        btn_right = findViewById(R.id.btn_right);
        // Title-bar views are optional; a layout without them yields null here, and every use
        // below and in setTitle checks for that.
        if (btn_right != null) {
            // The right button starts hidden, so a subclass must make it visible itself.
            btn_right.setVisibility(View.GONE);
        }
        btn_back = findViewById(R.id.btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // handIntent runs first so that fields read from the intent are already set when initViews
        // builds the views.
        handIntent(getIntent());
        initViews();
    }

    @Override
    protected void onDestroy() {
        ActivityUtil.removeActivity(this);
        super.onDestroy();
    }

    /** 页面布局 */
    protected abstract int setLayoutId();

    /** 读取启动参数，先于 initViews 调用 */
    protected abstract void handIntent(Intent intent);

    protected abstract void initViews();

    /** 打开Fragment需要的固定容器ID */
    protected abstract int getFragmentContentId();

    /** 设置标题及是否显示返回键 */
    protected void setTitle(boolean showBack, String title) {
        if (btn_back != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            btn_back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        }
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /** 白色状态栏、深色文字，内容留出状态栏高度 */
    protected void setStatusBar() {
        ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
    }

    /** 隐藏软键盘 */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's window token identifies this window; flag 0 requests no special hide
        // behaviour.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
