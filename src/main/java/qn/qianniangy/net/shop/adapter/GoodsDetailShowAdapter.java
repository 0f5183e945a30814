/*
 * Shows a product's media files as grid cells, loading each picture with the OSS base URL and
 * showing a play icon over videos. getView reuses inflated cells through a ViewHolder tag, and
 * setData swaps the list and redraws.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoodsShowFile;

/**
 *
 * 功能描述：商品媒资
 *
 */
public class GoodsDetailShowAdapter extends BaseAdapter {

	/**
	 * Shared across calls and reassigned at the start of each getView, so it only holds the cell
	 * being bound at that moment.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private List<VoGoodsShowFile> dataList;

	public GoodsDetailShowAdapter(Context mContext, List<VoGoodsShowFile> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
	}

	public void setData(List<VoGoodsShowFile> dataList) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_goods_show_pic, null);
			viewHolder.iv_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_pic);
			viewHolder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		VoGoodsShowFile vo = dataList.get(position);
		// Both branches set the play icon's visibility, so a recycled cell takes the icon state of
		// the current item.
		if(vo.isVideo()){
			String url = vo.getUrl();
			// A relative video path becomes a full address by prepending the OSS base URL; for
			// example, v/1.mp4 becomes the base followed by v/1.mp4, while URLs starting with http
			// or HTTP pass through unchanged.
			if (!url.startsWith("http") && !url.startsWith("HTTP")) {
				url = ConfigPrefs.getOssUrl() + url;
			}
			ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_pic, ConfigPrefs.getOssUrl(), url);
			viewHolder.iv_play.setVisibility(View.VISIBLE);
		}else{
			// Pictures pass the stored URL unchanged, together with the OSS base.
			ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_pic, ConfigPrefs.getOssUrl(), vo.getUrl());
			viewHolder.iv_play.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		SelectableRoundedImageView iv_pic;
		ImageView iv_play;
	}

}
