/*
 * Lists saved invoice headers, showing each header's type name and header name. A taxpayer ID line
 * appears only for headers whose type is "company". A tap on the row asks the
 * OnInvoiceHeadListener to edit that header, and a tap on the delete text asks it to delete that
 * header; both calls pass the row's position and item. setData replaces the list and redraws, and
 * setListener has to run before any tap reaches a row.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoInvoiceHead;
import qn.qianniangy.net.shop.listener.OnInvoiceHeadListener;

public class InvoiceHeadListAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoInvoiceHead> dataList;
	private OnInvoiceHeadListener mListener;

	public InvoiceHeadListAdapter(Context context, List<VoInvoiceHead> list) {
		this.mContext = context;
		this.dataList = list;
	}

	public void setData(List<VoInvoiceHead> list) {
		this.dataList = list;
		this.notifyDataSetChanged();
	}

	public void setListener(OnInvoiceHeadListener listener) {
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
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_invoice_head,
					null);
			vHolder.tv_head_type = (TextView) convertView.findViewById(R.id.tv_head_type);
			vHolder.tv_headname = (TextView) convertView.findViewById(R.id.tv_headname);
			vHolder.tv_sbh = (TextView) convertView.findViewById(R.id.tv_sbh);
			vHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		final VoInvoiceHead vo = dataList.get(position);
		vHolder.tv_head_type.setText(vo.getHeadTypeName());
		vHolder.tv_headname.setText(vo.getHeadName());
		// The null check runs first, so a header with no type falls into the hidden branch instead
		// of throwing. For example, headType "company" with dutyParagraph X shows "纳税人识别号：X",
		// while any other value hides the line.
		if (vo.getHeadType() != null && vo.getHeadType().equals("company")) {
			vHolder.tv_sbh.setText("纳税人识别号：" + vo.getDutyParagraph());
			vHolder.tv_sbh.setVisibility(View.VISIBLE);
		} else {
			// The line is cleared and hidden because rows are recycled; a row that last showed a
			// company header would otherwise keep its ID line for the next header.
			vHolder.tv_sbh.setText("");
			vHolder.tv_sbh.setVisibility(View.GONE);
		}
		
		// Both listeners are rebound in every getView, so the captured position and vo always
		// match the header the row now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onInvoiceHeadEdit(position, vo);
			}
		});
		
		vHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onInvoiceHeadDelete(position, vo);
			}
		});
		
		return convertView;
	}

	static final class ViewHolder {
		TextView tv_head_type;
		TextView tv_headname;
		TextView tv_sbh;
		TextView tv_delete;
	}

}
