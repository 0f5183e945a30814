/*
 * Renders each invoice request record as a list row with creation time, a status label coloured by
 * status code, paid amount, invoice material name and a nested grid of goods. The grid gets a
 * fresh InvoiceRecordDetailListAdapter built from the first order's detail list. Tapping a grid
 * cell or the row itself both call the listener's onRecordOrderDetail with the row position and
 * record. The listener must therefore be set through setListener before any tap. Rows are reused
 * through a ViewHolder in the tag, so each bind resets the grid and the status colour.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoRecord;
import qn.qianniangy.net.shop.entity.VoRecordDetail;
import qn.qianniangy.net.shop.listener.OnInvoiceOrderListener;

public class InvoiceRecordListAdapter extends BaseAdapter {

    private List<VoRecord> dataList;
    private Context mContext;
    private OnInvoiceOrderListener mListener;

    public InvoiceRecordListAdapter(Context context, List<VoRecord> data) {
        this.mContext = context;
        this.dataList = data;
    }

    /**
     * Swaps the list reference and redraws. A null list would make getCount fail.
     */
    public void setData(List<VoRecord> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnInvoiceOrderListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder = null;
        if (null == view) {
            holder = new ViewHolder();
            // Inflation passes a null root, so the layout's root params are not taken from the
            // parent. Later binds reuse the holder stored in the tag.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_invoice_order_record, null);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.gv_goods = (FullGridView) view.findViewById(R.id.gv_goods);
            holder.tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
            holder.tv_invoice_with = (TextView) view.findViewById(R.id.tv_invoice_with);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VoRecord data = dataList.get(position);
        holder.tv_time.setText(data.getCreateTime());
        holder.tv_status.setText(data.getStatusName());
        // The colour is chosen by exact string match: reject and complete each get their own
        // colour. Any other value, including null, falls to a third colour, so a reused row never
        // keeps the previous record's colour.
        if (data.getStatus() != null && data.getStatus().equals("reject")) {
            holder.tv_status.setTextColor(Color.parseColor("#FF472C"));
        } else if (data.getStatus() != null && data.getStatus().equals("complete")) {
            holder.tv_status.setTextColor(Color.parseColor("#0066FF"));
        } else {
            holder.tv_status.setTextColor(Color.parseColor("#F7B500"));
        }
        holder.tv_order_price.setText(new StringBuilder().append("¥").append(TextTool.doubleToMoney(data.getPayPrice())).toString());
        holder.tv_invoice_with.setText(data.getInvoiceMaterialName());
        // Only orders.get(0) is shown. When there are no orders or no details, the grid is left
        // empty.
        holder.gv_goods.setAdapter(null);
        holder.gv_goods.setOnItemClickListener(null);
        // The adapter and click reset just above run before these checks, so a reused row that
        // showed goods before does not keep them when this record has no orders or details.
        if (data.getOrders() != null && data.getOrders().size() > 0) {
            VoRecordDetail order = data.getOrders().get(0);
            if (order != null && order.getDetail() != null && order.getDetail().size() > 0) {
                // A transparent cache hint and selector stop the grid from drawing its own pressed
                // or cached background behind cells.
                holder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
                holder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // A new detail adapter is built on every bind from the first order's detail list,
                // which the shown constructor stores by reference.
                InvoiceRecordDetailListAdapter adapter = new InvoiceRecordDetailListAdapter(mContext, order.getDetail());
                holder.gv_goods.setAdapter(adapter);
                holder.gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                        // Position and data are final locals captured for this bind. Because
                        // rebinding installs a new listener, a tap always reports the record
                        // currently shown.
                        mListener.onRecordOrderDetail(position, data);
                    }
                });
            }
        }
        // The row click is replaced on every bind and opens the same record detail as a grid cell
        // tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecordOrderDetail(position, data);
            }
        });
        return view;
    }

    static final class ViewHolder {
        public TextView tv_time;
        public TextView tv_status;
        public FullGridView gv_goods;
        public TextView tv_order_price;
        public TextView tv_invoice_with;
    }
}
