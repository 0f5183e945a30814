/*
 * Base fragment that passes any arguments to handIntent when its view is created, takes the host
 * as a BaseActivity, and inflates the layout from getLayoutId without attaching it. It then lets
 * initView set the layout up and marks the fragment loaded. Subclasses supply the layout, the view
 * setup, argument handling and a container id.
 */
package cn.melvalix.library.baseui.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public int page = 1;
    public int row = 10;
    protected BaseActivity mContext;
    protected boolean load = false;
    public LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        Bundle bd = getArguments();
        if (bd != null) {
            handIntent(bd);
        }
        // The host must be a BaseActivity or this cast throws. It is set after handIntent, so
        // mContext is still unset inside handIntent on a first creation.
        mContext = (BaseActivity) getContext();
        View mContainerView = mInflater.inflate(getLayoutId(), container, false);
        initView(mContainerView, savedInstanceState);
        // load turns true only after initView returns, so it tells whether the view has been
        // built.
        load = true;
        return mContainerView;
    }
    /**
     * 打开Fragment需要的固定容器ID
     */
    protected abstract int getFragmentContentId();

    /**
     * 打开Fragment初始化标题
     *
     * @param title
     */
    protected void initFragmentTitle(String title) {
    }

    /**
     * 获取页面Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void handIntent(Bundle bd);
}
