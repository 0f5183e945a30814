/*
 * Search screen: initViews binds the back button, the search box, the search and clear buttons and
 * the two history and trending containers. All three buttons share one click listener that
 * branches on the view's id. Back closes the activity, and search and clear each show a toast.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.InputEditText;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

/***
 * 商品搜索部分
 *
 */
public class GoodsSearchActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:GoodsSearchActivity";
    private ImageView iv_back;//返回
    private InputEditText edit_search;//输入框
    private TextView tv_search;//搜索
    private TextView tv_clear;//清理
    private LinearLayout ll_history;//历史搜索记录
    private LinearLayout ll_like;//大家在搜

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_search;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        // One listener serves every clickable view and picks its branch from v.getId(). A new
        // button therefore needs both its setOnClickListener call and an id case in onClick.
        iv_back.setOnClickListener(onClickListener);

        edit_search = findViewById(R.id.edit_search);

        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(onClickListener);

        tv_clear = findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(onClickListener);

        ll_history = findViewById(R.id.ll_history);

        ll_like = findViewById(R.id.ll_like);

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The if/else id checks stay valid when R.id values are not compile-time constants,
            // which a switch would require.
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.tv_search) {
                //搜索
                BaseToast.showToast(mContext, "功能：搜索");
            } else if (id == R.id.tv_clear) {
                //清理
                BaseToast.showToast(mContext, "功能：清理");
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to UmApp after the base class has handled them.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
