/*
 * ListView adapter for picking an invoice header. Each VoInvoiceHead row shows its type name and
 * header name, plus a taxpayer-number line only for the "company" type. The delete view in the
 * shared row layout is hidden. The header whose id equals the one given to setCurrent has its name
 * drawn in red. Row taps go to OnInvoiceHeadListener and do not change the mark themselves.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoInvoiceHead;
import qn.qianniangy.net.shop.listener.OnInvoiceHeadListener;

/**
 * 选择发票抬头列表：一行一个抬头，当前抬头（按 id 比较）标红，点击行回调 onSelectInvoiceHead
 */
public class ChooseInvoiceHeadAdapter extends BaseAdapter {

	private List<VoInvoiceHead> dataList;
	private OnInvoiceHeadListener mListener;
	/**
	 * Matched against rows by id. null leaves every header name in the normal colour.
	 */
	private VoInvoiceHead currentHead;

	public ChooseInvoiceHeadAdapter(Context context, List<VoInvoiceHead> list) {
		this.dataList = list;
	}

	public void setData(List<VoInvoiceHead> list) {
		this.dataList = list;
		this.notifyDataSetChanged();
	}

	public void setListener(OnInvoiceHeadListener listener) {
		this.mListener = listener;
	}

	public void setCurrent(VoInvoiceHead head) {
		this.currentHead = head;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the VoInvoiceHead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_invoice_head,
					null);
			vHolder.tv_head_type = (TextView) convertView.findViewById(R.id.tv_head_type);
			vHolder.tv_headname = (TextView) convertView.findViewById(R.id.tv_headname);
			vHolder.tv_sbh = (TextView) convertView.findViewById(R.id.tv_sbh);
			// The delete view is hidden only when inflating. Recycled rows handed back were
			// inflated here, so theirs is already hidden.
			convertView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		final VoInvoiceHead vo = dataList.get(position);
		vHolder.tv_head_type.setText(vo.getHeadTypeName());
		vHolder.tv_headname.setText(vo.getHeadName());
		// The constant string is compared against the type, so a null type counts as not company.
		// Example: "company" shows "纳税人识别号：" followed by the duty paragraph; any other type hides
		// the line.
		if (vo.getHeadType() != null && vo.getHeadType().equals("company")) {
			vHolder.tv_sbh.setText("纳税人识别号：" + vo.getDutyParagraph());
			vHolder.tv_sbh.setVisibility(View.VISIBLE);
		} else {
			// The text is cleared as well as hidden, so a recycled company row cannot keep showing
			// an old number.
			vHolder.tv_sbh.setText("");
			vHolder.tv_sbh.setVisibility(View.GONE);
		}
		// The null checks mean a missing current header, or one without an id, marks no row.
		boolean current = currentHead != null && currentHead.getId() != null && currentHead.getId().equals(vo.getId());
		// Both colours are set on every bind because recycled rows keep their last text colour.
		vHolder.tv_headname.setTextColor(Color.parseColor(current ? "#FF472C" : "#333333"));

		// Rebound on each bind so the callback gets the position and record of the row shown now.
		// mListener must already be set through setListener.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onSelectInvoiceHead(position, vo);
			}
		});

		return convertView;
	}

	static final class ViewHolder {
		TextView tv_head_type;
		TextView tv_headname;
		TextView tv_sbh;
	}

}
