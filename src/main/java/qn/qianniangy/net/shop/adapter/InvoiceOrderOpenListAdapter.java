/*
 * Lists orders for which an invoice can be opened. Each row shows the order's total price and a
 * nested grid of its goods, and that grid gets a fresh InvoiceOrderOpenDetailListAdapter on every
 * bind. The row's top bar is hidden on every bind. Tapping the apply text calls onApplyOpen, and
 * tapping elsewhere on the row calls onOpenOrderDetail on the OnInvoiceOrderListener, each with
 * the row's position and order. setListener must run before either tap.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoInvoiceOrder;
import qn.qianniangy.net.shop.listener.OnInvoiceOrderListener;

public class InvoiceOrderOpenListAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoInvoiceOrder> dataList;
	private OnInvoiceOrderListener mListener;

	public InvoiceOrderOpenListAdapter(Context context, List<VoInvoiceOrder> list) {
		this.mContext = context;
		this.dataList = list;
	}

	public void setData(List<VoInvoiceOrder> list) {
		this.dataList = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_invoice_order_open,
					null);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			vh.gv_goods = (FullGridView) convertView.findViewById(R.id.gv_goods);
			vh.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			vh.tv_invoice_apply = (TextView) convertView.findViewById(R.id.tv_invoice_apply);
			vh.ll_order_top = (RelativeLayout) convertView.findViewById(R.id.ll_order_top);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final VoInvoiceOrder vo = dataList.get(position);
		// The top bar is hidden on every bind, so no row shows it, recycled or not.
		vh.ll_order_top.setVisibility(View.GONE);
		// The total is formatted by TextTool.doubleToMoney and shown after a ¥ sign.
		vh.tv_order_price.setText("¥" + TextTool.doubleToMoney(vo.getTotalPrice()));

		// A new nested adapter is built on each bind; with a null detail list the recycled grid
		// is cleared of the previous order's goods.
		if (vo.getDetail() != null) {
			// A transparent cache hint and selector mean the nested grid draws no background of
			// its own while scrolling or when a goods cell is pressed.
			vh.gv_goods.setCacheColorHint(Color.TRANSPARENT);
			vh.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
			InvoiceOrderOpenDetailListAdapter invoiceOrderOpenDetailListAdapter = new InvoiceOrderOpenDetailListAdapter(
					mContext, vo.getDetail());
			vh.gv_goods.setAdapter(invoiceOrderOpenDetailListAdapter);
		} else {
			vh.gv_goods.setAdapter(null);
		}

		// The apply text has its own listener, so a tap on it is handled there and goes to
		// onApplyOpen rather than to the row's detail handler.
		vh.tv_invoice_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onApplyOpen(position, vo);
			}
		});

		// The row listener is rebound on each bind, so the captured position and vo match the
		// order this recycled row now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onOpenOrderDetail(position, vo);
			}
		});

		return convertView;
	}

	static final class ViewHolder {
		TextView tv_time;
		TextView tv_status;
		FullGridView gv_goods;
		TextView tv_order_price;
		TextView tv_invoice_apply;
		RelativeLayout ll_order_top;
	}

}
