/*
 * Binds the goods lines of one invoice order into a grid. Each cell shows the goods picture, the
 * name, the price with a ¥ prefix, the quantity as "x" followed by the number, and a comma-joined
 * attribute summary. InvoiceOrderOpenListAdapter creates one of these for each order row it binds
 * and hands it that order's detail list. The cells are rebuilt from the item on every bind, so no
 * value carries over between recycled cells.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoInvoiceOrderDetail;
import qn.qianniangy.net.shop.entity.VoMchGoodsAttr;
import qn.qianniangy.net.shop.listener.OnInvoiceHeadListener;

public class InvoiceOrderOpenDetailListAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoInvoiceOrderDetail> dataList;
	private OnInvoiceHeadListener mListener;

	public InvoiceOrderOpenDetailListAdapter(Context context, List<VoInvoiceOrderDetail> list) {
		this.mContext = context;
		this.dataList = list;
	}

	public void setData(List<VoInvoiceOrderDetail> list) {
		this.dataList = list;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_invoice_goods, null);
			vh.iv_goods = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_goods);
			vh.tv_goods = (TextView) convertView.findViewById(R.id.tv_goods);
			vh.tv_attr = (TextView) convertView.findViewById(R.id.tv_attr);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		VoInvoiceOrderDetail vo = dataList.get(position);

		// The picture is requested on every bind, with the path passed alongside the OSS base URL
		// from ConfigPrefs.
		ImageProcessTool.loadRemoteImage(mContext, vh.iv_goods, ConfigPrefs.getOssUrl(), vo.getPic());
		// Without goods, the name and price are cleared so a recycled row does not keep old
		// values.
		if (vo.getGoods() != null) {
			vh.tv_goods.setText(vo.getGoods().getName());
			// The price is formatted by TextTool.doubleToMoney, and the ¥ sign is prepended to
			// that result.
			vh.tv_price.setText("¥" + TextTool.doubleToMoney(vo.getGoods().getPrice()));
		} else {
			vh.tv_goods.setText("");
			vh.tv_price.setText("");
		}
		// The quantity is appended as it is, so a num of 3 shows "x3".
		vh.tv_num.setText("x" + vo.getNum());
		
		List<VoMchGoodsAttr> attrs = vo.getAttr();
		// With a null attr list the tv_attr text is cleared so a recycled row does not keep old
		// attributes.
		if (attrs != null) {
			// Each attribute becomes "group:name", and the pairs are joined by commas; for
			// example, groups Color/Red and Size/L give "Color:Red,Size:L", and an empty list
			// leaves "" so the view is cleared.
			String attr = "";
			for (int i = 0; i < attrs.size(); i++) {
				VoMchGoodsAttr attrvo = attrs.get(i);
				String groupName = attrvo.getAttrGroupName();
				String name = attrvo.getAttrName();
				// Every pair contains ":", so the string is empty only before the first pair,
				// which means only the first pair is written without a leading comma.
				if (TextUtils.isEmpty(attr)) {
					attr = groupName + ":" + name;
				}else{
					attr = attr + "," + groupName + ":" + name;
				}
			}
			vh.tv_attr.setText(attr);
		} else {
			vh.tv_attr.setText("");
		}

		return convertView;
	}

	static final class ViewHolder {
		SelectableRoundedImageView iv_goods;
		TextView tv_goods;
		TextView tv_attr;
		TextView tv_price;
		TextView tv_num;
	}

}
