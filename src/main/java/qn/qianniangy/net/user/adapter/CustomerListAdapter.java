/*
 * Lists saved customers with their name, phone and a region line. A tap on any row goes to the
 * OnCustomerListener's edit callback with the row's position and customer. The list must be
 * non-null because getCount reads its size, and setListener must be called before a row is tapped.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoCustomer;
import qn.qianniangy.net.user.listener.OnCustomerListener;

public class CustomerListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoCustomer> dataList;
    private OnCustomerListener mListener;

    public CustomerListAdapter(Context context, List<VoCustomer> mDataList) {
        mContext = context;
        dataList = mDataList;
    }

    public void setListener(OnCustomerListener mListener) {
        this.mListener = mListener;
    }

    public void setData(List<VoCustomer> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the position itself rather than the VoCustomer.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_my_customer, null);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
            viewHolder.tv_address = (TextView) view.findViewById(R.id.tv_address);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final VoCustomer vo = dataList.get(position);
        viewHolder.tv_name.setText("姓名：" + vo.getUsername());
        viewHolder.tv_mobile.setText("电话：" + vo.getMobile());
        // Address, office and area are joined with no separator. For example, parts "A", "B" and
        // "C" give "地区：ABC", and a null part appears as the text null.
        viewHolder.tv_address.setText("地区：" + vo.getAddress() + vo.getOffice() + vo.getArea());

        // Reattached on each bind so a reused row reports its current position and customer.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCustomerEditClick(position,vo);
            }
        });

        return view;
    }

    static final class ViewHolder {
        TextView tv_name;
        TextView tv_mobile;
        TextView tv_address;
    }
}
