/*
 * Renders a grid of goods-show posts. Each cell shows a cover taken from the post's first attached
 * file, the poster's avatar and nickname, and the post text, and it forwards cell taps to an
 * OnOrderShowListener. Every image is loaded through ImageProcessTool, which is given the OSS base
 * URL from ConfigPrefs together with the file path. A video's cover is loaded from the video path
 * itself, with the OSS base prefixed when the path lacks an http scheme, and the cell shows a play
 * icon. setListener must be called before any cell is tapped, because the click handler calls the
 * listener directly.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoodsShow;
import qn.qianniangy.net.shop.entity.VoGoodsShowFile;
import qn.qianniangy.net.shop.listener.OnOrderShowListener;

public class GoodsShowListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held as a field rather than a local, so it refers to the holder of whichever cell was bound
	 * most recently.
	 */
	private ViewHolder viewHolder;
	private List<VoGoodsShow> dataList;
	private OnOrderShowListener mListener;

	public GoodsShowListAdapter(Context context, List<VoGoodsShow> list) {
		this.mContext = context;
		this.dataList = list;
	}

	public void setData(List<VoGoodsShow> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	public void setListener(OnOrderShowListener listener) {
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_goods_show,
					null);
			viewHolder.iv_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_pic);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			viewHolder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
		final VoGoodsShow vo = dataList.get(position);
		// Only the first file is used as the cover; the recycled row's picture and play icon are
		// cleared first so a post with no files shows neither.
		viewHolder.iv_pic.setImageDrawable(null);
		viewHolder.iv_play.setVisibility(View.GONE);
		if(vo.getPicList() != null && vo.getPicList().size() > 0){
			VoGoodsShowFile fileVo = vo.getPicList().get(0);
			String type = fileVo.getType();
			// The type string is matched case-sensitively, so only exactly "image" or "video" get
			// a picture or play icon.
			switch (type) {
			case "image":
				ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_pic, ConfigPrefs.getOssUrl(), fileVo.getUrl());
				viewHolder.iv_play.setVisibility(View.GONE);
				break;
			case "video":
				String path = fileVo.getUrl();
				if(!TextUtils.isEmpty(path)){
					// Only paths ending in ".mp4" or "MP4" get a picture loaded; other video paths
					// still show the play icon but leave the picture empty.
					if(path.endsWith(".mp4") || path.endsWith("MP4")){
						// A path such as "video/1.mp4" becomes getOssUrl() + "video/1.mp4", while
						// a path already starting with "http" or "HTTP" is used as it is.
						if (!path.startsWith("http") && !path.startsWith("HTTP")) {
							path = ConfigPrefs.getOssUrl() + path;
						}
						ImageProcessTool.loadRemoteImage(mContext,viewHolder.iv_pic,ConfigPrefs.getOssUrl(),path);
					}
				}
				// The play icon is shown for every video file, whether or not a picture was loaded
				// for it.
				viewHolder.iv_play.setVisibility(View.VISIBLE);
				break;
			// Unknown types show no picture and no play icon.
			default:
				break;
			}
		}
		// The avatar, text and nickname are set on every bind, so a recycled cell never shows
		// another post's values.
		ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_avatar, ConfigPrefs.getOssUrl(), vo.getAvatarUrl());
		viewHolder.tv_content.setText(vo.getContent());
		viewHolder.tv_nickname.setText(vo.getNickname());
		
		// A new listener is attached on each bind and captures this position and item, so a
		// recycled cell reports the post it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onOrderShowClick(position, vo);
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
    	SelectableRoundedImageView iv_pic;
    	ImageView iv_play;
    	TextView tv_content;
    	CircleImageView iv_avatar;
    	TextView tv_nickname;
	}
}
