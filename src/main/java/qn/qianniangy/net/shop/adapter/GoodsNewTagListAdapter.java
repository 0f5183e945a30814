/*
 * Fills a tag grid with one cell per tag; each cell shows the tag image, loaded through ImageTool
 * with the OSS base URL, and the tag text. GoodsNewListAdapter creates one instance per bound
 * product row, and setData can swap the list and redraw in place.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoodsNewTag;

public class GoodsNewTagListAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoGoodsNewTag> dataList;

	public GoodsNewTagListAdapter(Context mContext, List<VoGoodsNewTag> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
	}

	public void setData(List<VoGoodsNewTag> dataList) {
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
		// Cells are inflated once and their two child views cached in the tag, so recycled cells
		// skip the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_goods_new_tag, null);
			viewHolder.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
			viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VoGoodsNewTag vo = dataList.get(position);
		// Both the image and the text are set on every bind, so a recycled cell shows only the
		// current tag.
		ImageTool.loadRemoteImage(mContext, viewHolder.iv_tag, ConfigPrefs.getOssUrl(), vo.getGoodsTagImg());
		viewHolder.tv_tag.setText(vo.getGoodsTag());
		return convertView;
	}

	static final class ViewHolder {
		ImageView iv_tag;
		TextView tv_tag;
	}

}
