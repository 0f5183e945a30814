/*
 * Builds a list screen: initView wires the header and list, then starts the paged order request;
 * each successful page adds one row per new person and asks for the next page until enough orders
 * have been counted, and the onFinish of each request shows or hides the empty text.
 */
package qn.qianniangy.net.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.network.api.ApiCallBack;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.ChatActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.api.HostImpl;
import qn.qianniangy.net.device.entity.VoPersonAttr;
import qn.qianniangy.net.entity.RespOrderList;
import qn.qianniangy.net.entity.VoDeviceOrder;
import qn.qianniangy.net.entity.VoDeviceOrderList;

/**
 * Messages tab of the repair screen. No IM conversation list is kept in the app, so the list holds
 * the service staff of the user's orders in service (status "5", the orders whose detail offers a
 * chat), one row per person; a tap opens the chat with the person's IM account "user_" + id.
 */
public class ImFragment extends BaseFragment {

    private ListView lv_data;
    private TextView tv_nodata;
    /**
     * dataList and titleList grow together, so a list position indexes the same person in both;
     * idList only records which IM ids are already present.
     */
    private List<ConversationInfo> dataList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Counts every order received so far, including those skipped for having no person or a
     * repeated one, since paging compares it with the server's order count.
     */
    private int loadCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_im;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle bundle) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("消息");
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_nodata = view.findViewById(R.id.tv_nodata);
        lv_data = view.findViewById(R.id.lv_data);
        // The adapter wraps titleList itself, so adding titles and calling notifyDataSetChanged
        // refreshes the rows without a new adapter.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titleList);
        lv_data.setAdapter(adapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The tapped position selects the ConversationInfo that was added in the same step
                // as its title.
                intent.putExtra("vo", dataList.get(position));
                startActivity(intent);
            }
        });
        _requestOrderList(1);
    }

    /**
     * Loads the orders in service page by page until the server's row count is reached.
     */
    private void _requestOrderList(final int page) {
        HostImpl.getOrderList(getActivity(), false, "5", "", page, "", "", new ApiCallBack<RespOrderList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Runs after each page, so the empty text is updated once per request and
                // disappears as soon as one person is listed.
                tv_nodata.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespOrderList resp, int code) {
            }

            @Override
            public void onSuccess(RespOrderList resp) {
                // A missing body or list ends paging here, because the next page is only requested
                // further down.
                if (resp == null || resp.getData() == null) {
                    return;
                }
                VoDeviceOrderList vo = resp.getData();
                List<VoDeviceOrder> list = vo.getList();
                if (list == null) {
                    return;
                }
                for (VoDeviceOrder order : list) {
                    VoPersonAttr person = order.getPersonArr();
                    // Orders without staff are skipped, and a person already listed from an
                    // earlier order or page is added only once.
                    if (person == null || idList.contains("user_" + person.getId())) {
                        continue;
                    }
                    ConversationInfo info = new ConversationInfo();
                    info.setId("user_" + person.getId());
                    idList.add(info.getId());
                    info.setTitle(person.getUsername());
                    dataList.add(info);
                    titleList.add(person.getUsername());
                }
                adapter.notifyDataSetChanged();
                loadCount += list.size();
                int rowCount = vo.getRowCount() != null ? vo.getRowCount() : 0;
                // Stops on an empty page or when the count is reached; for example, with a row
                // count of 25 and pages of 10, pages 1 and 2 leave 10 and 20 below 25, page 3
                // brings the count to 30 and no fourth request is made. A missing row count counts
                // as 0, so no further page follows.
                if (list.size() > 0 && loadCount < rowCount) {
                    _requestOrderList(page + 1);
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
}
