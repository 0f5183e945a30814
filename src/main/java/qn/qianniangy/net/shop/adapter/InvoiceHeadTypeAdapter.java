/*
 * Draws the invoice header type choices as buttons and highlights the one that matches the current
 * selection. The owner calls setCurrent with the chosen VoInvoiceType, which triggers a redraw.
 * Each button then compares its item's type with currentType's type and uses the red style on a
 * match and the gray style otherwise. Taps go to OnHeadTypeListener.onSelectInvoiceType, and the
 * adapter does not change currentType on a tap, so the highlight moves only when the owner calls
 * setCurrent.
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
import qn.qianniangy.net.shop.entity.VoInvoiceType;
import qn.qianniangy.net.shop.listener.OnHeadTypeListener;

public class InvoiceHeadTypeAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoInvoiceType> dataList;
	private OnHeadTypeListener mListener;
	/**
	 * Null until setCurrent is called; while it is null, every button is drawn gray.
	 */
	private VoInvoiceType currentType;

	public InvoiceHeadTypeAdapter(Context context, List<VoInvoiceType> list) {
		this.mContext = context;
		this.dataList = list;
	}

	public void setCurrent(VoInvoiceType currentType) {
		this.currentType = currentType;
		this.notifyDataSetChanged();
	}
	
	public void setListener(OnHeadTypeListener listener) {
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_invoice_head_type,
					null);
			vHolder.tv_invoice_head_type = (TextView) convertView.findViewById(R.id.tv_invoice_head_type);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		final VoInvoiceType vo = dataList.get(position);
		vHolder.tv_invoice_head_type.setText(vo.getTypeName());

		// Every branch sets both the text color and the background, since a recycled button may
		// still carry the red style from an earlier bind.
		if (currentType == null) {
			vHolder.tv_invoice_head_type.setTextColor(Color.parseColor("#666666"));
			vHolder.tv_invoice_head_type.setBackgroundResource(R.drawable.bg_head_type_btn_gray);
		} else {
			// Matching uses equality of the getType() strings rather than object identity, so a
			// currentType from another list still highlights the right button;
			// currentType.getType() must be non-null here.
			if (currentType.getType().equals(vo.getType())) {
				vHolder.tv_invoice_head_type.setTextColor(Color.parseColor("#FF472C"));
				vHolder.tv_invoice_head_type.setBackgroundResource(R.drawable.bg_head_type_btn_red);
			} else {
				vHolder.tv_invoice_head_type.setTextColor(Color.parseColor("#666666"));
				vHolder.tv_invoice_head_type.setBackgroundResource(R.drawable.bg_head_type_btn_gray);
			}
		}
		
		// The listener sits on the text view rather than the row and is rebound on each bind, so
		// it reports this button's position and item.
		vHolder.tv_invoice_head_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onSelectInvoiceType(position, vo);
			}
		});
		
		return convertView;
	}

	static final class ViewHolder {
		TextView tv_invoice_head_type;
	}

}
