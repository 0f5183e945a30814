/*
 * Binds products to list rows showing a cover picture, the add time, the category name, the
 * product name, advantages text and a sold-out badge, plus a nested grid of tag icons. Each bind
 * creates a new GoodsNewTagListAdapter for the tag grid, which is empty when the product has no
 * tags. Row taps go to the OnGoodsNewListener given to the constructor, with the row position and
 * product. setData replaces the list and redraws.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoodsNew;
import qn.qianniangy.net.shop.entity.VoGoodsNewTag;
import qn.qianniangy.net.shop.listener.OnGoodsNewListener;

public class GoodsNewListAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoGoodsNew> dataList;
	/**
	 * Given once in the constructor and called on every row tap without a null check, so it must
	 * be non-null.
	 */
	private OnGoodsNewListener mListener;

	public GoodsNewListAdapter(Context mContext, List<VoGoodsNew> dataList, OnGoodsNewListener mListener) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
		this.mListener = mListener;
	}

	public void setData(List<VoGoodsNew> dataList) {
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
		// Only a new row is inflated; reused rows come with their holder in the tag, so all fields
		// below are set again on each call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_goods_new, null);
			viewHolder.gv_tags = (FullGridView) convertView.findViewById(R.id.gv_tags);
			viewHolder.iv_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_pic);
			viewHolder.tv_add_time = (TextView) convertView.findViewById(R.id.tv_add_time);
			viewHolder.tv_advantages = (TextView) convertView.findViewById(R.id.tv_advantages);
			viewHolder.tv_cate_name = (TextView) convertView.findViewById(R.id.tv_cate_name);
			viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			viewHolder.iv_sale_over = (ImageView) convertView.findViewById(R.id.iv_sale_over);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VoGoodsNew vo = dataList.get(position);
		ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_pic, ConfigPrefs.getOssUrl(), vo.getCoverPic());
		viewHolder.tv_add_time.setText(vo.getAddtime());
		viewHolder.tv_cate_name.setText(vo.getCatName());
		viewHolder.tv_goods_name.setText(vo.getGoodsName());
		viewHolder.tv_advantages.setText(vo.getAdvantages());
		// Set both ways on each bind, so a recycled row drops the sold-out badge of an earlier
		// product.
		viewHolder.iv_sale_over.setVisibility(vo.isSaleOver() ? View.VISIBLE : View.GONE);

		List<VoGoodsNewTag> goodsTagList = vo.getGoodsTagList();
		// A product with tags gets an adapter over its own tag list, passed by reference; for
		// example, two tags fill two grid cells.
		if(goodsTagList != null && goodsTagList.size() > 0) {
			viewHolder.gv_tags.setAdapter(new GoodsNewTagListAdapter(mContext, goodsTagList));
		} else {
			// a recycled row must not keep the previous item's tags
			viewHolder.gv_tags.setAdapter(new GoodsNewTagListAdapter(mContext, new ArrayList<VoGoodsNewTag>()));
		}
		// Re-attached on each bind, so the click reports this row's current position and product.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onGoodsClick(position, vo);
			}
		});
		return convertView;
	}

	static final class ViewHolder {
		FullGridView gv_tags;
		SelectableRoundedImageView iv_pic;
		TextView tv_add_time;
		TextView tv_advantages;
		TextView tv_cate_name;
		TextView tv_goods_name;
		ImageView iv_sale_over;
	}

}
