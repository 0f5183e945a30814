/*
 * Shows the user's addresses in a list that only refreshes on pull-down, and handles the row
 * actions the adapter reports through onAddrListener: delete after confirmation, edit, and
 * toggling the default address. Add and edit open AddressEditActivity for a result, and a result
 * code of 1 triggers a fresh pull refresh. Each row action calls the server first; on success it
 * changes dataList locally and pushes it back to the adapter rather than reloading. A title button
 * toggles isEdit, and refreshEvent swaps the bottom buttons to match.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.AddressListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespAddrList;
import qn.qianniangy.net.user.entity.VoAddr;
import qn.qianniangy.net.user.entity.VoAddrList;
import qn.qianniangy.net.user.listener.OnAddrListener;

/**
 * 地址列表
 */
public class AddressActivity extends BaseActivity {
    private static final String TAG = "plugin-user:AddressActivity";
    /*******************************控件***********************************/
    /**
     * 下拉刷新列表
     */
    private PullToRefreshListView pl_data;
    /**
     * 底部按钮
     */
    private Button btn_add, btn_delete;
    /*******************************变量***********************************/
    /**
     * 地址列表
     */
    private List<VoAddr> dataList;
    /**
     * 列表
     */
    private ListView lv_data;
    /**
     * 列表适配器
     */
    private AddressListAdapter adapter;
    /**
     * True while the title button reads 完成 and the delete and select-all controls are visible. It
     * flips on each btn_right click.
     */
    private boolean isEdit = false;
    private TextView tv_select_all;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        setTitle(true, "地址管理");
        initPullRefreshView();
        // Starts a pull-down refresh so the list loads when the screen opens.
        pl_data.doPullRefreshing(true, 200);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_add) {
                Intent addIntent = new Intent(mContext, AddressEditActivity.class);
                // The request code 1 is not checked on return; only the result code decides
                // whether to reload.
                startActivityForResult(addIntent, 1);
            } else if (id == R.id.btn_right) {
                // refreshEvent applies the new isEdit value to the title and bottom buttons.
                isEdit = !isEdit;
                refreshEvent();
                refreshState();
            } else if (id == R.id.btn_delete) {
                BaseToast.showToast(mContext, "批量删除");
            }
        }
    };

    /**
     * 初始化PullRefreshView
     */
    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        pl_data.setPullRefreshEnabled(true);
        // Paging is off: the whole address list comes in one request.
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);

        lv_data = pl_data.getRefreshableView();
        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        // The divider height is given in dp and converted to pixels for the device density.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 10));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);

        //查询底部按钮
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(onClickListener);

        btn_add = (Button) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(onClickListener);

        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(onClickListener);
    }

    private OnAddrListener onAddrListener = new OnAddrListener() {
        @Override
        public void onAddrDelete(final int pos, final VoAddr vo) {
            // Only the confirm button's listener sends the delete; the cancel side passes null.
            BaseDialog.showDialog(mContext, null, "确定要删除吗？", "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _requestAddrDelete(pos, vo);
                }
            }, false);
        }

        @Override
        public void onAddrEdit(int pos, VoAddr vo) {
            Intent editIntent = new Intent(mContext, AddressEditActivity.class);
            // The address reaches the editor as the "vo" extra, so VoAddr must be storable as an
            // Intent extra.
            editIntent.putExtra("vo", vo);
            startActivityForResult(editIntent, 1);
        }

        @Override
        public void onAddrChecked(int pos, VoAddr vo) {
            // Tapping the check goes straight to the server without a confirmation dialog.
            _requestAddrDefault(pos, vo);
        }

        @Override
        public void onAddrItemClick(int pos, VoAddr vo) {

        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Each pull-down reloads the full list.
            _requestAddrList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up loading is turned off above, so if this fires it only resets both
            // indicators.
            pl_data.onPullDownRefreshComplete();
            pl_data.onPullUpRefreshComplete();
        }
    };

    /**
     * 获取地址列表
     */
    private void _requestAddrList() {
        ApiImpl.getAddrList(mContext, false, new ApiCallBack<RespAddrList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespAddrList respAddrList) {
                // A null response or null data leaves the current list and adapter as they are.
                if (respAddrList == null) {
                    return;
                }

                VoAddrList vo = respAddrList.getData();
                if (vo == null) {
                    return;
                }

                //清空数据
                if (dataList != null) {
                    // The old list is emptied in place before the field is pointed at the new one.
                    dataList.clear();
                    dataList = null;
                }

                dataList = vo.getAddrList();
                // A null address list means no addresses, so the list is emptied.
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }

                if (adapter == null) {
                    adapter = new AddressListAdapter(mContext, dataList);
                    // The row listener is attached once, when the adapter is created; later loads
                    // only swap in data.
                    adapter.setListener(onAddrListener);
                    lv_data.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                }
            }

            @Override
            public void onFail(int failCode) {
            }

            @Override
            public void onFinish() {
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
            }

            @Override
            public void onHandle(RespAddrList respAddrList, int whichRequest) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 删除地址
     */
    private void _requestAddrDelete(final int pos, final VoAddr vo) {
        ApiImpl.addrDelete(mContext, false, vo.getId(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                // The loading dialog opened here is closed in onFinish, whatever the outcome.
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespNoData respNoData) {
                // pos is the adapter position from the callback and must still index dataList. The
                // row is removed locally instead of reloading the list.
                dataList.remove(pos);
                adapter.setData(dataList);
                BaseToast.showToast(mContext, "删除成功");
            }

            @Override
            public void onFail(int failCode) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespNoData respNoData, int whichRequest) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 设置默认地址
     */
    private void _requestAddrDefault(final int pos, final VoAddr vo) {
        ApiImpl.setAddrDefault(mContext, false, vo.getId(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespNoData respNoData) {
                //刷新数据
                for (int i = 0; i < dataList.size(); i++) {
                    // Only one address ends up default. The tapped row gets "0" if
                    // vo.isDefaultAddr() was true and "1" otherwise, and every other row gets "0".
                    // Example: with three rows and row 1 not default, the flags become
                    // "0","1","0"; if row 1 reported default, all three become "0".
                    VoAddr addr = dataList.get(i);

                    if (pos == i) {
                        addr.setIsDefault((vo.isDefaultAddr()) ? "0" : "1");
                    } else {
                        addr.setIsDefault("0");
                    }
                    // The same object is written back; setIsDefault has already changed it in
                    // place.
                    dataList.set(i, addr);
                }

                adapter.setData(dataList);
                // vo.isDefaultAddr() is read after the loop, so if vo is the same object as the
                // row at pos, it reflects the new flag.
                BaseToast.showToast(mContext, vo.isDefaultAddr() ? "已设为默认" : "已取消默认");
            }

            @Override
            public void onFail(int failCode) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespNoData respNoData, int whichRequest) {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * Keeps the bottom bar in step with isEdit. Edit mode shows delete and select-all and hides
     * add; normal mode does the reverse. The title button always names the action that leaves the
     * current mode.
     */
    private void refreshEvent() {
        if (isEdit) {
            btn_right.setText("完成");
            btn_delete.setVisibility(View.VISIBLE);
            tv_select_all.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
        } else {
            btn_right.setText("编辑");
            btn_delete.setVisibility(View.GONE);
            tv_select_all.setVisibility(View.GONE);
            btn_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads the list, whatever the request code; any other result leaves
        // the list as it is.
        if (resultCode == 1) {
            pl_data.doPullRefreshing(true, 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause on every pause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    private void refreshState() {

    }
}
