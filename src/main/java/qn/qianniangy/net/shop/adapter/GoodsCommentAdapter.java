/*
 * Binds each comment in dataList to a list row showing nickname, time, text and avatar, plus a
 * nested grid of media thumbnails. For each row, getView builds a fresh GoodsCommentMediaAdapter
 * over at most the first four media items. When the comment has more than four, it also passes a
 * "+N" label, which that adapter draws on its fourth cell. A tap on a thumbnail goes to the
 * OnCommentListener with the grid position and the comment's full media list. setData swaps the
 * list and asks the list view to redraw.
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

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoComment;
import qn.qianniangy.net.shop.entity.VoCommentMedia;
import qn.qianniangy.net.shop.listener.OnCommentListener;

/**
 * 
 * 功能描述：评论适配器
 */
public class GoodsCommentAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoComment> dataList;
	/**
	 * Receives thumbnail taps and is called directly from the click handler with no null check, so
	 * it must be non-null whenever a comment with media can be tapped.
	 */
	private OnCommentListener mListener;

	public GoodsCommentAdapter(Context mContext, List<VoComment> dataList, OnCommentListener mListener) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
		this.mListener = mListener;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, then triggers a redraw so the
	 * new rows are bound.
	 */
	public void setData(List<VoComment> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * Returns the position itself rather than the VoComment, so getItem gives no access to the
	 * comment object.
	 */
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
		// Rows are recycled: only a missing convertView is inflated, with its child views cached
		// in a ViewHolder tag. A reused view returns the cached holder, so every field below must
		// be set on each call.
		ViewHolder viewHolder = null;
		final VoComment vo = dataList.get(position);
		final List<VoCommentMedia> picList = vo.getMediaList();
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_appraise, null);
			viewHolder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_appraise = (TextView) convertView.findViewById(R.id.tv_appraise);
			viewHolder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.gv_media = (FullGridView) convertView.findViewById(R.id.gv_media);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with an empty string turns whatever the getters return into text for
		// setText.
		viewHolder.tv_nickname.setText(vo.getNickname() + "");
		viewHolder.tv_time.setText(vo.getAddtime() + "");
		viewHolder.tv_appraise.setText(vo.getContent() + "");
		ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_avatar, ConfigPrefs.getOssUrl(), vo.getAvatarUrl());

		// A transparent cache hint and selector hide the grid's default highlight while a
		// thumbnail is pressed or scrolled.
		viewHolder.gv_media.setCacheColorHint(Color.TRANSPARENT);
		viewHolder.gv_media.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if (picList != null && picList.size() > 0) {
			// Copies at most the first four media items; for example, seven items give a list
			// holding indices 0–3.
			List<VoCommentMedia> list = new ArrayList<VoCommentMedia>();
			for (int i = 0; i < picList.size(); i++) {
				if (i < 4)
					list.add(picList.get(i));
			}
			GoodsCommentMediaAdapter adapter = new GoodsCommentMediaAdapter(mContext, list);
			// When items were dropped, the label is the total count rather than the hidden count:
			// seven items give "+7", which the media adapter shows on cell 3.
			if (picList.size() > list.size()) {
				adapter.setTotalCount("+" + picList.size());
			} else {
				adapter.setTotalCount("");
			}
			viewHolder.gv_media.setAdapter(adapter);
			viewHolder.gv_media.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Passes the untruncated picList, so grid positions 0–3 index the same items
					// in both lists.
					mListener.onCommentPicClick(position, picList);
				}
			});
		} else {
			// An empty adapter clears thumbnails that a recycled row may still show from an
			// earlier comment.
			List<VoCommentMedia> list = new ArrayList<VoCommentMedia>();
			GoodsCommentMediaAdapter adapter = new GoodsCommentMediaAdapter(mContext, list);
			viewHolder.gv_media.setAdapter(adapter);
		}
		return convertView;
	}

	static final class ViewHolder {
		CircleImageView iv_avatar;
		TextView tv_nickname;
		TextView tv_time;
		TextView tv_appraise;
		FullGridView gv_media;
	}

}
