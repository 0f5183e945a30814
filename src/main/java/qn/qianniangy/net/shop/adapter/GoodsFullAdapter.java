/*
 * Binds products to list rows that show the cover picture, the name and a ¥-prefixed price. A row
 * tap is forwarded to the OnGoodsFullListener with the row's position and product. The listener is
 * supplied through setListener rather than the constructor, so it must be set before rows can be
 * tapped. Rows are recycled through a ViewHolder tag and rebound on every getView call.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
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
import qn.qianniangy.net.shop.entity.VoGoodsFull;
import qn.qianniangy.net.shop.listener.OnGoodsFullListener;

/**
 *
 * 功能描述：商品adapter
 *
 */
public class GoodsFullAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoGoodsFull> dataList;
	/**
	 * Null until setListener is called; the row click handler calls it without a check.
	 */
	private OnGoodsFullListener mListener;

	public GoodsFullAdapter(Context mContext, List<VoGoodsFull> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
	}

	public void setListener(OnGoodsFullListener mListener){
		this.mListener = mListener;
	}

	public void setData(List<VoGoodsFull> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_goods_full, null);
			viewHolder.iv_goods = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_goods);
			viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VoGoodsFull fullVo = dataList.get(position);
		viewHolder.tv_goods_name.setText(fullVo.getName());
		// doubleToMoney formats the price, and the ¥ sign is added in front of it here.
		viewHolder.tv_price.setText("¥" + TextTool.doubleToMoney(fullVo.getPrice()));
		ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_goods, ConfigPrefs.getOssUrl(), fullVo.getCoverPic());
		// A new listener is attached on each bind, so a recycled row captures the current position
		// and product rather than those it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onGoodsDetail(position, fullVo);
			}
		});
		return convertView;
	}

	static final class ViewHolder {
		SelectableRoundedImageView iv_goods;
		TextView tv_goods_name;
		TextView tv_price;
	}

}
