/*
 * Lists the user's cleaning work orders for one status in a pull-to-refresh, load-more list.
 * onRefresh and onLoadMore set the shared page counter and call _requestOrderList. Its callback
 * replaces the rows on page 1, appends them on later pages, shows an empty view, or marks the end
 * of data. A refresh starts from initView and whenever the tab turns visible while the inherited
 * load flag is set. Tapping a row's evaluate view opens CleanEvaluateActivity, and a CleanEvent of
 * type 0 then marks the matching rows as commented in place.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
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
import qn.qianniangy.net.index.ui.CleanEvaluateActivity;
import qn.qianniangy.net.index.ui.adapter.CleanWorkListAdapter;
import qn.qianniangy.net.sub.EmptyView;

public class CleanWorkListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout srlFinanceRecord;
    private RecyclerView rlvFinanceRecord;
    private CleanWorkListAdapter adapter;
    /**
     * Holds the page of the latest request. A value of 1 means replace the rows, and higher values
     * append.
     */
    private int page = 1;
    //全部：-1 待受理：0 服务中：1 已完成：2
    private int type;

    public CleanWorkListFragment(int type) {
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
        // Registration pairs with unregister in onDestroy and is needed for onGoodActionEvent to
        // receive events.
        EventBus.getDefault().register(this);
        srlFinanceRecord = (SmartRefreshLayout) view.findViewById(R.id.srl_finance_record);
        rlvFinanceRecord = (RecyclerView) view.findViewById(R.id.rlv_finance_record);
        adapter = new CleanWorkListAdapter();
        rlvFinanceRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFinanceRecord.setAdapter(adapter);

        srlFinanceRecord.setEnableScrollContentWhenLoaded(true);
        srlFinanceRecord.setEnableLoadMoreWhenContentNotFull(false);
        // The content is disabled while refreshing or loading, so a tap cannot hit rows that are
        // being replaced.
        srlFinanceRecord.setDisableContentWhenRefresh(true);
        srlFinanceRecord.setDisableContentWhenLoading(true);
        srlFinanceRecord.setOnRefreshLoadMoreListener(this);
        onRefresh(srlFinanceRecord);
        // Only tv_clean_list_pj raises child clicks, so the listener opens the evaluate screen
        // without checking the view id.
        adapter.addChildClickViewIds(R.id.tv_clean_list_pj);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mContext, CleanEvaluateActivity.class);
                intent.putExtra("order_id",CleanWorkListFragment.this.adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab that becomes visible reloads from page 1 once the load flag is set.
        if (isVisibleToUser && load) {
            onRefresh(srlFinanceRecord);
        }
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        _requestOrderList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, and a failed load-more lowers it again.
        ++page;
        _requestOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void _requestOrderList() {
        // The callbacks read page at the moment they run, not the value this request was sent
        // with. Replace-or-append is therefore decided by whatever page holds when the reply
        // arrives.
        ApiImpl.cleanMyOrder(mContext, true, type, page, new ApiCallBack<CleanWorkList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                srlFinanceRecord.finishRefresh();
                srlFinanceRecord.finishLoadMore();
            }

            @Override
            public void onSuccess(@Nullable CleanWorkList entity) {
                BaseDialog.dismissDialog();
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                    List<CleanWorkList.DataBean> list = entity.getData();
                    // Page 1 replaces the adapter's list, and any later page appends to it.
                    if (page == 1) {
                        adapter.setNewInstance(list);
                    } else {
                        adapter.addData(list);
                    }
                    // Fewer than 10 rows is treated as the last page. For example, 4 rows shows
                    // the no-more footer, while 10 rows keeps load-more enabled.
                    if (list.size() < 10) {
                        srlFinanceRecord.finishLoadMoreWithNoMoreData();
                    } else {
                        srlFinanceRecord.resetNoMoreData();
                    }
                } else {
                    // An empty first page clears the rows and shows the empty view. An empty later
                    // page only ends load-more.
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
                // Any failure while page is above 1 lowers it by one. A failed refresh stays at 1.
                if (page > 1) {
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
        // Type 0 updates rows in place instead of reloading. Each row whose id equals the event id
        // gets iscomm set to "1", and only that position is redrawn, so the loaded pages and
        // scroll position are kept. If no row matches, nothing changes.
        if (event.getType() == 0) {
              for (int i=0;i<adapter.getData().size();i++){
                  if (TextUtils.equals(adapter.getData().get(i).getId(),event.getId())){
                      adapter.getData().get(i).setIscomm("1");
                      adapter.notifyItemChanged(i);
                  }
              }
        }
    }
}
