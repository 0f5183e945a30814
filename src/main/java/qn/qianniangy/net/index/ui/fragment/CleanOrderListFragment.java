/*
 * Lists cleaning service orders of one type in a pull-to-refresh, load-more list. Both gestures go
 * through _requestOrderList using the shared page counter: onRefresh resets it to 1 and onLoadMore
 * raises it. The callback then replaces or appends rows, shows an empty view, or marks the end of
 * data. A refresh also starts from initView, on resume, when the tab turns visible while the
 * inherited load flag is set, and when a CleanEvent of type 1 is posted. Row buttons open an image
 * preview or the completion screen for that order.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.CleanEvent;
import qn.qianniangy.net.index.entity.CleanWorkList;
import qn.qianniangy.net.index.ui.CleanWorkCompleteActivity;
import qn.qianniangy.net.index.ui.adapter.CleanOrderListAdapter;
import qn.qianniangy.net.sub.EmptyView;

public class CleanOrderListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout srlFinanceRecord;
    private RecyclerView rlvFinanceRecord;
    private CleanOrderListAdapter adapter;
    /**
     * Holds the page of the latest request. A value of 1 means a successful reply replaces the
     * rows, and higher values append to them.
     */
    private int page = 1;
    /**
     * Sent unchanged to cleanServiceOrder with each request.
     */
    private int type;

    public CleanOrderListFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_work_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registering here pairs with unregister in onDestroy. Without it, onGoodActionEvent would
        // never receive CleanEvent posts.
        EventBus.getDefault().register(this);
        srlFinanceRecord = (SmartRefreshLayout) view.findViewById(R.id.srl_finance_record);
        rlvFinanceRecord = (RecyclerView) view.findViewById(R.id.rlv_finance_record);
        adapter = new CleanOrderListAdapter();
        rlvFinanceRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFinanceRecord.setAdapter(adapter);

        srlFinanceRecord.setEnableScrollContentWhenLoaded(true);
        // Load-more stays off while the rows do not fill the screen. The content is disabled
        // during refresh and loading, so a row tap cannot land on a list that is being replaced.
        srlFinanceRecord.setEnableLoadMoreWhenContentNotFull(false);
        srlFinanceRecord.setDisableContentWhenRefresh(true);
        srlFinanceRecord.setDisableContentWhenLoading(true);
        srlFinanceRecord.setOnRefreshLoadMoreListener(this);
        // The first load is triggered as soon as the listener is attached.
        onRefresh(srlFinanceRecord);

        // Only these two child views raise item clicks, so the else branch below is reached only
        // from tv_clean_order_list_wc.
        adapter.addChildClickViewIds(R.id.tv_clean_order_list_wc,R.id.tv_clean_order_list_cktp);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId()==R.id.tv_clean_order_list_cktp){
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    // The preview starts at index 0 of the tapped row's image list, with
                    // ConfigPrefs.getOssUrl() passed as ossUrl.
                    intent.putStringArrayListExtra("urls", CleanOrderListFragment.this.adapter.getData().get(position).getImages_arr());
                    intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    intent.putExtra("currentPosition", 0);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, CleanWorkCompleteActivity.class);
                    intent.putExtra("order_id",CleanOrderListFragment.this.adapter.getData().get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume once the inherited load flag is set, so returning from the
        // completion screen shows current rows.
        if (load) {
            onRefresh(srlFinanceRecord);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab that becomes visible reloads from page 1 under the same load condition.
        if (isVisibleToUser && load) {
            onRefresh(srlFinanceRecord);
        }
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback replace the rows instead of appending.
        page = 1;
        _requestOrderList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, and a failed load-more lowers it again, so the
        // next attempt asks for the same page.
        ++page;
        _requestOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void _requestOrderList() {
        // Keeps the page this request was sent for, so that the callbacks can spot a reply that
        // has gone stale. For example, a load-more sets page to 2 and a refresh then sets it back
        // to 1. The late reply for page 2 finds 2 != 1 and adds nothing.
        final int requestPage = page;
        ApiImpl.cleanServiceOrder(mContext, true, type, requestPage, new ApiCallBack<CleanWorkList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                // One request serves both gestures, so both the refresh indicator and the
                // load-more indicator are ended here.
                BaseDialog.dismissDialog();
                srlFinanceRecord.finishRefresh();
                srlFinanceRecord.finishLoadMore();
            }

            @Override
            public void onSuccess(@Nullable CleanWorkList entity) {
                BaseDialog.dismissDialog();
                if (requestPage != page) {
                    return;
                }
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                    List<CleanWorkList.DataBean> list = entity.getData();
                    if (page == 1) {
                        adapter.setNewInstance(list);
                    } else {
                        adapter.addData(list);
                    }
                    // Fewer than 10 rows is taken as the last page. Page 2 returning 7 rows shows
                    // the no-more footer, while 10 rows re-enables load-more.
                    if (list.size() < 10) {
                        srlFinanceRecord.finishLoadMoreWithNoMoreData();
                    } else {
                        srlFinanceRecord.resetNoMoreData();
                    }
                } else {
                    // An empty first page clears the rows and shows the empty view. An empty later
                    // page only marks the end and keeps the rows already shown.
                    if (page == 1) {
                        EmptyView emptyView = new EmptyView(mContext);
                        emptyView.setBackColor(ContextCompat.getColor(mContext, R.color.white));
                        emptyView.setEmptyPic(R.drawable.empty_ic_record);
                        emptyView.setEmptyText("暂无记录");
                        adapter.setNewInstance(null);
                        adapter.setEmptyView(emptyView);
                    } else {
                        srlFinanceRecord.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(int errCode) {
                BaseDialog.dismissDialog();
                // The page is rolled back only when this reply is for the current page and that
                // page is above 1. A failed first page leaves page at 1.
                if (requestPage == page && page > 1) {
                    page--;
                }
            }

            @Override
            public void onHandJson(@Nullable String json) {

            }

            @Override
            public void onHandle(@Nullable CleanWorkList entity, int requestId) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodActionEvent(CleanEvent event) {
        // Only type 1 events reload this list, and onRefresh starts that reload from page 1.
        if (event.getType() == 1) {
            onRefresh(srlFinanceRecord);
        }
    }
}
