/*
 * Device repair home screen: a header, a banner with an indicator grid, a grid of repair modules
 * and a pull-to-refresh list of common repairs. A pull-down refresh runs three requests in a fixed
 * order, each started from the previous callback's onFinish: banner, then repair modules, then
 * common repairs, and the last onFinish ends the refresh. Both adapters get onRepairListener,
 * which opens the submit or detail screen with the tapped item as an extra. token, read from the
 * arguments, goes with both repair list requests.
 */
package qn.qianniangy.net.device;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.VoRepair;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.api.HostImpl;
import qn.qianniangy.net.device.api.ApiImpl;
import qn.qianniangy.net.device.entity.RespDeviceBanner;
import qn.qianniangy.net.device.entity.VoDeviceBanner;
import qn.qianniangy.net.device.ui.RepairDetailActivity;
import qn.qianniangy.net.device.ui.RepairSubmitActivity;
import qn.qianniangy.net.device.ui.adapter.DeviceIndictorAdapter;
import qn.qianniangy.net.entity.RespRepairList;
import qn.qianniangy.net.index.entity.VoBannerInfo;
import qn.qianniangy.net.index.ui.adapter.BannerImgAdapter;

public class IndexFragment extends BaseFragment {

    /**
     * Replaced by each module response and read by onRepairClick, which forwards its first entry.
     */
    public List<VoRepair> moduleList = new ArrayList<>();
    private List<VoRepair> repairList = new ArrayList<>();

    private Banner view_banner;
    private RelativeLayout rl_banner;
    private FullGridView gv_indictor;
    private FullGridView gv_modules;
    private PullToRefreshListView pls_data;
    private ListView lv_data;

    private DeviceIndictorAdapter indictorAdapter;
    /**
     * Set by the banner callback and read by initBannerList; it also backs the indicator adapter.
     */
    private List<VoDeviceBanner> bannerList;
    /**
     * Created by the first successful module response; null until then.
     */
    private RepairModuleAdapter repairModuleAdapter;
    private RepairListAdapter repairListAdapter;

    /**
     * Stays empty without arguments; if the arguments lack the key, getString sets it to null.
     */
    private String token = "";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_index;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        if (bundle != null) {
            token = bundle.getString("token");
        }
    }

    @Override
    protected void initView(View view, Bundle saveInstance) {
        rl_banner = view.findViewById(R.id.rl_banner);
        view_banner = view.findViewById(R.id.view_banner);
        gv_indictor = view.findViewById(R.id.gv_indictor);

        //设置头部
        View rl_header = view.findViewById(R.id.rl_header);
        rl_header.setVisibility(View.VISIBLE);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("设备报修");
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the host activity, not only this fragment.
                getActivity().finish();
            }
        });

        //GridView修改
        gv_modules = view.findViewById(R.id.gv_modules);
        gv_modules.setCacheColorHint(Color.TRANSPARENT);
        gv_modules.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 10 dp between grid rows, converted to pixels for this device.
        gv_modules.setVerticalSpacing(DensityUtil.dip2px(getActivity(), 10));

        //初始化下拉刷新1视图
        initPullRefreshView(view);
        // Starts a pull-down refresh once the views exist; mRefreshListener's onPullDownToRefresh
        // is the only place the request chain begins, so initPullRefreshView must have run first.
        pls_data.doPullRefreshing(true, 100);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Each pull-down begins with the banner request.
            _requestBanner();
        }

        // Left empty because pull-up and scroll loading are turned off in initPullRefreshView and
        // in the final onFinish.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }
    };

    /**
     * 初始化下拉刷新视图
     *
     * @param view
     */
    private void initPullRefreshView(View view) {
        // Assigns pls_data, which the refresh at the end of initView and the last onFinish both
        // use.
        pls_data = view.findViewById(R.id.pls_data);
        //允许下拉
        pls_data.setPullRefreshEnabled(true);
        //预加载，自动加载到底部
        pls_data.setScrollLoadEnabled(false);
        //允许上拉
        pls_data.setPullLoadEnabled(false);
        // Without this listener a pull would start no request.
        pls_data.setOnRefreshListener(mRefreshListener);
        // The inner ListView receives the common repair adapter and the divider styling below.
        lv_data = pls_data.getRefreshableView();
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.cr_bg_body));
        lv_data.setDivider(colorDrawable);
        lv_data.setDividerHeight(DensityUtil.dip2px(getActivity(), 1));
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);

    }

    /**
     * 轮播图
     */
    private void _requestBanner() {
        ApiCallBack<RespDeviceBanner> callBack = new ApiCallBack<RespDeviceBanner>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespDeviceBanner data, int code) {

            }

            @Override
            public void onHandJson(String jsonData) {

            }

            @Override
            public void onSuccess(RespDeviceBanner respDeviceBanner) {
                // A null response hides the whole banner area.
                if (respDeviceBanner == null) {
                    rl_banner.setVisibility(View.GONE);
                    return;
                }

                bannerList = respDeviceBanner.getData();

                // An empty or missing list also hides it; only a non-empty list reaches
                // initBannerList.
                if (bannerList == null || bannerList.size() == 0) {
                    rl_banner.setVisibility(View.GONE);
                } else {
                    initBannerList();
                }
            }

            @Override
            public void onFinish() {
                // Starts the module request from onFinish rather than onSuccess, so the chain goes
                // on even when the banner response is null or empty.
                _requestRepairModules();
            }

            @Override
            public void onFail(int code) {

            }
        };
        // Banner data comes from ApiImpl, not HostImpl, with logging off.
        ApiImpl.getDeviceBanner(getActivity(), false, callBack);
    }

    /**
     * 构建轮播图
     */
    private void initBannerList() {
        if (bannerList == null || bannerList.size() <= 0) {
            rl_banner.setVisibility(View.VISIBLE);
        } else {
            // Each banner's image URL is copied into a VoBannerInfo for BannerImgAdapter; the
            // banner is tied to this fragment's lifecycle.
            rl_banner.setVisibility(View.VISIBLE);

            List<VoBannerInfo> list = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                VoBannerInfo info = new VoBannerInfo();
                info.setPicUrl(bannerList.get(i).getImageUrl());
                list.add(info);
            }
            BannerImgAdapter adapter = new BannerImgAdapter(getActivity(), list);
            //设置适配器
            view_banner.addBannerLifecycleObserver(this).setAdapter(adapter).setIndicator(new CircleIndicator(getContext()));

            // One indicator column per banner, and the grid width is 10 dp per column: three
            // banners give three columns in 30 dp, converted to pixels.
            gv_indictor.setNumColumns(bannerList.size());
            indictorAdapter = new DeviceIndictorAdapter(getActivity(), bannerList);
            gv_indictor.setAdapter(indictorAdapter);
            gv_indictor.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(getActivity(), 10 * bannerList.size()),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void _requestRepairModules() {
        ApiCallBack<RespRepairList> callBack = new ApiCallBack<RespRepairList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespRepairList data, int code) {

            }

            @Override
            public void onHandJson(String jsonData) {

            }

            @Override
            public void onSuccess(RespRepairList respRepairList) {
                if (respRepairList == null) {
                    return;
                }

                // A null list stops here, leaving whatever adapter the grid already has.
                moduleList = respRepairList.getData();

                if (moduleList == null) {
                    return;
                }
                // The adapter is made once and reused; later refreshes hand it the new list
                // through setData.
                if (repairModuleAdapter == null) {
                    repairModuleAdapter = new RepairModuleAdapter(getActivity(), moduleList);
                    repairModuleAdapter.setListener(onRepairListener);
                } else {
                    repairModuleAdapter.setData(moduleList);
                }
                // setAdapter runs on every success, so the grid reloads even when the same adapter
                // was updated.
                gv_modules.setAdapter(repairModuleAdapter);

            }

            @Override
            public void onFinish() {
                // Common repairs load next, again from onFinish.
                _requestRepairList();
            }

            @Override
            public void onFail(int code) {

            }
        };
        // The special list fills the module grid.
        HostImpl.getRepairList(getActivity(), false,"device_repair_special", token, callBack);
    }

    /**
     * 常见报修请求
     */
    private void _requestRepairList() {
        ApiCallBack<RespRepairList> callBack = new ApiCallBack<RespRepairList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespRepairList data, int code) {

            }

            @Override
            public void onHandJson(String jsonData) {

            }

            @Override
            public void onSuccess(RespRepairList respRepairList) {
                if (respRepairList == null) {
                    return;
                }

                repairList = respRepairList.getData();

                // As with modules, a null list leaves the current adapter in place.
                if (repairList == null) {
                    return;
                }
                if (repairListAdapter == null) {
                    repairListAdapter = new RepairListAdapter(getActivity(), repairList);
                    repairListAdapter.setListener(onRepairListener);
                } else {
                    repairListAdapter.setData(repairList);
                }
                lv_data.setAdapter(repairListAdapter);
            }

            @Override
            public void onFinish() {
                // Ends both refresh states and restores the settings from initPullRefreshView:
                // pull-down on, pull-up and scroll loading off.
                pls_data.onPullUpRefreshComplete();
                pls_data.onPullDownRefreshComplete();
                pls_data.setPullRefreshEnabled(true);
                pls_data.setScrollLoadEnabled(false);
                pls_data.setPullLoadEnabled(false);
            }

            @Override
            public void onFail(int code) {

            }
        };
        // The often list fills the repair list view.
        HostImpl.getRepairList(getActivity(), false,"device_repair_often", token, callBack);
    }



    /**
     * Shared by both adapters; each receives it once, when that adapter is first created.
     */
    private OnRepairListener onRepairListener = new OnRepairListener() {
        @Override
        public void onRepairModlueClick(int pos, VoRepair module) {
            //点击模块
            Intent intent  = new Intent(getActivity(),RepairSubmitActivity.class);
            // The tapped module is sent as extra vo, so VoRepair must be Serializable or
            // Parcelable for putExtra to accept it.
            intent.putExtra("vo",module);
            startActivity(intent);
        }

        @Override
        public void onRepairClick(int pos, VoRepair repair) {
            //点击常规报修
            Intent intent = new Intent(getActivity(), RepairDetailActivity.class);
            // The detail screen gets the tapped repair as vo.
            intent.putExtra("vo", repair);
            // The first module is passed only when the module list holds one; a refresh that
            // returned null data sets moduleList to null.
            if (moduleList != null && !moduleList.isEmpty()) {
                intent.putExtra("repairModule", moduleList.get(0));
            }
            startActivity(intent);
        }
    };

}
