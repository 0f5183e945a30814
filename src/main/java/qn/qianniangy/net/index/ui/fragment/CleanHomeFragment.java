/*
 * Shows the cleaning home screen, where two buttons open the submit screen and the order screen. A
 * single cleanOrderIndex request, started from initView, decides whether rl_clean_home is shown
 * and loads the returned image into iv_clean_home. The callback writes only to views bound in
 * initView, so getData has to run after those findViewById calls.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.CleanOrderIndex;
import qn.qianniangy.net.index.ui.CleanOrderActivity;
import qn.qianniangy.net.index.ui.CleanSubmitActivity;
import qn.qianniangy.net.sub.GlideUtils;

public class CleanHomeFragment extends BaseFragment {
    /**
     * These views are bound in initView and later written by the request callback. They stay null
     * until initView has run.
     */
    private TextView tv_clean_tj,tv_clean_ck;
    private ImageView iv_clean_home;
    private RelativeLayout rl_clean_home;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_home;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tv_clean_tj=view.findViewById(R.id.tv_clean_tj);
        iv_clean_home=view.findViewById(R.id.iv_clean_home);
        rl_clean_home=view.findViewById(R.id.rl_clean_home);
        tv_clean_ck=view.findViewById(R.id.tv_clean_ck);

        tv_clean_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CleanSubmitActivity.class);
                startActivity(intent);
            }
        });

        tv_clean_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CleanOrderActivity.class);
                startActivity(intent);
            }
        });
        // This is called last so that rl_clean_home and iv_clean_home are already bound when
        // onSuccess writes to them.
        getData();
    }

    private void getData(){
        ApiImpl.cleanOrderIndex(getActivity(), false, new ApiCallBack<CleanOrderIndex>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(@Nullable CleanOrderIndex entity) {
                // A null entity or null data returns early. The layout then keeps its inflated
                // visibility and gets no image.
                if (entity==null){
                    return;
                }
                CleanOrderIndex.DataBean data = entity.getData();
                if (data==null){
                    return;
                }
                // Only a level of exactly "1" hides the block. TextUtils.equals is null-safe, so a
                // missing level falls into the else branch and shows it.
                if (TextUtils.equals(data.getLevel(),"1")){
                    rl_clean_home.setVisibility(View.GONE);
                }else {
                rl_clean_home.setVisibility(View.VISIBLE);

                }
                // The image is sized to the screen width less 24 dp as converted by dip2px. For
                // example, a 1080-pixel screen where dip2px returns 72 gives 1008. The
                // empty_ic_data drawable is passed with it.
                int width = DensityUtil.getScreenWidth(mContext);
                GlideUtils.loadImageWithListener(mContext,data.getImage(),iv_clean_home,width-DensityUtil.dip2px(mContext,24),R.drawable.empty_ic_data);
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandJson(@Nullable String json) {

            }

            @Override
            public void onHandle(@Nullable CleanOrderIndex entity, int requestId) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

}
