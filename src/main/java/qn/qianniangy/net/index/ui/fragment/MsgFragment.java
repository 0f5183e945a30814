/*
 * Message tab with a grid of message categories and a list of message flow entries, both filled
 * from one msgIndex response. Tapping an entry in either view sends a mark-read request for its
 * type and opens MsgListActivity. Mark-read and clear-all requests reload the index silently when
 * they succeed, so the views catch up with the server's change.
 */
package qn.qianniangy.net.index.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespMsgIndex;
import qn.qianniangy.net.index.entity.VoMsgIndex;
import qn.qianniangy.net.index.entity.VoMsgTopFlow;
import qn.qianniangy.net.index.listener.OnMsgListener;
import qn.qianniangy.net.index.ui.adapter.MsgFlowAdapter;
import qn.qianniangy.net.index.ui.adapter.MsgTopAdapter;
import qn.qianniangy.net.message.ui.MsgListActivity;

/**
 * 消息tab：顶部分类与消息流，点开一类即标记已读并进入该类消息列表
 */
public class MsgFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance in the process; it turns false after the first
     * refresh that actually sends a request.
     */
    public static boolean isFirst = true;

    private FullGridView gv_msg_top;
    private ListView lv_msg_flow;
    private MsgTopAdapter topAdapter;
    private MsgFlowAdapter flowAdapter;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void handIntent(Bundle bd) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing reloads the index only after a successful response, through
                // NoDataCallBack.
                _requestClearMsg();
            }
        });
        gv_msg_top = view.findViewById(R.id.gv_msg_top);
        topAdapter = new MsgTopAdapter(getActivity(), new ArrayList<>());
        // Both adapters share msgListener, so a category cell and a flow row behave the same when
        // tapped.
        topAdapter.setListener(msgListener);
        gv_msg_top.setAdapter(topAdapter);
        lv_msg_flow = view.findViewById(R.id.lv_msg_flow);
        flowAdapter = new MsgFlowAdapter(getActivity(), new ArrayList<>());
        flowAdapter.setListener(msgListener);
        lv_msg_flow.setAdapter(flowAdapter);
    }

    /**
     * 视图未建好时不请求，isFirst 也保持不变
     */
    public void refresh(boolean showLoading) {
        if (gv_msg_top != null) {
            _requestMsgIndex(showLoading);
            isFirst = false;
        }
    }

    private OnMsgListener msgListener = new OnMsgListener() {
        @Override
        public void onMsgClick(int position, VoMsgTopFlow msg) {
            // The read request and the new screen start together, and the list screen does not
            // wait for the read mark. The type goes to the request as a string, while the intent
            // extra keeps its original type.
            _requestMsgReaded(msg.getType() + "");
            Intent intent = new Intent(getActivity(), MsgListActivity.class);
            intent.putExtra("title", msg.getMsgName());
            intent.putExtra("type", msg.getType());
            startActivity(intent);
        }
    };

    private void _requestMsgIndex(final boolean showLoading) {
        ApiImpl.msgIndex(mContext, false, new ApiCallBack<RespMsgIndex>() {
            @Override
            public void onStart() {
                // Only a caller-requested refresh can show the dialog; reloads after a read or a
                // clear pass false.
                if (showLoading && mContext != null && !mContext.isFinishing()) {
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
                }
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespMsgIndex resp) {
                // A missing body leaves both views unchanged.
                if (resp == null || resp.getData() == null) {
                    return;
                }
                VoMsgIndex data = resp.getData();
                // Null lists become empty, so each adapter always gets a list and clears its old
                // rows.
                topAdapter.setData(data.getTopMsgList() == null ? new ArrayList<>() : data.getTopMsgList());
                flowAdapter.setData(data.getFlowMsgList() == null ? new ArrayList<>() : data.getFlowMsgList());
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandle(RespMsgIndex resp, int errCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    private void _requestMsgReaded(String type) {
        ApiImpl.setMsgReaded(mContext, false, type, new NoDataCallBack());
    }

    private void _requestClearMsg() {
        ApiImpl.clearMsg(mContext, false, new NoDataCallBack());
    }

    /**
     * 标记已读或清空成功后重新拉取角标
     */
    private class NoDataCallBack implements ApiCallBack<RespNoData> {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        /**
         * NoDataCallBack is an inner class so it can call _requestMsgIndex on this fragment. Each
         * success triggers one silent reload, while failures and handled errors trigger nothing.
         */
        @Override
        public void onSuccess(RespNoData resp) {
            _requestMsgIndex(false);
        }

        @Override
        public void onFail(int errCode) {

        }

        @Override
        public void onHandle(RespNoData resp, int errCode) {

        }

        @Override
        public void onHandJson(String json) {

        }

        @Override
        public void onUpProgress(long current, long total, float progress, long speed) {

        }
    }
}
